/*
 * Runs one stage of a 2D action game on AndEngine and Box2D. onLoadResources loads the stage's two
 * TMX maps, counts the objects tagged in their object groups and loads only the textures and
 * sounds those counts need. onLoadScene then builds layers, physics bodies, enemies, rewards,
 * bosses and the HUD from the same groups and registers a frame handler. That handler feeds key
 * flags to the main character while fighting, and otherwise fades a black cover in before
 * switching scenes; updateOther advances spawners and entities. The counts set during loading size
 * the arrays built later, so the two load calls must run in that order.
 */
package us.co.brarorel.contra;

import android.util.Base64;
import android.view.KeyEvent;

import bgate.contra.scenemanager.IScenePattern;
import bgate.contra.scenemanager.SceneSwitcher;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * Implements the IScenePattern lifecycle of onLoadResources, then onLoadScene, then
 * onUnloadResoures, each given the game activity. Boss, enemy, reward and character objects are
 * built with this instance as their first argument, and the public regions, sounds, fixture
 * definitions and key flags declared here are reachable through that reference.
 */
public class GameScreen2D implements IScenePattern {
	/**
	 * Set in onLoadResources by casting the activity. Every loader and the frame handler reach the
	 * engine, camera, assets and stage info through it, so nothing here works before that call.
	 */
	MainGame mainGame;
	// ステージ番号
	public int myStage;
	// シーン
	private Scene mScene;
	// 物理エンジン
	private FixedStepPhysicsWorld mPhysicsWorld;
	// TMXマップ
	private TMXTiledMap mTMXTiledMap, mTMXTiledMap1;
	// TMXレーヤ
	private TMXLayer[] tmxLayer1;
	/**
	 * Slot count for tmxLayer1: one more than the highest mapSpN property (N from 0 to 9) found on
	 * the second map's layers. It is recomputed in onLoadScene, and updateMapSprite toggles each
	 * slot below it.
	 */
	private int countLayer;

	// リソース
	// 背景画像
	private static final long[] ANIMATED_WATER = new long[] { 300, 300 };
	/**
	 * These atlases stay null unless their loader runs. backgroundAtlas loads only for stages
	 * whose background index is 1 or at least 5, and conveyorAtlas and waterAtlas only when the
	 * main map has conveyor or water objects; onUnloadResoures checks each for null.
	 */
	private BitmapTextureAtlas backgroundAtlas, conveyorAtlas, waterAtlas;
	private TiledTextureRegion backgroundRegion, waterRegion;
	public TiledTextureRegion conveyorRegion;
	/**
	 * One sprite per 64 px of conveyor width, sized to nConveyor in createConveyor and filled
	 * conveyor after conveyor.
	 */
	private AnimatedSprite[] conveyorSprite;
	/**
	 * Sum over all conveyor objects of width / 64 with integer division; widths 384 and 200 give 6
	 * + 3 = 9.
	 */
	private int nConveyor;
	/**
	 * Created in createWater with one entry per water object in map order; it stays null when the
	 * map has none.
	 */
	public AnimatedSprite[] waterSprite;
	/**
	 * Counter wrapped to 0..5 in updateOther; the blinking map layers toggle each time it returns
	 * to 0.
	 */
	public int countWaterSprite = 0;
	/**
	 * Count of objects in water groups, set by loadWater. Zero skips both the water texture and
	 * the body of createWater.
	 */
	public int nWater;
	private boolean testbackground[] = new boolean[3];
	// コントローラ
	private BitmapTextureAtlas mOnScreenControlTexture;
	private ITextureRegion mOnScreenControlBaseTextureRegion;
	private ITextureRegion mOnScreenControlKnobTextureRegion;
	/**
	 * Becomes the scene's child scene in onLoadScene and also hosts buttonA and its touch area, so
	 * the jump button's touches are handled through it.
	 */
	private DigitalOnScreenControl mDigitalOnScreenControl;
	private AnalogOnScreenControl mAnalogOnScreenControl;
	/**
	 * Its tile index is 1 while pressed. The fight branch of the frame handler reads that index
	 * together with isJumpTest to raise a single jump.
	 */
	private ButtonSprite buttonA;
	private BitmapTextureAtlas buttonAaAtlas, directControlAtlas,
			backgroundControlAtlas, pearlControlAtlas;
	private TiledTextureRegion buttonAaRegion, directControlRegion,
			backgroundControlRegion, pearlControlRegion;
	/**
	 * directControlSprite holds nine arrow sprites that are all hidden after createVirtualKey.
	 * numbSprite holds the four life-counter sprites, and backgroundSprite holds the two
	 * background copies that leapfrog while scrolling.
	 */
	public AnimatedSprite directControlSprite[] = new AnimatedSprite[9],
			medalSprite, pearlControlSprite, backgroundControlSprite,
			numbSprite[] = new AnimatedSprite[4], backgroundSprite[] = new AnimatedSprite[2];
	// 残機表示
	private BitmapTextureAtlas numbAtlas, medalAtlas;
	/**
	 * numbRegion is a 4 by 3 sheet of 12 tiles. updateDisplayInfo uses each digit's value directly
	 * as the tile index.
	 */
	private TiledTextureRegion numbRegion, medalRegion;
	// マップサイズ
	private int MAP_WIDTH;
	/**
	 * Both map sizes are copied in onLoadScene from the last layer of the second map. getMapHeight
	 * returns MAP_HEIGHT and createWallBody reads it, so the copy must happen before that call.
	 */
	private int MAP_HEIGHT;
	// カメラのサイズ
	private int CAMERA_WIDTH;
	/**
	 * Camera size from the constructor. The HUD positions are computed from it; a height of 480
	 * puts the middle arrow row at 480 - 96 - 20 = 364.
	 */
	private int CAMERA_HEIGHT;
	// メインキャラクタ
	public MainCharacter2D mainCharacter;
	// 効果音・BGM
	public Music backGroundMusic;
	/**
	 * A sound stays null if its asset failed to load, and onUnloadResoures releases only the
	 * non-null ones.
	 */
	public Sound soundDie, soundExplode, soundFire, soundGrenade;
	// 衝突カテゴリ
	public static final short CATEGORYBIT_WALL = 1;
	public static final short CATEGORYBIT_BOX = 2;
	/**
	 * Category bits are distinct powers of two so that masks can combine them. Box2D lets two
	 * fixtures touch only when each fixture's category bit appears in the other's mask.
	 */
	public static final short CATEGORYBIT_CIRCLE = 4;
	// 衝突マスク
	public static final short MASKBITS_WALL = CATEGORYBIT_WALL
			+ CATEGORYBIT_BOX + CATEGORYBIT_CIRCLE;
	/**
	 * Box fixtures accept box and circle but not wall. For a BOX fixture against a WALL fixture, 1
	 * & 6 is 0, so they pass through each other even though the wall mask 7 includes box.
	 */
	public static final short MASKBITS_BOX = CATEGORYBIT_BOX
			+ CATEGORYBIT_CIRCLE;
	/**
	 * Wall plus circle, 1 + 4 = 5. It is not final, and the circle fixture definitions below use
	 * MASKBITS_CIRCLE_1 instead.
	 */
	public static short MASKBITS_CIRCLE = CATEGORYBIT_WALL
			+ CATEGORYBIT_CIRCLE;
	/**
	 * All three categories, 1 + 2 + 4 = 7.
	 */
	public static final short MASKBITS_CIRCLE_1 = CATEGORYBIT_WALL
			+ CATEGORYBIT_BOX + CATEGORYBIT_CIRCLE;

	// 固体
	public static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(0, 0, 0.5f, false, CATEGORYBIT_WALL,
					MASKBITS_WALL, (short) 0);
	/**
	 * Arguments are density, elasticity, friction, sensor flag, category, mask and group index.
	 * This is a dense, non-bouncy box-category fixture with friction 0.5, used for wall objects,
	 * conveyor tops and one copy of each map edge.
	 */
	public static final FixtureDef BOX_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(100, 0, 0.5f, false, CATEGORYBIT_BOX,
					MASKBITS_BOX, (short) 0);
	/**
	 * Same category and mask as BOX_FIXTURE_DEF, but friction 10.5 grips bodies resting on it far
	 * more.
	 */
	public static final FixtureDef ROCK_CHAIR_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(100, 0, 10.5f, false, CATEGORYBIT_BOX,
					MASKBITS_BOX, (short) 0);
	/**
	 * Box density with the wall category and mask, used for ladder line bodies. It meets fixtures
	 * whose mask includes bit 1 (wall and circle_1) but not box fixtures, whose mask 6 lacks it.
	 */
	public static final FixtureDef BOX_FIXTURE_DEF1 = PhysicsFactory
			.createFixtureDef(100, 0, 0.5f, false, CATEGORYBIT_WALL,
					MASKBITS_WALL, (short) 0);
	/**
	 * Wall category with elasticity 0.5 and no friction.
	 */
	public static final FixtureDef BOX_FIXTURE_DEF2 = PhysicsFactory
			.createFixtureDef(100, 0.5f, 0f, false, CATEGORYBIT_WALL,
					MASKBITS_WALL, (short) 0);
	/**
	 * Circle category that collides with all three categories, friction 0.5; it is not final.
	 */
	public static FixtureDef CIRCLE_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(100, 0, 0.5f, false, CATEGORYBIT_CIRCLE,
					MASKBITS_CIRCLE_1, (short) 0);
	/**
	 * Frictionless circle variant used for the left barrier in createWallBody and for wall2
	 * objects, so bodies slide along them.
	 */
	public static FixtureDef CIRCLE_FIXTURE_DEF2 = PhysicsFactory
			.createFixtureDef(100, 0, 0f, false, CATEGORYBIT_CIRCLE,
					MASKBITS_CIRCLE_1, (short) 0);
	/**
	 * Circle category with a slight bounce of 0.1.
	 */
	public static FixtureDef ROCK_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(100, 0.1f, 0.5f, false, CATEGORYBIT_CIRCLE,
					MASKBITS_CIRCLE_1, (short) 0);
	/**
	 * The mask is only the box bit, so it meets box fixtures such as wall objects and edge copies.
	 * It passes wall- and circle-category fixtures because 1 & 2 and 4 & 2 are both 0.
	 */
	public static FixtureDef ENEMY_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(100, 0, 0.5f, false, CATEGORYBIT_CIRCLE,
					CATEGORYBIT_BOX, (short) 0);
	// 自動生成
	public static final int CountToCreateEnemy = 40;
	// 岩落とし
	public static final int CountToCreateRock = 40;
	/**
	 * After a rock spawns, every other rock spawner with less time left than this is raised to 7,
	 * which spaces out the next drop from a different spawner.
	 */
	public static final int TIME_CREATE_ROCK = 7;
	// 手榴弾
	public static final int TIME_CREATE_GRE = 15;
	public static final int CountAdd = 10;
	// 操作キー
	public boolean isLeft, isRight, isUp, isDown, isJump, isFire;
	// ゲーム状態
	public static final int GAME_STT_FIGHT = 1;
	public static final int GAME_STT_LOSE = 2;
	public static final int GAME_STT_WIN = 3;
	/**
	 * Fade-out state that ends with a return to the menu; GAME_STT_LOSE turns into it on the
	 * following frame.
	 */
	public static final int GAME_STT_NEXT_ENDING_LOSE = 4;
	/**
	 * Holds one of the GAME_STT_ values. The update handler in onLoadScene branches on it.
	 */
	public int gameStt = GAME_STT_FIGHT;
	/**
	 * The button's click sets isJumpTest and the fight branch clears it after raising isJump, so
	 * one press yields one jump.
	 */
	public boolean isJumpTest = true, isFireTest = true;
	public boolean testBuy = false;
	// バリヤ
	public Body wallBody;
	// HUD (ヘッド・アップ・ディスプレイ)
	public HUD keyHUD;
	// フェード用カバー
	public float alphaText = 0;
	/**
	 * Full-camera black rectangle on the HUD. Its alpha follows alphaText during the win and lose
	 * fades.
	 */
	private Rectangle rectDisplay;
	// フェードのタイマー
	private long lastTime;
	/**
	 * False until the first fade frame stores lastTime. After that, alphaText grows by 0.02 at
	 * most once per 40 ms.
	 */
	private boolean testTime = false;
	/**
	 * Flipped on every updateOther call, so the work it guards runs on every second call.
	 */
	private boolean checkUpdateOther;
	/**
	 * Supplies the random 0..9 extra added to enemy and rock reload times. onUnloadResoures sets
	 * it to null.
	 */
	private Random rd = new Random();
	// 火弾
	private BitmapTextureAtlas bullet_R_Atlas;
	/**
	 * The public regions here are loaded in onLoadResources and reached by the entity objects
	 * through this instance.
	 */
	public TiledTextureRegion bullet_R_Region;
	private BitmapTextureAtlas flashGunAtlas, gunAtlas;
	public TiledTextureRegion flashGunRegion, gunRegion;
	// 一般敵
	private BitmapTextureAtlas enemyMoveAtlas;
	public TiledTextureRegion enemyMoveRegion;
	/**
	 * Loaded only when myStage % 8 is 2 or 4, with a different sheet for each, together with the
	 * flash gun, gun and special bullet regions.
	 */
	private BitmapTextureAtlas pearlAtlas;
	public TiledTextureRegion pearlRegion;
	// クモ
	private BitmapTextureAtlas spiderAtlas;
	/**
	 * Loaded only for stages 8 and 16.
	 */
	public TiledTextureRegion spiderRegion;
	// ボスの攻撃
	private BitmapTextureAtlas specialBulletAtlas;
	/**
	 * The stage % 8 branches of loadEnemy, loadSpecialFortImage and loadWaterFortImage can each
	 * create this atlas anew, and the field keeps the last one created.
	 */
	public TiledTextureRegion specialBulletRegion;
	// 爆弾
	private BitmapTextureAtlas grenadeAtlas;
	public TiledTextureRegion grenadeRegion;
	// effect
	private BitmapTextureAtlas explodeAtlas;
	/**
	 * Loaded for every stage as a 7-frame strip 392 px wide, so each frame is 56 px.
	 */
	public TiledTextureRegion explodeRegion;

	/**
	 * Only records the camera size and stage. All loading waits for onLoadResources, which also
	 * supplies mainGame.
	 */
	public GameScreen2D(int pCameraWidth, int pCameraHeight, int stage) {
		CAMERA_WIDTH = pCameraWidth;
		CAMERA_HEIGHT = pCameraHeight;
		myStage = stage;
	}

	/**
	 * Loads the background music and four sound effects from assets. Each name and base path is
	 * decoded from a Base64 substring of a longer literal, so the substring bounds and the literal
	 * must change together. A failed load is logged and leaves that field null.
	 */
	private void loadSound() {
		// The MusicFactory and SoundFactory base paths are static settings, so each one is set
		// right before its own create calls.
		MusicFactory.setAssetBasePath(new String(Base64.decode("OibXVzaWMvdwJt"
				.substring(2, 10), 0)));
		try {
			System.out.println(new String(Base64.decode(
					"7HTE9BRCBOSEFDIEdBTUUhOqOu".substring(2, 22), 0)));
			backGroundMusic = MusicFactory.createMusicFromAsset(
					mainGame.getEngine().getMusicManager(), mainGame,
					new String(Base64.decode(
							"ukbWFwMmQubWlkjpVK".substring(2, 14), 0)));
			// Looping at volume 0.8 is configured here; playMusic starts playback at the end of
			// onLoadScene.
			backGroundMusic.setLooping(true);
			backGroundMusic.setVolume(0.8f);
			System.out
					.println(new String(
							Base64.decode(
									"H1TE9BRCBOSEFDIFhPTkdHR0dHR0dHR0dHR0dHR0dHR0dHIQ==WEfI"
											.substring(2, 50), 0)));
		} catch (final IOException e) {
			Debug.e(e);
		}

		SoundFactory.setAssetBasePath(new String(Base64.decode("9WbXVzaWMvoU7R"
				.substring(2, 10), 0)));
		try {
			soundDie = SoundFactory.createSoundFromAsset(
					mainGame.getSoundManager(),
					mainGame,
					new String(Base64.decode("U/c291bmQtZGllLndhdg==Ejgw"
							.substring(2, 22), 0)));
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			soundExplode = SoundFactory.createSoundFromAsset(
					mainGame.getSoundManager(), mainGame, new String(
							Base64.decode("OUc291bmQtZXhwbG9kZS5tcDM=pt13"
									.substring(2, 26), 0)));
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			soundFire = SoundFactory
					.createSoundFromAsset(mainGame.getSoundManager(), mainGame,
							new String(Base64.decode(
									"lkc291bmQtZXhwQnVsbGV0Lndhdg==4uKL"
											.substring(2, 30), 0)));
			// The fire sound plays at half volume. The setting sits inside the try, so it applies
			// only when creation succeeded.
			soundFire.setVolume(0.5f);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			soundGrenade = SoundFactory.createSoundFromAsset(
					mainGame.getSoundManager(), mainGame, new String(
							Base64.decode("U2c291bmQtZ3JlbmFkZS5tcDM=yIjy"
									.substring(2, 26), 0)));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Slot flags for the ten moving enemies. createPostCreateEnemy sets them true and a spawn sets
	 * its slot false; testEnemyMove() chooses slots by rotation rather than by reading this array.
	 */
	public boolean[] testEnemyMove = new boolean[10];
	/**
	 * True means the rock slot is free. testRockFall() returns the first true slot, a spawn clears
	 * it, and updateRockFall updates only the slots that are false.
	 */
	public boolean[] testRockFall = new boolean[10];
	// 石落とし
	private RockFall rockFall[] = new RockFall[10];
	// 一般敵
	private Enemy2DMove enemyMove[] = new Enemy2DMove[10];
	/**
	 * Fixed pool of ten grenades built in createPostCreateGrenade; free ones are found through
	 * their isUse() result.
	 */
	private Grenade grenade[] = new Grenade[10];
	/**
	 * Pool sizes for falling rocks, moving enemies and grenades. They match the length of 10 used
	 * for the arrays above.
	 */
	private static final int nRockFall = 10, nEnemyDynamic = 10, nGrenade = 10;

	/**
	 * Must run before onLoadScene. It loads both maps for myStage and creates the physics world,
	 * and the count-and-load helpers set nBridge, nConveyor, nWater and the enemy counts that the
	 * create helpers read later.
	 */
	@Override
	public void onLoadResources(BaseGameActivity mBaseGameActivity) {
		// The cast requires the activity to be a MainGame.
		mainGame = (MainGame) mBaseGameActivity;
		final TMXLoader tmxLoader = new TMXLoader(mainGame.getAssets(),
				mainGame.getEngine().getTextureManager(), mainGame
						.getEngine().getVertexBufferObjectManager());
		try {
			System.out
					.println(new String(Base64.decode(
							"8jPT09PT09PT09PT09PT09PT09PT09PT09PT09PT09PT09PT0=aLxm"
									.substring(2, 50), 0)));
			// Logs a name built from the same decoded prefix, stage number and decoded suffix as
			// the one passed to loadFromAsset below.
			System.out.println(new StringBuilder(new String(Base64.decode(
					"BGc3RhZ2U=tSB5".substring(2, 10), 0))).append(myStage)
					.append(new String(Base64
									.decode("uALnRteA==Ht+d".substring(2, 10), 0)))
					.toString());
			System.out.println(new String(Base64.decode(
					"UCPT09PT09PT09PT09PT09PT09PT09PT09PT09PT09PT09PT0=/qfZ"
							.substring(2, 50), 0)));
			// The main map's asset name is a decoded prefix, then the stage number, then a decoded
			// suffix. Its object groups drive every count helper and create helper.
			mTMXTiledMap = tmxLoader.loadFromAsset(new StringBuilder(
					new String(Base64.decode(
							"tnc3RhZ2U=cUh4".substring(2, 10), 0))).append(
					myStage).append(
					new String(Base64.decode("vTLnRteA==1yN2".substring(2,
							10), 0))).toString());
		} catch (final TMXLoadException e) {
			Debug.e(e);
			e.printStackTrace();
		}
		try {
			// The second map differs only in its decoded suffix. onLoadScene takes its mapSpN
			// layers as the blinking overlays and takes the camera bounds from its last layer.
			mTMXTiledMap1 = tmxLoader.loadFromAsset(new StringBuilder(
					new String(Base64.decode(
							"llc3RhZ2U=D0uo".substring(2, 10), 0))).append(
					myStage).append(
					new String(Base64.decode("cZU3AudG14nKLk".substring(2, 10), 0)))
					.toString());
		} catch (final TMXLoadException e) {
			Debug.e(e);
			e.printStackTrace();
		}
		// Steps at 30 fixed steps per second with gravity (0, 20), which points down the screen
		// because y grows downward. Nothing is simulated until onLoadScene registers the world on
		// the scene.
		mPhysicsWorld = new FixedStepPhysicsWorld(30, new Vector2(0, 20), true);
		// Blocks the loading thread for 100 ms.
		sleepGame();
		loadSound();
		// The loaders below only count map objects and load textures; the sprites and bodies are
		// created later by the create helpers in onLoadScene.
		loadBridge();
		loadConveyor();
		loadVirtualControl();
		loadFunctionKey();
		// The main character is built before loadEnemy, loadBoss and loadWater run.
		mainCharacter = new MainCharacter2D(this);
		loadEnemy();
		loadBoss();
		loadWater();
	}

	/**
	 * Runs from onLoadScene because it attaches to mScene and reads the camera. Stages 9 to 16
	 * reuse the images of 1 to 8 by subtracting 8, and only index 1 or 5 and above get a
	 * background. Stage 13 maps to 5 and loads map5.png, while stage 12 maps to 4 and gets none.
	 */
	private void loadBackground() {
		int newVal = myStage;
		if (newVal >= 9)
			newVal -= 8;
		if (newVal == 1 || newVal >= 5) {
			int i = 0;
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("map/");
			// The atlas is 800 by 450 and holds one tile, which each sprite stretches to the
			// camera size.
			backgroundAtlas = new BitmapTextureAtlas(mainGame.getTextureManager(), 800, 450,
					TextureOptions.BILINEAR);
			backgroundRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(backgroundAtlas, mainGame.getAssets(),
							"map" + newVal + ".png", 0, 0, 1, 1);
			backgroundAtlas.load();
			for (i = 0; i < 2; i++) {
				final int id = i;
				backgroundSprite[i] = new AnimatedSprite(0, 0, backgroundRegion,
						mainGame.getVertexBufferObjectManager());
				mScene.attachChild(backgroundSprite[i]);
				backgroundSprite[i].setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
				// Each copy gets its own handler, which captures its index in id.
				backgroundSprite[i].registerUpdateHandler(new IUpdateHandler() {
					@Override
					public void reset() {
					}

					@Override
					public void onUpdate(final float pSecondsElapsed) {
						// 画面外に出た背景をもう一枚の後ろへ回す
						if (backgroundSprite[id].getX() + backgroundSprite[0].getWidth() <= mainGame.mCamera
								.getXMin()) {
							// The width of backgroundSprite[0] serves for both copies because both
							// are sized to the camera. With width 800 and the other copy at x 800,
							// this copy jumps to 1600 once its right edge reaches the camera's
							// left edge.
							backgroundSprite[id].setPosition(
									(id == 0 ? backgroundSprite[1].getX() : backgroundSprite[0]
											.getX()) + backgroundSprite[0].getWidth(),
									backgroundSprite[id].getY());
						}
						// Pins the image to the camera's top edge every frame, so vertical camera
						// movement never leaves a gap.
						backgroundSprite[id].setPosition(
								backgroundSprite[id].getX(), mainGame.mCamera.getYMin());
					}
				});
			}
			// Initial layout puts the first copy at the camera's top-left and the second directly
			// to its right.
			backgroundSprite[0].setPosition(mainGame.mCamera.getXMin(), mainGame.mCamera.getYMin());
			backgroundSprite[1].setPosition(backgroundSprite[0].getX()
					+ backgroundSprite[0].getWidth(), mainGame.mCamera.getYMin());
		}

	}

	/**
	 * Only the boss for myStage % 8 is created and the others stay null; onUnloadResoures unloads
	 * whichever one is set.
	 */
	private Boss1 boss1;
	private Boss2 boss2;
	private Boss3 boss3;
	private Boss4 boss4;
	public Boss5 boss5;
	private Boss6 boss6;
	private Boss7 boss7;
	private Boss8 boss8;

	/**
	 * Picks the boss class by myStage % 8, and a remainder of 0 (stages 8 and 16) gives Boss8.
	 * updateBoss, createBoss, createBoss2 and updatePostCreateEnemy switch on the same remainder
	 * and use the matching field.
	 */
	private void loadBoss() {
		switch (myStage % 8) {
		case 0:
			boss8 = new Boss8(this);
			break;
		case 1:
			boss1 = new Boss1(this);
			break;
		case 2:
			boss2 = new Boss2(this);
			break;
		case 3:
			boss3 = new Boss3(this);
			break;
		case 4:
			boss4 = new Boss4(this);
			break;
		case 5:
			boss5 = new Boss5(this);
			break;
		case 6:
			boss6 = new Boss6(this);
			break;
		case 7:
			boss7 = new Boss7(this);
			break;
		}
	}

	private BitmapTextureAtlas dinosaurAtlas, dinoBallAtlas;
	public TiledTextureRegion dinosaurRegion, dinoBallRegion;
	private BitmapTextureAtlas bridgeAtlas;
	public TiledTextureRegion bridgeRegion;
	/**
	 * Filled in createBridge in x order, so an index passed to explodeBridge names the n-th bridge
	 * piece from the left.
	 */
	private Bridge[] bridge;
	/**
	 * Count of objects in groups tagged bridgeBody, bridgeHead or bridgeTail.
	 */
	private int nBridge = 0;

	private BitmapTextureAtlas tankAtlas, gunTankAtlas;
	public TiledTextureRegion tankRegion, gunTankRegion;

	/**
	 * Counts conveyor length in whole 64 px units and loads the four-tile conveyor strip only when
	 * that count is positive. The factory's base path is static and shared, so it is set first
	 * from a decoded string.
	 */
	private void loadConveyor() {
		// コンベアは64px毎に1スプライト
		nConveyor = 0;
		for (final TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {
			if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"conveyor", "true")) {
				for (final TMXObject object : group.getTMXObjects())
					nConveyor += object.getWidth() / 64;
			}
		}
		if (nConveyor > 0) {
			BitmapTextureAtlasTextureRegionFactory
					.setAssetBasePath(new String(Base64.decode("f8RW5lbXkvQHty"
							.substring(2, 10), 0)));
			conveyorAtlas = new BitmapTextureAtlas(getEngine()
					.getTextureManager(), 256, 96, TextureOptions.BILINEAR);
			conveyorRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(conveyorAtlas, mainGame.getAssets(),
							"_1LRtKp_.png", 0, 0, 4, 1);
			conveyorAtlas.load();
		}
	}

	/**
	 * Counts every object in a group that has any of the three bridge properties. createBridge
	 * walks the groups the same way, so its arrays fit.
	 */
	private void loadBridge() {
		nBridge = 0;
		for (TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {
			if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"bridgeBody", "true")
					|| group.getTMXObjectGroupProperties().containsTMXProperty(
							"bridgeHead", "true")
					|| group.getTMXObjectGroupProperties().containsTMXProperty(
							"bridgeTail", "true")) {
				for (TMXObject object : group.getTMXObjects())
					nBridge++;
			}
		}
		if (nBridge > 0) {
			BitmapTextureAtlasTextureRegionFactory
					.setAssetBasePath(new String(Base64.decode("GPRW5lbXkvlv4D"
							.substring(2, 10), 0)));
			bridgeAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(),
					256, 64, TextureOptions.BILINEAR);
			bridgeRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(bridgeAtlas, mainGame.getAssets(),
							"_8udxZc_.png", 0, 0, 4, 1);
			bridgeAtlas.load();
		}
	}

	/**
	 * Counts water objects and, if any exist, loads a two-frame water strip from a 128 by 64
	 * atlas.
	 */
	private void loadWater() {
		nWater = 0;
		for (TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {
			if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"water", "true")) {
				for (TMXObject object : group.getTMXObjects())
					nWater++;
			}
		}
		if (nWater > 0) {
			BitmapTextureAtlasTextureRegionFactory
					.setAssetBasePath(new String(Base64.decode("KTY2hhcmFjdGVyLw==vAkE"
							.substring(2, 18), 0)));
			waterAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(),
					128, 64, TextureOptions.BILINEAR);
			waterRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(waterAtlas, mainGame.getAssets(),
							"_f7GkjG_.png", 0, 0, 2, 1);
			waterAtlas.load();
		}
	}

	/**
	 * Resets every count and flag, then walks the main map's object groups once; the first
	 * matching property decides how a group is counted. createStaticEnemy, createPostCreateEnemy
	 * and createRewardFly later fill arrays of exactly these sizes. Only textures for the kinds
	 * present are loaded, while the explosion and red bullet load always.
	 */
	private void loadEnemy() {
		nPostEnemyMove = 0;
		nPostCreateRock = 0;
		nPostCreateGrenade = 0;
		nEnemyStatic = 0;
		nRewardStatic = 0;
		nRewardFly = 0;
		nRockChair = 0;
		nFireGun = 0;
		nFlower = 0;
		isMiniFort = false;
		isBigFort = false;
		isStandMan = false;
		isHideMan = false;
		isReward = false;
		isRewardFly = false;
		isWaterFort = false;
		isLandFort = false;
		isTank = false;
		isDragon = false;
		isDino = false;
		isShield = false;
		isSpecialFort = false;

		// An else-if chain, so a group carrying two of these properties is counted once under the
		// earlier one. The create helpers must classify each group the same way to stay within
		// their arrays.
		for (final TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {
			if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"PostEnemyMove", "true")) {
				for (final TMXObject object : group.getTMXObjects())
					nPostEnemyMove++;
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"enemyGunMove", "true")) {
				for (final TMXObject object : group.getTMXObjects())
					nPostEnemyMove++;
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"fireGun", "true")) {
				for (final TMXObject object : group.getTMXObjects())
					nFireGun++;
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"flower", "true")) {
				for (final TMXObject object : group.getTMXObjects())
					nFlower++;
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"postGrenade", "true")) {
				for (final TMXObject object : group.getTMXObjects())
					nPostCreateGrenade++;
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"rock", "true")) {
				for (final TMXObject object : group.getTMXObjects())
					nPostCreateRock++;
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"waterFort", "true")) {
				// Static enemy kinds all add to nEnemyStatic, and each only sets a flag that
				// selects its texture.
				for (final TMXObject object : group.getTMXObjects()) {
					nEnemyStatic++;
					isWaterFort = true;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"specialFort", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					nEnemyStatic++;
					isSpecialFort = true;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"miniFort", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					nEnemyStatic++;
					isMiniFort = true;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"landFort", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					nEnemyStatic++;
					isLandFort = true;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"tank", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					nEnemyStatic++;
					isTank = true;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"dragon", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					nEnemyStatic++;
					isDragon = true;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"dino", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					nEnemyStatic++;
					isDino = true;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"bigFort", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					nEnemyStatic++;
					isBigFort = true;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"standMan", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					nEnemyStatic++;
					isStandMan = true;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"hideMan", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					nEnemyStatic++;
					isHideMan = true;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"shield", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					nEnemyStatic++;
					isShield = true;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"hideMan2", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					nEnemyStatic++;
					isHideMan = true;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"rewardM", "true")
					|| group.getTMXObjectGroupProperties().containsTMXProperty(
							"rewardF", "true")
					|| group.getTMXObjectGroupProperties().containsTMXProperty(
							"rewardL", "true")
					|| group.getTMXObjectGroupProperties().containsTMXProperty(
							"rewardS", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					nRewardStatic++;
					isReward = true;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"rewardFlyM", "true")
					|| group.getTMXObjectGroupProperties().containsTMXProperty(
							"rewardFlyF", "true")
					|| group.getTMXObjectGroupProperties().containsTMXProperty(
							"rewardFlyL", "true")
					|| group.getTMXObjectGroupProperties().containsTMXProperty(
							"rewardFlyS", "true")
					|| group.getTMXObjectGroupProperties().containsTMXProperty(
							"rewardFlyR", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					nRewardFly++;
					isRewardFly = true;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"rockChair", "true")) {
				for (final TMXObject object : group.getTMXObjects())
					nRockChair++;
			}
		}
		// Textures load only for the kinds counted above.
		if (nFlower > 0)
			loadFlowerImage();
		if (nFireGun > 0)
			loadFireGunImage();
		if (nRockChair > 0)
			loadRockChair();
		if (nPostCreateRock > 0)
			loadRock();
		if (nPostEnemyMove > 0) {
			System.out.println("======================================");
			System.out.println("SO VI TRI SINH QUAI: " + nPostEnemyMove);
			System.out.println("======================================");
			loadEnemyMoveImage();
		}
		if (isMiniFort) {
			loadMiniFortImage();
		}
		if (isBigFort) {
			loadBigFortImage();
		}
		if (isStandMan) {
			loadStandManImage();
		}
		if (isHideMan) {
			loadHideManImage();
		}
		if (isShield) {
			loadShieldImage();
		}
		if (isReward || isRewardFly) {
			loadRewardImage();
		}
		if (isWaterFort) {
			loadWaterFortImage();
		}
		if (isSpecialFort)
			loadSpecialFortImage();
		if (isLandFort)
			loadLandFortImage();
		if (isTank)
			loadTankImage();
		if (isDragon)
			loadDragonImage();
		if (isDino)
			loadDinoImage();
		if (nPostCreateGrenade > 0)
			loadGrenadeImage();

		// These always load, after the optional loaders, and set the shared base path again
		// because those loaders may have changed it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("Enemy/");
		explodeAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(),
				392, 56, TextureOptions.BILINEAR);
		explodeRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(explodeAtlas, mainGame.getAssets(),
						"_YF5fiD_.png", 0, 0, 7, 1);
		explodeAtlas.load();
		bullet_R_Atlas = new BitmapTextureAtlas(getEngine()
				.getTextureManager(), 16, 16, TextureOptions.BILINEAR);
		bullet_R_Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(bullet_R_Atlas, mainGame.getAssets(),
						"bulletR.png", 0, 0, 1, 1);
		bullet_R_Atlas.load();
		// Stage remainders 2 and 4 load boss weapon sheets; the two branches differ only in the
		// pearl and gun images.
		if (myStage % 8 == 2) {
			pearlAtlas = new BitmapTextureAtlas(
					getEngine().getTextureManager(), 192, 64,
					TextureOptions.BILINEAR);
			pearlRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pearlAtlas, mainGame.getAssets(),
							"_cMFHBk_.png", 0, 0, 3, 1);
			pearlAtlas.load();
			flashGunAtlas = new BitmapTextureAtlas(getEngine()
					.getTextureManager(), 192, 32, TextureOptions.BILINEAR);
			flashGunRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(flashGunAtlas, mainGame.getAssets(),
							"boss2-flashGun.png", 0, 0, 3, 1);
			flashGunAtlas.load();
			gunAtlas = new BitmapTextureAtlas(
					getEngine().getTextureManager(), 192, 32,
					TextureOptions.BILINEAR);
			gunRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(gunAtlas, mainGame.getAssets(),
							"_OcZha9_.png", 0, 0, 3, 1);
			gunAtlas.load();
			specialBulletAtlas = new BitmapTextureAtlas(getEngine()
					.getTextureManager(), 19, 19, TextureOptions.BILINEAR);
			specialBulletRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(specialBulletAtlas,
							mainGame.getAssets(), "superBullet.png", 0, 0, 1, 1);
			specialBulletAtlas.load();
		} else if (myStage % 8 == 4) {
			pearlAtlas = new BitmapTextureAtlas(
					getEngine().getTextureManager(), 192, 64,
					TextureOptions.BILINEAR);
			pearlRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pearlAtlas, mainGame.getAssets(),
							"_x7cRyA_.png", 0, 0, 3, 1);
			pearlAtlas.load();
			flashGunAtlas = new BitmapTextureAtlas(getEngine()
					.getTextureManager(), 192, 32, TextureOptions.BILINEAR);
			flashGunRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(flashGunAtlas, mainGame.getAssets(),
							"boss4-flashGun.png", 0, 0, 3, 1);
			flashGunAtlas.load();
			gunAtlas = new BitmapTextureAtlas(
					getEngine().getTextureManager(), 192, 32,
					TextureOptions.BILINEAR);
			gunRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(gunAtlas, mainGame.getAssets(),
							"_hGutYX_.png", 0, 0, 3, 1);
			gunAtlas.load();
			specialBulletAtlas = new BitmapTextureAtlas(getEngine()
					.getTextureManager(), 19, 19, TextureOptions.BILINEAR);
			specialBulletRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(specialBulletAtlas,
							mainGame.getAssets(), "superBullet.png", 0, 0, 1, 1);
			specialBulletAtlas.load();
		}
		// The spider sheet loads only for stages 8 and 16, the two stages with remainder 0.
		if (myStage == 16 || myStage == 8)
			loadSpiderImage();
	}

	/**
	 * Same pattern as the other image loaders: set the shared base path, create an atlas sized for
	 * the strip, cut a 3 by 1 tiled region and load the atlas.
	 */
	private void loadSpiderImage() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath(new String(Base64.decode(
						"x5RW5lbXkvppeJ".substring(2, 10), 0)));
		spiderAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(),
				192, 64, TextureOptions.BILINEAR);
		spiderRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(spiderAtlas, mainGame.getAssets(),
						new String(Base64.decode("e9X0ExemdNVF8ucG5niyxt".substring(
								2, 18), 0)), 0, 0, 3, 1);
		spiderAtlas.load();
	}

	/**
	 * A single 25 by 25 tile, loaded only when grenade spawners exist.
	 */
	private void loadGrenadeImage() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath(new String(Base64.decode("DvRW5lbXkvawEJ".substring(2, 10), 0)));
		grenadeAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(),
				25, 25, TextureOptions.BILINEAR);
		grenadeRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(grenadeAtlas, mainGame.getAssets(),
						new String(Base64.decode("mYX2xzelFUYl8ucG5nMRbE"
								.substring(2, 18), 0)), 0, 0, 1, 1);
		grenadeAtlas.load();
	}

	private BitmapTextureAtlas dragonAtlas, dragonEggAtlas;
	public TiledTextureRegion dragonRegion, dragonEggRegion;
	private BitmapTextureAtlas dragonBallAtlas;
	public TiledTextureRegion dragonBallRegion;

	/**
	 * Three sheets: a 3-frame dragon strip in a 768 by 224 atlas, a single egg tile and a 2-frame
	 * ball strip.
	 */
	private void loadDragonImage() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(
				new String(Base64.decode("etRW5lbXkvFci0".substring(2, 10), 0)));
		dragonAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(),
				768, 224, TextureOptions.BILINEAR);
		dragonRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(dragonAtlas, mainGame.getAssets(),
						new String(Base64.decode(
								"lWX1JtakdobF8ucG5n7IEX".substring(2, 18), 0)),
						0, 0, 3, 1);
		dragonAtlas.load();

		dragonEggAtlas = new BitmapTextureAtlas(getEngine()
				.getTextureManager(), 96, 160, TextureOptions.BILINEAR);
		dragonEggRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(dragonEggAtlas, mainGame.getAssets(),
						new String(Base64.decode("TVZHJhZ29uRWdnLnBuZw==M1l1"
								.substring(2, 22), 0)), 0, 0, 1, 1);
		dragonEggAtlas.load();

		dragonBallAtlas = new BitmapTextureAtlas(getEngine()
				.getTextureManager(), 128, 64, TextureOptions.BILINEAR);
		dragonBallRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(dragonBallAtlas, mainGame.getAssets(),
						new String(Base64.decode("IQZHJhZ29uQmFsbC5wbmc=bhF+"
								.substring(2, 22), 0)), 0, 0, 2, 1);
		dragonBallAtlas.load();
	}

	/**
	 * Two-frame dinosaur and two-frame ball strips.
	 */
	private void loadDinoImage() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(
				new String(Base64.decode("vCRW5lbXkvvSnF".substring(2, 10), 0)));
		dinosaurAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(),
				128, 64, TextureOptions.BILINEAR);
		dinosaurRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(dinosaurAtlas, mainGame.getAssets(),
						"_TnNOqX_.png", 0, 0, 2, 1);
		dinosaurAtlas.load();

		dinoBallAtlas = new BitmapTextureAtlas(getEngine()
				.getTextureManager(), 64, 32, TextureOptions.BILINEAR);
		dinoBallRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(dinoBallAtlas, mainGame.getAssets(),
						"dinoBall.png", 0, 0, 2, 1);
		dinoBallAtlas.load();
	}

	/**
	 * A four-frame tank strip in a 768 by 128 atlas plus a two-frame gun strip of 88 by 25.
	 */
	private void loadTankImage() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath(new String(Base64.decode("9zRW5lbXkv9d7H"
						.substring(2, 10), 0)));
		tankAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(),
				768, 128, TextureOptions.BILINEAR);
		tankRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(tankAtlas, mainGame.getAssets(),
						new String(Base64.decode(
								"UpX3dxUXhhcV8ucG5nVzb2".substring(2, 18), 0)), 0,
						0, 4, 1);
		tankAtlas.load();

		gunTankAtlas = new BitmapTextureAtlas(getEngine()
				.getTextureManager(), 88, 25, TextureOptions.BILINEAR);
		gunTankRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(gunTankAtlas, mainGame.getAssets(),
						new String(Base64.decode(
								"L8Z3VuVGFuay5wbmc=iUU9".substring(2, 18), 0)), 0, 0,
						2, 1);
		gunTankAtlas.load();
	}

	/**
	 * Three frames in a 225 by 100 atlas, 75 px each.
	 */
	private void loadLandFortImage() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath(new String(Base64.decode("xfRW5lbXkvtQxS".substring(2, 10), 0)));
		landFortAtlas = new BitmapTextureAtlas(getEngine()
				.getTextureManager(), 225, 100, TextureOptions.BILINEAR);
		landFortRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(landFortAtlas, mainGame.getAssets(),
						new String(Base64.decode(
								"jBbGFuZEZvcnQucG5nX0cB".substring(2, 18), 0)),
						0, 0, 3, 1);
		landFortAtlas.load();
	}

	/**
	 * Loads its own copy of the special bullet image as well as the three-frame fort strip.
	 */
	private void loadSpecialFortImage() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("Enemy/");
		specialBulletAtlas = new BitmapTextureAtlas(getEngine()
				.getTextureManager(), 19, 19, TextureOptions.BILINEAR);
		specialBulletRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(specialBulletAtlas, mainGame.getAssets(),
						"superBullet.png", 0, 0, 1, 1);
		specialBulletAtlas.load();
		specialFortAtlas = new BitmapTextureAtlas(getEngine()
				.getTextureManager(), 192, 64, TextureOptions.BILINEAR);
		specialFortRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(specialFortAtlas, mainGame.getAssets(),
						"specialFort.png", 0, 0, 3, 1);
		specialFortAtlas.load();

	}

	/**
	 * Two-frame fort strip plus the special bullet image, which is created again even if another
	 * loader already made it.
	 */
	private void loadWaterFortImage() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath(new String(Base64.decode("4LRW5lbXkvMM/4".substring(2, 10), 0)));
		waterFortAtlas = new BitmapTextureAtlas(getEngine()
				.getTextureManager(), 128, 64, TextureOptions.BILINEAR);
		waterFortRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(waterFortAtlas, mainGame.getAssets(),
						"waterFort.png", 0, 0, 2, 1);
		waterFortAtlas.load();
		specialBulletAtlas = new BitmapTextureAtlas(getEngine()
				.getTextureManager(), 19, 19, TextureOptions.BILINEAR);
		specialBulletRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(specialBulletAtlas, mainGame.getAssets(),
						"superBullet.png", 0, 0, 1, 1);
		specialBulletAtlas.load();
	}

	/**
	 * Four frames of 64 px in a 256 by 64 atlas.
	 */
	private void loadRock() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath(new String(Base64.decode("ZrRW5lbXkvWeIV".substring(2, 10), 0)));
		rockAtlas = new BitmapTextureAtlas(mainGame.getTextureManager(), 256,
				64, TextureOptions.BILINEAR);
		rockRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(rockAtlas, mainGame.getAssets(),
						new String(Base64.decode(
								"FOX3E4ZE5Dcl8ucG5naHAk".substring(2, 18), 0)), 0, 0,
						4, 1);
		rockAtlas.load();
	}

	/**
	 * A 3 by 3 grid in a 96 by 48 atlas, so each tile is 32 by 16.
	 */
	private void loadFlowerImage() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath(new String(Base64.decode("o8RW5lbXkvd+wZ"
						.substring(2, 10), 0)));
		flowerAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(),
				96, 48, TextureOptions.BILINEAR);
		flowerRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(flowerAtlas, mainGame.getAssets(),
						new String(Base64
								.decode("xqX0VlV2tWbF8ucG5nk/Hl"
										.substring(2, 18), 0)), 0, 0, 3, 3);
		flowerAtlas.load();
	}

	/**
	 * The horizontal fire sheet is 4 by 2 tiles of 16 by 32, and the vertical sheet is 2 by 4
	 * tiles of 32 by 16.
	 */
	private void loadFireGunImage() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("Enemy/");
		fireHorizonAtlas = new BitmapTextureAtlas(getEngine()
				.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
		fireHorizonRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(fireHorizonAtlas, mainGame.getAssets(),
						"fireHorizon.png", 0, 0, 4, 2);
		fireHorizonAtlas.load();
		fireVerticalAtlas = new BitmapTextureAtlas(getEngine()
				.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
		fireVerticalRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(fireVerticalAtlas, mainGame.getAssets(),
						"fireVertical.png", 0, 0, 2, 4);
		fireVerticalAtlas.load();
	}

	/**
	 * A single 64 by 128 tile.
	 */
	private void loadRockChair() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath(new String(Base64.decode("S6RW5lbXkv7sJJ"
						.substring(2, 10), 0)));
		rockChairAtlas = new BitmapTextureAtlas(getEngine()
				.getTextureManager(), 64, 128, TextureOptions.BILINEAR);
		rockChairRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(rockChairAtlas, mainGame.getAssets(),
						new String(Base64.decode(
								"rucm9ja0NoYWlyLnBuZw==F9sy".substring(2, 22), 0)),
						0, 0, 1, 1);
		rockChairAtlas.load();
	}

	/**
	 * Three reward sheets of four frames each, loaded after the base path is set from a decoded
	 * string.
	 */
	private void loadRewardImage() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath(new String(Base64.decode("u6cmV3YXJkLw==5K/7".substring(2, 14), 0)));
		rewardAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(),
				256, 30, TextureOptions.BILINEAR);
		rewardRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(rewardAtlas, mainGame.getAssets(),
						"_IaebbG_.png", 0, 0, 4, 1);
		rewardAtlas.load();
		rewardStaticAtlas = new BitmapTextureAtlas(getEngine()
				.getTextureManager(), 256, 64, TextureOptions.BILINEAR);
		rewardStaticRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(rewardStaticAtlas, mainGame.getAssets(),
						"rewardStatic.png", 0, 0, 4, 1);
		rewardStaticAtlas.load();
		rewardFlyAtlas = new BitmapTextureAtlas(getEngine()
				.getTextureManager(), 256, 64, TextureOptions.BILINEAR);
		rewardFlyRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(rewardFlyAtlas, mainGame.getAssets(),
						"rewardFly.png", 0, 0, 4, 1);
		rewardFlyAtlas.load();
	}

	/**
	 * Four 64 px frames.
	 */
	private void loadMiniFortImage() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath(new String(Base64.decode("LqRW5lbXkvx6QV"
						.substring(2, 10), 0)));
		miniFortAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(),
				256, 64, TextureOptions.BILINEAR);
		miniFortRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(miniFortAtlas, mainGame.getAssets(),
						new String(Base64.decode(
								"IhbWluaUZvcnQucG5nH3fi".substring(2, 18), 0)),
						0, 0, 4, 1);
		miniFortAtlas.load();
	}

	/**
	 * Six 64 px frames in a 384 px wide atlas.
	 */
	private void loadBigFortImage() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath(new String(Base64.decode("2DRW5lbXkvbJk6"
						.substring(2, 10), 0)));
		bigFortAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(),
				384, 64, TextureOptions.BILINEAR);
		bigFortRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(bigFortAtlas, mainGame.getAssets(),
						new String(Base64.decode("CvYmlnRm9ydC5wbmc=bI2r"
								.substring(2, 18), 0)), 0, 0, 6, 1);
		bigFortAtlas.load();
	}

	/**
	 * Three 64 by 83 frames.
	 */
	private void loadStandManImage() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath(new String(Base64.decode("SSRW5lbXkvo6mm"
						.substring(2, 10), 0)));
		standManAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(),
				192, 83, TextureOptions.BILINEAR);
		standManRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(standManAtlas, mainGame.getAssets(),
						new String(Base64.decode(
								"Ivc3RhbmRNYW4ucG5ne97A".substring(2, 18), 0)), 0, 0,
						3, 1);
		standManAtlas.load();
	}

	/**
	 * Six 42 px frames in a 252 px wide atlas.
	 */
	private void loadHideManImage() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath(new String(Base64.decode("EwRW5lbXkvDhkk"
						.substring(2, 10), 0)));
		hideManAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(),
				252, 64, TextureOptions.BILINEAR);
		hideManRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(hideManAtlas, mainGame.getAssets(),
						new String(Base64.decode("XWaGlkZU1hbi5wbmc=n+od"
								.substring(2, 18), 0)), 0, 0, 6, 1);
		hideManAtlas.load();
	}

	/**
	 * Four 64 by 151 frames.
	 */
	private void loadShieldImage() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath(new String(Base64.decode("R3RW5lbXkvZ1Hd"
						.substring(2, 10), 0)));
		shieldAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(),
				256, 151, TextureOptions.BILINEAR);
		shieldRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(shieldAtlas, mainGame.getAssets(),
						new String(Base64.decode(
								"AsX1NVTjJZdF8ucG5ncZgR".substring(2, 18), 0)),
						0, 0, 4, 1);
		shieldAtlas.load();
	}

	/**
	 * Ten frames of 47 by 70 in a 470 by 70 atlas.
	 */
	private void loadEnemyMoveImage() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath(new String(Base64.decode("JxRW5lbXkvTpW4"
						.substring(2, 10), 0)));
		enemyMoveAtlas = new BitmapTextureAtlas(mainGame.getEngine()
				.getTextureManager(), 470, 70, TextureOptions.BILINEAR);
		enemyMoveRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(enemyMoveAtlas, mainGame.getAssets(),
						new String(Base64.decode("7dZW5lbXlNb3ZlLnBuZw==I56C"
								.substring(2, 22), 0)), 0, 0, 10, 1);
		enemyMoveAtlas.load();
	}

	/**
	 * Loads the pad base and knob into one 256 atlas at x 0 and x 128. It also loads the HUD
	 * images that createVirtualKey places: the control backdrop, the pearl, a two-tile arrow
	 * strip, the medal and the 4 by 3 digit sheet.
	 */
	private void loadVirtualControl() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("button/");
		mOnScreenControlTexture = new BitmapTextureAtlas(mainGame
				.getEngine().getTextureManager(), 256, 256,
				TextureOptions.BILINEAR);
		mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mOnScreenControlTexture, mainGame,
						"_HP7ZVK_.png", 0, 0);
		mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mOnScreenControlTexture, mainGame,
						"_KCdmt5_.png", 128, 0);
		mOnScreenControlTexture.load();
		backgroundControlAtlas = new BitmapTextureAtlas(getEngine()
				.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		backgroundControlRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(backgroundControlAtlas, mainGame.getAssets(),
						"backgroundControl.png", 0, 0, 1, 1);
		backgroundControlAtlas.load();

		pearlControlAtlas = new BitmapTextureAtlas(getEngine()
				.getTextureManager(), 54, 54, TextureOptions.BILINEAR);
		pearlControlRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(pearlControlAtlas, mainGame.getAssets(),
						"_rX5mpu_.png", 0, 0, 1, 1);
		pearlControlAtlas.load();

		directControlAtlas = new BitmapTextureAtlas(getEngine()
				.getTextureManager(), 128, 64, TextureOptions.BILINEAR);
		directControlRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(directControlAtlas, mainGame.getAssets(),
						"_0P8JPr_.png", 0, 0, 2, 1);
		directControlAtlas.load();

		medalAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(),
				24, 51, TextureOptions.BILINEAR);
		medalRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(medalAtlas, mainGame.getAssets(),
						"_j6dDFq_.png", 0, 0, 1, 1);
		medalAtlas.load();

		numbAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 60,
				60, TextureOptions.BILINEAR);
		numbRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(numbAtlas, mainGame.getAssets(),
						"_9iwSnB_.png", 0, 0, 4, 3);
		numbAtlas.load();
	}

	/**
	 * A two-tile button sheet; as a ButtonSprite, tile 0 is shown normally and tile 1 while
	 * pressed.
	 */
	private void loadFunctionKey() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath(new String(Base64.decode("VkYnV0dG9uLw==qH4v"
						.substring(2, 14), 0)));
		buttonAaAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(),
				190, 95, TextureOptions.BILINEAR);
		buttonAaRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(buttonAaAtlas, mainGame.getAssets(),
						new String(Base64.decode(
								"iUYnV0dG9uQUEucG5nM8w3".substring(2, 18), 0)), 0,
						0, 2, 1);
		buttonAaAtlas.load();
	}

	private void loadFont() {

	}

	/**
	 * Builds the playable scene and relies on every field set by onLoadResources. The background
	 * is attached first so it draws behind the map layers. The map size is set before
	 * createWallBody reads it, keyHUD exists before createVirtualKey attaches to it, and the pad
	 * exists before createFunctionKey adds the button.
	 */
	@Override
	public Scene onLoadScene(BaseGameActivity mBaseGameActivity) {
		mScene = new Scene();
		mScene.setBackgroundEnabled(true);
		loadBackground();
		mScene.registerUpdateHandler(new FPSLogger());
		gameStt = GAME_STT_FIGHT;
		// Centers the camera on the first screen; initBoundCamera sets the camera bounds later.
		mainGame.mCamera.setCenter(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);
		TMXLayer tmxLayer = mTMXTiledMap.getTMXLayers().get(0);
		int i = 0;
		int j = mTMXTiledMap.getTMXLayers().size();
		// Attaches every main-map layer except those flagged with the decoded property name or
		// with ladder, so flagged layers are never drawn.
		for (; i < j; i++) {
			tmxLayer = mTMXTiledMap.getTMXLayers().get(i);
			if (!tmxLayer.getTMXLayerProperties().containsTMXProperty(
					new String(Base64.decode("Gvd2FsbA==+j81".substring(2, 10), 0)), "true")
					&& !tmxLayer.getTMXLayerProperties().containsTMXProperty(
							"ladder", "true")) {
				mScene.attachChild(tmxLayer);
			}
		}
		// 点滅レイヤー数を数える
		countLayer = 0;
		i = 0;
		j = mTMXTiledMap1.getTMXLayers().size();
		// Layers tagged mapSp0, mapSp1 and mapSp2 give a count of 3. updateMapSprite toggles every
		// slot below the count, so the numbers are expected to run from 0 without gaps.
		for (; i < j; i++) {
			tmxLayer = mTMXTiledMap1.getTMXLayers().get(i);
			for (int nMax = 0; nMax < 10; nMax++) {
				if (tmxLayer.getTMXLayerProperties().containsTMXProperty(
						"mapSp" + nMax, "true")
						&& countLayer < nMax + 1) {
					countLayer = nMax + 1;
				}
			}
		}
		tmxLayer1 = new TMXLayer[countLayer];
		i = 0;
		j = mTMXTiledMap1.getTMXLayers().size();
		for (; i < j; i++) {
			final TMXLayer tmx1Layer = mTMXTiledMap1.getTMXLayers().get(i);
			// Each layer is stored in the slot named by its mapSp number, attached and hidden;
			// updateMapSprite then toggles it.
			for (int nMax = 0; nMax < 10; nMax++) {
				if (tmx1Layer.getTMXLayerProperties().containsTMXProperty(
						"mapSp" + nMax, "true")) {
					System.out.println("LAYER THU " + nMax);
					tmxLayer1[nMax] = mTMXTiledMap1.getTMXLayers().get(i);
					mScene.attachChild(tmxLayer1[nMax]);
					tmxLayer1[nMax].setVisible(false);
				}
			}
		}
		// tmxLayer now holds the last layer of the second map because the counting loop reassigned
		// it, so the camera bounds and MAP_WIDTH and MAP_HEIGHT come from that layer.
		initBoundCamera(tmxLayer.getWidth(), tmxLayer.getHeight());
		MAP_WIDTH = tmxLayer.getWidth();
		MAP_HEIGHT = tmxLayer.getHeight();
		// Only beginContact does any work, and only for contacts that involve the main character's
		// body; any exception raised inside it is caught and dropped.
		mPhysicsWorld.setContactListener(new ContactListener() {
			@Override
			public void preSolve(final Contact contact, final Manifold oldManifold) {
			}

			@Override
			public void postSolve(final Contact contact, final ContactImpulse impulse) {
			}

			@Override
			public void endContact(final Contact contact) {
			}

			@Override
			public void beginContact(final Contact contact) {
				try {
					if (contact.getFixtureA().getBody() == mainCharacter.myBody
							|| contact.getFixtureB().getBody() == mainCharacter.myBody) {
						boolean test = false;
						Body otherBody;
						if (contact.getFixtureA().getBody() == mainCharacter.myBody) {
							otherBody = contact.getFixtureB().getBody();
						} else {
							otherBody = contact.getFixtureA().getBody();
						}
						// Screen y grows downward, so a smaller y means the character's center is
						// above the other body. Only then can the contact count as a landing.
						if (mainCharacter.myBody.getPosition().y < otherBody
								.getPosition().y) {
							test = true;
						}
						float countDown = 0;
						float countUp = 0;
						float countLeft = 0;
						float countRight = 0;
						// Sums the character's velocity at each contact point by direction.
						// Downward y goes into countDown, upward y into countUp as a negative
						// value, and x splits the same way into countRight and countLeft.
						for (int k = 0; k < contact.getWorldManifold()
								.getNumberOfContactPoints(); k++) {
							Vector2 vtcheck = mainCharacter.myBody
									.getLinearVelocityFromWorldPoint(contact
											.getWorldManifold().getPoints()[k]);
							if (vtcheck.y < 0)
								countUp += vtcheck.y;
							if (vtcheck.y > 0)
								countDown += vtcheck.y;
							if (vtcheck.x > 0)
								countRight += vtcheck.x;
							if (vtcheck.x < 0)
								countLeft += vtcheck.x;
						}
						// 下向きの接触が最も大きい時に着地とする
						if (Math.abs(countDown) > Math.abs(countUp)
								&& Math.abs(countDown) > Math.abs(countLeft)
								&& Math.abs(countDown) > Math.abs(countRight)
								&& countDown > 0 && test) {
							// For example, two points each moving at (0.5, 3) give countDown 6 and
							// countRight 1, so a character above the other body lands. A side hit
							// at (4, 1) has countRight above countDown and does not land.
							mainCharacter.setCollideDown();
						}
						return;
					}
				} catch (Exception e) {
				}
			}
		});
		// The create helpers read the counts and flags from onLoadResources and walk the same
		// object groups, filling each array index by index.
		createConveyor();
		createBridge();
		createBoss();
		createEnemy();
		// createCharacter runs before createCharacter2, and createWater calls create3 on the
		// character afterwards.
		createCharacter();
		createRewardFly();
		createBoss2();
		createWallBody();
		createCharacter2();
		createWater();
		// The HUD must exist before createVirtualKey attaches sprites to it.
		keyHUD = new HUD();
		mainGame.getCamera().setHUD(keyHUD);
		// Creates static bodies for wall, wall2, ladder and ladder2 objects.
		initUnwalkableObjects();
		// From here on, the physics world is stepped as a scene update handler.
		mScene.registerUpdateHandler(mPhysicsWorld);
		createVirtualKey();
		// The pad becomes the child scene, so it receives touches for itself and for the buttonA
		// it hosts.
		mScene.setChildScene(mDigitalOnScreenControl);
		createFunctionKey();
		playMusic();
		// Per-frame driver. It passes input on while fighting and otherwise runs the fades that
		// end in a scene switch.
		mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				if (gameStt == GAME_STT_FIGHT) {
					// Clears the main scene's touch areas every frame while fighting; the jump
					// button's touch area belongs to the pad's scene instead.
					mScene.clearTouchAreas();
					// Refreshes the key state before the isKeyPressed checks.
					mainGame.input.getKeyEvents();
					// 物理キー: A/左, D/右, W/上, S/下, Z/X ジャンプ
					if (mainGame.input.isKeyPressed(KeyEvent.KEYCODE_A)
							|| mainGame.input.isKeyPressed(KeyEvent.KEYCODE_DPAD_LEFT)) {
						isLeft = true;
					}
					if (mainGame.input.isKeyPressed(KeyEvent.KEYCODE_D)
							|| mainGame.input.isKeyPressed(KeyEvent.KEYCODE_DPAD_RIGHT)) {
						isRight = true;
					}
					if (mainGame.input.isKeyPressed(KeyEvent.KEYCODE_W)
							|| mainGame.input.isKeyPressed(KeyEvent.KEYCODE_DPAD_UP)) {
						isUp = true;
					}
					if (mainGame.input.isKeyPressed(KeyEvent.KEYCODE_S)
							|| mainGame.input.isKeyPressed(KeyEvent.KEYCODE_DPAD_DOWN)) {
						isDown = true;
					}
					if (mainGame.input.isKeyPressed(KeyEvent.KEYCODE_Z)
							|| mainGame.input.isKeyPressed(KeyEvent.KEYCODE_X)) {
						isJump = true;
					}
					// Flags are only ever set true here and in the pad listener. resetKey and
					// resetFire are what clear them.
					mainCharacter.update(isLeft, isRight, isUp, isDown,
							isFire, isJump);
					// A click arms isJumpTest, and this check consumes it while the button shows
					// its pressed tile. The jump raised here reaches the character on the next
					// frame's update call.
					if (buttonA.getCurrentTileIndex() == 1 && isJumpTest) {
						isJump = true;
						isJumpTest = false;
						buttonA.clearUpdateHandlers();
					}
				} else if (gameStt == GAME_STT_LOSE) {
					// Losing goes straight to the fade state.
					gameStt = GAME_STT_NEXT_ENDING_LOSE;
				} else if (gameStt == GAME_STT_NEXT_ENDING_LOSE) {
					// The first fade frame only stores the start time. After that, alphaText grows
					// 0.02 per step of at least 40 ms, so passing 0.9 takes about 45 to 46 steps,
					// roughly 1.8 s or more.
					if (!testTime) {
						lastTime = System.currentTimeMillis();
						testTime = true;
					} else if (System.currentTimeMillis() - lastTime >= 40) {
						lastTime = System.currentTimeMillis();
						alphaText += 0.02f;
						rectDisplay.setAlpha(alphaText);
					}
					// On the lose exit it resets game info, flags the return to the menu and
					// loading, stops scene updates and re-centers the camera. It then unloads this
					// stage and switches to a new MenuGame through a freshly built loading scene.
					if (alphaText > 0.9) {
						mainGame.resetInfo();
						mainGame.isBackMenu = true;
						MainGame.isLoading = true;
						setIgnoreUpdateScene(true);
						getCamera().setChaseEntity(null);
						getCamera().setCenter(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);
						onUnloadResoures(mainGame);
						mainGame.myLoading = new Loading(mainGame,
								CAMERA_WIDTH, CAMERA_HEIGHT);
						mainGame.myLoading.onLoadResources(mainGame);
						Scene loadScene = mainGame.myLoading.onLoadScene(mainGame);
						mainGame.myMenuGame = new MenuGame(mainGame,
								CAMERA_WIDTH, CAMERA_HEIGHT);
						// The ad runnable is posted only when MainGame.isVietNam is false.
						if (!MainGame.isVietNam) {
							mainGame.adsHandler.post(mainGame.showAdsRunnable);
						}
						SceneSwitcher.switchScene(mainGame, mainGame.myMenuGame,
								loadScene, mainGame.myLoading, true);
						mainGame.mySttScene = MainGame.SCENE_MENU;
						System.out.println("==CHECK");
					}
				} else if (gameStt == GAME_STT_WIN) {
					if (!testTime) {
						lastTime = System.currentTimeMillis();
						testTime = true;
						// The character's gun type is copied to mainGame on the first win frame,
						// before the unload below.
						mainGame.infoGun = mainCharacter.myGunType;
					} else if (System.currentTimeMillis() - lastTime >= 40) {
						lastTime = System.currentTimeMillis();
						alphaText += 0.02f;
						rectDisplay.setAlpha(alphaText);
					}
					if (alphaText > 0.9) {
						// Below 16 the stage number advances, and a result of 8 is rewritten to 9,
						// so winning stage 7 leads to 9 and stage 15 leads to 16. Two lives are
						// added unless MainGame.isVietNam is set, and then the question scene
						// loads.
						if (mainGame.infoStage < 16) {
							mainGame.infoStage++;
							if (mainGame.infoStage == 8) {
								mainGame.infoStage = 9;
							}
							if (!MainGame.isVietNam) {
								mainGame.infoLife = mainGame.infoLife + 2;
							}
							setIgnoreUpdateScene(true);
							MainGame.isLoading = true;
							getCamera().setChaseEntity(null);
							getCamera().setCenter(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);
							onUnloadResoures(mainGame);
							mainGame.myLoading = new Loading(mainGame,
									CAMERA_WIDTH, CAMERA_HEIGHT);
							mainGame.myLoading.onLoadResources(mainGame);
							Scene loadScene = mainGame.myLoading.onLoadScene(mainGame);
							mainGame.endStage = new Question(mainGame,
									CAMERA_WIDTH, CAMERA_HEIGHT);
							SceneSwitcher.switchScene(mainGame, mainGame.endStage,
									loadScene, mainGame.myLoading, true);
							mainGame.mySttScene = MainGame.SCENE_ENDSTAGE;
						} else {
							MainGame.isLoading = true;
							getCamera().setChaseEntity(null);
							getCamera().setCenter(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);
							onUnloadResoures(mainGame);
							mainGame.myLoading = new Loading(mainGame,
									CAMERA_WIDTH, CAMERA_HEIGHT);
							mainGame.myLoading.onLoadResources(mainGame);
							Scene loadScene = mainGame.myLoading.onLoadScene(mainGame);
							mainGame.myEnding = new Ending(mainGame,
									CAMERA_WIDTH, CAMERA_HEIGHT, 0);
							SceneSwitcher.switchScene(mainGame, mainGame.myEnding,
									loadScene, mainGame.myLoading, true);
							mainGame.mySttScene = MainGame.SCENE_ENDING;
						}
					}
				}
			}
		});
		return mScene;
	}

	/**
	 * Advances the stage by one tick. Moving-enemy timers, spawns and updates, flying rewards,
	 * static enemies, fire guns, flowers and bridges run on every call. Rock and grenade spawning,
	 * static rewards, the blinking layers and the boss run on every second call, gated by
	 * checkUpdateOther.
	 */
	public void updateOther() {
		checkUpdateOther = !checkUpdateOther;
		int i;
		// Timers stop at -1 because they only decrease while non-negative, and a spawner is ready
		// at 0 or below.
		for (i = 0; i < nPostEnemyMove; i++) {
			if (timeCreateEnemy[i] >= 0)
				timeCreateEnemy[i]--;
		}
		updatePostCreateEnemy();
		if (nPostEnemyMove > 0) {
			updateDynamicEnemy();
		}
		// Half-rate section: a rock reload of 40 to 49 ticks here means a rock spawner waits 80 to
		// 98 updateOther calls.
		if (checkUpdateOther) {
			// 岩落とし
			for (i = 0; i < nPostCreateRock; i++) {
				if (timeCreateRock[i] >= 0)
					timeCreateRock[i]--;
			}
			// No rock spawns while the character's isCreating() reports true.
			if (!mainCharacter.isCreating()) {
				updatePostCreateRock();
			}
			// 爆弾
			for (i = 0; i < nPostCreateGrenade; i++) {
				if (timeCreateGrenade[i] >= 0)
					timeCreateGrenade[i]--;
			}
			updatePostCreateGrenade();
			if (nPostCreateRock > 0) {
				updateRockFall();
			}
			if (nPostCreateGrenade > 0) {
				updateGrenade();
			}
			updateStaticReward();
			// Counts 0..5 on this half-rate path, so the layers toggle once every 12 updateOther
			// calls.
			countWaterSprite = (countWaterSprite + 1) % 6;
			if (countWaterSprite == 0) {
				updateMapSprite();
			}
			// The boss update and the win check also run at half rate.
			updateBoss();
		}
		updateFlyReward();
		updateStaticEnemy();
		updateFireGun();
		updateFlower();
		updateBridge();
	}

	/**
	 * Flips the visibility of every blinking layer; they start hidden, so the first call shows
	 * them.
	 */
	private void updateMapSprite() {
		for (int i = 0; i < countLayer; i++) {
			tmxLayer1[i].setVisible(!tmxLayer1[i].isVisible());
		}
	}

	/**
	 * Sets the win state when the stage's boss is done: boss1 by its isEnd flag, boss4 when both
	 * health values are at or below 0, the others by health. Later calls keep setting gameStt to
	 * GAME_STT_WIN; the win branch starts its fade only once.
	 */
	private void updateBoss() {
		boolean isCompleted = false;
		switch (myStage % 8) {
		case 0:
			boss8.update();
			if (boss8.health <= 0) {
				isCompleted = true;
			}
			break;
		case 1:
			boss1.update();
			if (boss1.isEnd)
				isCompleted = true;
			break;
		case 2:
			boss2.update();
			if (boss2.health <= 0)
				isCompleted = true;
			break;
		case 3:
			boss3.update();
			if (boss3.health <= 0) {
				isCompleted = true;
			}
			break;
		case 4:
			boss4.update();
			if (boss4.health1 <= 0 && boss4.health2 <= 0) {
				isCompleted = true;
			}
			break;
		case 5:
			boss5.update();
			if (boss5.health <= 0) {
				isCompleted = true;
			}
			break;
		case 6:
			boss6.update();
			if (boss6.health <= 0) {
				isCompleted = true;
			}
			break;
		case 7:
			boss7.update();
			if (boss7.health <= 0) {
				isCompleted = true;
			}
			break;
		}
		if (isCompleted) {
			gameStt = GAME_STT_WIN;
		}
	}

	/**
	 * Updates every flying reward; the array has nRewardFly entries and may be empty.
	 */
	private void updateFlyReward() {
		for (int i = 0; i < nRewardFly; i++) {
			rewardFly[i].update();
		}
	}

	/**
	 * Updates the nFlower flowers; the array is allocated only when nFlower is positive.
	 */
	private void updateFlower() {
		if (nFlower > 0) {
			for (int i = 0; i < nFlower; i++) {
				flower[i].update();
			}
		}
	}

	/**
	 * Updates the fire guns built in createStaticEnemy; that array also exists only for a positive
	 * count.
	 */
	private void updateFireGun() {
		if (nFireGun > 0) {
			for (int i = 0; i < nFireGun; i++)
				fireGun[i].update();
		}
	}

	/**
	 * Updates the bridge pieces in their left-to-right order.
	 */
	private void updateBridge() {
		if (nBridge > 0) {
			for (int i = 0; i < nBridge; i++)
				bridge[i].update();
		}
	}

	/**
	 * Updates each static enemy built in createStaticEnemy.
	 */
	private void updateStaticEnemy() {
		for (int i = 0; i < nEnemyStatic; i++) {
			enemyStatic[i].update();
		}
	}

	/**
	 * Updates each static reward built in createStaticEnemy.
	 */
	private void updateStaticReward() {
		for (int i = 0; i < nRewardStatic; i++) {
			rewardStatic[i].update();
		}
	}

	/**
	 * Updates only the slots handed out by updatePostCreateRock (flag false), passing each one its
	 * own index.
	 */
	private void updateRockFall() {
		for (int i = 0; i < nRockFall; i++) {
			if (!testRockFall[i])
				rockFall[i].update(i);
		}
	}

	/**
	 * Updates all ten pooled grenades, active or not.
	 */
	private void updateGrenade() {
		for (int i = 0; i < nGrenade; i++)
			grenade[i].update();
	}

	/**
	 * Updates all ten moving-enemy slots.
	 */
	private void updateDynamicEnemy() {
		for (int i = 0; i < nEnemyDynamic; i++) {
			enemyMove[i].update();
		}
	}

	/**
	 * Rotation cursor for testEnemyMove. It starts at 0, so the first slot handed out is 1.
	 */
	private int lastIndex = 0;

	/**
	 * A rock spawner fires when its y is strictly inside the camera's vertical range, its timer is
	 * at or below 0 and a rock slot is free. The rock is placed 32 px right and down from the
	 * spawn point, and the spawner reloads.
	 */
	private void updatePostCreateRock() {
		for (int i = 0; i < nPostCreateRock; i++) {
			if (postCreateRock[i].y > getCamera().getYMin()
					&& postCreateRock[i].y < getCamera().getYMax()
					&& timeCreateRock[i] <= 0) {
				int index = testRockFall();
				if (index >= 0) {
					testRockFall[index] = false;
					rockFall[index]
							.setPosition(postCreateRock[i].x + 32, postCreateRock[i].y + 32);
					// rd.nextInt(10) gives 0..9, so the reload is 40 to 49 half-rate ticks.
					timeCreateRock[i] = rd.nextInt(10) + CountToCreateRock;
					for (int j = 0; j < nPostCreateRock; j++) {
						if (j != i && timeCreateRock[j] < TIME_CREATE_ROCK) {
							timeCreateRock[j] = TIME_CREATE_ROCK;
						}
					}
				}
			}
		}
	}

	/**
	 * Works like the rock spawner but checks the spawn x against the camera's horizontal range. It
	 * activates a pooled grenade at the spawn point, reloads this spawner to a fixed 55 and raises
	 * the others to at least TIME_CREATE_GRE (15).
	 */
	private void updatePostCreateGrenade() {
		for (int i = 0; i < nPostCreateGrenade; i++) {
			if (postCreateGrenade[i].x > getCamera().getXMin()
					&& postCreateGrenade[i].x < getCamera().getXMax()
					&& timeCreateGrenade[i] <= 0) {
				int index = testGrenade();
				if (index >= 0) {
					grenade[index].activate(postCreateGrenade[i].x,
							postCreateGrenade[i].y);
					for (int j = 0; j < nPostCreateGrenade; j++) {
						if (j != i && timeCreateGrenade[j] < TIME_CREATE_GRE) {
							timeCreateGrenade[j] = TIME_CREATE_GRE;
						}
					}
					timeCreateGrenade[i] = 55;
				}
			}
		}
	}

	/**
	 * Chooses the spawn style by myStage % 8: vertical for 3, and horizontal for 0, 1, 5, 6 and
	 * for 7 while boss7 is alive. Remainders 2 and 4 spawn no moving enemies here.
	 */
	private void updatePostCreateEnemy() {
		switch (this.myStage % 8) {
		case 0:
			createEnemyMapHorizon();
			break;
		case 1:
			createEnemyMapHorizon();
			break;
		case 3:
			createEnemyMapVertical();
			break;
		case 5:
			createEnemyMapHorizon();
			break;
		case 6:
			createEnemyMapHorizon();
			break;
		case 7:
			if (!boss7.isDie)
				createEnemyMapHorizon();
			break;
		}
	}

	/**
	 * Calls destroy on every static enemy; rewards, bridges and the pools are left alone.
	 */
	public void destroyMap() {
		for (int i = 0; i < nEnemyStatic; i++) {
			enemyStatic[i].destroy();
		}
	}

	/**
	 * Spawns at the screen edge the camera is crossing. A left zone from x to x + width must
	 * contain the camera's left edge; x 1000, width 300 and XMin 1100 spawn at x 1100 with
	 * direction flag false. A right zone tests the right edge and places the enemy 32 px inside it
	 * with flag true.
	 */
	private void createEnemyMapHorizon() {
		for (int i = 0; i < nPostEnemyMove; i++) {
			if (isCreateLeft[i]) {
				if (postCreateEnemy[i].x <= getCamera().getXMin()
						&& postCreateEnemy[i].x + lengthPostCreateEnemy[i] >= getCamera()
								.getXMin() && timeCreateEnemy[i] <= 0) {
					System.out.println(new String(Base64.decode(
							"v6U0lOSCBRVVx1MDBjMUkgVFx1MWVlYSBCXHUwMGNhTiBUUlx1MDBjMUk=LIYt"
									.substring(2, 58), 0)));
					int index = testEnemyMove();
					if (index >= 0) {
						enemyMove[index].setPosition(getCamera().getXMin(),
								postCreateEnemy[i].y, false, isEnemyFire[i]);
						testEnemyMove[index] = false;
						// This zone reloads to 40..49 calls, and every other zone with under 10
						// left is raised to 10.
						timeCreateEnemy[i] = rd.nextInt(10) + CountToCreateEnemy;
						for (int j = 0; j < nPostEnemyMove; j++) {
							if (j != i && timeCreateEnemy[j] < 10) {
								timeCreateEnemy[j] = 10;
							}
						}
					}
				}
			} else {
				if (postCreateEnemy[i].x <= getCamera().getXMax()
						&& postCreateEnemy[i].x + lengthPostCreateEnemy[i] >= getCamera()
								.getXMax() && timeCreateEnemy[i] <= 0) {
					System.out.println("SINH QUÁI TỪ BÊN PHẢI");
					int index = testEnemyMove();
					if (index >= 0) {
						enemyMove[index].setPosition(getCamera().getXMax() - 32,
								postCreateEnemy[i].y, true, isEnemyFire[i]);
						testEnemyMove[index] = false;
						timeCreateEnemy[i] = rd.nextInt(10) + CountToCreateEnemy;
						for (int j = 0; j < nPostEnemyMove; j++) {
							if (j != i && timeCreateEnemy[j] < 10) {
								timeCreateEnemy[j] = 10;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * For vertically scrolling stages, a zone fires when its y lies within 64 px of the camera's
	 * center y, and the enemy appears at the zone's own x. isCreateLeft only selects the direction
	 * flag: true gives false and false gives true.
	 */
	private void createEnemyMapVertical() {
		for (int i = 0; i < nPostEnemyMove; i++) {
			if (!isCreateLeft[i]) {
				if (postCreateEnemy[i].y <= getCamera().getCenterY() + 64
						&& postCreateEnemy[i].y >= getCamera().getCenterY() - 64
						&& timeCreateEnemy[i] <= 0) {
					int index = testEnemyMove();
					if (index >= 0) {
						enemyMove[index].setPosition(postCreateEnemy[i].x,
								postCreateEnemy[i].y, true, isEnemyFire[i]);
						testEnemyMove[index] = false;
						timeCreateEnemy[i] = rd.nextInt(10) + CountToCreateEnemy;
						for (int j = 0; j < nPostEnemyMove; j++) {
							if (j != i && timeCreateEnemy[j] < 10) {
								timeCreateEnemy[j] = 10;
							}
						}
					}
				}
			} else {
				if (postCreateEnemy[i].y <= getCamera().getCenterY() + 64
						&& postCreateEnemy[i].y >= getCamera().getCenterY() - 64
						&& timeCreateEnemy[i] <= 0) {
					int index = testEnemyMove();
					if (index >= 0) {
						enemyMove[index].setPosition(postCreateEnemy[i].x,
								postCreateEnemy[i].y, false, isEnemyFire[i]);
						testEnemyMove[index] = false;
						timeCreateEnemy[i] = rd.nextInt(10) + CountToCreateEnemy;
						for (int j = 0; j < nPostEnemyMove; j++) {
							if (j != i && timeCreateEnemy[j] < 10) {
								timeCreateEnemy[j] = 10;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Finds objects with a decoded name inside groups carrying a decoded property and value. Their
	 * position is passed in 64 px tile units by integer division, so x 350 becomes 5.
	 */
	private void createCharacter() {
		for (final TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {
			if (group.getTMXObjectGroupProperties().containsTMXProperty(
					new String(Base64.decode("fdY29udHJhjccy".substring(2, 10), 0)),
					new String(Base64.decode("eGdHJ1ZQ==WTRy".substring(2, 10), 0)))) {
				for (final TMXObject object : group.getTMXObjects()) {
					if (object.getName().equals(
							new String(Base64.decode("etbnZjm39u".substring(2, 6), 0)))) {
						mainCharacter.create(object.getX() / 64, object.getY() / 64);
					}
				}
			}
		}
	}

	/**
	 * Same search as createCharacter, but calls create2.
	 */
	private void createCharacter2() {
		for (final TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {
			if (group.getTMXObjectGroupProperties().containsTMXProperty(
					new String(Base64.decode("7WY29udHJhxBb0".substring(2, 10), 0)),
					new String(Base64.decode("nqdHJ1ZQ==tbWV".substring(2, 10), 0)))) {
				for (final TMXObject object : group.getTMXObjects()) {
					if (object.getName().equals(
							new String(Base64.decode("kYbnZjdHGO".substring(2, 6), 0)))) {
						mainCharacter.create2(object.getX() / 64, object.getY() / 64);
					}
				}
			}
		}
	}

	/**
	 * Passes every object in the decoded-property group to the stage boss's create, so a group
	 * with two objects calls it twice.
	 */
	private void createBoss() {
		for (final TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {
			if (group.getTMXObjectGroupProperties().containsTMXProperty(
					new String(Base64.decode("RzYm9zcw==LR00".substring(2, 10), 0)),
					new String(Base64.decode("UfdHJ1ZQ==UQ9l".substring(2, 10), 0)))) {
				for (final TMXObject object : group.getTMXObjects()) {
					switch (myStage % 8) {
					case 0:
						boss8.create(object.getX(), object.getY());
						break;
					case 1:
						boss1.create(object.getX(), object.getY());
						break;
					case 2:
						boss2.create(object.getX(), object.getY());
						break;
					case 3:
						boss3.create(object.getX(), object.getY());
						break;
					case 4:
						boss4.create(object.getX(), object.getY());
						break;
					case 5:
						boss5.create(object.getX(), object.getY());
						break;
					case 6:
						boss6.create(object.getX(), object.getY());
						break;
					case 7:
						boss7.create(object.getX(), object.getY());
						break;
					}
				}
			}
		}
	}

	/**
	 * Same walk as createBoss with create2, run after the character has been created.
	 */
	private void createBoss2() {
		for (final TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {
			if (group.getTMXObjectGroupProperties().containsTMXProperty(
					new String(Base64.decode("yGYm9zcw==n0Dw".substring(2, 10), 0)),
					new String(Base64.decode("UidHJ1ZQ==taW4".substring(2, 10), 0)))) {
				for (final TMXObject object : group.getTMXObjects()) {
					switch (myStage % 8) {
					case 0:
						boss8.create2(object.getX(), object.getY());
						break;
					case 1:
						boss1.create2(object.getX(), object.getY());
						break;
					case 2:
						boss2.create2(object.getX(), object.getY());
						break;
					case 3:
						boss3.create2(object.getX(), object.getY());
						break;
					case 4:
						boss4.create2(object.getX(), object.getY());
						break;
					case 5:
						boss5.create2(object.getX(), object.getY());
						break;
					case 6:
						boss6.create2(object.getX(), object.getY());
						break;
					case 7:
						boss7.create2(object.getX(), object.getY());
						break;
					}
				}
			}
		}
	}

	/**
	 * Each conveyor object gets an invisible static box body of zero height and one sprite per 64
	 * px. Tiles are laid as 0 and 1, then 2 repeated, then 1 and 3, so a 384 px object gives
	 * length 6 and tiles 0,1,2,2,1,3. countIndex advances by the length, packing conveyors one
	 * after another.
	 */
	private void createConveyor() {
		if (nConveyor > 0) {
			conveyorSprite = new AnimatedSprite[nConveyor];
			int countIndex = 0;
			for (final TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {
				if (group.getTMXObjectGroupProperties().containsTMXProperty(
						"conveyor", "true")) {
					for (final TMXObject object : group.getTMXObjects()) {
						// The body starts 16 px in and is 64 px narrower than the object: a 384 px
						// conveyor at x 100 gets a body from x 116 that is 320 wide.
						Rectangle rect = new Rectangle(object.getX() + 16,
								object.getY(), object.getWidth() - 64, 0,
								mainGame.getEngine().getVertexBufferObjectManager());
						PhysicsFactory.createBoxBody(mPhysicsWorld, rect,
								BodyDef.BodyType.StaticBody, BOX_FIXTURE_DEF);
						rect.setVisible(false);
						float x0 = object.getX();
						float y0 = object.getY();
						int lengthConveyor = object.getWidth() / 64;
						// 両端と中間のタイルを並べる
						conveyorSprite[countIndex] = new AnimatedSprite(x0, y0,
								conveyorRegion, getEngine().getVertexBufferObjectManager());
						mScene.attachChild(conveyorSprite[countIndex]);
						conveyorSprite[countIndex + 1] = new AnimatedSprite(64 + x0, y0,
								conveyorRegion, getEngine().getVertexBufferObjectManager());
						mScene.attachChild(conveyorSprite[countIndex + 1]);
						conveyorSprite[countIndex + 1].setCurrentTileIndex(1);
						conveyorSprite[countIndex + lengthConveyor - 1] = new AnimatedSprite(
								(lengthConveyor - 1) * 64 + x0, y0, conveyorRegion,
								getEngine().getVertexBufferObjectManager());
						mScene.attachChild(conveyorSprite[countIndex + lengthConveyor - 1]);
						conveyorSprite[countIndex + lengthConveyor - 1].setCurrentTileIndex(3);
						conveyorSprite[countIndex + lengthConveyor - 2] = new AnimatedSprite(
								(lengthConveyor - 2) * 64 + x0, y0, conveyorRegion,
								getEngine().getVertexBufferObjectManager());
						mScene.attachChild(conveyorSprite[countIndex + lengthConveyor - 2]);
						conveyorSprite[countIndex + lengthConveyor - 2].setCurrentTileIndex(1);
						for (int i = 2; i < lengthConveyor - 2; i++) {
							conveyorSprite[countIndex + i] = new AnimatedSprite(i * 64 + x0,
									y0, conveyorRegion,
									getEngine().getVertexBufferObjectManager());
							mScene.attachChild(conveyorSprite[countIndex + i]);
							conveyorSprite[countIndex + i].setCurrentTileIndex(2);
						}
						countIndex += lengthConveyor;
					}
				}
			}
		}
	}

	/**
	 * Gathers the position and kind (1 head, 2 body, 3 tail) of every bridge object, then sorts
	 * them by x with an exchange sort that carries y and kind along. Each Bridge is created with
	 * its sorted index, and equal x values keep no guaranteed order.
	 */
	private void createBridge() {
		if (nBridge > 0) {
			int countbridge = 0;
			int[] pX = new int[nBridge];
			int[] pY = new int[nBridge];
			int[] pType = new int[nBridge];
			bridge = new Bridge[nBridge];
			for (final TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {
				if (group.getTMXObjectGroupProperties().containsTMXProperty(
						"bridgeBody", "true")) {
					for (final TMXObject object : group.getTMXObjects()) {
						pX[countbridge] = object.getX();
						pY[countbridge] = object.getY();
						pType[countbridge] = 2;
						countbridge++;
					}
				} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
						"bridgeHead", "true")) {
					for (final TMXObject object : group.getTMXObjects()) {
						pX[countbridge] = object.getX();
						pY[countbridge] = object.getY();
						pType[countbridge] = 1;
						countbridge++;
					}
				} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
						"bridgeTail", "true")) {
					for (final TMXObject object : group.getTMXObjects()) {
						pX[countbridge] = object.getX();
						pY[countbridge] = object.getY();
						pType[countbridge] = 3;
						countbridge++;
					}
				}
			}
			// x座標順に並べ替える
			int i;
			// For x values 300, 100, 200, the pass with i at 0 gives 100, 300, 200, and the pass
			// with i at 1 gives 100, 200, 300.
			for (i = 0; i < nBridge - 1; i++) {
				for (int j = i + 1; j < nBridge; j++) {
					if (pX[i] > pX[j]) {
						int tempX = pX[i];
						int tempY = pY[i];
						int tempType = pType[i];
						pX[i] = pX[j];
						pY[i] = pY[j];
						pType[i] = pType[j];
						pX[j] = tempX;
						pY[j] = tempY;
						pType[j] = tempType;
					}
				}
			}
			for (i = 0; i < nBridge; i++) {
				bridge[i] = new Bridge(this, pX[i], pY[i], pType[i], i);
			}
		}
	}

	/**
	 * The index follows the left-to-right order set in createBridge.
	 */
	public void explodeBridge(int index) {
		bridge[index].explode();
	}

	/**
	 * Places an animated sprite at each water object, cycling frames 0 and 1 every 300 ms as set
	 * by ANIMATED_WATER. It then calls create3 on the character once if any water exists.
	 */
	private void createWater() {
		if (nWater > 0) {
			int countWater = 0;
			waterSprite = new AnimatedSprite[nWater];
			for (final TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {
				if (group.getTMXObjectGroupProperties().containsTMXProperty(
						"water", "true")) {
					for (final TMXObject object : group.getTMXObjects()) {
						waterSprite[countWater] = new AnimatedSprite(object.getX(),
								object.getY(), waterRegion,
								getEngine().getVertexBufferObjectManager());
						mScene.attachChild(waterSprite[countWater]);
						waterSprite[countWater].animate(ANIMATED_WATER, 0, 1, true);
						countWater++;
					}
				}
			}
			mainCharacter.create3();
		}
	}

	/**
	 * Kind codes are 0 for the decoded property, 1 for F, 2 for L, 3 for S and 4 for R. The array
	 * is sized by nRewardFly, which loadEnemy counts over the flying reward properties.
	 */
	private void createRewardFly() {
		rewardFly = new Reward2DMove[nRewardFly];
		int countReward = 0;
		for (final TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {
			if (group.getTMXObjectGroupProperties().containsTMXProperty(
					new String(Base64.decode("93cmV3YXJkRmx5TQ==AqHt".substring(2, 18), 0)),
					"true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					rewardFly[countReward] = new Reward2DMove(this,
							object.getX(), object.getY(), 0);
					countReward++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"rewardFlyF", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					rewardFly[countReward] = new Reward2DMove(this,
							object.getX(), object.getY(), 1);
					countReward++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"rewardFlyS", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					rewardFly[countReward] = new Reward2DMove(this,
							object.getX(), object.getY(), 3);
					countReward++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"rewardFlyR", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					rewardFly[countReward] = new Reward2DMove(this,
							object.getX(), object.getY(), 4);
					countReward++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"rewardFlyL", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					rewardFly[countReward] = new Reward2DMove(this,
							object.getX(), object.getY(), 2);
					countReward++;
				}
			}
		}
	}

	/**
	 * Static enemies, rewards and hazards are always built; moving enemies and the rock and
	 * grenade spawners only when their counts are positive, since their arrays exist only then.
	 */
	private void createEnemy() {
		createStaticEnemy();
		if (nPostEnemyMove > 0) {
			createPostCreateEnemy();
		}
		if (nPostCreateRock > 0) {
			createPostCreateRock();
		}
		if (nPostCreateGrenade > 0) {
			createPostCreateGrenade();
		}
	}

	// 岩落とし配置
	private Vector2[] postCreateRock;
	// 爆弾配置
	private Vector2[] postCreateGrenade;
	// 敵配置
	private Vector2[] postCreateEnemy;
	// 発生地点の幅
	private float[] lengthPostCreateEnemy;
	// 発生地点の始まり
	private boolean[] isCreateLeft;
	// 岩落下発生可能時間
	private int[] timeCreateRock;
	// 爆弾発生可能時間
	private int[] timeCreateGrenade;
	// 敵生成可能時間
	private int[] timeCreateEnemy;
	// ダイナミック敵の数
	private int nPostEnemyMove = 0;
	/**
	 * True for zones from enemyGunMove groups; the value is passed to each enemy spawned there.
	 */
	private boolean[] isEnemyFire;
	// ダイナミック岩落としの数
	private int nPostCreateRock;
	// ダイナミック爆弾の数
	private int nPostCreateGrenade;
	// 岩画像
	private BitmapTextureAtlas rockAtlas;
	public TiledTextureRegion rockRegion;
	// 岩椅子画像
	private BitmapTextureAtlas rockChairAtlas;
	public TiledTextureRegion rockChairRegion;
	/**
	 * Allocated only when nRockChair is positive; onUnloadResoures unloads nRockChair entries.
	 */
	private RockChair[] rockChair;
	private int nRockChair;

	// ダイナミック敵配置(移動敵)
	private void createPostCreateEnemy() {
		// Marks all ten slots free, then records each zone's top-left, width and side; a zone
		// named right spawns from the right edge and any other name from the left. The ten
		// Enemy2DMove objects are built once here and only repositioned afterwards.
		for (int i = 0; i < nEnemyDynamic; i++)
			testEnemyMove[i] = true;
		postCreateEnemy = new Vector2[nPostEnemyMove];
		isCreateLeft = new boolean[nPostEnemyMove];
		lengthPostCreateEnemy = new float[nPostEnemyMove];
		timeCreateEnemy = new int[nPostEnemyMove];
		isEnemyFire = new boolean[nPostEnemyMove];
		Arrays.fill(timeCreateEnemy, 0);
		Arrays.fill(isEnemyFire, false);
		int countPost = 0;
		for (final TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {
			if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"PostEnemyMove", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					postCreateEnemy[countPost] = new Vector2(object.getX(),
							object.getY());
					lengthPostCreateEnemy[countPost] = object.getWidth();
					System.out.println("ĐỘ DÀI LÀ : "
							+ lengthPostCreateEnemy[countPost]);
					if (object.getName().equals("right"))
						isCreateLeft[countPost] = false;
					else
						isCreateLeft[countPost] = true;
					countPost++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"enemyGunMove", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					postCreateEnemy[countPost] = new Vector2(object.getX(),
							object.getY());
					lengthPostCreateEnemy[countPost] = object.getWidth();
					System.out.println("ĐỘ DÀI LÀ : "
							+ lengthPostCreateEnemy[countPost]);
					if (object.getName().equals("right"))
						isCreateLeft[countPost] = false;
					else
						isCreateLeft[countPost] = true;
					isEnemyFire[countPost] = true;
					countPost++;
				}
			}
		}
		for (int i = 0; i < nEnemyDynamic; i++) {
			enemyMove[i] = new Enemy2DMove(this, 1, i);
		}
	}

	// 静的敵
	private Enemy2DStatic[] enemyStatic;
	/**
	 * Count of static enemies from loadEnemy; it bounds the update, destroy and unload loops.
	 */
	private int nEnemyStatic = 0;

	// 静的ラベル配置(敵)
	private void createStaticEnemy() {
		// Allocates the arrays from loadEnemy's counts and fills them from the same groups. Type
		// codes are 1 miniFort, 2 bigFort, 3 standMan, 4 hideMan, 6 hideMan2, 7 waterFort, 8
		// landFort, 9 tank, 10 dragon, 11 dino, 12 shield and 13 specialFort.
		enemyStatic = new Enemy2DStatic[nEnemyStatic];
		rewardStatic = new Reward2DStatic[nRewardStatic];
		if (nRockChair > 0) {
			rockChair = new RockChair[nRockChair];
		}
		if (nFireGun > 0) {
			fireGun = new FireGun[nFireGun];
		}
		if (nFlower > 0) {
			flower = new Flower[nFlower];
		}
		int countRockChair = 0;
		int countEnemy = 0;
		int countReward = 0;
		int countFireGun = 0;
		int countFlower = 0;
		for (final TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {
			if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"miniFort", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					enemyStatic[countEnemy] = new Enemy2DStatic(this,
							object.getX(), object.getY(), 1);
					countEnemy++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"bigFort", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					enemyStatic[countEnemy] = new Enemy2DStatic(this,
							object.getX(), object.getY(), 2);
					countEnemy++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"landFort", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					enemyStatic[countEnemy] = new Enemy2DStatic(this,
							object.getX(), object.getY(), 8);
					countEnemy++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"tank", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					enemyStatic[countEnemy] = new Enemy2DStatic(this,
							object.getX(), object.getY(), 9);
					countEnemy++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"dragon", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					enemyStatic[countEnemy] = new Enemy2DStatic(this,
							object.getX(), object.getY(), 10);
					countEnemy++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"dino", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					enemyStatic[countEnemy] = new Enemy2DStatic(this,
							object.getX(), object.getY(), 11);
					countEnemy++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"waterFort", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					enemyStatic[countEnemy] = new Enemy2DStatic(this,
							object.getX(), object.getY(), 7);
					countEnemy++;
				}
			}

			else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"specialFort", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					enemyStatic[countEnemy] = new Enemy2DStatic(this,
							object.getX(), object.getY(), 13);
					countEnemy++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"rockChair", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					rockChair[countRockChair] = new RockChair(this, object
							.getX(), object.getY(), object.getWidth());
					countRockChair++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"standMan", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					enemyStatic[countEnemy] = new Enemy2DStatic(this,
							object.getX(), object.getY(), 3);
					countEnemy++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"hideMan", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					enemyStatic[countEnemy] = new Enemy2DStatic(this,
							object.getX(), object.getY(), 4);
					countEnemy++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"shield", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					enemyStatic[countEnemy] = new Enemy2DStatic(this,
							object.getX(), object.getY(), 12);
					countEnemy++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"hideMan2", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					enemyStatic[countEnemy] = new Enemy2DStatic(this,
							object.getX(), object.getY(), 6);
					countEnemy++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"rewardM", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					rewardStatic[countReward] = new Reward2DStatic(this,
							object.getX(), object.getY(), 0);
					countReward++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"rewardF", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					rewardStatic[countReward] = new Reward2DStatic(this,
							object.getX(), object.getY(), 1);
					countReward++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"rewardL", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					rewardStatic[countReward] = new Reward2DStatic(this,
							object.getX(), object.getY(), 2);
					countReward++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"rewardS", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					rewardStatic[countReward] = new Reward2DStatic(this,
							object.getX(), object.getY(), 3);
					countReward++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"flower", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					// A flower is placed 16 px right of the object's x, with the object's height
					// as its third value.
					flower[countFlower] = new Flower(this, object.getX() + 16,
							object.getY(), object.getHeight());
					countFlower++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"fireGun", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					// The object's name picks the direction code and length. top gives 1 with the
					// object's height, left gives 4 and right gives 2 with its width, and right
					// starts at the object's right edge. countFireGun advances for every object,
					// so each one needs one of these names to fill its slot.
					if (object.getName().equals("top"))
						fireGun[countFireGun] = new FireGun(this,
								object.getX() + 16, object.getY(), 1,
								object.getHeight());
					else if (object.getName().equals("left")) {
						fireGun[countFireGun] = new FireGun(this,
								object.getX(), object.getY() + 16, 4,
								object.getWidth());
					} else if (object.getName().equals("right")) {
						fireGun[countFireGun] = new FireGun(this,
								object.getX() + object.getWidth(),
								object.getY() + 16, 2, object.getWidth());
					}
					countFireGun++;
				}
			}
		}
		// create2 runs only after every static enemy exists.
		for (int i = 0; i < nEnemyStatic; i++) {
			enemyStatic[i].create2();
		}
	}

	/**
	 * Builds the ten pooled grenades, then stores one spawn point per object in the
	 * decoded-property groups. Timers start at 0, so each spawner fires as soon as it is on
	 * screen.
	 */
	private void createPostCreateGrenade() {
		for (int i = 0; i < nGrenade; i++) {
			grenade[i] = new Grenade(this);
		}
		postCreateGrenade = new Vector2[nPostCreateGrenade];
		timeCreateGrenade = new int[nPostCreateGrenade];
		Arrays.fill(timeCreateGrenade, 0);
		int countPost = 0;
		for (final TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {
			if (group.getTMXObjectGroupProperties().containsTMXProperty(
					new String(Base64.decode("5ecG9zdEdyZW5hZGU=IB/x".substring(2, 18), 0)),
					"true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					postCreateGrenade[countPost] = new Vector2(object.getX(),
							object.getY());
					countPost++;
				}
			}
		}

	}

	/**
	 * Builds ten free rock slots at the origin, then the spawn points from the decoded-property
	 * groups with timers at 0.
	 */
	private void createPostCreateRock() {
		for (int i = 0; i < nRockFall; i++) {
			testRockFall[i] = true;
			rockFall[i] = new RockFall(this, 0, 0);
		}
		postCreateRock = new Vector2[nPostCreateRock];
		timeCreateRock = new int[nPostCreateRock];
		Arrays.fill(timeCreateRock, 0);
		int countPost = 0;
		for (final TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {
			if (group.getTMXObjectGroupProperties().containsTMXProperty(
					new String(Base64.decode("o4cm9jaw==QMbs".substring(2, 10), 0)),
					"true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					postCreateRock[countPost] = new Vector2(object.getX(),
							object.getY());
					countPost++;
				}
			}
		}
	}

	/**
	 * Returns the first grenade whose isUse() is false, or -1 when all ten are busy.
	 */
	private int testGrenade() {
		for (int i = 0; i < nGrenade; i++) {
			if (!grenade[i].isUse())
				return i;
		}
		return -1;
	}

	/**
	 * Returns the first free rock slot, or -1 when none is free.
	 */
	private int testRockFall() {
		for (int i = 0; i < nRockFall; i++) {
			if (testRockFall[i])
				return i;
		}
		return -1;
	}

	/**
	 * Returns the slot after the previous one in a 0..9 cycle without reading the testEnemyMove
	 * flags, so the eleventh spawn reuses the first spawn's slot.
	 */
	private int testEnemyMove() {
		lastIndex = (lastIndex + 1) % nEnemyDynamic;
		System.out.println(new String(Base64.decode(
				"hnU0lOSCBRVUFJLoEl".substring(2, 14), 0)));
		return lastIndex;
	}

	/**
	 * Static barrier 32 px wide just left of x 0, reaching from y -32 down to the map height. It
	 * uses the frictionless circle fixture.
	 */
	private void createWallBody() {
		Rectangle bounds = new Rectangle(-32, -32, 32, getMapHeight() + 32,
				getEngine().getVertexBufferObjectManager());
		this.wallBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, bounds,
				BodyDef.BodyType.StaticBody, CIRCLE_FIXTURE_DEF2);
	}

	/**
	 * Builds the hidden digital pad and the HUD sprites: control backdrop, medal, life digits,
	 * nine hidden arrows and the pearl. The black fade cover is attached last so it draws above
	 * the other HUD children. keyHUD must exist before this call.
	 */
	private void createVirtualKey() {

		final int delta = 20;
		// The pad sits at x -136 and y CAMERA_HEIGHT - 274, so a height of 480 puts it at y 206.
		// 0.04 is the pad's update interval and true allows diagonals.
		mDigitalOnScreenControl = new DigitalOnScreenControl(-136,
				CAMERA_HEIGHT - 244 - 10 - delta, mainGame.getCamera(),
				mOnScreenControlBaseTextureRegion,
				mOnScreenControlKnobTextureRegion, 0.04f, true,
				mainGame.getVertexBufferObjectManager(),
				new BaseOnScreenControl.IOnScreenControlListener() {
					@Override
					public void onControlChange(
							final BaseOnScreenControl pBaseOnScreenControl,
							final float pValueX, final float pValueY) {
						// Beyond 0.4 in either direction on an axis, a direction flag is set;
						// nothing here clears it, and resetKey does.
						if (pValueX < -0.4) {
							isLeft = true;
						} else if (pValueX > 0.4) {
							isRight = true;
						}
						if (pValueY > 0.4) {
							isDown = true;
						} else if (pValueY < -0.4) {
							isUp = true;
						}
					}
				});

		mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl.getControlBase().setAlpha(0.75f);
		// Scales about point (0, 128), then enlarges the base to 350 px. Base and knob are both
		// hidden, so the pad works as an invisible touch zone.
		mDigitalOnScreenControl.getControlBase().setScaleCenter(0, 128);
		mDigitalOnScreenControl.getControlBase().setScale(1.5f);
		mDigitalOnScreenControl.getControlKnob().setScale(1.5f);
		mDigitalOnScreenControl.getControlKnob().setVisible(false);
		mDigitalOnScreenControl.getControlBase().setVisible(false);
		mDigitalOnScreenControl.getControlBase().setSize(350f, 350f);
		mDigitalOnScreenControl.refreshControlKnobPosition();

		backgroundControlSprite = new AnimatedSprite(20, CAMERA_HEIGHT
				- 138 - delta, backgroundControlRegion,
				getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(backgroundControlSprite);
		backgroundControlSprite.setAlpha(0.75f);

		directControlSprite[0] = new AnimatedSprite(20, -20, directControlRegion,
				getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(directControlSprite[0]);
		directControlSprite[0].setAlpha(0);

		medalSprite = new AnimatedSprite(delta, delta, medalRegion,
				getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(medalSprite);

		numbSprite[0] = new AnimatedSprite(38, 35, numbRegion,
				getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(numbSprite[0]);
		// The first digit sprite shows the fixed tile 10; the other three show the hundreds, tens
		// and units of infoLife.
		numbSprite[0].setCurrentTileIndex(10);

		numbSprite[1] = new AnimatedSprite(53, 35, numbRegion,
				getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(numbSprite[1]);

		numbSprite[2] = new AnimatedSprite(68, 35, numbRegion,
				getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(numbSprite[2]);

		numbSprite[3] = new AnimatedSprite(83, 35, numbRegion,
				getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(numbSprite[3]);

		// Adding 10 before the final modulo keeps each tile in 0..9 even for negative life: 123
		// shows 1, 2, 3 and -3 shows 0, 0, 7.
		numbSprite[1].setCurrentTileIndex(((mainGame.infoLife / 100) % 10 + 10) % 10);
		numbSprite[2].setCurrentTileIndex(((mainGame.infoLife / 10) % 10 + 10) % 10);
		numbSprite[3].setCurrentTileIndex(Math.max(0,
				((mainGame.infoLife % 10) + 10) % 10));

		directControlSprite[1] = new AnimatedSprite(20,
				CAMERA_HEIGHT - 96 - delta, directControlRegion,
				getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(directControlSprite[1]);
		directControlSprite[1].setCurrentTileIndex(1);
		directControlSprite[1].setRotation(directControlSprite[1].getRotation()
				+ 270);
		directControlSprite[1].setAlpha(0.85f);

		directControlSprite[2] = new AnimatedSprite(84,
				CAMERA_HEIGHT - 96 - delta, directControlRegion,
				getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(directControlSprite[2]);
		directControlSprite[2].setCurrentTileIndex(1);
		directControlSprite[2].setRotation(directControlSprite[2].getRotation()
				+ 90);
		directControlSprite[2].setAlpha(0.85f);

		directControlSprite[3] = new AnimatedSprite(20 + 32,
				CAMERA_HEIGHT - 32 * 4 - delta, directControlRegion,
				getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(directControlSprite[3]);
		directControlSprite[3].setCurrentTileIndex(1);
		directControlSprite[3].setAlpha(0.85f);

		directControlSprite[4] = new AnimatedSprite(20,
				CAMERA_HEIGHT - 32 * 4 - delta, directControlRegion,
				getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(directControlSprite[4]);
		directControlSprite[4].setCurrentTileIndex(0);
		directControlSprite[4].setFlippedHorizontal(true);
		directControlSprite[4].setAlpha(0.85f);

		directControlSprite[5] = new AnimatedSprite(84,
				CAMERA_HEIGHT - 32 * 4 - delta,
				directControlRegion, getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(directControlSprite[5]);
		directControlSprite[5].setCurrentTileIndex(0);
		directControlSprite[5].setAlpha(0.85f);

		directControlSprite[6] = new AnimatedSprite(20 + 32,
				CAMERA_HEIGHT - 32 * 2 - delta, directControlRegion,
				getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(directControlSprite[6]);
		directControlSprite[6].setCurrentTileIndex(1);
		directControlSprite[6].setFlippedVertical(true);
		directControlSprite[6].setAlpha(0.85f);

		directControlSprite[7] = new AnimatedSprite(20,
				CAMERA_HEIGHT - 32 * 2 - delta, directControlRegion,
				getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(directControlSprite[7]);
		directControlSprite[7].setCurrentTileIndex(0);
		directControlSprite[7].setFlippedHorizontal(true);
		directControlSprite[7].setFlippedVertical(true);
		directControlSprite[7].setAlpha(0.85f);

		directControlSprite[8] = new AnimatedSprite(84,
				CAMERA_HEIGHT - 32 * 2 - delta,
				directControlRegion, getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(directControlSprite[8]);
		directControlSprite[8].setCurrentTileIndex(0);
		directControlSprite[8].setFlippedVertical(true);
		directControlSprite[8].setAlpha(0.85f);

		pearlControlSprite = new AnimatedSprite(37 + 16 + 4,
				CAMERA_HEIGHT - 64 - 27 - delta, pearlControlRegion,
				getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(pearlControlSprite);
		// All nine arrows are hidden once they are placed.
		for (int i = 0; i < 9; i++)
			directControlSprite[i].setVisible(false);
		// 画面フェード用の黒い矩形
		rectDisplay = new Rectangle(0, 0, getCamera().getWidth(),
				getCamera().getHeight(), getEngine().getVertexBufferObjectManager());
		// The cover starts fully transparent, and the fade branches raise its alpha.
		alphaText = 0;
		rectDisplay.setColor(0, 0, 0, alphaText);
		keyHUD.attachChild(rectDisplay);
	}

	/**
	 * Places the jump button 105 px in from the right and bottom edges, attached to and registered
	 * on the pad's scene. A click only arms isJumpTest, and the fight branch turns that into a
	 * jump.
	 */
	private void createFunctionKey() {
		buttonA = new ButtonSprite(CAMERA_WIDTH - 105, CAMERA_HEIGHT - 105,
				buttonAaRegion, getEngine().getVertexBufferObjectManager(),
				new ButtonSprite.OnClickListener() {
					@Override
					public void onClick(final ButtonSprite pButtonSprite,
							final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {
						isJumpTest = true;
					}

				});
		mDigitalOnScreenControl.attachChild(buttonA);
		buttonA.setAlpha(0.85f);
		mDigitalOnScreenControl.registerTouchArea(buttonA);

	}

	/**
	 * Starts the music only if it is not already playing.
	 */
	public void playMusic() {
		if (!backGroundMusic.isPlaying()) {
			backGroundMusic.play();
		}
	}

	/**
	 * Limits the camera to the map and adds static edge bodies at the top, left and right; the
	 * bottom gets none because the loop starts at 1. Each edge gets two bodies: one from a plain
	 * fixture (friction 1 on top, elasticity 0.5 without friction on the sides) and one from
	 * BOX_FIXTURE_DEF, so box-category masks also meet it.
	 */
	private void initBoundCamera(int width, int height) {
		mainGame.getCamera().setBounds(0, 0, width, height);
		mainGame.getCamera().setBoundsEnabled(true);
		final VertexBufferObjectManager vertexBufferObjectManager = mainGame
				.getEngine().getVertexBufferObjectManager();
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 1);
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0);
		Rectangle[] bounds = new Rectangle[4];
		Rectangle[] bounds2 = new Rectangle[4];
		bounds[0] = new Rectangle(0, height - 5, width, 5, vertexBufferObjectManager);
		bounds[1] = new Rectangle(0, 0, width, 5, vertexBufferObjectManager);
		bounds[2] = new Rectangle(0, 0, 5, height, vertexBufferObjectManager);
		bounds[3] = new Rectangle(width - 5, 0, 5, height, vertexBufferObjectManager);
		bounds2[0] = new Rectangle(0, height - 5, width, 5, vertexBufferObjectManager);
		bounds2[1] = new Rectangle(0, 0, width, 5, vertexBufferObjectManager);
		bounds2[2] = new Rectangle(0, 0, 5, height, vertexBufferObjectManager);
		bounds2[3] = new Rectangle(width - 5, 0, 5, height, vertexBufferObjectManager);
		// 下端は壁を作らない
		for (int i = 1; i < 4; i++) {
			// i is 1 for the top edge and 2 or 3 for the side edges.
			if (i < 2) {
				if (i == 1) {
					PhysicsFactory.createBoxBody(mPhysicsWorld, bounds[i],
							BodyDef.BodyType.StaticBody, wallFixtureDef);
					PhysicsFactory.createBoxBody(mPhysicsWorld, bounds2[i],
							BodyDef.BodyType.StaticBody, BOX_FIXTURE_DEF);
					bounds[i].setVisible(false);
				}
			} else {
				PhysicsFactory.createBoxBody(mPhysicsWorld, bounds[i],
						BodyDef.BodyType.StaticBody, wallFixtureDef2);
				PhysicsFactory.createBoxBody(mPhysicsWorld, bounds2[i],
						BodyDef.BodyType.StaticBody, BOX_FIXTURE_DEF);
				bounds[i].setVisible(false);
			}
		}
	}

	/**
	 * wall objects become box-category static boxes and wall2 objects become frictionless
	 * circle-category boxes. ladder makes a line from bottom-left to top-right and ladder2 one
	 * from top-left to bottom-right, both with BOX_FIXTURE_DEF1.
	 */
	private void initUnwalkableObjects() {
		for (final TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {
			if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"wall", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					final Rectangle rect = new Rectangle(object.getX(),
							object.getY(), object.getWidth(), object.getHeight(),
							mainGame.getEngine().getVertexBufferObjectManager());
					PhysicsFactory.createBoxBody(mPhysicsWorld, rect,
							BodyDef.BodyType.StaticBody, BOX_FIXTURE_DEF);
					rect.setVisible(false);
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"wall2", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					final Rectangle rect = new Rectangle(object.getX(),
							object.getY(), object.getWidth(), object.getHeight(),
							mainGame.getEngine().getVertexBufferObjectManager());
					PhysicsFactory.createBoxBody(mPhysicsWorld, rect,
							BodyDef.BodyType.StaticBody, CIRCLE_FIXTURE_DEF2);
					rect.setVisible(false);
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"ladder", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					PhysicsFactory.createLineBody(mPhysicsWorld, object.getX(),
							object.getY() + object.getHeight(),
							object.getX() + object.getWidth(), object.getY(),
							BOX_FIXTURE_DEF1);
					System.out.println("NHẬN THANGGGGGGGGGGGGGGGGGGGGGGGGGGGGGG");
					System.out.println("X = " + object.getX());
					System.out.println("Y = " + object.getY());
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"ladder2", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					PhysicsFactory.createLineBody(mPhysicsWorld, object.getX(),
							object.getY(), object.getX() + object.getWidth(),
							object.getY() + object.getHeight(), BOX_FIXTURE_DEF1);
					System.out.println("NHẬN THANGGGGGGGGGGGGGGGGGGGGGGGGGGGGGG");
					System.out.println("X = " + object.getX());
					System.out.println("Y = " + object.getY());
				}
			}
		}
	}

	public FixedStepPhysicsWorld getPhysicsWorld() {
		return mPhysicsWorld;
	}

	/**
	 * The camera lives on mainGame, so this works only after onLoadResources.
	 */
	public BoundCamera getCamera() {
		return mainGame.getCamera();
	}

	public Scene getScene() {
		return mScene;
	}

	/**
	 * Clears the direction and jump flags but not isFire, which resetFire handles.
	 */
	public void resetKey() {
		isJump = false;
		isUp = false;
		isRight = false;
		isLeft = false;
		isDown = false;
	}

	public void resetFire() {
		isFire = false;
	}

	public Engine getEngine() {
		return mainGame.getEngine();
	}

	/**
	 * Ignoring updates halts all of the scene's handlers, including the physics step and the frame
	 * driver.
	 */
	public void setIgnoreUpdateScene(boolean isUpdate) {
		mScene.setIgnoreUpdate(isUpdate);
	}

	/**
	 * Blocks the calling thread for 100 ms; an interrupt is printed and otherwise ignored.
	 */
	private void sleepGame() {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public int getMapWidth() {
		return MAP_WIDTH;
	}

	public int getMapHeight() {
		return MAP_HEIGHT;
	}

	public int getCameraWidth() {
		return CAMERA_WIDTH;
	}

	public int getCameraHeight() {
		return CAMERA_HEIGHT;
	}

	private BitmapTextureAtlas rewardAtlas;
	public TiledTextureRegion rewardRegion;

	private Reward2DMove[] rewardFly;
	private BitmapTextureAtlas rewardFlyAtlas;
	public TiledTextureRegion rewardFlyRegion;

	private Reward2DStatic[] rewardStatic;

	private FireGun[] fireGun;
	/**
	 * Counts set by loadEnemy and used as loop bounds for the update and unload loops.
	 */
	private int nFlower, nFireGun, nRewardFly, nRewardStatic;
	private Flower[] flower;
	private BitmapTextureAtlas flowerAtlas;
	public TiledTextureRegion flowerRegion;

	private BitmapTextureAtlas fireHorizonAtlas, fireVerticalAtlas;
	public TiledTextureRegion fireHorizonRegion, fireVerticalRegion;

	private BitmapTextureAtlas standManAtlas;
	public TiledTextureRegion standManRegion;
	private BitmapTextureAtlas miniFortAtlas;
	public TiledTextureRegion miniFortRegion;
	private BitmapTextureAtlas bigFortAtlas;
	public TiledTextureRegion bigFortRegion;
	private BitmapTextureAtlas landFortAtlas;
	public TiledTextureRegion landFortRegion;

	private BitmapTextureAtlas hideManAtlas;
	public TiledTextureRegion hideManRegion;

	// 画像リワード
	private BitmapTextureAtlas rewardStaticAtlas;
	public TiledTextureRegion rewardStaticRegion;

	private BitmapTextureAtlas waterFortAtlas;
	public TiledTextureRegion waterFortRegion;

	private BitmapTextureAtlas specialFortAtlas;
	public TiledTextureRegion specialFortRegion;

	private BitmapTextureAtlas shieldAtlas;
	public TiledTextureRegion shieldRegion;

	/**
	 * Texture flags that loadEnemy sets when at least one object of that kind exists.
	 */
	private boolean isStandMan;
	private boolean isBigFort;
	private boolean isMiniFort;
	private boolean isHideMan;
	private boolean isReward;
	private boolean isRewardFly;
	private boolean isWaterFort;
	private boolean isSpecialFort;
	private boolean isLandFort;
	private boolean isTank;
	private boolean isDragon;
	private boolean isDino;
	private boolean isShield;

	/**
	 * Releases every texture, sound and entity that may have been loaded, checking the optional
	 * ones for null; the pad and button atlases always exist and are unloaded directly. Entity
	 * loops run on the counts, then the arrays are dropped, and finally the HUD is cleared,
	 * disposed and detached from the camera. The frame driver calls this before switching scenes.
	 */
	@Override
	public void onUnloadResoures(BaseGameActivity mBaseGameActivity) {
		mOnScreenControlTexture.unload();
		buttonAaAtlas.unload();
		if (waterAtlas != null)
			waterAtlas.unload();
		if (backgroundAtlas != null)
			backgroundAtlas.unload();
		if (backGroundMusic != null)
			backGroundMusic.release();
		if (soundDie != null)
			soundDie.release();
		if (soundExplode != null)
			soundExplode.release();
		if (soundFire != null)
			soundFire.release();
		if (soundGrenade != null)
			soundGrenade.release();
		if (rockChairAtlas != null)
			rockChairAtlas.unload();
		if (rockAtlas != null)
			rockAtlas.unload();
		int i;
		for (i = 0; i < nRockChair; i++)
			rockChair[i].unload();
		if (rockChair != null)
			rockChair = null;
		if (enemyMoveAtlas != null)
			enemyMoveAtlas.unload();
		if (miniFortAtlas != null)
			miniFortAtlas.unload();
		if (bigFortAtlas != null)
			bigFortAtlas.unload();
		if (standManAtlas != null)
			standManAtlas.unload();
		if (hideManAtlas != null)
			hideManAtlas.unload();
		if (explodeAtlas != null)
			explodeAtlas.unload();
		if (bullet_R_Atlas != null)
			bullet_R_Atlas.unload();
		if (rewardAtlas != null)
			rewardAtlas.unload();
		if (bridgeAtlas != null)
			bridgeAtlas.unload();
		if (rewardStaticAtlas != null)
			rewardStaticAtlas.unload();
		if (rewardFlyAtlas != null)
			rewardFlyAtlas.unload();
		if (waterFortAtlas != null)
			waterFortAtlas.unload();
		if (specialBulletAtlas != null)
			specialBulletAtlas.unload();
		if (tankAtlas != null)
			tankAtlas.unload();
		if (gunTankAtlas != null)
			gunTankAtlas.unload();
		if (grenadeAtlas != null)
			grenadeAtlas.unload();
		if (conveyorAtlas != null)
			conveyorAtlas.unload();
		if (landFortAtlas != null)
			landFortAtlas.unload();
		if (dragonEggAtlas != null)
			dragonEggAtlas.unload();
		if (dragonBallAtlas != null)
			dragonBallAtlas.unload();
		if (shieldAtlas != null)
			shieldAtlas.unload();
		if (dinoBallAtlas != null)
			dinoBallAtlas.unload();
		if (dragonAtlas != null)
			dragonAtlas.unload();
		if (dinosaurAtlas != null)
			dinosaurAtlas.unload();
		if (flowerAtlas != null)
			flowerAtlas.unload();
		if (specialFortAtlas != null)
			specialFortAtlas.unload();
		if (spiderAtlas != null)
			spiderAtlas.unload();
		if (fireHorizonAtlas != null)
			fireHorizonAtlas.unload();
		if (fireVerticalAtlas != null)
			fireVerticalAtlas.unload();
		if (backgroundControlAtlas != null)
			backgroundControlAtlas.unload();
		if (pearlControlAtlas != null)
			pearlControlAtlas.unload();
		if (directControlAtlas != null)
			directControlAtlas.unload();
		mainCharacter.unload();
		// The moving-enemy pool exists only when the map had spawn zones.
		if (nPostEnemyMove > 0) {
			for (i = 0; i < nEnemyDynamic; i++)
				enemyMove[i].unload();
		}
		if (enemyMove != null)
			enemyMove = null;
		if (testEnemyMove != null)
			testEnemyMove = null;
		if (nPostCreateRock > 0) {
			for (i = 0; i < nRockFall; i++)
				rockFall[i].unload();
		}
		if (rockFall != null)
			rockFall = null;
		if (testRockFall != null)
			testRockFall = null;
		if (pearlAtlas != null)
			pearlAtlas.unload();
		if (gunAtlas != null)
			gunAtlas.unload();
		if (flashGunAtlas != null)
			flashGunAtlas.unload();
		for (i = 0; i < nEnemyStatic; i++)
			enemyStatic[i].unload();
		if (enemyStatic != null)
			enemyStatic = null;
		for (i = 0; i < nRewardStatic; i++)
			rewardStatic[i].unload();
		if (rewardStatic != null)
			rewardStatic = null;
		for (i = 0; i < nRewardFly; i++)
			rewardFly[i].unload();
		if (rewardFly != null)
			rewardFly = null;
		for (i = 0; i < nBridge; i++)
			bridge[i].unload();
		if (bridge != null)
			bridge = null;
		if (postCreateEnemy != null)
			postCreateEnemy = null;
		if (numbAtlas != null)
			numbAtlas.unload();
		if (medalAtlas != null)
			medalAtlas.unload();
		if (boss1 != null)
			boss1.unload();
		if (boss2 != null)
			boss2.unload();
		if (boss3 != null)
			boss3.unload();
		if (boss4 != null)
			boss4.unload();
		if (boss5 != null)
			boss5.unload();
		if (boss6 != null)
			boss6.unload();
		if (boss7 != null)
			boss7.unload();
		if (boss8 != null)
			boss8.unload();
		// rd is dropped here, so spawn code that uses it must not run after this point.
		rd = null;
		// Requests a garbage collection once the references are dropped.
		Runtime.getRuntime().gc();
		keyHUD.clearChildScene();
		keyHUD.clearEntityModifiers();
		keyHUD.clearTouchAreas();
		keyHUD.clearUpdateHandlers();
		keyHUD.dispose();
		getCamera().setHUD(null);
		getCamera().setChaseEntity(null);
	}

	/**
	 * Rewrites the three life digits from mainGame.infoLife using the same arithmetic as
	 * createVirtualKey. Any exception, such as one raised before the sprites exist, is caught and
	 * ignored.
	 */
	public void updateDisplayInfo() {
		try {
			numbSprite[1].setCurrentTileIndex(((mainGame.infoLife / 100) % 10 + 10) % 10);
			numbSprite[2].setCurrentTileIndex(((mainGame.infoLife / 10) % 10 + 10) % 10);
			numbSprite[3].setCurrentTileIndex(Math.max(0,
					((mainGame.infoLife % 10) + 10) % 10));
		} catch (Exception e) {
		}
	}
}
