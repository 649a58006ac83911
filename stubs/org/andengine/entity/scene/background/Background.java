// Stand-in for AndEngine's Background: plain, draws nothing.
package org.andengine.entity.scene.background;

public class Background implements IBackground {
	public Background(float pRed, float pGreen, float pBlue) {
	}

	public void onUpdate(float pSecondsElapsed) {
	}

	public void reset() {
	}
}
