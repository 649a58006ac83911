// Stand-in for AndEngine's AnalogOnScreenControl: plain; the value is the offset from the base centre (-1 .. 1).
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnalogOnScreenControl extends BaseOnScreenControl {
	public AnalogOnScreenControl(float pX, float pY, Camera pCamera, ITextureRegion pControlBaseTextureRegion,
			final ITextureRegion pControlKnobTextureRegion, float pTimeBetweenUpdates,
			final VertexBufferObjectManager pVertexBufferObjectManager, IOnScreenControlListener pOnScreenControlListener) {
		super(pX, pY, pCamera, pControlBaseTextureRegion, pControlKnobTextureRegion, pTimeBetweenUpdates, pVertexBufferObjectManager,
				pOnScreenControlListener);
	}

	@Override
	protected void onUpdateControlKnob(float pRelativeX, float pRelativeY) {
		this.setControlValue(pRelativeX * 2, pRelativeY * 2);
	}
}
