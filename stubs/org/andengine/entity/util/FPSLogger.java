// Stand-in for AndEngine's FPSLogger: plain update handler that logs nothing (there are no frames drawn).
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
	public void onUpdate(float pSecondsElapsed) {
	}

	public void reset() {
	}
}
