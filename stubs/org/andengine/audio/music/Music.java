// Stand-in for AndEngine's Music: plays nothing; keeps the playing/paused/looping/volume/released state.
// A play()ed music stays playing until pause() or stop(). A released music throws when used.
package org.andengine.audio.music;

public class Music {
	private final String mAssetPath;
	private boolean mPlaying, mPaused, mLooping, mReleased;
	private float mLeftVolume = 1, mRightVolume = 1;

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

	public void stop() {
		this.assertNotReleased();
		this.mPlaying = false;
		this.mPaused = false;
	}

	public void setLooping(boolean pLooping) {
		this.assertNotReleased();
		this.mLooping = pLooping;
	}

	public void setVolume(float pVolume) {
		this.setVolume(pVolume, pVolume);
	}

	public void setVolume(float pLeftVolume, float pRightVolume) {
		this.assertNotReleased();
		this.mLeftVolume = pLeftVolume;
		this.mRightVolume = pRightVolume;
	}

	public void release() {
		this.assertNotReleased();
		this.mPlaying = false;
		this.mReleased = true;
	}
}
