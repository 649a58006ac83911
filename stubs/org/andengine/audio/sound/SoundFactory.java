// Stand-in for AndEngine's SoundFactory: opens the asset (a missing one is reported with Debug.e
// and throws IOException, as in AndEngine) and returns a Sound that plays nothing.
package org.andengine.audio.sound;

import java.io.IOException;

import org.andengine.util.debug.Debug;

import android.content.Context;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0)
			sAssetBasePath = pAssetBasePath;
		else
			throw new IllegalStateException("pAssetBasePath must end with '/' or be length zero.");
	}

	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath)
			throws IOException {
		final String path = sAssetBasePath + pAssetPath;
		try {
			pContext.getAssets().open(path).close();
		} catch (IOException e) {
			Debug.e("missing asset: " + path);
			throw e;
		}
		return new Sound(path);
	}
}
