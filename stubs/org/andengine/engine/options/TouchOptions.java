// Stand-in for AndEngine's TouchOptions: plain, every touch is passed on anyway.
package org.andengine.engine.options;

public class TouchOptions {
	public TouchOptions setNeedsMultiTouch(boolean pNeedsMultiTouch) {
		return this;
	}
}
