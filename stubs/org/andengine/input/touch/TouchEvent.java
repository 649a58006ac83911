// Stand-in for AndEngine's TouchEvent: plain, a touch in scene (or HUD) coordinates.
package org.andengine.input.touch;

/**
 * Immutable and never pooled, unlike AndEngine's TouchEvent, which is obtained and recycled
 * through a pool.
 */
public class TouchEvent {
	public static final int ACTION_DOWN = 0, ACTION_UP = 1, ACTION_MOVE = 2, ACTION_CANCEL = 3;

	private final int mAction, mPointerID;
	private final float mX, mY;

	public TouchEvent(int pAction, float pX, float pY, int pPointerID) {
		this.mAction = pAction;
		this.mX = pX;
		this.mY = pY;
		this.mPointerID = pPointerID;
	}

	public int getAction() {
		return this.mAction;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public int getPointerID() {
		return this.mPointerID;
	}

	public boolean isActionDown() {
		return this.mAction == ACTION_DOWN;
	}

	public boolean isActionUp() {
		return this.mAction == ACTION_UP;
	}

	public boolean isActionCancel() {
		return this.mAction == ACTION_CANCEL;
	}
}
