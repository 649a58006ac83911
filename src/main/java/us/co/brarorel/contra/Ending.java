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
 * The ending after stage 16. It stays on show until the player leaves it with Back (MainGame's
 * "Back to Menu?" dialog).
 */
public class Ending implements IScenePattern {
	private BitmapTextureAtlas endingAtlas;
	private TextureRegion endingRegion;
	MainGame mainGame;
	private int CAMERA_WIDTH, CAMERA_HEIGHT;

	/**
	 * pType is the kind of ending; the game has one (0).
	 */
	public Ending(MainGame myGame, int pCameraWidth, int pCameraHeight, int pType) {
		this.mainGame = myGame;
		CAMERA_WIDTH = pCameraWidth;
		CAMERA_HEIGHT = pCameraHeight;
	}

	@Override
	public void onLoadResources(BaseGameActivity mBaseGameActivity) {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
		endingAtlas = new BitmapTextureAtlas(mainGame.getTextureManager(), 800, 480, TextureOptions.BILINEAR);
		endingRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(endingAtlas, mainGame.getAssets(),
				"ending/ending.png", 0, 0);
		endingAtlas.load();
	}

	@Override
	public Scene onLoadScene(BaseGameActivity mBaseGameActivity) {
		Scene mScene = new Scene();
		Sprite endingSprite = new Sprite(0, 0, endingRegion, mainGame.getVertexBufferObjectManager());
		endingSprite.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		mScene.setBackground(new SpriteBackground(endingSprite));
		return mScene;
	}

	@Override
	public void onUnloadResoures(BaseGameActivity mBaseGameActivity) {
		endingAtlas.unload();
	}
}
