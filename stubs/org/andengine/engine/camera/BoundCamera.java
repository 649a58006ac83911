// Stand-in for AndEngine's BoundCamera: plain Camera whose centre is clamped to its bounds when enabled.
package org.andengine.engine.camera;

/**
 * Keeps the centre inside the bounds after every setCenter, setBounds and setBoundsEnabled(true).
 * Bounds narrower than the view put the centre at their midpoint: bounds 0..400 with width 800
 * give 200.
 */
public class BoundCamera extends Camera {
	private boolean mBoundsEnabled;
	private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;

	public BoundCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBoundsEnabled(boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
		this.ensureInBounds();
	}

	public void setBounds(float pBoundsXMin, float pBoundsYMin, float pBoundsXMax, float pBoundsYMax) {
		this.mBoundsXMin = pBoundsXMin;
		this.mBoundsYMin = pBoundsYMin;
		this.mBoundsXMax = pBoundsXMax;
		this.mBoundsYMax = pBoundsYMax;
		this.ensureInBounds();
	}

	@Override
	public void setCenter(float pCenterX, float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		this.ensureInBounds();
	}

	private void ensureInBounds() {
		if (!this.mBoundsEnabled)
			return;
		super.setCenter(clamp(this.getCenterX(), this.mBoundsXMin, this.mBoundsXMax, this.getWidth()),
				clamp(this.getCenterY(), this.mBoundsYMin, this.mBoundsYMax, this.getHeight()));
	}

	private static float clamp(float pCenter, float pMin, float pMax, float pSize) {
		if (pMax - pMin < pSize)
			return (pMin + pMax) * 0.5f;
		return Math.max(pMin + pSize * 0.5f, Math.min(pMax - pSize * 0.5f, pCenter));
	}
}
