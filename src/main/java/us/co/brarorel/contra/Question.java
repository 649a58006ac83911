/*
 * Shown after a stage is cleared, this scene draws the picture of the stage to come and the
 * remaining lives over a full-screen background. On a tap it frees its own textures, builds the
 * Loading scene and hands over to a 2D or 3D game screen through SceneSwitcher. onLoadResources
 * must run before onLoadScene, since the sprites built there use the regions it creates.
 */
package us.co.brarorel.contra;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

import bgate.contra.scenemanager.IScenePattern;
import bgate.contra.scenemanager.SceneSwitcher;

/**
 * The stage-clear scene: shows the stage to come and the lives, and on a tap goes on to that
 * stage through Loading (3D for the stages with a corridor part, else 2D).
 */
public class Question implements IScenePattern {
	private BitmapTextureAtlas backgroundAtlas;
	private TextureRegion backgroundRegion;
	private BitmapTextureAtlas medalAtlas;
	private TiledTextureRegion medalRegion;
	private BitmapTextureAtlas numbAtlas;
	private TiledTextureRegion numbRegion;
	private BitmapTextureAtlas stageAtlas;
	private TiledTextureRegion stageRegion;
	private AnimatedSprite[] numbSprite = new AnimatedSprite[4];
	MainGame mainGame;
	private int CAMERA_WIDTH, CAMERA_HEIGHT;
	private Scene mScene;

	public Question(MainGame myGame, int pCameraWidth, int pCameraHeight) {
		this.mainGame = myGame;
		CAMERA_WIDTH = pCameraWidth;
		CAMERA_HEIGHT = pCameraHeight;
	}

	@Override
	public void onLoadResources(BaseGameActivity mBaseGameActivity) {
		// An empty base path means every asset path below is given in full from the assets root,
		// whatever path the last loader left set.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
		backgroundAtlas = new BitmapTextureAtlas(mainGame.getTextureManager(), 800, 480, TextureOptions.BILINEAR);
		backgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas,
				mainGame.getAssets(), "question/question.png", 0, 0);
		backgroundAtlas.load();
		// the same medal, digits and stage sheet as the menu
		medalAtlas = new BitmapTextureAtlas(mainGame.getTextureManager(), 24, 51, TextureOptions.BILINEAR);
		medalRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(medalAtlas, mainGame.getAssets(),
				"button/_j6dDFq_.png", 0, 0, 1, 1);
		medalAtlas.load();
		numbAtlas = new BitmapTextureAtlas(mainGame.getTextureManager(), 60, 60, TextureOptions.BILINEAR);
		numbRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(numbAtlas, mainGame.getAssets(),
				"button/_9iwSnB_.png", 0, 0, 4, 3);
		numbAtlas.load();
		stageAtlas = new BitmapTextureAtlas(mainGame.getTextureManager(), 400, 320, TextureOptions.BILINEAR);
		// The stage sheet is 2 columns by 8 rows, so it holds 16 stage pictures.
		stageRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(stageAtlas, mainGame.getAssets(),
				"_40H8iU_.png", 0, 0, 2, 8);
		stageAtlas.load();
	}

	@Override
	public Scene onLoadScene(BaseGameActivity mBaseGameActivity) {
		mScene = new Scene();
		Sprite backgroundSprite = new Sprite(0, 0, backgroundRegion, mainGame.getVertexBufferObjectManager());
		backgroundSprite.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		mScene.setBackground(new SpriteBackground(backgroundSprite));
		// stage picture in the middle, lives (medal and three digits) below it
		AnimatedSprite stageSprite = new AnimatedSprite(0, 0, stageRegion, mainGame.getVertexBufferObjectManager());
		// Stages count from 1 and tiles from 0, so stage 3 shows tile 2.
		stageSprite.setCurrentTileIndex(mainGame.infoStage - 1);
		// Centred across the screen, with its bottom edge on the screen's middle line so the lives
		// row fits just below it.
		stageSprite.setPosition((CAMERA_WIDTH - stageSprite.getWidth()) / 2, CAMERA_HEIGHT / 2 - stageSprite.getHeight());
		mScene.attachChild(stageSprite);
		AnimatedSprite medalSprite = new AnimatedSprite(0, 0, medalRegion, mainGame.getVertexBufferObjectManager());
		medalSprite.setPosition(CAMERA_WIDTH / 2 - 40, CAMERA_HEIGHT / 2 + 10);
		mScene.attachChild(medalSprite);
		for (int i = 0; i < 4; i++) {
			// Four digit cells in a row, 15 px apart, starting 18 px right of the medal and 15 px
			// below its top.
			numbSprite[i] = new AnimatedSprite(medalSprite.getX() + 18 + 15 * i, medalSprite.getY() + 15, numbRegion,
					mainGame.getVertexBufferObjectManager());
			mScene.attachChild(numbSprite[i]);
		}
		// The first cell shows tile 10, a tile past the ten digits, ahead of the three-digit
		// count.
		numbSprite[0].setCurrentTileIndex(10);
		// Each cell shows one decimal digit, and adding 10 before the second modulo keeps a
		// negative count in 0..9, e.g. infoLife -1 gives (-1 + 10) % 10 = 9 in the last cell, and
		// 123 gives 1, 2, 3.
		numbSprite[1].setCurrentTileIndex((mainGame.infoLife / 100 % 10 + 10) % 10);
		numbSprite[2].setCurrentTileIndex((mainGame.infoLife / 10 % 10 + 10) % 10);
		numbSprite[3].setCurrentTileIndex((mainGame.infoLife % 10 + 10) % 10);
		mScene.setOnSceneTouchListener(new IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				// Only the lift of a finger advances, so one tap starts the next stage once.
				// Returning true consumes every touch event.
				if (pSceneTouchEvent.isActionUp())
					nextStage();
				return true;
			}
		});
		return mScene;
	}

	/**
	 * Stages 2, 4, 10 and 12 start with their corridor (3D) part, the others are 2D.
	 */
	private void nextStage() {
		// Raised before the switch so the rest of the game can tell a load is under way.
		MainGame.isLoading = true;
		// Textures are freed before the Loading scene builds its own.
		onUnloadResoures(mainGame);
		mainGame.myLoading = new Loading(mainGame, CAMERA_WIDTH, CAMERA_HEIGHT);
		mainGame.myLoading.onLoadResources(mainGame);
		Scene loadScene = mainGame.myLoading.onLoadScene(mainGame);
		int stage = mainGame.infoStage;
		// The stage number picks the screen type, and mySttScene records which one is now running.
		if (stage == 2 || stage == 4 || stage == 10 || stage == 12) {
			mainGame.myGameScreen3D = new GameScreen3D(CAMERA_WIDTH, CAMERA_HEIGHT, stage);
			SceneSwitcher.switchScene(mainGame, mainGame.myGameScreen3D, loadScene, mainGame.myLoading, true);
			mainGame.mySttScene = MainGame.SCENE_GAME3D;
		} else {
			mainGame.myGameScreen = new GameScreen2D(CAMERA_WIDTH, CAMERA_HEIGHT, stage);
			SceneSwitcher.switchScene(mainGame, mainGame.myGameScreen, loadScene, mainGame.myLoading, true);
			mainGame.mySttScene = MainGame.SCENE_GAME;
		}
	}

	@Override
	public void onUnloadResoures(BaseGameActivity mBaseGameActivity) {
		// Every atlas loaded in onLoadResources is freed here.
		backgroundAtlas.unload();
		medalAtlas.unload();
		numbAtlas.unload();
		stageAtlas.unload();
	}
}
