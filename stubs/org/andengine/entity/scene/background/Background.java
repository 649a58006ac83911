// Stand-in for AndEngine's Background: plain, keeps its colour.
package org.andengine.entity.scene.background;

public class Background implements IBackground {
	protected float mRed, mGreen, mBlue;

	public Background(float pRed, float pGreen, float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void onUpdate(float pSecondsElapsed) {
	}

	public void reset() {
	}
}
