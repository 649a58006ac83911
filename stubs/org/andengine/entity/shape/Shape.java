// Stand-in for AndEngine's Shape: plain entity, draws nothing.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

/**
 * setBlendFunction is ignored; AndEngine's Shape stores the blend functions for drawing.
 */
public abstract class Shape extends Entity implements IShape {
	public Shape(float pX, float pY) {
		super(pX, pY);
	}

	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
