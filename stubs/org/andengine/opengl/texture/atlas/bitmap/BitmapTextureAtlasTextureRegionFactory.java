// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: plain. Regions take their size
// from the image asset (bounds decoded with BitmapFactory); a missing asset is reported with
// Debug.e and gives a region of size 0. As in AndEngine, an image must fit in its atlas.
package org.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.debug.Debug;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0)
			sAssetBasePath = pAssetBasePath;
		else
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be length zero.");
	}

	/** Width and height of the image asset, {0, 0} (reported) when it is missing. */
	private static int[] imageSize(BitmapTextureAtlas pAtlas, AssetManager pAssetManager, String pPath,
			final int pTextureX, int pTextureY) {
		final String path = sAssetBasePath + pPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the bounds are decoded; unlike AndEngine, no pixels are ever written into the
		// atlas, so a region records nothing but a size.
		options.inJustDecodeBounds = true;
		try {
			final InputStream in = pAssetManager.open(path);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (IOException e) {
			Debug.e("missing asset: " + path);
			return new int[] { 0, 0 };
		}
		if (pTextureX < 0 || pTextureY < 0 || pTextureX + options.outWidth > pAtlas.getWidth()
				|| pTextureY + options.outHeight > pAtlas.getHeight())
			throw new IllegalArgumentException("Supplied pTextureAtlasSource must not exceed bounds of Texture: " + path);
		return new int[] { options.outWidth, options.outHeight };
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, AssetManager pAssetManager,
			final String pAssetPath, int pTextureX, int pTextureY) {
		final int[] size = imageSize(pBitmapTextureAtlas, pAssetManager, pAssetPath, pTextureX, pTextureY);
		// The region holds no texture and no atlas position, unlike AndEngine's TextureRegion,
		// which keeps both.
		return new TextureRegion(size[0], size[1]);
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext,
			final String pAssetPath, int pTextureX, int pTextureY) {
		return createFromAsset(pBitmapTextureAtlas, pContext.getAssets(), pAssetPath, pTextureX, pTextureY);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, AssetManager pAssetManager,
			final String pAssetPath, int pTextureX, int pTextureY, int pTileColumns, int pTileRows) {
		final int[] size = imageSize(pBitmapTextureAtlas, pAssetManager, pAssetPath, pTextureX, pTextureY);
		return new TiledTextureRegion(pTileColumns, pTileRows, size[0] / pTileColumns, size[1] / pTileRows);
	}
}
