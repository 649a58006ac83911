// Stand-in for AndEngine's Shape: plain entity, keeps the blend function, draws nothing.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape {
	protected int mSourceBlendFunction, mDestinationBlendFunction;

	public Shape(float pX, float pY) {
		super(pX, pY);
	}

	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
