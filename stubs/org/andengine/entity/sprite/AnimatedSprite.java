// Stand-in for AndEngine's AnimatedSprite: plain; animate(...) advances the shown tile by the frame
// durations (ms) on each update of the sprite, as AndEngine does: loop = forever, loopCount N = N+1 plays.
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Frame ends are kept as running totals in nanoseconds: durations of 100 and 200 ms give ends
 * 100,000,000 and 300,000,000, so after 0.15 s the progress of 150,000,000 passes the first end
 * and the second tile is shown. No animation listener is taken or called, unlike AndEngine's
 * animate overloads that accept one.
 */
public class AnimatedSprite extends TiledSprite {
	public static final int LOOP_CONTINUOUS = -1;

	private boolean mAnimationRunning;
	private long mAnimationProgress;
	private long[] mFrameEnds;
	private int[] mFrames;
	private int mFirstFrameIndex, mLoopCount, mRemainingLoopCount;

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	public void animate(long pFrameDurationEach) {
		this.animate(pFrameDurationEach, true);
	}

	public void animate(long pFrameDurationEach, boolean pLoop) {
		final long[] durations = new long[this.getTileCount()];
		Arrays.fill(durations, pFrameDurationEach);
		this.animate(durations, pLoop);
	}

	public void animate(long[] pFrameDurations, boolean pLoop) {
		this.animate(pFrameDurations, 0, pFrameDurations.length - 1, pLoop);
	}

	public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, boolean pLoop) {
		if (pFrameDurations.length != pLastTileIndex - pFirstTileIndex + 1)
			throw new IllegalArgumentException("pFrameDurations must have the same length as the animated frames.");
		this.start(pFrameDurations, null, pFirstTileIndex, pLoop ? LOOP_CONTINUOUS : 0);
	}

	public void animate(long[] pFrameDurations, int[] pFrames, int pLoopCount) {
		if (pFrameDurations.length != pFrames.length)
			throw new IllegalArgumentException("pFrameDurations must have the same length as pFrames.");
		this.start(pFrameDurations, pFrames, 0, pLoopCount);
	}

	private void start(long[] pFrameDurations, int[] pFrames, int pFirstFrameIndex, int pLoopCount) {
		this.mFrameEnds = new long[pFrameDurations.length];
		long end = 0;
		for (int i = 0; i < pFrameDurations.length; i++)
			this.mFrameEnds[i] = end += pFrameDurations[i] * 1000000L;
		this.mFrames = pFrames;
		this.mFirstFrameIndex = pFirstFrameIndex;
		this.mLoopCount = this.mRemainingLoopCount = pLoopCount;
		this.mAnimationProgress = 0;
		this.mAnimationRunning = true;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public void stopAnimation(int pTileIndex) {
		this.mAnimationRunning = false;
		this.setCurrentTileIndex(pTileIndex);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!this.mAnimationRunning)
			return;
		final long duration = this.mFrameEnds[this.mFrameEnds.length - 1];
		this.mAnimationProgress += (long) (pSecondsElapsed * 1000000000L);
		while (this.mAnimationProgress > duration) {
			this.mAnimationProgress -= duration;
			if (this.mLoopCount != LOOP_CONTINUOUS && --this.mRemainingLoopCount < 0)
				break;
		}
		if (this.mLoopCount == LOOP_CONTINUOUS || this.mRemainingLoopCount >= 0) {
			int frame = 0;
			while (frame < this.mFrameEnds.length - 1 && this.mFrameEnds[frame] <= this.mAnimationProgress)
				frame++;
			this.setCurrentTileIndex(this.mFrames == null ? this.mFirstFrameIndex + frame : this.mFrames[frame]);
		} else {
			this.mAnimationRunning = false;
		}
	}
}
