// Stand-in for AndEngine's Music: plays nothing; keeps the playing/paused/released state; looping and volume are taken and ignored.
// A play()ed music stays playing until pause() or release(). A released music throws when used.
package org.andengine.audio.music;

public class Music {
	private final String mAssetPath;
	private boolean mPlaying, mPaused, mReleased;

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
	}

	public void setVolume(float pVolume) {
		this.assertNotReleased();
	}

	public void release() {
		this.assertNotReleased();
		this.mPlaying = false;
		this.mReleased = true;
	}
}
