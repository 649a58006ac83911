// Stand-in for AndEngine TMX extension's TMXLayer: a plain entity (draws no tiles) with the layer's
// properties and int pixel size (tile columns x tile width, tile rows x tile height).
package org.andengine.extension.tmx;

import org.andengine.entity.Entity;

public class TMXLayer extends Entity {
	private final int mWidth, mHeight;
	private final TMXProperties<TMXLayerProperty> mTMXLayerProperties = new TMXProperties<TMXLayerProperty>();

	public TMXLayer(int pTileColumns, int pTileRows, int pTileWidth, int pTileHeight) {
		this.mWidth = pTileColumns * pTileWidth;
		this.mHeight = pTileRows * pTileHeight;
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
