// Stand-in for AndEngine's BaseOnScreenControl: a HUD with a base sprite (touch area) and a knob.
// While a pointer holds the base, its position relative to the base centre sets the control value;
// the listener gets the value every pTimeBetweenUpdates seconds (0, 0 when released).
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The base takes a pointer only on its down event and follows that pointer alone; up or cancel
 * recentres the knob. A touch is clamped to the base and passed on as -0.5..0.5, so x 150 on a
 * base 100 wide gives 0.5. The listener is called once per whole interval that has passed. With an
 * interval of 0.1, a 0.25 s tick gives two calls and carries 0.05 into the next tick.
 */
public abstract class BaseOnScreenControl extends HUD {
	private static final int INVALID_POINTER_ID = -1;

	private final Sprite mControlBase, mControlKnob;
	private final IOnScreenControlListener mOnScreenControlListener;
	private float mControlValueX, mControlValueY;
	private int mActivePointerID = INVALID_POINTER_ID;

	public BaseOnScreenControl(float pX, float pY, Camera pCamera, ITextureRegion pControlBaseTextureRegion,
			final ITextureRegion pControlKnobTextureRegion, float pTimeBetweenUpdates,
			final VertexBufferObjectManager pVertexBufferObjectManager, IOnScreenControlListener pOnScreenControlListener) {
		this.mOnScreenControlListener = pOnScreenControlListener;
		this.mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion, pVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return BaseOnScreenControl.this.onHandleControlBaseTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		this.mControlKnob = new Sprite(0, 0, pControlKnobTextureRegion, pVertexBufferObjectManager);
		this.attachChild(this.mControlBase);
		this.attachChild(this.mControlKnob);
		this.registerTouchArea(this.mControlBase);
		this.registerUpdateHandler(new IUpdateHandler() {
			private float mSecondsPassed;

			public void onUpdate(float pSecondsElapsed) {
				this.mSecondsPassed += pSecondsElapsed;
				while (this.mSecondsPassed >= pTimeBetweenUpdates) {
					this.mSecondsPassed -= pTimeBetweenUpdates;
					BaseOnScreenControl.this.mOnScreenControlListener.onControlChange(BaseOnScreenControl.this,
							BaseOnScreenControl.this.mControlValueX, BaseOnScreenControl.this.mControlValueY);
				}
			}

			public void reset() {
			}
		});
		this.refreshControlKnobPosition();
	}

	public Sprite getControlBase() {
		return this.mControlBase;
	}

	public Sprite getControlKnob() {
		return this.mControlKnob;
	}

	public void refreshControlKnobPosition() {
		final float[] center = this.mControlBase.getSceneCenterCoordinates();
		final float halfWidth = this.mControlBase.getWidthScaled() * 0.5f, halfHeight = this.mControlBase.getHeightScaled() * 0.5f;
		this.mControlKnob.setPosition(center[0] + this.mControlValueX * halfWidth - this.mControlKnob.getWidth() * 0.5f,
				center[1] + this.mControlValueY * halfHeight - this.mControlKnob.getHeight() * 0.5f);
	}

	/** pRelativeX/Y: -0.5 .. 0.5 from the base centre; sets the control value (-1 .. 1 per axis). */
	protected abstract void onUpdateControlKnob(float pRelativeX, float pRelativeY);

	protected void setControlValue(float pValueX, float pValueY) {
		this.mControlValueX = pValueX;
		this.mControlValueY = pValueY;
		this.refreshControlKnobPosition();
	}

	private boolean onHandleControlBaseTouched(TouchEvent pSceneTouchEvent, float pLocalX, float pLocalY) {
		final int pointerID = pSceneTouchEvent.getPointerID();
		if (this.mActivePointerID == INVALID_POINTER_ID) {
			if (pSceneTouchEvent.isActionDown())
				this.mActivePointerID = pointerID;
			else
				return true;
		} else if (this.mActivePointerID != pointerID) {
			return true;
		}
		if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
			this.mActivePointerID = INVALID_POINTER_ID;
			this.setControlValue(0, 0);
		} else {
			final float width = this.mControlBase.getWidth(), height = this.mControlBase.getHeight();
			this.onUpdateControlKnob(Math.max(0, Math.min(width, pLocalX)) / width - 0.5f,
					Math.max(0, Math.min(height, pLocalY)) / height - 0.5f);
		}
		return true;
	}

	/** A touch of the held pointer outside the base lets the knob go back to the centre. */
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent, float pScreenX, float pScreenY) {
		if (super.onSceneTouchEvent(pSceneTouchEvent, pScreenX, pScreenY))
			return true;
		if (pSceneTouchEvent.getPointerID() == this.mActivePointerID) {
			this.setControlValue(0, 0);
			if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel())
				this.mActivePointerID = INVALID_POINTER_ID;
		}
		return false;
	}

	public static interface IOnScreenControlListener {
		public void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);
	}
}
