// Stand-in for AndEngine TMX extension's TMXObject: name and int x, y, width, height from the map.
package org.andengine.extension.tmx;

public class TMXObject {
	private final String mName;
	private final int mX, mY, mWidth, mHeight;

	public TMXObject(String pName, int pX, int pY, int pWidth, int pHeight) {
		this.mName = pName;
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public String getName() {
		return this.mName;
	}

	public int getX() {
		return this.mX;
	}

	public int getY() {
		return this.mY;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}
}
