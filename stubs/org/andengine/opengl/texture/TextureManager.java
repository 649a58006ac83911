// Stand-in for AndEngine's TextureManager: plain, holds nothing (nothing is rendered).
package org.andengine.opengl.texture;

public class TextureManager {
}
