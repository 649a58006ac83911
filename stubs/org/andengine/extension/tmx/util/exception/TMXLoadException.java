// Stand-in for AndEngine TMX extension's TMXLoadException: thrown when a map cannot be read.
package org.andengine.extension.tmx.util.exception;

public class TMXLoadException extends Exception {
	public TMXLoadException(Throwable pThrowable) {
		super(pThrowable);
	}
}
