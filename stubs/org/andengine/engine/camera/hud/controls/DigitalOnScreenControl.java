// Stand-in for AndEngine's DigitalOnScreenControl: plain; the direction from the base centre is
// snapped to 8 sectors (4 without diagonals) and reported as -1/0/1 per axis (+x right, +y down).
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An offset of (3, 1) with diagonals gives atan2 of about 0.32 rad, 0.41 of a 45-degree sector,
 * which rounds to 0, so the value is (1, 0).
 */
public class DigitalOnScreenControl extends BaseOnScreenControl {
	private final boolean mAllowDiagonal;

	public DigitalOnScreenControl(float pX, float pY, Camera pCamera, ITextureRegion pControlBaseTextureRegion,
			final ITextureRegion pControlKnobTextureRegion, float pTimeBetweenUpdates, boolean pAllowDiagonal,
			final VertexBufferObjectManager pVertexBufferObjectManager, IOnScreenControlListener pOnScreenControlListener) {
		super(pX, pY, pCamera, pControlBaseTextureRegion, pControlKnobTextureRegion, pTimeBetweenUpdates, pVertexBufferObjectManager,
				pOnScreenControlListener);
		this.mAllowDiagonal = pAllowDiagonal;
	}

	@Override
	protected void onUpdateControlKnob(float pRelativeX, float pRelativeY) {
		if (pRelativeX == 0 && pRelativeY == 0) {
			this.setControlValue(0, 0);
			return;
		}
		final double sector = this.mAllowDiagonal ? Math.PI / 4 : Math.PI / 2;
		final double angle = Math.round(Math.atan2(pRelativeY, pRelativeX) / sector) * sector;
		this.setControlValue(Math.round(Math.cos(angle)), Math.round(Math.sin(angle)));
	}
}
