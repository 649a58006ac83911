// Stand-in for AndEngine's RectangularShape: plain axis-aligned box (rotation is kept but ignored
// for contains); getBaseWidth/getBaseHeight are the size at construction.
package org.andengine.entity.shape;

/**
 * Scale counts in contains, around the centre set at construction, and setSize changes the box but
 * leaves that centre at half the construction size.
 */
public abstract class RectangularShape extends Shape implements IAreaShape {
	protected float mWidth, mHeight;
	protected final float mBaseWidth, mBaseHeight;

	public RectangularShape(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		this.mWidth = this.mBaseWidth = pWidth;
		this.mHeight = this.mBaseHeight = pHeight;
		this.mScaleCenterX = pWidth * 0.5f;
		this.mScaleCenterY = pHeight * 0.5f;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getBaseWidth() {
		return this.mBaseWidth;
	}

	public float getBaseHeight() {
		return this.mBaseHeight;
	}

	public float getWidthScaled() {
		return this.mWidth * this.mScaleX;
	}

	public float getHeightScaled() {
		return this.mHeight * this.mScaleY;
	}

	public void setSize(float pWidth, float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.mWidth * 0.5f, this.mHeight * 0.5f);
	}

	public boolean contains(float pX, float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}
}
