// Stand-in for AndEngine's AudioOptions: plain, nothing is played anyway.
package org.andengine.engine.options;

public class AudioOptions {
	public AudioOptions setNeedsSound(boolean pNeedsSound) {
		return this;
	}

	public AudioOptions setNeedsMusic(boolean pNeedsMusic) {
		return this;
	}
}
