// Stand-in for AndEngine's Scene: plain entity with a background, touch areas and a child scene.
// Update: handlers, children, background, then the child scene. Touch: the child scene first (a
// CameraScene such as a HUD or on-screen control gets screen coordinates), then the touch areas
// (last registered first), then the scene touch listener.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	protected Scene mChildScene;
	private IBackground mBackground = new Background(0, 0, 0);
	protected final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;

	public Scene() {
	}

	public void setBackground(IBackground pBackground) {
		this.mBackground = pBackground;
	}

	public void setBackgroundEnabled(boolean pEnabled) {
	}

	public void registerTouchArea(ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public void clearTouchAreas() {
		this.mTouchAreas.clear();
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setChildScene(Scene pChildScene) {
		this.mChildScene = pChildScene;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		this.mBackground.onUpdate(pSecondsElapsed);
		final Scene childScene = this.mChildScene;
		if (childScene != null)
			childScene.onUpdate(pSecondsElapsed);
	}

	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		return this.onSceneTouchEvent(pSceneTouchEvent, pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
	}

	/** pScreenX/pScreenY: the same touch in camera (screen) coordinates, for a CameraScene child. */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent, float pScreenX, float pScreenY) {
		final Scene childScene = this.mChildScene;
		if (childScene != null) {
			final TouchEvent childEvent = childScene instanceof CameraScene
					? new TouchEvent(pSceneTouchEvent.getAction(), pScreenX, pScreenY, pSceneTouchEvent.getPointerID())
					: pSceneTouchEvent;
			if (childScene.onSceneTouchEvent(childEvent, pScreenX, pScreenY))
				return true;
		}
		final float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		final ITouchArea[] areas = this.mTouchAreas.toArray(new ITouchArea[0]);
		for (int i = areas.length - 1; i >= 0; i--) {
			if (areas[i].contains(x, y)) {
				final float[] local = areas[i].convertSceneToLocalCoordinates(x, y);
				if (areas[i].onAreaTouched(pSceneTouchEvent, local[0], local[1]))
					return true;
			}
		}
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
