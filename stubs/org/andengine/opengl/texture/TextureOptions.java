// Stand-in for AndEngine's TextureOptions: plain constants, nothing is rendered.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
}
