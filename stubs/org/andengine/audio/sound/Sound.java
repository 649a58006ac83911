// Stand-in for AndEngine's Sound: plays nothing; keeps the released state; the volume is taken and ignored.
package org.andengine.audio.sound;

public class Sound {
	private final String mAssetPath;
	private boolean mReleased;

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
	}

	public void release() {
		this.assertNotReleased();
		this.mReleased = true;
	}
}
