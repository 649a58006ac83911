// Stand-in for AndEngine's TiledTextureRegion: plain, an image split in columns x rows equal tiles.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TiledTextureRegion implements ITiledTextureRegion {
	protected final BitmapTextureAtlas mTexture;
	protected final int mTileColumns, mTileRows;
	protected final float mTileWidth, mTileHeight;

	public TiledTextureRegion(BitmapTextureAtlas pTexture, int pTileColumns, int pTileRows,
			final float pTileWidth, float pTileHeight) {
		this.mTexture = pTexture;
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
