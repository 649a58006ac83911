// Stand-in for AndEngine's ITextureRegion: a sized part of a texture (nothing is uploaded).
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	public float getWidth();

	public float getHeight();
}
