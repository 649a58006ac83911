/*
 * Shows the splash picture stretched over the camera and, once three seconds of updates have
 * passed, switches to the menu through the loading scene. onLoadResources must run before
 * onLoadScene, since it stores the MainGame and the region that the scene's sprite uses. The
 * scene's update handler adds up elapsed seconds in timeShow; openMenu then frees the splash
 * atlas, builds the Loading scene and the first MenuGame, and hands both to SceneSwitcher.
 */
package bgate.contra.scenemanager;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

import us.co.brarorel.contra.Loading;
import us.co.brarorel.contra.MainGame;
import us.co.brarorel.contra.MenuGame;

/**
 * The first scene: the splash picture for a few seconds, then the menu. Nothing else creates the
 * first MenuGame.
 */
public class SplashGameScene implements IScenePattern {
	private static final float SPLASH_TIME = 3f;
	private BitmapTextureAtlas splashAtlas;
	private TextureRegion splashRegion;
	private float timeShow;
	private MainGame mainGame;
	private int CAMERA_WIDTH, CAMERA_HEIGHT;
	private Scene mScene;

	public SplashGameScene(int pCameraWidth, int pCameraHeight) {
		CAMERA_WIDTH = pCameraWidth;
		CAMERA_HEIGHT = pCameraHeight;
	}

	@Override
	public void onLoadResources(BaseGameActivity mBaseGameActivity) {
		mainGame = (MainGame) mBaseGameActivity;
		// The factory's asset base path is shared, and other loaders set it to "Enemy/", so it is
		// reset here before loading from "splash/".
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
		splashAtlas = new BitmapTextureAtlas(mainGame.getTextureManager(), 800, 480, TextureOptions.BILINEAR);
		splashRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashAtlas, mainGame.getAssets(),
				"splash/splash.png", 0, 0);
		splashAtlas.load();
	}

	@Override
	public Scene onLoadScene(BaseGameActivity mBaseGameActivity) {
		mScene = new Scene();
		Sprite splashSprite = new Sprite(0, 0, splashRegion, mainGame.getVertexBufferObjectManager());
		splashSprite.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		mScene.setBackground(new SpriteBackground(splashSprite));
		// Reset so the scene counts its three seconds from zero: updates of 1.2, 1.2 and 0.7 s add
		// up to 3.1 and open the menu on the third.
		timeShow = 0;
		mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				timeShow += pSecondsElapsed;
				if (timeShow >= SPLASH_TIME)
					openMenu();
			}
		});
		return mScene;
	}

	private void openMenu() {
		// Set before the switch; SceneSwitcher clears it once the menu is on show.
		MainGame.isLoading = true;
		onUnloadResoures(mainGame);
		mainGame.myLoading = new Loading(mainGame, CAMERA_WIDTH, CAMERA_HEIGHT);
		mainGame.myLoading.onLoadResources(mainGame);
		Scene loadScene = mainGame.myLoading.onLoadScene(mainGame);
		mainGame.myMenuGame = new MenuGame(mainGame, CAMERA_WIDTH, CAMERA_HEIGHT);
		SceneSwitcher.switchScene(mainGame, mainGame.myMenuGame, loadScene, mainGame.myLoading, true);
		mainGame.mySttScene = MainGame.SCENE_MENU;
	}

	@Override
	public void onUnloadResoures(BaseGameActivity mBaseGameActivity) {
		splashAtlas.unload();
	}
}
