// Stand-in for AndEngine's Music: plays nothing; keeps the playing/paused/looping/volume/released state.
// A play()ed music stays playing until pause() or release(). A released music throws when used.
package org.andengine.audio.music;

public class Music {
	private final String mAssetPath;
	private boolean mPlaying, mPaused, mReleased, mLooping;
	private float mVolume = 1;

	public Music(String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	private void assertNotReleased() {
		if (this.mReleased)
			throw new IllegalStateException("Music already released: " + this.mAssetPath);
	}

	public boolean isPlaying() {
		this.assertNotReleased();
		return this.mPlaying;
	}

	public void play() {
		this.assertNotReleased();
		this.mPlaying = true;
		this.mPaused = false;
	}

	public void pause() {
		this.assertNotReleased();
		if (this.mPlaying) {
			this.mPlaying = false;
			this.mPaused = true;
		}
	}

	public void resume() {
		this.assertNotReleased();
		if (this.mPaused) {
			this.mPaused = false;
			this.mPlaying = true;
		}
	}

	public void setLooping(boolean pLooping) {
		this.assertNotReleased();
		this.mLooping = pLooping;
	}

	public void setVolume(float pVolume) {
		this.assertNotReleased();
		this.mVolume = pVolume;
	}

	public void release() {
		this.assertNotReleased();
		this.mPlaying = false;
		this.mReleased = true;
	}
}
