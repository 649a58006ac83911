/*
 * Shows one picture as a whole scene. onLoadResources must run first, since it builds the region
 * that onLoadScene draws. onUnloadResoures frees the texture, so a later onLoadScene needs
 * onLoadResources again.
 */
package us.co.brarorel.contra;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

import bgate.contra.scenemanager.IScenePattern;

/**
 * The loading picture shown while SceneSwitcher loads the next scene.
 */
public class Loading implements IScenePattern {
	private BitmapTextureAtlas loadingAtlas;
	private TextureRegion loadingRegion;
	MainGame mainGame;
	private int CAMERA_WIDTH, CAMERA_HEIGHT;
	private String picturePath;

	public Loading(MainGame myGame, int pCameraWidth, int pCameraHeight) {
		this(myGame, pCameraWidth, pCameraHeight, "loading/loading.png");
	}

	/**
	 * A scene that shows the picture asset pPath over the whole camera (Ending's too).
	 */
	protected Loading(MainGame myGame, int pCameraWidth, int pCameraHeight, String pPath) {
		this.mainGame = myGame;
		CAMERA_WIDTH = pCameraWidth;
		CAMERA_HEIGHT = pCameraHeight;
		picturePath = pPath;
	}

	@Override
	public void onLoadResources(BaseGameActivity mBaseGameActivity) {
		// The factory's base path is shared and static, so it is reset here to make picturePath
		// resolve from the assets root.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
		// The picture must fit the 800 x 480 atlas from its top-left corner.
		loadingAtlas = new BitmapTextureAtlas(mainGame.getTextureManager(), 800, 480, TextureOptions.BILINEAR);
		loadingRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(loadingAtlas, mainGame.getAssets(),
				picturePath, 0, 0);
		loadingAtlas.load();
	}

	@Override
	public Scene onLoadScene(BaseGameActivity mBaseGameActivity) {
		Scene mScene = new Scene();
		Sprite loadingSprite = new Sprite(0, 0, loadingRegion, mainGame.getVertexBufferObjectManager());
		// The picture is stretched to the camera. For example, a 480 x 320 camera scales an 800 x
		// 480 picture by 0.6 each way.
		loadingSprite.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		mScene.setBackground(new SpriteBackground(loadingSprite));
		return mScene;
	}

	@Override
	public void onUnloadResoures(BaseGameActivity mBaseGameActivity) {
		loadingAtlas.unload();
	}
}
