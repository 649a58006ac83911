// Stand-in for AndEngine's ITiledTextureRegion: a region split in tiles; getWidth/getHeight give the tile size.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	public int getTileCount();
}
