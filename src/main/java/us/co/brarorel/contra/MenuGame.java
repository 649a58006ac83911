/*
 * Builds and runs the start menu. onLoadResources loads textures from several asset folders, plus
 * menu music and a sound. onLoadScene then builds a scene with a stretched background, New and
 * Continue buttons, a button that calls sendSMS, a medal with a three-digit life counter and a
 * stage tile. A per-frame update handler starts the music once and positions every widget relative
 * to the camera. Clicks and processSuggestLife lead to newGame, continueGame or
 * continueGameWithoutLife; the first two free this menu's resources, build a Loading scene and
 * switch MainGame to a game screen. onLoadResources must run before onLoadScene, and onLoadScene
 * before setIgnoreUpdateScene or updateDisplayInfo.
 */
package us.co.brarorel.contra;

import android.util.Base64;

import bgate.contra.scenemanager.IScenePattern;
import bgate.contra.scenemanager.SceneSwitcher;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

public class MenuGame implements IScenePattern {
	private BitmapTextureAtlas buttonAtlas;
	private TiledTextureRegion buttonNewRegion;
	private TiledTextureRegion buttonContRegion;
	private TiledTextureRegion buttonBuyRegion;
	private ButtonSprite buttonNewSprite;
	private ButtonSprite buttonContSprite;
	private ButtonSprite buttonHackSprite;
	private BitmapTextureAtlas backgroundAtlas;
	private TiledTextureRegion backgroundRegion;
	private AnimatedSprite backgroundSprite;
	private AnimatedSprite buttonMuteSprite;
	private BitmapTextureAtlas medalAtlas;
	private TiledTextureRegion medalRegion;
	private AnimatedSprite medalSprite;
	private BitmapTextureAtlas numbAtlas;
	private TiledTextureRegion numbRegion;
	/**
	 * Four counter slots: slot 0 always shows tile 10, and slots 1 to 3 show the hundreds, tens
	 * and units of mainGame.infoLife.
	 */
	private AnimatedSprite[] numbSprite = new AnimatedSprite[4];
	private BitmapTextureAtlas stageAtlas;
	private TiledTextureRegion stageRegion;
	private AnimatedSprite stageSprite;
	/**
	 * Set at the end of onLoadResources; the update handler does nothing until 40 ms after this
	 * moment.
	 */
	private long testTime;
	/**
	 * Camera bounds, recomputed on every frame by the update handler and used only for layout.
	 */
	float xCen, yCen, width, height, xMin, xMax, yMin;
	public Music backGroundMusic;
	/**
	 * Set once the menu music has been started, so the update handler does not restart the
	 * non-looping track after it ends.
	 */
	public boolean isPlayedMusic;
	// du lieu button
	private BitmapTextureAtlas virtualButtonAtlas;
	private TiledTextureRegion virtualButtonRegion;
	// Am thanh
	public Sound soundFire;
	/**
	 * isNew and isCont choose what processSuggestLife repeats; continueGameWithoutLife clears
	 * isCont and resets count.
	 */
	private boolean isCont = false;
	private boolean isNew = false;
	private boolean isHack = false;
	private int count = 0;
	// ==================================================
	MainGame mainGame;
	private int CAMERA_WIDTH, CAMERA_HEIGHT;
	private Scene mScene;

	/**
	 * The camera size is kept for centering the camera, sizing the background and passing on to
	 * Loading and the game screens.
	 */
	public MenuGame(MainGame myGame, int pCameraWidth, int pCameraHeight) {
		this.mainGame = myGame;
		CAMERA_WIDTH = pCameraWidth;
		CAMERA_HEIGHT = pCameraHeight;
	}

	@Override
	public void onLoadResources(BaseGameActivity mBaseGameActivity) {
		// The base path for the next three atlases comes from Base64-decoding characters 2 to 9 of
		// the literal. Later factory calls keep using it until it is reset to "button/".
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(new String(Base64.decode(
				"8rbWVudS8=RmPd".substring(2, 10), Base64.DEFAULT)));
		// 207 pixels of height hold three button strips of 69 pixels each, at y 0, 69 and 138.
		// Each strip is split into 2 tiles side by side.
		buttonAtlas = new BitmapTextureAtlas(mainGame.getTextureManager(), 560, 207, TextureOptions.BILINEAR);
		if (MainGame.isVietNam) {
			buttonNewRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAtlas,
					mainGame.getAssets(), "_50Wva5_.png", 0, 0, 2, 1); // tile
																		// 2 cot
																		// 1
																		// hang
			buttonContRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAtlas,
					mainGame.getAssets(), "_n0m6di_.png", 0, 69, 2, 1); // tile
																		// 2 cot
																		// 1
																		// hang
			buttonBuyRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAtlas,
					mainGame.getAssets(), "buylifeButton.png", 0, 138, 2, 1); // tile
																				// 2
																				// cot
																				// 1
																				// hang
		} else {
			buttonNewRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAtlas,
					mainGame.getAssets(), "newButton.png", 0, 0, 2, 1); // tile
																		// 2 cot
																		// 1
																		// hang
			buttonContRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAtlas,
					mainGame.getAssets(), "contButton.png", 0, 69, 2, 1); // tile
																			// 2
																			// cot
																			// 1
																			// hang
			buttonBuyRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAtlas,
					mainGame.getAssets(), "buylifeButton.png", 0, 138, 2, 1); // tile
																				// 2
																				// cot
																				// 1
																				// hang
		}
		buttonAtlas.load();

		// One 800 by 480 tile, later stretched to the camera size in onLoadScene.
		backgroundAtlas = new BitmapTextureAtlas(mainGame.getTextureManager(), 800, 480, TextureOptions.BILINEAR);
		backgroundRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(backgroundAtlas,
				mainGame.getAssets(), "_K76dxB_.png", 0, 0, 1, 1); // tile 1
																	// cot 1
																	// hang
		backgroundAtlas.load();

		// Two 10 by 10 tiles; this atlas is loaded and unloaded with the others.
		virtualButtonAtlas = new BitmapTextureAtlas(mainGame.getTextureManager(), 20, 10, TextureOptions.BILINEAR);
		virtualButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(virtualButtonAtlas,
				mainGame.getAssets(), "_74NBiM_.png", 0, 0, 2, 1); // tile 2
																	// cot 1
																	// hang
		virtualButtonAtlas.load();

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("button/");
		medalAtlas = new BitmapTextureAtlas(mainGame.getEngine().getTextureManager(), 24, 51, TextureOptions.BILINEAR);
		medalRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(medalAtlas, mainGame.getAssets(),
				"_j6dDFq_.png", 0, 0, 1, 1); // tile 1 cot 1 hang
		medalAtlas.load();

		// A 4 by 3 grid on a 60 by 60 atlas gives tiles 15 pixels wide and 20 tall. The 15-pixel
		// width matches the digit spacing used in the update handler.
		numbAtlas = new BitmapTextureAtlas(mainGame.getEngine().getTextureManager(), 60, 60, TextureOptions.BILINEAR);
		numbRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(numbAtlas, mainGame.getAssets(),
				"_9iwSnB_.png", 0, 0, 4, 3); // tile 4 cot 3 hang
		numbAtlas.load();

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
		// A 2 by 8 grid of 200 by 40 tiles gives 16 stage tiles, indexed 0 to 15.
		stageAtlas = new BitmapTextureAtlas(mainGame.getEngine().getTextureManager(), 400, 320,
				TextureOptions.BILINEAR);
		stageRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(stageAtlas, mainGame.getAssets(),
				"_40H8iU_.png", 0, 0, 2, 8); // tile 2 cot 8 hang
		stageAtlas.load();

		testTime = System.currentTimeMillis();

		// Music and sound both load from "music/". An IOException is only logged and leaves the
		// field null, which later null checks allow for.
		MusicFactory.setAssetBasePath("music/");
		try {
			System.out.println("LOAD NHAC GAME!");
			this.backGroundMusic = MusicFactory.createMusicFromAsset(mainGame.getEngine().getMusicManager(), mainGame,
					"menu.mid");
			// Looping is off, so the track plays once; isPlayedMusic keeps the update handler from
			// replaying it.
			this.backGroundMusic.setLooping(false);
			this.backGroundMusic.setVolume(0.7f);

			System.out.println("LOAD NHAC XONGGGGGGGGGGGGGGGGGGGG!");
		} catch (final IOException e) {
			Debug.e(e);
		}
		SoundFactory.setAssetBasePath("music/");
		try {
			this.soundFire = SoundFactory.createSoundFromAsset(mainGame.getSoundManager(), mainGame,
					"sound-expBullet.wav");
		} catch (final IOException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public Scene onLoadScene(BaseGameActivity mBaseGameActivity) {
		mScene = new Scene();
		mScene.setBackground(new Background(0, 0, 0));
		// Stops the camera from following a game entity, so it can be centered on the menu.
		mainGame.mCamera.setChaseEntity(null);
		mainGame.mCamera.setCenter(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);
		// ============ background view
		backgroundSprite = new AnimatedSprite(0, 0, backgroundRegion, mainGame.getVertexBufferObjectManager());
		backgroundSprite.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		// Replaces the black background set above with the background sprite, stretched to
		// CAMERA_WIDTH by CAMERA_HEIGHT.
		mScene.setBackground(new SpriteBackground(backgroundSprite));

		// ============ button view
		buttonNewSprite = new ButtonSprite(0, 0, buttonNewRegion, mainGame.getVertexBufferObjectManager());
		mScene.attachChild(buttonNewSprite);
		mScene.registerTouchArea(buttonNewSprite);// add toucharea
		buttonNewSprite.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// New only acts when MainGame.isVietNam or MainGame.isInternet is set.
				if (MainGame.isVietNam || MainGame.isInternet)
					newGame();
			}
		});

		// This button is always attached. It only receives touches when MainGame.isVietNam is set;
		// otherwise it is hidden further down.
		buttonHackSprite = new ButtonSprite(0, 0, buttonBuyRegion, mainGame.getVertexBufferObjectManager());
		mScene.attachChild(buttonHackSprite);
		buttonHackSprite.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				mainGame.sendSMS(1);
			}
		});

		// test xem game continue khong ve visible cho button continue
		mainGame.testCont();
		// The Continue button exists only when mainGame.isCont is 1 after testCont. Otherwise
		// buttonContSprite is not created here, and the update handler touches it only under the
		// same check.
		if (mainGame.isCont == 1) {
			buttonContSprite = new ButtonSprite(0, 0, buttonContRegion, mainGame.getVertexBufferObjectManager());
			mScene.attachChild(buttonContSprite);
			mScene.registerTouchArea(buttonContSprite);// add toucharea
			buttonContSprite.setOnClickListener(new ButtonSprite.OnClickListener() {
				@Override
				public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					// With lives left the saved game resumes; with none, a toast is shown instead.
					if (mainGame.infoLife > 0)
						continueGame();
					else
						continueGameWithoutLife();
				}
			});
		}
		if (MainGame.isVietNam)
			mScene.registerTouchArea(buttonHackSprite);
		else
			buttonHackSprite.setVisible(false);
		// =========================THONG TIN LIFE

		// MEDAL
		medalSprite = new AnimatedSprite(0, 0, medalRegion, mainGame.getEngine().getVertexBufferObjectManager());
		mScene.attachChild(medalSprite);
		// NUMBER o dong 0
		numbSprite[0] = new AnimatedSprite(0, 0, numbRegion, mainGame.getEngine().getVertexBufferObjectManager());
		mScene.attachChild(numbSprite[0]);
		numbSprite[0].setCurrentTileIndex(10);
		// NUMBER o dong 1
		numbSprite[1] = new AnimatedSprite(0, 0, numbRegion, mainGame.getEngine().getVertexBufferObjectManager());
		mScene.attachChild(numbSprite[1]);
		// Example: infoLife 237 gives tiles 2, 3 and 7. The "+ 10) % 10" folds negative remainders
		// into 0 to 9, so -5 gives 0, 0 and 5. Values above 999 lose their higher digits, so 1234
		// shows 2, 3, 4.
		numbSprite[1].setCurrentTileIndex((mainGame.infoLife / 100 % 10 + 10) % 10);
		// NUMBER o dong 2
		numbSprite[2] = new AnimatedSprite(0, 0, numbRegion, mainGame.getEngine().getVertexBufferObjectManager());
		mScene.attachChild(numbSprite[2]);
		numbSprite[2].setCurrentTileIndex((mainGame.infoLife / 10 % 10 + 10) % 10);
		// NUMBER o dong 3
		numbSprite[3] = new AnimatedSprite(0, 0, numbRegion, mainGame.getEngine().getVertexBufferObjectManager());
		mScene.attachChild(numbSprite[3]);
		numbSprite[3].setCurrentTileIndex(Math.max(0, (mainGame.infoLife % 10 + 10) % 10));
		// STAGE INFO
		stageSprite = new AnimatedSprite(0, 0, stageRegion, mainGame.getEngine().getVertexBufferObjectManager());
		// Stage 1 maps to tile 0, and stage 16 to tile 15. This expects infoStage to be between 1
		// and 16.
		stageSprite.setCurrentTileIndex(mainGame.infoStage - 1); // current min
																	// =0
		mScene.attachChild(stageSprite);
		// ===========================

		mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// For a centered 800 by 480 camera: xMin is 0, yCen is 235 and yMin is -5. The
				// medal then sits at (0, -5), the digits at x 18, 33, 48 and 63 with y 10, and the
				// stage tile at (-45, 42).
				if (System.currentTimeMillis() > testTime + 40) {
					if (backGroundMusic != null && !backGroundMusic.isPlaying() && !isPlayedMusic) {
						backGroundMusic.play();
						isPlayedMusic = true;
					}
					xCen = mainGame.getCamera().getCenterX();
					yCen = mainGame.getCamera().getCenterY() - 5;
					width = mainGame.getCamera().getWidth();
					height = mainGame.getCamera().getHeight();
					xMin = xCen - width / 2;
					xMax = xCen + width / 2;
					yMin = yCen - height / 2;

					medalSprite.setPosition(0, yMin);
					numbSprite[0].setPosition(medalSprite.getX() + 18, yMin + 15);
					numbSprite[1].setPosition(medalSprite.getX() + 18 + 15, yMin + 15);
					numbSprite[2].setPosition(medalSprite.getX() + 18 + 15 * 2, yMin + 15);
					numbSprite[3].setPosition(medalSprite.getX() + 18 + 15 * 3, yMin + 15);
					stageSprite.setPosition(xMin - 45, yMin + 47);

					// Without isVietNam, New sits at yCen with Continue 79 below it; if there is
					// no Continue, New takes that lower spot. With isVietNam, three buttons are
					// spaced 73 apart, and New plus the SMS button are 79 apart.
					if (!MainGame.isVietNam) {
						if (mainGame.isCont == 1) {
							buttonNewSprite.setPosition(xMin, yCen);
							buttonContSprite.setPosition(xMin, buttonNewSprite.getY() + 79);
						} else
							buttonNewSprite.setPosition(xMin, yCen + 79);
					} else {
						if (mainGame.isCont == 1) {
							buttonNewSprite.setPosition(xMin, yCen);
							buttonContSprite.setPosition(xMin, buttonNewSprite.getY() + 73);
							buttonHackSprite.setPosition(xMin, buttonContSprite.getY() + 73);
						} else {
							buttonNewSprite.setPosition(xMin, yCen);
							buttonHackSprite.setPosition(xMin, buttonNewSprite.getY() + 79);
						}
					}
				}
			}
		});

		return mScene;
	}

	/**
	 * Repeats the action flagged by isNew or isCont. Continue follows the same life check as the
	 * Continue button; with neither flag set, nothing happens.
	 */
	public void processSuggestLife() {
		if (isNew)
			newGame();
		else if (isCont) {
			if (mainGame.infoLife > 0)
				continueGame();
			else
				continueGameWithoutLife();
		}
	}

	public void newGame() {
		// Only a new game calls resetInfo; continueGame keeps the current infoLife and infoStage.
		mainGame.resetInfo();
		MainGame.isLoading = true;
		// Each println decodes a slice of its literal with Base64 and prints it as a progress log;
		// none affects control flow.
		System.out.println(new String(Base64.decode("2bSVMgTE9BRElORw==6N3w".substring(2, 18), Base64.DEFAULT)));
		// This menu's textures, music and sound are freed before the loading scene loads its own
		// resources.
		onUnloadResoures(mainGame);
		System.out.println(new String(Base64.decode("UpVU5MT0FERUQ=yPIh".substring(2, 14), Base64.DEFAULT)));
		mainGame.myLoading = new Loading(mainGame, CAMERA_WIDTH, CAMERA_HEIGHT);
		mainGame.myLoading.onLoadResources(mainGame);
		Scene loadScene = mainGame.myLoading.onLoadScene(mainGame);
		// ========================
		mainGame.myGameScreen = new GameScreen2D(CAMERA_WIDTH, CAMERA_HEIGHT, mainGame.infoStage);
		System.out.println(new String(Base64.decode("tNTkVXIFNDRU5FqmEe".substring(2, 14), Base64.DEFAULT)));
		// SceneSwitcher receives the new game screen, the loading scene and its owner. mySttScene
		// is updated only after the switch call returns.
		SceneSwitcher.switchScene(mainGame, mainGame.myGameScreen, loadScene, mainGame.myLoading, true);
		System.out.println(new String(Base64.decode("YmU1dJVENIgC+Z".substring(2, 10), Base64.DEFAULT)));
		mainGame.mySttScene = MainGame.SCENE_GAME;
		System.out.println(new String(Base64.decode("eAQ0hFQ0s=Vozh".substring(2, 10), Base64.DEFAULT)));
	}

	public void continueGame() {
		MainGame.isLoading = true;
		System.out.println(new String(Base64.decode("VvSVMgTE9BRElORw==BfPp".substring(2, 18), Base64.DEFAULT)));
		onUnloadResoures(mainGame);
		System.out.println(new String(Base64.decode("W5VU5MT0FERUQ=LBD0".substring(2, 14), Base64.DEFAULT)));
		mainGame.myLoading = new Loading(mainGame, CAMERA_WIDTH, CAMERA_HEIGHT);
		System.out.println(new String(Base64.decode("aNTkVXIExPQURJTkc=gzTA".substring(2, 18), Base64.DEFAULT)));
		mainGame.myLoading.onLoadResources(mainGame);
		System.out.println(new String(Base64.decode("QCT04gTE9BRCBSRVNPVVJDRSBMT0FESU5HQA6P".substring(2, 34),
				Base64.DEFAULT)));
		Scene loadScene = mainGame.myLoading.onLoadScene(mainGame);
		System.out
				.println(new String(Base64.decode("hpTE9BRCBTQ0VORSBMT0FESU5H6yNL".substring(2, 26), Base64.DEFAULT)));
		// ========================
		// map 3d
		if (mainGame.infoStage == 2 || mainGame.infoStage == 4 || mainGame.infoStage == 10 || mainGame.infoStage == 12) {
			mainGame.myGameScreen3D = new GameScreen3D(CAMERA_WIDTH, CAMERA_HEIGHT, mainGame.infoStage);
			SceneSwitcher.switchScene(mainGame, mainGame.myGameScreen3D, loadScene, mainGame.myLoading, true);
			mainGame.mySttScene = MainGame.SCENE_GAME3D;
		} else {// map 2d game screen
			mainGame.myGameScreen = new GameScreen2D(CAMERA_WIDTH, CAMERA_HEIGHT, mainGame.infoStage);
			System.out.println(new String(Base64.decode("1zTkVXIFNDRU5Fii1L".substring(2, 14), Base64.DEFAULT)));
			SceneSwitcher.switchScene(mainGame, mainGame.myGameScreen, loadScene, mainGame.myLoading, true);
			System.out.println(new String(Base64.decode("SBU1dJVENIjR1G".substring(2, 10), Base64.DEFAULT)));
			mainGame.mySttScene = MainGame.SCENE_GAME;
			System.out.println(new String(Base64.decode("xKQ0hFQ0s=hJhZ".substring(2, 10), Base64.DEFAULT)));
		}
	}

	public void continueGameWithoutLife() {
		isCont = false;
		count = 0;
		// The toast text is Base64-decoded from a slice of the literal, and the language is chosen
		// by MainGame.isVietNam.
		if (MainGame.isVietNam) {
			mainGame.showToast(new String(
					Base64.decode(
							"g/Qlx1MWVhMW4gXHUwMTExXHUwMGUzIGhcdTFlYmZ0IG1cdTFlYTFuZyBjaFx1MDFhMWksIGhcdTAwZTN5IG11YSB0aFx1MDBlYW0gbVx1MWVhMW5nIGhvXHUxZWI3YyBjaFx1MDFhMWkgbFx1MWVhMWkgdFx1MWVlYiBcdTAxMTFcdTFlYTd1IQ==f8lv"
									.substring(2, 186), Base64.DEFAULT)));
		} else {
			mainGame.showToast(new String(Base64.decode("CrUnVuIG91dCBvZiBsaWZlIQ==/KfB".substring(2, 26),
					Base64.DEFAULT)));
		}
	}

	@Override
	public void onUnloadResoures(BaseGameActivity mBaseGameActivity) {
		// Each resource is null-checked because onLoadResources may not have run, and music or
		// sound stay null when loading them threw an IOException.
		if (buttonAtlas != null)
			buttonAtlas.unload();
		if (backgroundAtlas != null)
			backgroundAtlas.unload();
		if (virtualButtonAtlas != null)
			virtualButtonAtlas.unload();
		if (medalAtlas != null)
			medalAtlas.unload();
		if (numbAtlas != null)
			numbAtlas.unload();
		if (stageAtlas != null)
			stageAtlas.unload();
		if (backGroundMusic != null)
			backGroundMusic.release();
		if (soundFire != null)
			soundFire.release();
	}

	public void setIgnoreUpdateScene(boolean isUpdate) {
		// mScene is created in onLoadScene, so this requires that method to have run first.
		mScene.setIgnoreUpdate(isUpdate);
	}

	public void updateDisplayInfo() {
		// Refreshes the three life digits with the same formulas as onLoadScene. Any exception is
		// swallowed, for example a NullPointerException if the sprites do not exist yet.
		try {
			numbSprite[1].setCurrentTileIndex((mainGame.infoLife / 100 % 10 + 10) % 10);
			numbSprite[2].setCurrentTileIndex((mainGame.infoLife / 10 % 10 + 10) % 10);
			numbSprite[3].setCurrentTileIndex(Math.max(0, (mainGame.infoLife % 10 + 10) % 10));
		} catch (Exception e) {

		}
	}
}
