// Stand-in for AndEngine TMX extension's TMXLayer: a plain entity (draws no tiles) with the layer's
// name, properties and int pixel size (tile columns x tile width, tile rows x tile height).
package org.andengine.extension.tmx;

import org.andengine.entity.Entity;

public class TMXLayer extends Entity {
	private final String mName;
	private final int mTileColumns, mTileRows, mWidth, mHeight;
	private final TMXProperties<TMXLayerProperty> mTMXLayerProperties = new TMXProperties<TMXLayerProperty>();

	public TMXLayer(String pName, int pTileColumns, int pTileRows, int pTileWidth, int pTileHeight) {
		this.mName = pName;
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mWidth = pTileColumns * pTileWidth;
		this.mHeight = pTileRows * pTileHeight;
	}

	public String getName() {
		return this.mName;
	}

	public int getTileColumns() {
		return this.mTileColumns;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public TMXProperties<TMXLayerProperty> getTMXLayerProperties() {
		return this.mTMXLayerProperties;
	}
}
