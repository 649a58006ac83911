// Stand-in for AndEngine's Sound: plays nothing; keeps the volume and released state.
package org.andengine.audio.sound;

public class Sound {
	private final String mAssetPath;
	private boolean mReleased;
	private float mVolume = 1;

	public Sound(String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	private void assertNotReleased() {
		if (this.mReleased)
			throw new IllegalStateException("Sound already released: " + this.mAssetPath);
	}

	public void play() {
		this.assertNotReleased();
	}

	public void setVolume(float pVolume) {
		this.assertNotReleased();
		this.mVolume = pVolume;
	}

	public void release() {
		this.assertNotReleased();
		this.mReleased = true;
	}
}
