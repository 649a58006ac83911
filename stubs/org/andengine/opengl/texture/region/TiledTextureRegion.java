// Stand-in for AndEngine's TiledTextureRegion: plain, an image split in columns x rows equal tiles.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion implements ITiledTextureRegion {
	protected final int mTileColumns, mTileRows;
	protected final float mTileWidth, mTileHeight;

	public TiledTextureRegion(int pTileColumns, int pTileRows, float pTileWidth, float pTileHeight) {
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
	}

	public float getWidth() {
		return this.mTileWidth;
	}

	public float getHeight() {
		return this.mTileHeight;
	}

	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}
}
