// Stand-in for AndEngine's Debug logger: plain, prints errors to System.err.
package org.andengine.util.debug;

public class Debug {
	public static void e(String pMessage) {
		System.err.println("AndEngine E: " + pMessage);
	}

	public static void e(Throwable pThrowable) {
		System.err.println("AndEngine E: " + pThrowable);
	}
}
