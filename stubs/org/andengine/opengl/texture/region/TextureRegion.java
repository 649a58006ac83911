// Stand-in for AndEngine's TextureRegion: plain, keeps its size.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
	protected final float mWidth, mHeight;

	public TextureRegion(float pWidth, float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
