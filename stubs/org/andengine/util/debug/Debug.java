// Stand-in for AndEngine's Debug logger: plain, prints to System.err (errors) and android.util.Log (debug).
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
	public static void e(String pMessage) {
		System.err.println("AndEngine E: " + pMessage);
	}

	public static void e(Throwable pThrowable) {
		System.err.println("AndEngine E: " + pThrowable);
	}

	public static void d(String pMessage) {
		Log.d("AndEngine", pMessage);
	}
}
