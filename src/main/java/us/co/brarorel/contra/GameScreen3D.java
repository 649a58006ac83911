/*
 * Runs one stage of a corridor-style game mode in which a front sprite and a wall sprite grow as a
 * distance value, currentH, shrinks, giving a perspective zoom between five enemy layers shown one
 * after another. onLoadResources must run first: it loads the TMX map chosen by the stage number,
 * the texture atlases, the sounds and a Box2D world, and it counts the map's enemy objects per
 * layer. onLoadScene then builds the sprites, enemies, collision bodies, character and HUD, and it
 * registers a per-frame handler. That handler merges keyboard and touch input into latched flags,
 * passes them to the character, and runs the lose and win fades, which tear the screen down and
 * switch to the menu or to GameScreen2D. The public updateOther, updateOther2 and updateScreen
 * methods advance enemies, weapons and the layer sequence, sharing state through fields such as
 * myLayer, currentH, gameStt and fixed pools of weapons and moving enemies that are reused in ring
 * order.
 */
package us.co.brarorel.contra;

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
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.hud.HUD;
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
 * Implements the scene lifecycle used by SceneSwitcher: onLoadResources, then onLoadScene, and
 * onUnloadResoures when leaving; the per-frame methods assume both load steps have finished.
 */
public class GameScreen3D implements IScenePattern {
	// G E N E R A L
	public int CAMERA_WIDTH;
	/**
	 * Set to 448 in the constructor and again in createVirtualKey, whatever height the caller
	 * passes, so HUD positions are computed against a 448-pixel-high screen.
	 */
	public int CAMERA_HEIGHT;
	/**
	 * Stage number from the constructor; it picks the TMX map in onLoadResources, and its value
	 * modulo 8 picks one of two art sets in loadBackground.
	 */
	private int myStage;
	// P H Y S I C S
	private FixedStepPhysicsWorld mPhysicsWorld;
	/**
	 * Each category is a single bit so that masks can be built with OR; Box2D lets two fixtures
	 * collide only when each one's mask contains the other's category bit.
	 */
	public static final short CATEGORYBIT_WALL = 1;
	public static final short CATEGORYBIT_BOX = 2;
	public static final short CATEGORYBIT_CIRCLE = 4;
	/**
	 * Value 7: wall-category fixtures accept contact from every category defined here.
	 */
	public static final short MASKBITS_WALL = CATEGORYBIT_BOX | CATEGORYBIT_CIRCLE | CATEGORYBIT_WALL;
	/**
	 * Value 6 lacks bit 1, so box-category fixtures and wall-category fixtures never collide: the
	 * box mask ANDed with the wall category gives 0.
	 */
	public static final short MASKBITS_BOX = CATEGORYBIT_BOX | CATEGORYBIT_CIRCLE;
	public static short MASKBITS_CIRCLE = CATEGORYBIT_WALL | CATEGORYBIT_CIRCLE; // Collides with walls and circles
	public static final short MASKBITS_CIRCLE_1 = CATEGORYBIT_BOX | CATEGORYBIT_CIRCLE | CATEGORYBIT_WALL; // Collides with everything
	/**
	 * Arguments are density, elasticity, friction, sensor flag, category, mask and group index; a
	 * group index of 0 leaves the decision to the category and mask bits alone.
	 */
	public static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 0.5f, false, CATEGORYBIT_WALL, MASKBITS_WALL,
			(short) 0);
	public static final FixtureDef BOX_FIXTURE_DEF = PhysicsFactory.createFixtureDef(100, 0, 0.5f, false, CATEGORYBIT_BOX, MASKBITS_BOX,
			(short) 0);
	/**
	 * Same filtering as BOX_FIXTURE_DEF but with friction 1.5 instead of 0.5.
	 */
	public static final FixtureDef ROCK_CHAIR_FIXTURE_DEF = PhysicsFactory.createFixtureDef(100, 0, 1.5f, false, CATEGORYBIT_BOX, MASKBITS_BOX,
			(short) 0);
	/**
	 * Dense like a box but filed in the wall category; initUnwalkableObjects gives it to the slope
	 * lines, so those lines collide with wall and circle fixtures and not with box ones.
	 */
	public static final FixtureDef BOX_FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(100, 0, 0.5f, false, CATEGORYBIT_WALL, MASKBITS_WALL,
			(short) 0);
	/**
	 * Wall-category filtering with elasticity 0.5 and no friction.
	 */
	public static final FixtureDef BOX_FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(100, .5f, 0, false, CATEGORYBIT_WALL, MASKBITS_WALL,
			(short) 0);
	/**
	 * Circle category with mask 7, so it collides with all three categories; the field is not
	 * final and can be reassigned from outside.
	 */
	public static FixtureDef CIRCLE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(100, 0, .5f, false, CATEGORYBIT_CIRCLE, MASKBITS_CIRCLE_1,
			(short) 0);
	/**
	 * Frictionless variant used for map groups marked wall2 in initUnwalkableObjects.
	 */
	public static FixtureDef CIRCLE_FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(100, 0, 0, false, CATEGORYBIT_CIRCLE, MASKBITS_CIRCLE_1,
			(short) 0);
	public static FixtureDef ROCK_FIXTURE_DEF = PhysicsFactory.createFixtureDef(100, .1f, .5f, false, CATEGORYBIT_CIRCLE, MASKBITS_CIRCLE_1,
			(short) 0);
	/**
	 * Mask holds only the box bit, so these fixtures collide with box-category fixtures whose mask
	 * includes the circle bit (BOX_FIXTURE_DEF has mask 6), and not with wall-category ones.
	 */
	public static FixtureDef ENEMY_FIXTURE_DEF = PhysicsFactory.createFixtureDef(100, 0, .5f, false, CATEGORYBIT_CIRCLE, CATEGORYBIT_BOX,
			(short) 0);
	// M A P
	private TMXTiledMap mTMXTiledMap;
	private TMXTiledMap mTMXTiledMap1;
	/**
	 * Filled in onLoadScene from the size of the last TMX layer in the map's layer list.
	 */
	private int MAP_WIDTH, MAP_HEIGHT;
	/**
	 * Start value of currentH; the front sprite width is AB_MAX * (1536 - currentH) / 1536, so at
	 * 1024 it is 384 * 512 / 1536 = 128, the native width of one front tile.
	 */
	public static final float H_MAX = 1024;
	/**
	 * Subtracted once in onLoadScene, which turns the start distance 1024 into 1017.
	 */
	public static final float addH = 7;
	/**
	 * When currentH drops below this value, testLayer moves play on to the next layer.
	 */
	public static final float MILESTONE = 16;
	/**
	 * Distance value that shrinks while a cleared layer zooms in; smaller values mean larger front
	 * and wall sprites.
	 */
	private float currentH;
	/**
	 * x0 is half the camera width, y0 = 160 is the vertical anchor of the front sprite, and AB_MAX
	 * = 384 is the largest front width, equal to the clear window left between the side masks.
	 */
	private float x0, y0, AB_MAX;
	/**
	 * Layer being fought, from 1 to 5; it selects which static enemy array is updated and tested.
	 */
	private int myLayer = 1;
	public AnimatedSprite frontSprite; // front of map -- it have 2 tiles. (on
										// top of image)
	private BitmapTextureAtlas frontAtlas;
	/**
	 * Two tiles: tile 0 while a layer is being fought and tile 1 once it is cleared; isFight,
	 * updateScreen, updateDynEnemy and testLayer all branch on this index.
	 */
	private TiledTextureRegion frontRegion;
	/**
	 * Resized in step with frontSprite so that both keep the same scale factor against their base
	 * sizes.
	 */
	private AnimatedSprite wallSprite; // it is back of door.
	private BitmapTextureAtlas wallAtlas;
	private TiledTextureRegion wallRegion;
	private BitmapTextureAtlas pearlAtlas;
	public TiledTextureRegion pearlRegion;
	private BitmapTextureAtlas miniPearlAtlas;
	public TiledTextureRegion miniPearlRegion;
	private BitmapTextureAtlas gunAtlas;
	public TiledTextureRegion gunRegion;
	private BitmapTextureAtlas createRollerAtlas;
	public TiledTextureRegion createRollerRegion;
	/**
	 * 24 sprites laid out in two rows of 12; they are visible while a layer is fought and hidden
	 * when it is cleared.
	 */
	private AnimatedSprite electricSprite[] = new AnimatedSprite[24]; // electric
																		// line
	private BitmapTextureAtlas electricAtlas;
	public TiledTextureRegion electricRegion;
	private BitmapTextureAtlas enemyGreenAtlas;
	public TiledTextureRegion enemyGreenRegion;
	private BitmapTextureAtlas enemyRedAtlas;
	public TiledTextureRegion enemyRedRegion;
	private BitmapTextureAtlas rollerAtlas;
	public TiledTextureRegion rollerRegion;
	private BitmapTextureAtlas expAtlas;
	private AnimatedSprite expFrontSprite;
	public TiledTextureRegion expRegion;
	private BitmapTextureAtlas bulletAtlas;
	public TiledTextureRegion bulletRegion;
	private BitmapTextureAtlas backgroundControlAtlas;
	private TiledTextureRegion backgroundControlRegion;
	public AnimatedSprite backgroundControlSprite;
	private BitmapTextureAtlas directControlAtlas;
	private TiledTextureRegion directControlRegion;
	/**
	 * Nine arrow sprites placed on a 3x3 grid by createVirtualKey; each of them is hidden right
	 * after it is built.
	 */
	public AnimatedSprite[] directControlSprite = new AnimatedSprite[9];
	private BitmapTextureAtlas pearlControlAtlas;
	private TiledTextureRegion pearlControlRegion;
	public AnimatedSprite pearlControlSprite;
	private BitmapTextureAtlas doorAtlas;
	public TiledTextureRegion doorRegion;
	// T O P A R E A
	// M E D A L
	public AnimatedSprite medalSprite;
	private BitmapTextureAtlas medalAtlas;
	private TiledTextureRegion medalRegion;
	// number
	public AnimatedSprite[] numbSprite = new AnimatedSprite[4];
	private BitmapTextureAtlas numbAtlas;
	private TiledTextureRegion numbRegion;
	// function
	public ButtonSprite buttonA;
	private BitmapTextureAtlas buttonAaAtlas;
	private TiledTextureRegion buttonAaRegion;
	// GAME C O N T R O L
	public MainGame mainGame;
	private org.andengine.entity.scene.Scene mScene;
	public MainCharacter3D mainCharacter;
	/**
	 * Each array is sized from the count loadEnemy found and stays null when that count is 0; each
	 * loop over it is bounded by the matching count, so a null array is never read.
	 */
	private Enemy3DStatic enemyLayer1[];
	private Enemy3DStatic enemyLayer2[];
	private Enemy3DStatic enemyLayer3[];
	private Enemy3DStatic enemyLayer4[];
	private Enemy3DStatic enemyLayer5[];
	private int nEnemyLayer1, nEnemyLayer2, nEnemyLayer3, nEnemyLayer4, nEnemyLayer5;
	/**
	 * Input flags latch: key polling and the on-screen control only ever set them to true, and
	 * only resetKey and resetFire set them back to false.
	 */
	public boolean isLeft = false, isRight = false, isUp = false, isDown = false;
	public boolean isJump = false, isFire = false;
	/**
	 * isJumpTest lets one hold of the jump button produce one jump; it is cleared when the jump is
	 * taken and set again by the button's click callback.
	 */
	public boolean isJumpTest = true, isFireTest = true;
	// source of enemy
	// 24: number of electric
	private Random rd = new Random();
	private static final int nElectric = 24;
	/**
	 * Two electric frames of 60 ms each, looped.
	 */
	private static final long[] ANIMATED_ELECTRIC = new long[] { 60, 60 };
	/**
	 * Seven explosion frame durations; the 7500 ms last frame holds frame 6 long enough for
	 * updateOther to see it and hide the sprite.
	 */
	private static final long[] ANIMATED_EXP = new long[] { 75, 75, 75, 75, 75, 75, 7500 };
	/**
	 * Size of the moving-enemy pool; getIndexDyn cycles through it.
	 */
	private static final int nDynEnemy = 10;
	/**
	 * Period of the spawn counter in updateDynEnemy; a spawn happens when the counter lands
	 * exactly on half of it.
	 */
	private static final int countDynEnemyMax = 100;
	/**
	 * Size of the weapon pool; getIndexWeapon cycles through it.
	 */
	private static final int nWeaponMax = 20;
	private Enemy3DMove enemyDynamic[] = new Enemy3DMove[nDynEnemy];
	private Weapon3D weapon[] = new Weapon3D[nWeaponMax];
	// others;
	private boolean checkJump = false;
	/**
	 * Last slot handed out by getIndexWeapon; the first call returns slot 1.
	 */
	private int lastWeapon = 0;
	private int lastDynEnemy = 0;
	/**
	 * Spawn counter advanced by 1 or 2 per frame modulo 100.
	 */
	private int countDynEnemy = 0;
	/**
	 * gameStt moves from FIGHT to LOSE or WIN; LOSE turns into NEXT_ENDING_LOSE on the next frame,
	 * where the lose fade runs.
	 */
	public static final int GAME_STT_FIGHT = 1, GAME_STT_LOSE = 2;
	public static final int GAME_STT_WIN = 3, GAME_STT_NEXT_ENDING_LOSE = 4;
	public int gameStt = GAME_STT_FIGHT;
	public boolean testBuy = false;
	/**
	 * False until the first fade frame, which only records the start time; later frames step the
	 * fade every 40 ms.
	 */
	private boolean testTime = false;
	private long lastTime;
	/**
	 * Full-screen black rectangle on the HUD whose alpha, taken from alphaText, fades the screen
	 * out on win or lose.
	 */
	private Rectangle rectDisplay;
	private float alphaText;
	public Sound soundDie, soundExplode, soundFire, soundGrenade;
	public Music backGroundMusic;

	/**
	 * Sets the static asset base paths of the music and sound factories, then loads looping music
	 * and four sound effects; each load has its own try, so one failed asset is logged and the
	 * rest still load.
	 */
	private void loadSound() {
		// The base path is static in MusicFactory, so it affects every later music load in the app
		// until it is set again.
		MusicFactory.setAssetBasePath(new String(android.util.Base64.decode("ZlbXVzaWMvd77P".substring(2, 10), 0)));
		try {
			System.out.println(new String(android.util.Base64.decode("WQTE9BRCBOSEFDIEdBTUUhjpqi".substring(2, 22), 0)));
			backGroundMusic = MusicFactory.createMusicFromAsset(mainGame.getEngine().getMusicManager(), mainGame, new String(
					android.util.Base64.decode("CjbWFwM2QubWlk0PoJ".substring(2, 14), 0)));
			// The music loops at volume 0.8; playMusic starts it at the end of onLoadScene.
			backGroundMusic.setLooping(true);
			backGroundMusic.setVolume(0.8f);
			System.out.println(new String(android.util.Base64.decode(
					"ksTE9BRCBOSEFDIFhPTkdHR0dHR0dHR0dHR0dHR0dHR0dHIQ==OiPf".substring(2, 50), 0)));
		} catch (final IOException e) {
			Debug.e(e);
		}
		// SoundFactory holds its own static base path, separate from the music one.
		SoundFactory.setAssetBasePath(new String(android.util.Base64.decode("oFbXVzaWMvxrUd".substring(2, 10), 0)));
		try {
			soundDie = SoundFactory.createSoundFromAsset(mainGame.getSoundManager(), mainGame, new String(android.util.Base64.decode(
					"oZc291bmQtZGllLndhdg==CtcG".substring(2, 22), 0)));
		} catch (final IOException e) {
			e.printStackTrace();
		}
		try {
			soundExplode = SoundFactory.createSoundFromAsset(mainGame.getSoundManager(), mainGame, new String(android.util.Base64.decode(
					"Bgc291bmQtZXhwbG9kZS5tcDM=+QP4".substring(2, 26), 0)));
		} catch (final IOException e) {
			e.printStackTrace();
		}
		try {
			soundFire = SoundFactory.createSoundFromAsset(mainGame.getSoundManager(), mainGame, new String(android.util.Base64.decode(
					"06c291bmQtZXhwQnVsbGV0Lndhdg==LcJi".substring(2, 30), 0)));
		} catch (final IOException e) {
			e.printStackTrace();
		}
		// Halves the volume of the fire sound relative to the default of 1.0.
		soundFire.setVolume(0.5f);
		try {
			soundGrenade = SoundFactory.createSoundFromAsset(mainGame.getSoundManager(), mainGame, new String(android.util.Base64.decode(
					"69c291bmQtZ3JlbmFkZS5tcDM=VBwn".substring(2, 26), 0)));
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checking isPlaying stops a second call from restarting music that is already playing.
	 */
	public void playMusic() {
		if (!backGroundMusic.isPlaying()) {
			backGroundMusic.play();
		}
	}

	/**
	 * The height argument is not read; the screen height is fixed at 448, and x0 is the integer
	 * half of the width, for example 800 gives 400.
	 */
	public GameScreen3D(int pCameraWidth, int pCameraHeight, int stage) {
		CAMERA_WIDTH = pCameraWidth;
		CAMERA_HEIGHT = 448;
		myStage = stage;// get infomation from reciever
		// currentH starts at H_MAX; onLoadScene applies the first step down before the first frame
		// is drawn.
		currentH = H_MAX;
		x0 = CAMERA_WIDTH / 2;
		y0 = 160;
		AB_MAX = 384;
	}

	@Override
	public void onLoadResources(BaseGameActivity mBaseGameActivity) {
		// The activity must be a MainGame, or the cast throws; every later load reaches the
		// engine, assets and managers through this field.
		mainGame = (MainGame) mBaseGameActivity;
		// load map scane 1;
		TMXLoader tmxLoader = new TMXLoader(mainGame.getAssets(), mainGame.getEngine().getTextureManager(), mainGame.getEngine()
				.getVertexBufferObjectManager());
		try {
			// Stages 2, 10 and 12 have their own maps, and every other stage number loads the same
			// default map.
			if (myStage == 2) {
				mTMXTiledMap = tmxLoader.loadFromAsset(new String(android.util.Base64.decode("lWc3RhZ2UwMi50bXg=Pp+l".substring(2, 18), 0)));
			} else if (myStage == 10) {
				mTMXTiledMap = tmxLoader.loadFromAsset(new String(android.util.Base64.decode("3Xc3RhZ2UwMTAudG142+LO".substring(2, 18), 0)));
			}

			else if (myStage == 12) {
				mTMXTiledMap = tmxLoader.loadFromAsset(new String(android.util.Base64.decode("G4c3RhZ2UwMTIudG14rz4p".substring(2, 18), 0)));
			}

			else {
				mTMXTiledMap = tmxLoader.loadFromAsset(new String(android.util.Base64.decode("g6c3RhZ2UwNC50bXg=eO3k".substring(2, 18), 0)));
			}
		} catch (final TMXLoadException e) {
			Debug.e(e);
			e.printStackTrace();
		}
		// initial physicsworld: bodies.
		mPhysicsWorld = new FixedStepPhysicsWorld(30, new Vector2(0, 20), true);
		try {
			// Blocks the loading thread for 100 ms between stages of the load.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// create button
		loadVirtualControl();
		loadFunctionKey();
		// create main player.
		mainCharacter = new MainCharacter3D(this);
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		loadBackground();
		// create enemy and weapon ((not weapon));
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Only counts enemies per layer; the enemy objects themselves are built later by
		// createEnemy in onLoadScene, using these counts as array sizes.
		loadEnemy();
		// load background music;
		loadSound();
	}

	/**
	 * Each atlas is sized exactly to its sheet and split into tiles by the last two arguments, for
	 * example the 256x96 front sheet split 2x1 gives two 128x96 tiles.
	 */
	private void loadBackground() {
		// front of door.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(new String(android.util.Base64.decode("N5M0Qvt3Gm".substring(2, 6), 0)));
		frontAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 256, 96, TextureOptions.BILINEAR);
		// myStage % 8 == 2 holds for stages 2, 10, 18 and so on, which get one art set; stage 12
		// (remainder 4) and stage 4 get the other.
		if (myStage % 8 == 2) {
			frontRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(frontAtlas, mainGame.getAssets(), new String(
					android.util.Base64.decode("RmX1kwcW9iSF8ucG5nk0Gw".substring(2, 18), 0)), 0, 0, 2, 1); // 256 x 96
		} else {
			frontRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(frontAtlas, mainGame.getAssets(), new String(
					android.util.Base64.decode("knX21OUWgzU18ucG5n7B6u".substring(2, 18), 0)), 0, 0, 2, 1); // 256 x 96
		}
		frontAtlas.load();
		// doorAtlas.

		doorAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 64, 96, TextureOptions.BILINEAR);
		if (myStage % 8 == 2) {
			doorRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(doorAtlas, mainGame.getAssets(), new String(
					android.util.Base64.decode("SJX29sR1E4bF8ucG5nKOZu".substring(2, 18), 0)), 0, 0, 1, 1); // 64 x 96
		} else {
			doorRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(doorAtlas, mainGame.getAssets(), new String(
					android.util.Base64.decode("JxX1oxRU4ycF8ucG5nITI9".substring(2, 18), 0)), 0, 0, 1, 1); // 64 x 96

		}
		doorAtlas.load();
		// wall.
		wallAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 384, 320, TextureOptions.BILINEAR);

		if (myStage % 8 == 2) {
			wallRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(wallAtlas, mainGame.getAssets(), new String(
					android.util.Base64.decode("8NX01tcktER18ucG5nP/ON".substring(2, 18), 0)), 0, 0, 1, 1); // 384 x 320
		} else {
			wallRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(wallAtlas, mainGame.getAssets(), new String(
					android.util.Base64.decode("eAX3gxVm4zYV8ucG5nJz27".substring(2, 18), 0)), 0, 0, 1, 1); // 384 x 320

		}
		wallAtlas.load();
		// pearlAtlas.
		pearlAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 192, 54, TextureOptions.BILINEAR);
		if (myStage % 8 == 2) {
			pearlRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pearlAtlas, mainGame.getAssets(), new String(
					android.util.Base64.decode("iMX3JYNW1wdV8ucG5nRY6I".substring(2, 18), 0)), 0, 0, 4, 1); // 192 x 54
		} else {
			pearlRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pearlAtlas, mainGame.getAssets(), new String(
					android.util.Base64.decode("D+X2s5bURyRV8ucG5n4QUC".substring(2, 18), 0)), 0, 0, 4, 1); // 192 x 54
		}
		pearlAtlas.load();
		// miniPearlAtlas.
		miniPearlAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 224, 32, TextureOptions.BILINEAR);
		if (myStage % 8 == 2) {
			miniPearlRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(miniPearlAtlas, mainGame.getAssets(), new String(
					android.util.Base64.decode("mxbWluaVBlYXJsLnBuZw==xP0b".substring(2, 22), 0)), 0, 0, 7, 1); // 224 x 32
		} else {
			miniPearlRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(miniPearlAtlas, mainGame.getAssets(), new String(
					android.util.Base64.decode("SRbWluaVBlYXJsMi5wbmc=TEWN".substring(2, 22), 0)), 0, 0, 7, 1); // 224 x 32
		}
		miniPearlAtlas.load();
		// gunAtlas.
		gunAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 224, 32, TextureOptions.BILINEAR);
		if (myStage % 8 == 2) {
			gunRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gunAtlas, mainGame.getAssets(), new String(
					android.util.Base64.decode("7dX3ltaVZBVF8ucG5nGRtD".substring(2, 18), 0)), 0, 0, 7, 1); // 224 x 32
		} else {
			gunRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gunAtlas, mainGame.getAssets(), new String(
					android.util.Base64.decode("HiX3NBY2lRc18ucG5niP4c".substring(2, 18), 0)), 0, 0, 7, 1); // 224 x 32

		}
		gunAtlas.load();
		// electricAtlas.
		electricAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 46, 14, TextureOptions.BILINEAR);
		electricRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(electricAtlas, mainGame.getAssets(), new String(
				android.util.Base64.decode("LVX05qeXAxM18ucG5nP4WY".substring(2, 18), 0)), 0, 0, 2, 1); // 46 x 14
		electricAtlas.load();
		// enemyGreen.
		enemyGreenAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 264, 50, TextureOptions.BILINEAR);
		enemyGreenRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemyGreenAtlas, mainGame.getAssets(), new String(
				android.util.Base64.decode("f0ZW5lbXlHcmVlbi5wbmc=cBIS".substring(2, 22), 0)), 0, 0, 6, 1); // 264 x 50
		enemyGreenAtlas.load();
		// enemyRed.
		enemyRedAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 264, 50, TextureOptions.BILINEAR);
		enemyRedRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemyRedAtlas, mainGame.getAssets(), new String(
				android.util.Base64.decode("ApZW5lbXlSZWQucG5nSE+V".substring(2, 18), 0)), 0, 0, 6, 1); // 264 x 50
		enemyRedAtlas.load();
		// roller
		rollerAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 66, 10, TextureOptions.BILINEAR);
		rollerRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(rollerAtlas, mainGame.getAssets(), new String(
				android.util.Base64.decode("XXX0JoaXJJWV8ucG5nzQk7".substring(2, 18), 0)), 0, 0, 3, 1); // 66 x 10
		rollerAtlas.load();
		// createRollerAtlas.
		createRollerAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 128, 17, TextureOptions.BILINEAR);
		if (myStage % 8 == 2) {
			createRollerRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(createRollerAtlas, mainGame.getAssets(),
					new String(android.util.Base64.decode("Vucm9sbGVyQ3JlYXRlci5wbmc=RTOh".substring(2, 26), 0)), 0, 0, 1, 1); // 128 x 17
		} else {
			createRollerRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(createRollerAtlas, mainGame.getAssets(),
					new String(android.util.Base64.decode("kKcm9sbGVyQ3JlYXRlcjIucG5nwIzw".substring(2, 26), 0)), 0, 0, 1, 1); // 128 x 17

		}
		createRollerAtlas.load();
		// enemy/
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(new String(android.util.Base64.decode("48RW5lbXkvZxyH".substring(2, 10),
				0)));
		// explode

		expAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 392, 56, TextureOptions.BILINEAR);
		expRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(expAtlas, mainGame.getAssets(), new String(
				android.util.Base64.decode("MGX1lGNWZpRF8ucG5ntDiT".substring(2, 18), 0)), 0, 0, 7, 1); // 392 x 56
		expAtlas.load();
		// bulletAtlas.
		bulletAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 16, 16, TextureOptions.BILINEAR);
		bulletRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bulletAtlas, mainGame.getAssets(), new String(
				android.util.Base64.decode("oFYnVsbGV0Ui5wbmc=Yoom".substring(2, 18), 0)), 0, 0, 1, 1); // 16 x 16
		bulletAtlas.load();
	}

	/**
	 * Counts map objects per enemy layer so that createEnemy can size its arrays; a group is
	 * counted for at most one layer because the property tests are chained with else-if in layer
	 * order.
	 */
	private void loadEnemy() {
		// Counters start from zero so that a repeated load does not add to earlier totals.
		nEnemyLayer1 = 0;
		nEnemyLayer2 = 0;
		nEnemyLayer3 = 0;
		nEnemyLayer4 = 0;
		nEnemyLayer5 = 0;
		for (final TMXObjectGroup group : this.mTMXTiledMap.getTMXObjectGroups()) {
			if (group.getTMXObjectGroupProperties().containsTMXProperty(
					new String(android.util.Base64.decode("vcbGF5ZXIx3t7v".substring(2, 10), 0)),
					new String(android.util.Base64.decode("x6dHJ1ZQ==EOY6".substring(2, 10), 0)))) {
				for (final TMXObject object : group.getTMXObjects()) {
					nEnemyLayer1++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					new String(android.util.Base64.decode("aobGF5ZXIybZoz".substring(2, 10), 0)),
					new String(android.util.Base64.decode("MzdHJ1ZQ==70EC".substring(2, 10), 0)))) {
				for (final TMXObject object : group.getTMXObjects()) {
					nEnemyLayer2++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					new String(android.util.Base64.decode("U2bGF5ZXIzWyNq".substring(2, 10), 0)),
					new String(android.util.Base64.decode("y3dHJ1ZQ==3Z9f".substring(2, 10), 0)))) {
				for (final TMXObject object : group.getTMXObjects()) {
					nEnemyLayer3++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					new String(android.util.Base64.decode("FQbGF5ZXI0Nq/j".substring(2, 10), 0)),
					new String(android.util.Base64.decode("vMdHJ1ZQ==2JdX".substring(2, 10), 0)))) {
				for (final TMXObject object : group.getTMXObjects()) {
					nEnemyLayer4++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty(
					new String(android.util.Base64.decode("JEbGF5ZXI127HZ".substring(2, 10), 0)),
					new String(android.util.Base64.decode("XUdHJ1ZQ==R7li".substring(2, 10), 0)))) {
				for (final TMXObject object : group.getTMXObjects()) {
					nEnemyLayer5++;
				}
			}
		} // 5 layer
	}

	/**
	 * Loads the on-screen control art from the button folder: base and knob share one 256x256
	 * atlas at x = 0 and x = 128, so each image must fit within 128 pixels of width.
	 */
	private void loadVirtualControl() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("button/");
		this.mOnScreenControlTexture = new BitmapTextureAtlas(mainGame.getEngine().getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture,
				mainGame, "_HP7ZVK_.png", 0, 0);
		this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture,
				mainGame, "_KCdmt5_.png", 128, 0);
		this.mOnScreenControlTexture.load();
		backgroundControlAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		backgroundControlRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(backgroundControlAtlas, mainGame.getAssets(),
				"backgroundControl.png", 0, 0, 1, 1); // 128 x 128
		backgroundControlAtlas.load();
		// Single 54x54 tile used by pearlControlSprite.
		pearlControlAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 54, 54, TextureOptions.BILINEAR);
		pearlControlRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pearlControlAtlas, mainGame.getAssets(),
				"_rX5mpu_.png", 0, 0, 1, 1); // 54 x 54
		pearlControlAtlas.load();
		// Two 64x64 arrow tiles; createVirtualKey rotates and flips them to cover all eight
		// directions.
		directControlAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 128, 64, TextureOptions.BILINEAR);
		directControlRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(directControlAtlas, mainGame.getAssets(),
				"_0P8JPr_.png", 0, 0, 2, 1); // 128 x 64
		directControlAtlas.load();
	}

	/**
	 * Loads the jump button, medal and number sheets for the HUD built later by createFunctionKey
	 * and createVirtualKey.
	 */
	private void loadFunctionKey() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(new String(android.util.Base64.decode("4sYnV0dG9uLw==jD5r".substring(2,
				14), 0)));
		// Two 95x95 tiles; ButtonSprite shows tile 0 when released and tile 1 while pressed, and
		// the per-frame handler reads that index to detect a jump press.
		buttonAaAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 190, 95, TextureOptions.BILINEAR);
		buttonAaRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAaAtlas, mainGame.getAssets(),
				"buttonAA.png", 0, 0, 2, 1); // 190 x 95
		buttonAaAtlas.load();
		// medal
		medalAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 24, 51, TextureOptions.BILINEAR);
		medalRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(medalAtlas, mainGame.getAssets(),
				"_j6dDFq_.png", 0, 0, 1, 1); // 24 x 51
		medalAtlas.load();
		// number
		numbAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 60, 60, TextureOptions.BILINEAR);
		numbRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(numbAtlas, mainGame.getAssets(),
				"_9iwSnB_.png", 0, 0, 4, 3); // 60 x 60
		numbAtlas.load();

	}

	// add wall into game;.
	@Override
	public org.andengine.entity.scene.Scene onLoadScene(BaseGameActivity mBaseGameActivity) {
		mScene = new Scene();
		mScene.setBackgroundEnabled(true);
		mScene.registerUpdateHandler(new FPSLogger());

		try {
			Thread.sleep(100);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// Centres the camera on the logical screen, for example (400, 224) for an 800-wide screen,
		// before the camera-relative sprites and masks are placed.
		this.mainGame.mCamera.setCenter(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);
		try {
			Thread.sleep(100);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// frontSprite must exist before createBackground, which positions wallSprite from it;
		// sprites attached later draw on top of earlier ones.
		createFront();
		createEnemy();
		createBackground();
		// add border in camera
		final Rectangle topRect = new Rectangle(0, 0, getCamera().getWidth(), 64, getEngine().getVertexBufferObjectManager());
		topRect.setColor(0f, 0f, 0f);
		this.mScene.attachChild(topRect);
		final Rectangle bottomRect = new Rectangle(0, getCamera().getHeight() - 64, getCamera().getWidth(), 64, getEngine()
				.getVertexBufferObjectManager());
		bottomRect.setColor(0f, 0f, 0f);
		this.mScene.attachChild(bottomRect);
		final Rectangle leftRect = new Rectangle(0, 0, getCamera().getWidth() / 2 - 192, getCamera().getHeight(), getEngine()
				.getVertexBufferObjectManager());
		leftRect.setColor(0f, 0f, 0f);
		this.mScene.attachChild(leftRect);
		// The starting x is replaced further down, where the right mask is moved to sit flush with
		// the right camera edge.
		final Rectangle rightRect = new Rectangle(getCamera().getXMax() - 64, 0, getCamera().getWidth() / 2 - 192, getCamera().getHeight(),
				getEngine().getVertexBufferObjectManager());
		rightRect.setColor(0f, 0f, 0f);
		this.mScene.attachChild(rightRect);
		// After the loop, tmxLayer holds the last layer in the list, and its size sets the camera
		// bounds and the map size.
		TMXLayer tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0); // set
																		// tmxLayer
																		// = layer
																		// 1
		for (int i = 0; i < this.mTMXTiledMap.getTMXLayers().size(); i++) {
			tmxLayer = this.mTMXTiledMap.getTMXLayers().get(i);

			// Layers marked as wall or ladder are left out of the scene, so only their collision
			// bodies from initUnwalkableObjects affect play.
			if (!tmxLayer.getTMXLayerProperties().containsTMXProperty("wall", "true")
					&& !tmxLayer.getTMXLayerProperties().containsTMXProperty("ladder", "true")) {
				this.mScene.attachChild(tmxLayer);
			}
		}
		initBoundCamera(tmxLayer.getWidth(), tmxLayer.getHeight());
		MAP_WIDTH = tmxLayer.getWidth();
		MAP_HEIGHT = tmxLayer.getHeight();
		// Only beginContact does any work: it detects the character landing on something from
		// above and reports it with setCollideDown.
		mPhysicsWorld.setContactListener(new ContactListener() {

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void beginContact(final Contact contact) {
				try {
					// Contacts that do not involve the character's body are ignored.
					if (contact.getFixtureA().getBody() == mainCharacter.myBody
							|| contact.getFixtureB().getBody() == mainCharacter.myBody) {
						// test up or dowm
						boolean test = false;
						Body otherBody;
						if (contact.getFixtureA().getBody() == mainCharacter.myBody) {
							otherBody = contact.getFixtureB().getBody();
						} else {
							otherBody = contact.getFixtureA().getBody();
						}
						// Since y grows downward, a smaller y for the character means it sits
						// above the other body.
						if (mainCharacter.myBody.getPosition().y < otherBody.getPosition().y) {
							test = true;
						}
						// check velocities.
						float countDown = 0;
						float countUp = 0;
						float countLeft = 0;
						float countRight = 0;
						// For every contact point, the character's velocity at that point is split
						// into downward, upward, rightward and leftward sums.
						for (int i = 0; i < contact.getWorldManifold().getNumberOfContactPoints(); i++) {
							final Vector2 vtcheck = mainCharacter.myBody.getLinearVelocityFromWorldPoint(contact.getWorldManifold()
									.getPoints()[i]);
							if (vtcheck.y < 0) {
								countUp += vtcheck.y;
							}
							if (vtcheck.y > 0) {
								countDown += vtcheck.y;
							}
							if (vtcheck.x > 0) {
								countRight += vtcheck.x;
							}
							if (vtcheck.x < 0) {
								countLeft += vtcheck.x;
							}
						}
						// Landing needs the downward sum to beat the other three in magnitude; for
						// example, points moving at (0.5, 3) and (0.5, 2.5) give down 5.5 and
						// right 1.0, so with the character above, the contact counts as landing.
						if (Math.abs(countDown) > Math.abs(countUp) && Math.abs(countDown) > Math.abs(countLeft)
								&& Math.abs(countDown) > Math.abs(countRight) && countDown > 0 && test) {
							mainCharacter.setCollideDown();
						}
					}
				} catch (Exception e) {
				}
			}
		});
		// The weapon pool of 20 is filled once here; createWeapon only moves existing entries and
		// never allocates new ones.
		for (int i = 0; i < nWeaponMax; i++) {
			weapon[i] = new Weapon3D(this);
		}
		initUnwalkableObjects();
		// Registering the world on the scene means that pausing scene updates through
		// setIgnoreUpdateScene also stops physics.
		mScene.registerUpdateHandler(mPhysicsWorld);
		// createCharacter2 runs before createCharacter, so create2 receives its map positions
		// before create does.
		createCharacter2();
		createCharacter();
		// A fresh HUD is built and filled; createFunctionKey runs before createVirtualKey, so
		// rectDisplay, attached last, draws over the jump button during fades.
		keyHUD = new HUD();
		createFunctionKey();
		mainGame.getCamera().setHUD(keyHUD);
		createVirtualKey();
		// The digital control is set as a child scene so that it receives touches above the main
		// scene.
		mScene.setChildScene(mDigitalOnScreenControl);
		// put here, because doing in constructor.
		currentH = (currentH + H_MAX - addH) % H_MAX;
		final float MN = AB_MAX * (1536 - currentH) / 1536;
		// Height keeps the tile's aspect ratio: 96 * 129.75 / 128 is about 97.3.
		frontSprite.setSize(MN, frontSprite.getBaseHeight() * MN / frontSprite.getBaseWidth());
		// Centred horizontally on the camera, with the top placed one third of the sprite's height
		// above y0.
		frontSprite.setPosition(getCamera().getCenterX() - frontSprite.getWidth() / 2, y0 - frontSprite.getHeight() / 3);
		// The wall is scaled by the same factors as the front, so its 384-pixel base width becomes
		// about 384 * 129.75 / 128 = 389.25.
		wallSprite.setSize(wallSprite.getBaseWidth() * frontSprite.getWidth() / frontSprite.getBaseWidth(), wallSprite.getBaseHeight()
				* frontSprite.getHeight() / frontSprite.getBaseHeight());
		// The wall's y is offset by half the front's width, not its height.
		wallSprite.setPosition(getCamera().getCenterX() - wallSprite.getWidth() / 2, frontSprite.getY() - frontSprite.getWidth() / 2);
		// The masks are moved to the camera's bounded position, which may differ from the origin
		// once the bounds have been applied.
		topRect.setPosition(getCamera().getXMin(), getCamera().getYMin());
		bottomRect.setPosition(getCamera().getXMin(), getCamera().getYMax() - 64);
		leftRect.setPosition(getCamera().getXMin(), getCamera().getYMin());
		rightRect.setPosition(getCamera().getXMax() - (getCamera().getWidth() / 2 - 192), getCamera().getYMin());
		// electricSprite.
		for (int i = 0; i < nElectric; i++) {
			// Column i % 12 is 23 pixels wide starting at centreX - 138, so 12 columns span 276
			// pixels centred on the camera; row i / 12 sits at centreY + 52 or centreY + 84.
			electricSprite[i].setPosition(getCamera().getCenterX() - 138 + (i % 12) * 23, getCamera().getCenterY() + 52 + (i / 12) * 32);
		}
		playMusic();
		// Per-frame game logic: input during a fight, then the lose and win transitions.
		mScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (gameStt == GAME_STT_FIGHT) {
					// Scene touch areas are cleared on every fight frame, so only the HUD and the
					// child control scene take touches.
					mScene.clearTouchAreas();
					// A jump is injected one frame after a layer advance.
					if (checkJump) {
						isJump = true;
						checkJump = false;
					}
					// Keyboard polling only sets flags: A or D-pad left, D or right, W or up, S or
					// down, and Z or X for jump.
					mainGame.input.getKeyEvents();
					if (mainGame.input.isKeyPressed(KeyEvent.KEYCODE_A) || mainGame.input.isKeyPressed(KeyEvent.KEYCODE_DPAD_LEFT)) {
						isLeft = true;
					}
					if (mainGame.input.isKeyPressed(KeyEvent.KEYCODE_D) || mainGame.input.isKeyPressed(KeyEvent.KEYCODE_DPAD_RIGHT)) {
						isRight = true;
					}
					if (mainGame.input.isKeyPressed(KeyEvent.KEYCODE_W) || mainGame.input.isKeyPressed(KeyEvent.KEYCODE_DPAD_UP)) {
						isUp = true;
					}
					if (mainGame.input.isKeyPressed(KeyEvent.KEYCODE_S) || mainGame.input.isKeyPressed(KeyEvent.KEYCODE_DPAD_DOWN)) {
						isDown = true;
					}
					if (mainGame.input.isKeyPressed(KeyEvent.KEYCODE_Z) || mainGame.input.isKeyPressed(KeyEvent.KEYCODE_X)) {
						isJump = true;
					}
					// The character gets the merged flags from keyboard, on-screen control, jump
					// button and layer advance.
					mainCharacter.update(isLeft, isRight, isUp, isDown, isFire, isJump);
					// button a;
					if (buttonA.getCurrentTileIndex() == 1) {
						if (isJumpTest) {
							isJump = true;
							isJumpTest = false;
							buttonA.clearUpdateHandlers();
						}
					}
				} else if (gameStt == GAME_STT_LOSE) {
					gameStt = GAME_STT_NEXT_ENDING_LOSE;
				} else if (gameStt == GAME_STT_NEXT_ENDING_LOSE) {
					// The first frame records the time; after that, alpha rises by 0.02 every 40
					// ms, so reaching above 0.9 takes about 46 steps, close to 1.8 seconds.
					if (!testTime) {
						lastTime = System.currentTimeMillis();
						testTime = true;
					} else if (System.currentTimeMillis() - lastTime >= 40) {
						lastTime = System.currentTimeMillis();
						alphaText = alphaText + 0.02f;
						rectDisplay.setAlpha(alphaText);
					}
					// Once the screen is nearly black, game info is reset, this screen is
					// unloaded, and a loading scene leads to a new menu.
					if (alphaText > 0.9) {
						mainGame.resetInfo();
						MainGame.isLoading = true;
						getCamera().setChaseEntity(null);
						getCamera().setCenter(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);
						// Unloading happens before the next scene is built, so this screen's
						// textures, sounds and HUD are released first.
						onUnloadResoures(mainGame);
						mainGame.myLoading = new Loading(mainGame, CAMERA_WIDTH, CAMERA_HEIGHT);
						mainGame.myLoading.onLoadResources(mainGame);
						final Scene loadScene = mainGame.myLoading.onLoadScene(mainGame);
						mainGame.myMenuGame = new MenuGame(mainGame, CAMERA_WIDTH, CAMERA_HEIGHT);
						SceneSwitcher.switchScene(mainGame, mainGame.myMenuGame, loadScene, mainGame.myLoading, true);
						mainGame.mySttScene = MainGame.SCENE_MENU;
					}
				} else if (gameStt == GAME_STT_WIN) {
					// On the first win frame, the character's gun type is stored on MainGame
					// before the fade starts.
					if (!testTime) {
						lastTime = System.currentTimeMillis();
						testTime = true;
						mainGame.infoGun = mainCharacter.myGunType;
						// run next round;
					} else if (System.currentTimeMillis() - lastTime >= 40) {
						lastTime = System.currentTimeMillis();
						alphaText = alphaText + 0.02f;
						rectDisplay.setAlpha(alphaText);
					}
					if (alphaText > 0.9) {
						MainGame.isLoading = true;
						getCamera().setChaseEntity(null);
						getCamera().setCenter(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);
						onUnloadResoures(mainGame);
						mainGame.myLoading = new Loading(mainGame, CAMERA_WIDTH, CAMERA_HEIGHT);
						mainGame.myLoading.onLoadResources(mainGame);
						final Scene loadScene = mainGame.myLoading.onLoadScene(mainGame);
						// The next screen gets the camera height, as every other caller passes.
						mainGame.myGameScreen = new GameScreen2D(CAMERA_WIDTH, CAMERA_HEIGHT, mainGame.infoStage);
						SceneSwitcher.switchScene(mainGame, mainGame.myGameScreen, loadScene, mainGame.myLoading, true);
						mainGame.mySttScene = MainGame.SCENE_GAME;
						// Two extra lives are added after the switch has been requested, and only
						// when MainGame.isVietNam is false.
						if (!MainGame.isVietNam) {
							mainGame.infoLife += 2;
						}
					}
				}
			}
		});
		return mScene;
	}

	/**
	 * Only moves while the front shows tile 1; each call lowers currentH by 21 * (1536 - currentH)
	 * / 1536, so the step grows as the zoom goes on: from 1017 it drops by about 7.1, near 100 by
	 * about 19.6.
	 */
	public void updateScreen() {
		if (frontSprite.getCurrentTileIndex() == 1) {
			// doi khach quan
			currentH -= 21 * (1536 - currentH) / 1536;
			// The same size and position formulas as onLoadScene, applied to the new currentH.
			final float MN = AB_MAX * (1536 - currentH) / 1536;
			frontSprite.setSize(MN, frontSprite.getBaseHeight() * MN / frontSprite.getBaseWidth());
			frontSprite.setPosition(getCamera().getCenterX() - frontSprite.getWidth() / 2, y0 - frontSprite.getHeight() / 3);
			wallSprite.setSize(wallSprite.getBaseWidth() * frontSprite.getWidth() / frontSprite.getBaseWidth(), wallSprite.getBaseHeight()
					* frontSprite.getHeight() / frontSprite.getBaseHeight());
			wallSprite.setPosition(getCamera().getCenterX() - wallSprite.getWidth() / 2, frontSprite.getY() - frontSprite.getWidth() / 2);
		}
	}

	/**
	 * Weapons are updated before the layer test, so shots fired this frame count before a layer is
	 * judged finished.
	 */
	public void updateOther2() {
		updateWeapon();
		testLayer();
	}

	/**
	 * Builds a new HUD with the jump button and virtual controls and sets it on the camera; the
	 * HUD that was there before is not disposed here.
	 */
	public void testControl() {
		keyHUD = new HUD();
		createFunctionKey();
		mainGame.getCamera().setHUD(keyHUD);
		createVirtualKey();
	}

	public void updateOther() {
		// Hides the explosion once it reaches its last frame, before the looping animation can
		// start over.
		if (expFrontSprite.isVisible() && expFrontSprite.getCurrentTileIndex() == 6) {
			expFrontSprite.setVisible(false);
		}
		updateEnemyStatic();
		updateDynEnemy();
	}

	/**
	 * Ring index: it increments first, so slots go 1, 2, ..., 19, 0, and a new shot reuses the
	 * oldest slot.
	 */
	private int getIndexWeapon() {
		lastWeapon = (lastWeapon + 1) % nWeaponMax;
		return lastWeapon;
	}

	public void createWeapon(float pX, float pY, int type) {
		// Type 1 passes the x pair (pX, character centre x) and then the y pair (pY, character
		// centre y).
		if (type == 1) {
			final int index = getIndexWeapon();
			weapon[index].setPosition(pX, mainCharacter.getCenterX(), pY, mainCharacter.getCenterY(), 1);
		} else {
			final int index = getIndexWeapon();
			weapon[index].setPosition(getCamera().getCenterX() - 48, getCamera().getCenterX() - 144,
					getCamera().getCenterY() - 7, getCamera().getCenterY() + 132, 2);
			final int index2 = getIndexWeapon();
			weapon[index2].setPosition(getCamera().getCenterX() - 24, getCamera().getCenterX() - 72,
					getCamera().getCenterY() - 7, getCamera().getCenterY() + 132, 2);
			final int index3 = getIndexWeapon();
			weapon[index3].setPosition(getCamera().getCenterX(), getCamera().getCenterX(),
					getCamera().getCenterY() - 7, getCamera().getCenterY() + 132, 2);
			final int index4 = getIndexWeapon();
			weapon[index4].setPosition(getCamera().getCenterX() + 48, getCamera().getCenterX() + 144,
					getCamera().getCenterY() - 7, getCamera().getCenterY() + 132, 2);
			final int index5 = getIndexWeapon();
			weapon[index5].setPosition(getCamera().getCenterX() + 24, getCamera().getCenterX() + 72,
					getCamera().getCenterY() - 7, getCamera().getCenterY() + 132, 2);
		}

	}

	/**
	 * Only the current layer's static enemies are updated; a myLayer value outside 1 to 5 updates
	 * none.
	 */
	private void updateEnemyStatic() {
		switch (myLayer) {
		case 1:
			for (int i = 0; i < nEnemyLayer1; i++) {
				enemyLayer1[i].update();
			}
			break;
		case 2:
			for (int i = 0; i < nEnemyLayer2; i++) {
				enemyLayer2[i].update();
			}
			break;
		case 3:
			for (int i = 0; i < nEnemyLayer3; i++) {
				enemyLayer3[i].update();
			}
			break;
		case 4:
			for (int i = 0; i < nEnemyLayer4; i++) {
				enemyLayer4[i].update();
			}
			break;
		case 5:
			for (int i = 0; i < nEnemyLayer5; i++) {
				enemyLayer5[i].update();
			}
			break;
		}
	}

	private void updateWeapon() {
		for (int i = 0; i < nWeaponMax; i++) {
			weapon[i].update();
		}
	}

	/**
	 * Updates every moving enemy and then runs the spawn timer while the layer is being fought.
	 */
	private void updateDynEnemy() {
		for (int i = 0; i < nDynEnemy; i++) {
			enemyDynamic[i].update();
		}

		if (frontSprite.getCurrentTileIndex() == 0) {
			// The counter advances by 1 or 2 modulo 100, and a spawn needs it to land exactly on
			// 50: from 48 it can reach 50 and spawn, from 49 it jumps to 51 and waits for another
			// lap.
			countDynEnemy = (countDynEnemy + 1 + rd.nextInt(2)) % countDynEnemyMax;
			if (countDynEnemy == countDynEnemyMax / 2) {
				// create

				if (rd.nextInt(5) == 1) {
					// roller
					boolean isCreateLeft = false;
					if (rd.nextInt(2) == 1) {
						isCreateLeft = true;
					}
					int index = getIndexDyn();
					enemyDynamic[index].create(isCreateLeft, 79f, false);
					index = getIndexDyn();
					enemyDynamic[index].create(isCreateLeft, 94f, false);
					index = getIndexDyn();
					enemyDynamic[index].create(isCreateLeft, 34f, false);
					index = getIndexDyn();
					enemyDynamic[index].create(isCreateLeft, 49f, false);
					index = getIndexDyn();
					enemyDynamic[index].create(isCreateLeft, 64f, false);
				} else {
					// Otherwise a single enemy appears, with even odds on each side and offset 0.
					int index = getIndexDyn();
					if (rd.nextInt(2) == 1) {
						enemyDynamic[index].create(true, 0f, false);
					} else {
						enemyDynamic[index].create(false, 0f, false);
					}
				}
			}
		} else {
			// stop all
			for (int i = 0; i < nDynEnemy; i++) {
				enemyDynamic[i].destroy();
			}
		}
	}

	/**
	 * Ring index over the ten-enemy pool; a roller group overwrites the five oldest slots.
	 */
	private int getIndexDyn() {
		lastDynEnemy = (lastDynEnemy + 1) % nDynEnemy;
		return lastDynEnemy;
	}

	private void testLayer() {
		// Completion is only checked while the layer is still fought and the distance has not yet
		// dropped below the milestone.
		if (currentH >= MILESTONE && frontSprite.getCurrentTileIndex() == 0) {
			// finish round when every enemy of the current layer is finished.
			boolean testFinish;
			// All five cases are the same except for the array; a layer with zero enemies counts
			// as finished at once, because its loop never clears testFinish.
			switch (myLayer) {
			case 1:
				testFinish = true;
				for (int i = 0; i < nEnemyLayer1; i++) {
					if (!enemyLayer1[i].isFinishLayer()) {
						testFinish = false;
						break;
					}
				}
				if (testFinish) {
					// Tile 1 stops dynamic spawning, makes isFight return false and lets
					// updateScreen start the zoom.
					frontSprite.setCurrentTileIndex(1);
					for (int i = 0; i < nElectric; i++) {
						electricSprite[i].setVisible(false);
					}
					for (int i = 0; i < nEnemyLayer1; i++) {
						enemyLayer1[i].turnOff();
					}
					// explode
					expFrontSprite.setVisible(true);
					// The explosion is drawn as a square as wide as the front sprite, at the
					// front's position, playing frames 0 to 6.
					expFrontSprite.setSize(frontSprite.getWidth(), frontSprite.getWidth());
					expFrontSprite.setPosition(frontSprite);
					expFrontSprite.setCurrentTileIndex(0);
					expFrontSprite.animate(ANIMATED_EXP, 0, 6, true);
				}
				break;
			case 2:
				testFinish = true;
				for (int i = 0; i < nEnemyLayer2; i++) {
					if (!enemyLayer2[i].isFinishLayer()) {
						testFinish = false;
						break;
					}
				}
				if (testFinish) {
					frontSprite.setCurrentTileIndex(1);
					for (int i = 0; i < nElectric; i++) {
						electricSprite[i].setVisible(false);
					}
					for (int i = 0; i < nEnemyLayer2; i++) {
						enemyLayer2[i].turnOff();
					}
					// explode
					expFrontSprite.setVisible(true);
					expFrontSprite.setSize(frontSprite.getWidth(), frontSprite.getWidth());
					expFrontSprite.setPosition(frontSprite);
					expFrontSprite.setCurrentTileIndex(0);
					expFrontSprite.animate(ANIMATED_EXP, 0, 6, true);
				}
				break;
			case 3:
				testFinish = true;
				for (int i = 0; i < nEnemyLayer3; i++) {
					if (!enemyLayer3[i].isFinishLayer()) {
						testFinish = false;
						break;
					}
				}
				if (testFinish) {
					frontSprite.setCurrentTileIndex(1);
					for (int i = 0; i < nElectric; i++) {
						electricSprite[i].setVisible(false);
					}
					for (int i = 0; i < nEnemyLayer3; i++) {
						enemyLayer3[i].turnOff();
					}
					// explode
					expFrontSprite.setVisible(true);
					expFrontSprite.setSize(frontSprite.getWidth(), frontSprite.getWidth());
					expFrontSprite.setPosition(frontSprite);
					expFrontSprite.setCurrentTileIndex(0);
					expFrontSprite.animate(ANIMATED_EXP, 0, 6, true);
				}
				break;
			case 4:
				testFinish = true;
				for (int i = 0; i < nEnemyLayer4; i++) {
					if (!enemyLayer4[i].isFinishLayer()) {
						testFinish = false;
						break;
					}
				}
				if (testFinish) {
					frontSprite.setCurrentTileIndex(1);
					for (int i = 0; i < nElectric; i++) {
						electricSprite[i].setVisible(false);
					}
					for (int i = 0; i < nEnemyLayer4; i++) {
						enemyLayer4[i].turnOff();
					}
					// explode
					expFrontSprite.setVisible(true);
					expFrontSprite.setSize(frontSprite.getWidth(), frontSprite.getWidth());
					expFrontSprite.setPosition(frontSprite);
					expFrontSprite.setCurrentTileIndex(0);
					expFrontSprite.animate(ANIMATED_EXP, 0, 6, true);
				}
				break;
			case 5:
				testFinish = true;
				for (int i = 0; i < nEnemyLayer5; i++) {
					if (!enemyLayer5[i].isFinishLayer()) {
						testFinish = false;
						break;
					}
				}
				if (testFinish) {
					frontSprite.setCurrentTileIndex(1);
					for (int i = 0; i < nElectric; i++) {
						electricSprite[i].setVisible(false);
					}
					for (int i = 0; i < nEnemyLayer5; i++) {
						enemyLayer5[i].turnOff();
					}
					// also explode
					expFrontSprite.setVisible(true);
					expFrontSprite.setSize(frontSprite.getWidth(), frontSprite.getWidth());
					expFrontSprite.setPosition(frontSprite);
					expFrontSprite.setCurrentTileIndex(0);
					expFrontSprite.animate(ANIMATED_EXP, 0, 6, true);
				}
				break;
			}
		} else if (currentH < MILESTONE) {

			// currentH below the milestone means the zoom has finished, so the next layer is set
			// up.
			checkJump = true;
			currentH = H_MAX;
			// updateScreen runs while the front still shows tile 1, so it moves currentH: 1024 -
			// 21 * 512 / 1536 = 1017, the same start value onLoadScene uses.
			updateScreen(); // update next one.
			frontSprite.setCurrentTileIndex(0);
			for (int i = 0; i < nElectric; i++) {
				electricSprite[i].setVisible(true);
			}
			// After layer 5 the game is won; the early return leaves the next-layer reset below
			// unrun.
			if (myLayer < 5) {
				myLayer++;
			} else {
				// win
				gameStt = GAME_STT_WIN;
				return;
			}
			// The new layer's enemies were turned off in createEnemy, and reset brings them into
			// play.
			switch (myLayer) {
			case 2:
				for (int i = 0; i < nEnemyLayer2; i++) {
					enemyLayer2[i].reset();
				}
				break;
			case 3:
				for (int i = 0; i < nEnemyLayer3; i++) {
					enemyLayer3[i].reset();
				}
				break;
			case 4:
				for (int i = 0; i < nEnemyLayer4; i++) {
					enemyLayer4[i].reset();
				}
				break;
			case 5:
				for (int i = 0; i < nEnemyLayer5; i++) {
					enemyLayer5[i].reset();
				}
				break;
			}
		}
	}

	/**
	 * The first placement centres a 128-wide tile at y = 128; createBackground and onLoadScene
	 * later move it to its scaled position, and the explosion stays hidden until a layer is
	 * cleared.
	 */
	private void createFront() {
		// front of wall
		frontSprite = new AnimatedSprite(getCamera().getCenterX() - 64, 128, frontRegion,
				getEngine().getVertexBufferObjectManager());
		this.mScene.attachChild(frontSprite);
		frontSprite.setCurrentTileIndex(0);
		expFrontSprite = new AnimatedSprite(0, 0, expRegion, getEngine().getVertexBufferObjectManager());
		this.mScene.attachChild(expFrontSprite);
		expFrontSprite.setVisible(false);

	}

	/**
	 * Builds the moving-enemy pool, which must exist before updateDynEnemy runs, then the wall and
	 * the electric line.
	 */
	private void createBackground() {
		// enemyDynamic

		for (int i = 0; i < nDynEnemy; i++) {
			enemyDynamic[i] = new Enemy3DMove(this);
		}

		// wall.
		wallSprite = new AnimatedSprite(getCamera().getCenterX() - 384 / 2, 64, wallRegion,
				getEngine().getVertexBufferObjectManager());
		this.mScene.attachChild(wallSprite);
		frontSprite.setPosition(getCamera().getCenterX() - frontSprite.getWidth() / 2, y0 - frontSprite.getHeight() / 3);
		wallSprite.setPosition(getCamera().getCenterX() - wallSprite.getWidth() / 2, frontSprite.getY() - frontSprite.getWidth() / 2);
		// electricSprite.
		for (int i = 0; i < nElectric; i++) {
			// Electric sprites start at the origin and get their real positions at the end of
			// onLoadScene.
			electricSprite[i] = new AnimatedSprite(0, 0, electricRegion, getEngine().getVertexBufferObjectManager());
			this.mScene.attachChild(electricSprite[i]);
			electricSprite[i].animate(ANIMATED_ELECTRIC, 0, 1, true);
		}

	}

	/**
	 * Fills each layer's array in map object order, then switches off every layer except the
	 * first.
	 */
	private void createEnemy() {
		// create static enemy.
		if (nEnemyLayer1 > 0) {
			enemyLayer1 = new Enemy3DStatic[nEnemyLayer1];
		}
		if (nEnemyLayer2 > 0) {
			enemyLayer2 = new Enemy3DStatic[nEnemyLayer2];
		}
		if (nEnemyLayer3 > 0) {
			enemyLayer3 = new Enemy3DStatic[nEnemyLayer3];
		}
		if (nEnemyLayer4 > 0) {
			enemyLayer4 = new Enemy3DStatic[nEnemyLayer4];
		}
		if (nEnemyLayer5 > 0) {
			enemyLayer5 = new Enemy3DStatic[nEnemyLayer5];
		}
		int countEnemyLayer1 = 0;
		int countEnemyLayer2 = 0;
		int countEnemyLayer3 = 0;
		int countEnemyLayer4 = 0;
		int countEnemyLayer5 = 0;
		// enemy types: 1 big pearl, 2 mini pearl, 3 fort, 4 door, 5 roller
		for (final TMXObjectGroup group : this.mTMXTiledMap.getTMXObjectGroups()) {
			if (group.getTMXObjectGroupProperties().containsTMXProperty("layer1", "true")) {
				System.out.println("T\u00e1\u00ba\u00a6NG TH\u00e1\u00bb\u00a8 1111111111111111111111111111111111");
				for (final TMXObject object : group.getTMXObjects()) {
					if (object.getName().equals("door")) {
						enemyLayer1[countEnemyLayer1] = new Enemy3DStatic(this, object.getX(), object.getY(), 4);
						System.out.println("C\u00e1\u00bb\u00acA");
					} else if (object.getName().equals("miniPearl")) {
						enemyLayer1[countEnemyLayer1] = new Enemy3DStatic(this, object.getX(), object.getY(), 2);
						System.out.println("ng\u00e1\u00bb\ufffdc nh\u00e1\u00bb\ufffd");
					} else if (object.getName().equals("bigPearl")) {
						enemyLayer1[countEnemyLayer1] = new Enemy3DStatic(this, object.getX(), object.getY(), 1);
						System.out.println("ng\u00e1\u00bb\ufffdc l\u00e1\u00bb\u203an");
					} else if (object.getName().equals("fort")) {
						enemyLayer1[countEnemyLayer1] = new Enemy3DStatic(this, object.getX(), object.getY(), 3);
						System.out.println("s\u00c3\u00bang");
					} else if (object.getName().equals("roller")) {
						System.out.println("boom");
						enemyLayer1[countEnemyLayer1] = new Enemy3DStatic(this, object.getX(), object.getY(), 5);
					}
					countEnemyLayer1++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty("layer2", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					if (object.getName().equals("door")) {
						enemyLayer2[countEnemyLayer2] = new Enemy3DStatic(this, object.getX(), object.getY(), 4);
					} else if (object.getName().equals("miniPearl")) {
						enemyLayer2[countEnemyLayer2] = new Enemy3DStatic(this, object.getX(), object.getY(), 2);
					} else if (object.getName().equals("bigPearl")) {
						enemyLayer2[countEnemyLayer2] = new Enemy3DStatic(this, object.getX(), object.getY(), 1);
					} else if (object.getName().equals("fort")) {
						enemyLayer2[countEnemyLayer2] = new Enemy3DStatic(this, object.getX(), object.getY(), 3);
					} else if (object.getName().equals("roller")) {
						enemyLayer2[countEnemyLayer2] = new Enemy3DStatic(this, object.getX(), object.getY(), 5);
					}
					countEnemyLayer2++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty("layer3", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					if (object.getName().equals("door")) {
						enemyLayer3[countEnemyLayer3] = new Enemy3DStatic(this, object.getX(), object.getY(), 4);
					} else if (object.getName().equals("miniPearl")) {
						enemyLayer3[countEnemyLayer3] = new Enemy3DStatic(this, object.getX(), object.getY(), 2);
					} else if (object.getName().equals("bigPearl")) {
						enemyLayer3[countEnemyLayer3] = new Enemy3DStatic(this, object.getX(), object.getY(), 1);
					} else if (object.getName().equals("fort")) {
						enemyLayer3[countEnemyLayer3] = new Enemy3DStatic(this, object.getX(), object.getY(), 3);
					} else if (object.getName().equals("roller")) {
						enemyLayer3[countEnemyLayer3] = new Enemy3DStatic(this, object.getX(), object.getY(), 5);
					}
					countEnemyLayer3++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty("layer4", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					if (object.getName().equals("door")) {
						enemyLayer4[countEnemyLayer4] = new Enemy3DStatic(this, object.getX(), object.getY(), 4);
					} else if (object.getName().equals("miniPearl")) {
						enemyLayer4[countEnemyLayer4] = new Enemy3DStatic(this, object.getX(), object.getY(), 2);
					} else if (object.getName().equals("bigPearl")) {
						enemyLayer4[countEnemyLayer4] = new Enemy3DStatic(this, object.getX(), object.getY(), 1);
					} else if (object.getName().equals("fort")) {
						enemyLayer4[countEnemyLayer4] = new Enemy3DStatic(this, object.getX(), object.getY(), 3);
					} else if (object.getName().equals("roller")) {
						enemyLayer4[countEnemyLayer4] = new Enemy3DStatic(this, object.getX(), object.getY(), 5);
					}
					countEnemyLayer4++;
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty("layer5", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					if (object.getName().equals("door")) {
						enemyLayer5[countEnemyLayer5] = new Enemy3DStatic(this, object.getX(), object.getY(), 4);
					} else if (object.getName().equals("miniPearl")) {
						enemyLayer5[countEnemyLayer5] = new Enemy3DStatic(this, object.getX(), object.getY(), 2);
					} else if (object.getName().equals("bigPearl")) {
						enemyLayer5[countEnemyLayer5] = new Enemy3DStatic(this, object.getX(), object.getY(), 1);
					} else if (object.getName().equals("fort")) {
						enemyLayer5[countEnemyLayer5] = new Enemy3DStatic(this, object.getX(), object.getY(), 3);
					} else if (object.getName().equals("roller")) {
						enemyLayer5[countEnemyLayer5] = new Enemy3DStatic(this, object.getX(), object.getY(), 5);
					}
					countEnemyLayer5++;
				}
			}
		}
		// Layers 2 to 5 start switched off; testLayer resets each of them in turn when play
		// reaches it.
		if (nEnemyLayer2 > 0) {
			for (int i = 0; i < nEnemyLayer2; i++) {
				enemyLayer2[i].turnOff();
			}
		}
		if (nEnemyLayer3 > 0) {
			for (int i = 0; i < nEnemyLayer3; i++) {
				enemyLayer3[i].turnOff();
			}
		}
		if (nEnemyLayer4 > 0) {
			for (int i = 0; i < nEnemyLayer4; i++) {
				enemyLayer4[i].turnOff();
			}
		}
		if (nEnemyLayer5 > 0) {
			for (int i = 0; i < nEnemyLayer5; i++) {
				enemyLayer5[i].turnOff();
			}
		}
	}

	/**
	 * Built in createVirtualKey and set as the scene's child scene in onLoadScene.
	 */
	private DigitalOnScreenControl mDigitalOnScreenControl;
	private BitmapTextureAtlas mOnScreenControlTexture;
	private ITextureRegion mOnScreenControlBaseTextureRegion;
	private ITextureRegion mOnScreenControlKnobTextureRegion;
	/**
	 * Holds the jump button, controls, lives display and fade rectangle; onUnloadResoures disposes
	 * it.
	 */
	public HUD keyHUD;

	/**
	 * Builds an invisible digital control and a visual pad on the HUD, together with the medal,
	 * the lives digits and the fade rectangle; delta = 20 lifts the pad off the bottom edge.
	 */
	public void createVirtualKey() {
		final int delta = 20;
		CAMERA_HEIGHT = 448;
		// Placed at (-136, 174), since 448 - 244 - 10 - 20 = 174; 0.04 is the interval between
		// control updates, and the control snaps to eight directions.
		this.mDigitalOnScreenControl = new DigitalOnScreenControl(-136, CAMERA_HEIGHT - 244 - 10 - delta, mainGame.getCamera(),
				this.mOnScreenControlBaseTextureRegion, this.mOnScreenControlKnobTextureRegion, 0.04f, true, mainGame
						.getVertexBufferObjectManager(), new BaseOnScreenControl.IOnScreenControlListener() {

					@Override
					public void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY) {
						// A dead zone of ±0.4 on each axis; left excludes right and up excludes
						// down, and flags are only ever set here, never cleared.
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
		this.mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mDigitalOnScreenControl.getControlBase().setAlpha(0.75f);
		// Scaled 1.5 about (0, 128) and enlarged to 350x350, with both base and knob hidden, so a
		// large invisible area still takes touches.
		this.mDigitalOnScreenControl.getControlBase().setScaleCenter(0, 128);
		this.mDigitalOnScreenControl.getControlBase().setScale(1.5f);
		this.mDigitalOnScreenControl.getControlKnob().setScale(1.5f);
		this.mDigitalOnScreenControl.getControlKnob().setVisible(false);
		this.mDigitalOnScreenControl.getControlBase().setVisible(false);
		this.mDigitalOnScreenControl.getControlBase().setSize(350, 350);
		this.mDigitalOnScreenControl.refreshControlKnobPosition();

		// Pad background at (20, 290), since 448 - 22 - 64 - 52 - 20 = 290.
		backgroundControlSprite = new AnimatedSprite(20, CAMERA_HEIGHT - 22 - 64 - 52 - delta, backgroundControlRegion,
				getEngine().getVertexBufferObjectManager()); // 64+
																							// 52
		keyHUD.attachChild(backgroundControlSprite);
		backgroundControlSprite.setAlpha(0.75f);
		// direct
		directControlSprite[0] = new AnimatedSprite(20, -20, directControlRegion, getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(directControlSprite[0]);
		directControlSprite[0].setAlpha(0);
		// The arrows form a 3x3 grid with columns at x = 20, 52, 84 and rows at y = 300, 332, 364;
		// edge cells use tile 1, rotated or flipped, and corner cells use tile 0, mirrored.
		directControlSprite[1] = new AnimatedSprite(20, CAMERA_HEIGHT - 96 - delta, directControlRegion, getEngine()
				.getVertexBufferObjectManager());
		keyHUD.attachChild(directControlSprite[1]);
		directControlSprite[1].setCurrentTileIndex(1);
		directControlSprite[1].setRotation(directControlSprite[1].getRotation() + 270);
		directControlSprite[1].setAlpha(0.85f);
		directControlSprite[2] = new AnimatedSprite(64 + 20, CAMERA_HEIGHT - 96 - delta, directControlRegion, getEngine()
				.getVertexBufferObjectManager());
		keyHUD.attachChild(directControlSprite[2]);
		directControlSprite[2].setCurrentTileIndex(1);
		directControlSprite[2].setRotation(directControlSprite[2].getRotation() + 90);
		directControlSprite[2].setAlpha(0.85f);
		directControlSprite[3] = new AnimatedSprite(32 + 20, CAMERA_HEIGHT - 128 - delta, directControlRegion, getEngine()
				.getVertexBufferObjectManager());
		keyHUD.attachChild(directControlSprite[3]);
		directControlSprite[3].setCurrentTileIndex(1);
		directControlSprite[3].setAlpha(0.85f);
		directControlSprite[4] = new AnimatedSprite(20, CAMERA_HEIGHT - 128 - delta, directControlRegion, getEngine()
				.getVertexBufferObjectManager());
		keyHUD.attachChild(directControlSprite[4]);
		directControlSprite[4].setCurrentTileIndex(0);
		directControlSprite[4].setFlippedHorizontal(true);
		directControlSprite[4].setAlpha(0.85f);
		directControlSprite[5] = new AnimatedSprite(20 + 64, CAMERA_HEIGHT - 128 - delta, directControlRegion, getEngine()
				.getVertexBufferObjectManager());
		keyHUD.attachChild(directControlSprite[5]);
		directControlSprite[5].setCurrentTileIndex(0);
		directControlSprite[5].setAlpha(0.85f);
		directControlSprite[6] = new AnimatedSprite(20 + 32, CAMERA_HEIGHT - 64 - delta, directControlRegion, getEngine()
				.getVertexBufferObjectManager());
		keyHUD.attachChild(directControlSprite[6]);
		directControlSprite[6].setCurrentTileIndex(1);
		directControlSprite[6].setFlippedVertical(true);
		directControlSprite[6].setAlpha(0.85f);
		directControlSprite[7] = new AnimatedSprite(20, CAMERA_HEIGHT - 64 - delta, directControlRegion, getEngine()
				.getVertexBufferObjectManager());
		keyHUD.attachChild(directControlSprite[7]);
		directControlSprite[7].setCurrentTileIndex(0);
		directControlSprite[7].setFlippedHorizontal(true);
		directControlSprite[7].setFlippedVertical(true);
		directControlSprite[7].setAlpha(0.85f);
		directControlSprite[8] = new AnimatedSprite(20 + 64, CAMERA_HEIGHT - 64 - delta, directControlRegion, getEngine()
				.getVertexBufferObjectManager());
		keyHUD.attachChild(directControlSprite[8]);
		directControlSprite[8].setCurrentTileIndex(0);
		directControlSprite[8].setFlippedVertical(true);
		directControlSprite[8].setAlpha(0.85f);
		// Centre piece at (57, 337), since 448 - 64 - 20 - 27 = 337.
		pearlControlSprite = new AnimatedSprite(37 + 20, CAMERA_HEIGHT - 64 - delta - 27, pearlControlRegion, getEngine()
				.getVertexBufferObjectManager());
		keyHUD.attachChild(pearlControlSprite);

		// All nine arrow sprites are hidden right after being built, leaving only the background
		// and centre piece visible.
		for (int i = 0; i < 9; i++) {
			directControlSprite[i].setVisible(false);
		}
		// medal
		medalSprite = new AnimatedSprite(delta, delta, medalRegion, getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(medalSprite);
		// number
		numbSprite[0] = new AnimatedSprite(38, 35, numbRegion, getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(numbSprite[0]);
		numbSprite[0].setCurrentTileIndex(10);
		numbSprite[1] = new AnimatedSprite(53, 35, numbRegion, getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(numbSprite[1]);
		numbSprite[2] = new AnimatedSprite(68, 35, numbRegion, getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(numbSprite[2]);
		numbSprite[3] = new AnimatedSprite(83, 35, numbRegion, getEngine().getVertexBufferObjectManager());
		keyHUD.attachChild(numbSprite[3]);
		// For infoLife 125 the digits are 1, 2, 5; adding 10 before the final modulo maps negative
		// remainders into range, so -3 shows 0, 0, 7, and 1234 shows only 2, 3, 4.
		numbSprite[1].setCurrentTileIndex(((mainGame.infoLife / 100) % 10 + 10) % 10);
		numbSprite[2].setCurrentTileIndex(((mainGame.infoLife / 10) % 10 + 10) % 10);
		numbSprite[3].setCurrentTileIndex(Math.max(0, ((mainGame.infoLife) % 10 + 10) % 10));
		// rectDisplay
		rectDisplay = new Rectangle(0, 0, getCamera().getWidth(), getCamera().getHeight(), getEngine().getVertexBufferObjectManager());
		alphaText = 0;
		rectDisplay.setColor(0, 0, 0, alphaText);
		keyHUD.attachChild(rectDisplay);

	}

	/**
	 * The jump button sits 105 pixels from the right and bottom edges, which leaves a 10-pixel
	 * margin around its 95-pixel tile.
	 */
	public void createFunctionKey() {
		buttonA = new ButtonSprite(CAMERA_WIDTH - 105, CAMERA_HEIGHT - 105, buttonAaRegion, getEngine()
				.getVertexBufferObjectManager(), new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Runs when the button is released, re-arming the single-jump gate that the
				// per-frame handler cleared.
				isJumpTest = true;
			}
		});
		keyHUD.attachChild(buttonA);
		buttonA.setAlpha(0.85f);
		// The HUD only delivers touches to registered areas, so without this line the button would
		// never change tile.
		keyHUD.registerTouchArea(buttonA);

	}

	/**
	 * Looks for marked object groups and passes each matching object's pixel position divided by
	 * 64 to create2, for example (320, 128) becomes (5, 2).
	 */
	private void createCharacter2() {
		// tList of object will be created: ( type, listX, listY)
		for (final TMXObjectGroup group : this.mTMXTiledMap.getTMXObjectGroups()) {
			if (group.getTMXObjectGroupProperties().containsTMXProperty(
					new String(android.util.Base64.decode("2dY29udHJhWsa+".substring(2, 10), 0)),
					new String(android.util.Base64.decode("3CdHJ1ZQ==yzhs".substring(2, 10), 0)))) {
				for (final TMXObject object : group.getTMXObjects()) {
					if (object.getName().equals(new String(android.util.Base64.decode("bmbnZjwk20".substring(2, 6), 0)))) {
						mainCharacter.create2(object.getX() / 64, object.getY() / 64);
					}
				}
			}
		}

	}

	/**
	 * Same search and the same division by 64 as createCharacter2, but it calls create;
	 * onLoadScene calls it second.
	 */
	private void createCharacter() {
		// tList of object will be created: ( type, listX, listY)
		for (final TMXObjectGroup group : this.mTMXTiledMap.getTMXObjectGroups()) {
			if (group.getTMXObjectGroupProperties().containsTMXProperty(
					new String(android.util.Base64.decode("kHY29udHJh5aaU".substring(2, 10), 0)),
					new String(android.util.Base64.decode("SKdHJ1ZQ==TDXV".substring(2, 10), 0)))) {
				for (final TMXObject object : group.getTMXObjects()) {
					if (object.getName().equals(new String(android.util.Base64.decode("8JbnZjJaLf".substring(2, 6), 0)))) {
						mainCharacter.create(object.getX() / 64, object.getY() / 64);
					}
				}
			}
		}

	}

	public Engine getEngine() {
		return mainGame.getEngine();
	}

	public org.andengine.entity.scene.Scene getScene() {
		return mScene;
	}

	public BoundCamera getCamera() {
		return mainGame.getCamera();
	}

	public FixedStepPhysicsWorld getPhysicsWorld() {
		return mPhysicsWorld;
	}

	/**
	 * Bounds the camera to the map and builds static border bodies; each border is built twice,
	 * once with a plain fixture and once with BOX_FIXTURE_DEF, and the second copy is never
	 * attached to the scene.
	 */
	private void initBoundCamera(final int width, final int height) {
		this.mainGame.getCamera().setBounds(0, 0, width, height);
		this.mainGame.getCamera().setBoundsEnabled(true);
		final VertexBufferObjectManager vertexBufferObjectManager = this.mainGame.getEngine().getVertexBufferObjectManager();
		// The three-argument form sets density, elasticity and friction: the top edge gets
		// friction 1, and the sides get elasticity 0.5 with no friction.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 1);
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, .5f, 0);
		final Rectangle[] bounds = new Rectangle[4];
		final Rectangle[] bounds2 = new Rectangle[4];
		bounds[0] = new Rectangle(0, height - 5, width, 5, vertexBufferObjectManager);
		bounds[1] = new Rectangle(0, 0, width, 5, vertexBufferObjectManager);
		bounds[2] = new Rectangle(0, 0, 5, height, vertexBufferObjectManager);
		bounds[3] = new Rectangle(width - 5, 0, 5, height, vertexBufferObjectManager);
		bounds2[0] = new Rectangle(0, height - 5, width, 5, vertexBufferObjectManager);
		bounds2[1] = new Rectangle(0, 0, width, 5, vertexBufferObjectManager);
		bounds2[2] = new Rectangle(0, 0, 5, height, vertexBufferObjectManager);
		bounds2[3] = new Rectangle(width - 5, 0, 5, height, vertexBufferObjectManager);

		// the bottom border (index 0) gets no body
		for (int i = 1; i < 4; i++) {
			if (i < 2) {
				if (i == 1) {
					PhysicsFactory.createBoxBody(mPhysicsWorld, bounds[i], BodyDef.BodyType.StaticBody, wallFixtureDef);
					PhysicsFactory.createBoxBody(mPhysicsWorld, bounds2[i], BodyDef.BodyType.StaticBody, BOX_FIXTURE_DEF);
					bounds[i].setVisible(false);
					mScene.attachChild(bounds[i]);
				}
			} else {
				PhysicsFactory.createBoxBody(mPhysicsWorld, bounds[i], BodyDef.BodyType.StaticBody, wallFixtureDef2);
				PhysicsFactory.createBoxBody(mPhysicsWorld, bounds2[i], BodyDef.BodyType.StaticBody, BOX_FIXTURE_DEF);
				bounds[i].setVisible(false);
				mScene.attachChild(bounds[i]);
			}
		}
	}

	/**
	 * Turns map object groups into static collision: wall groups become box-category boxes, wall2
	 * groups become frictionless circle-category boxes, and ladder groups become sloped lines in
	 * the wall category.
	 */
	private void initUnwalkableObjects() {

		for (final TMXObjectGroup group : this.mTMXTiledMap.getTMXObjectGroups()) {
			if (group.getTMXObjectGroupProperties().containsTMXProperty("wall", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					// The rectangle only shapes the body; it is attached but invisible.
					final Rectangle rect = new Rectangle(object.getX(), object.getY(), object.getWidth(), object.getHeight(), mainGame
							.getEngine().getVertexBufferObjectManager());
					PhysicsFactory.createBoxBody(mPhysicsWorld, rect, BodyDef.BodyType.StaticBody, BOX_FIXTURE_DEF);
					rect.setVisible(false);
					mScene.attachChild(rect);
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty("wall2", "true")) {
				for (final TMXObject object : group.getTMXObjects()) {
					final Rectangle rect = new Rectangle(object.getX(), object.getY(), object.getWidth(), object.getHeight(), mainGame
							.getEngine().getVertexBufferObjectManager());
					PhysicsFactory.createBoxBody(mPhysicsWorld, rect, BodyDef.BodyType.StaticBody, CIRCLE_FIXTURE_DEF2);
					rect.setVisible(false);
					mScene.attachChild(rect);
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty("ladder", "true")) {
				// rising slope: bottom-left to top-right
				for (final TMXObject object : group.getTMXObjects()) {
					PhysicsFactory.createLineBody(mPhysicsWorld, object.getX(), object.getY() + object.getHeight(), object.getX()
							+ object.getWidth(), object.getY(), BOX_FIXTURE_DEF1);
				}
			} else if (group.getTMXObjectGroupProperties().containsTMXProperty("ladder2", "true")) {
				// falling slope: top-left to bottom-right
				for (final TMXObject object : group.getTMXObjects()) {
					PhysicsFactory.createLineBody(mPhysicsWorld, object.getX(), object.getY(),
							object.getX() + object.getWidth(), object.getY() + object.getHeight(), BOX_FIXTURE_DEF1);
				}
			}
		}

	}

	/**
	 * Clears the fire flag on its own, leaving movement flags untouched.
	 */
	public void resetFire() {
		isFire = false;
	}

	/**
	 * Clears the movement and jump flags, but not isFire.
	 */
	public void resetKey() {
		isJump = isUp = isRight = isLeft = isDown = false;
	}

	/**
	 * True while the front shows tile 0, that is, while the current layer has not been cleared.
	 */
	public boolean isFight() {
		return frontSprite.getCurrentTileIndex() == 0;
	}

	/**
	 * Unloads every atlas, drops the enemy and weapon arrays, releases audio, unloads the
	 * character and removes the HUD from the camera.
	 */
	@Override
	public void onUnloadResoures(BaseGameActivity mBaseGameActivity) {
		if (mOnScreenControlTexture != null) {
			mOnScreenControlTexture.unload();
		}
		if (buttonAaAtlas != null) {
			buttonAaAtlas.unload();
		}
		if (backgroundControlAtlas != null) {
			backgroundControlAtlas.unload();
		}
		if (pearlControlAtlas != null) {
			pearlControlAtlas.unload();
		}
		if (directControlAtlas != null) {
			directControlAtlas.unload();
		}
		if (doorAtlas != null) {
			doorAtlas.unload();
		}
		if (wallAtlas != null) {
			wallAtlas.unload();
		}
		if (frontAtlas != null) {
			frontAtlas.unload();
		}
		if (pearlAtlas != null) {
			pearlAtlas.unload();
		}
		if (miniPearlAtlas != null) {
			miniPearlAtlas.unload();
		}
		if (gunAtlas != null) {
			gunAtlas.unload();
		}
		if (electricAtlas != null) {
			electricAtlas.unload();
		}
		if (enemyGreenAtlas != null) {
			enemyGreenAtlas.unload();
		}
		if (enemyRedAtlas != null) {
			enemyRedAtlas.unload();
		}
		if (rollerAtlas != null) {
			rollerAtlas.unload();
		}
		if (createRollerAtlas != null) {
			createRollerAtlas.unload();
		}
		// medalAtlas
		if (medalAtlas != null) {
			medalAtlas.unload();
		}
		if (numbAtlas != null) {
			numbAtlas.unload();
		}
		if (expAtlas != null) {
			expAtlas.unload();
		}
		if (bulletAtlas != null) {
			bulletAtlas.unload();
		}

		// After these arrays are nulled, updateOther and updateOther2 would dereference null, so
		// per-frame calls must stop before this runs.
		if (enemyLayer1 != null) {
			enemyLayer1 = null;
		}
		if (enemyLayer2 != null) {
			enemyLayer2 = null;
		}
		if (enemyLayer3 != null) {
			enemyLayer3 = null;
		}
		if (enemyLayer4 != null) {
			enemyLayer4 = null;
		}
		if (enemyLayer5 != null) {
			enemyLayer5 = null;
		}
		if (enemyDynamic != null) {
			enemyDynamic = null;
		}
		if (weapon != null) {
			weapon = null;
		}
		// Released sounds and music cannot be played again; a new screen loads its own.
		if (backGroundMusic != null) {
			backGroundMusic.release();
		}
		if (soundDie != null) {
			soundDie.release();
		}
		if (soundExplode != null) {
			soundExplode.release();
		}
		if (soundFire != null) {
			soundFire.release();
		}
		if (soundGrenade != null) {
			soundGrenade.release();
		}
		// The HUD is cleared and disposed, then detached from the camera, so testControl or
		// onLoadScene must build a new one before it is used again.
		this.mainCharacter.unload();
		this.keyHUD.clearChildScene();
		this.keyHUD.clearEntityModifiers();
		this.keyHUD.clearTouchAreas();
		this.keyHUD.clearUpdateHandlers();
		this.keyHUD.dispose();
		getCamera().setHUD(null);
		getCamera().setChaseEntity(null);

	}

	/**
	 * Passing true freezes the scene's update handlers, including the physics world and the
	 * per-frame game handler.
	 */
	public void setIgnoreUpdateScene(boolean isUpdate) {
		mScene.setIgnoreUpdate(isUpdate);
	}

	/**
	 * Uses the same digit formula as createVirtualKey; any exception, for example a call made
	 * before the digit sprites exist, is swallowed.
	 */
	public void updateDisplayInfo() {
		try {
			numbSprite[1].setCurrentTileIndex(((mainGame.infoLife / 100) % 10 + 10) % 10);
			numbSprite[2].setCurrentTileIndex(((mainGame.infoLife / 10) % 10 + 10) % 10);
			numbSprite[3].setCurrentTileIndex(Math.max(0, ((mainGame.infoLife) % 10 + 10) % 10));
		} catch (Exception e) {
		}
	}
}
