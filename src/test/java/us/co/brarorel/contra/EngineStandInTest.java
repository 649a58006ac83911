package us.co.brarorel.contra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.time.Duration;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.res.AssetManager;
import android.os.Looper;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/** The engine stand-in in stubs/: ticking, touches, animation, the control, physics and every map. */
@RunWith(RobolectricTestRunner.class)
public class EngineStandInTest {
	private final BoundCamera camera = new BoundCamera(0, 0, 640, 448);
	private final Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE_SENSOR,
			new FillResolutionPolicy(), camera));
	private final Scene scene = new Scene();
	private final TiledTextureRegion tiles = new TiledTextureRegion(null, 2, 1, 64, 64);
	private final int[] count = new int[1];

	private void idle(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	private void touch(RenderSurfaceView view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void ticksOnTheMainLooperUntilStopped() {
		engine.setScene(scene);
		scene.registerUpdateHandler(new IUpdateHandler() {
			public void onUpdate(float pSecondsElapsed) {
				count[0]++;
			}

			public void reset() {
			}
		});
		engine.start();
		idle(1);
		assertTrue("ticks " + count[0], count[0] >= 29 && count[0] <= 31);
		scene.setIgnoreUpdate(true);
		idle(1);
		scene.setIgnoreUpdate(false);
		engine.stop();
		idle(1);
		assertTrue(count[0] <= 31);
	}

	@Test
	public void touchesGoToTheHudThenToTheSceneInCameraCoordinates() {
		engine.setScene(scene);
		RenderSurfaceView view = new RenderSurfaceView(RuntimeEnvironment.getApplication());
		view.setRenderer(engine, null);
		view.layout(0, 0, 1280, 896);
		HUD hud = new HUD();
		camera.setHUD(hud);
		ButtonSprite button = new ButtonSprite(10, 10, tiles, null, new ButtonSprite.OnClickListener() {
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				count[0]++;
			}
		});
		hud.attachChild(button);
		hud.registerTouchArea(button);
		camera.setBounds(0, 0, 2000, 448);
		camera.setBoundsEnabled(true);
		camera.setCenter(1000, 300);
		assertEquals(680, camera.getXMin(), 0.01f);
		assertEquals(0, camera.getYMin(), 0.01f);
		final float[] local = new float[2];
		Rectangle area = new Rectangle(700, 100, 50, 50, null) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				local[0] = pTouchAreaLocalX;
				local[1] = pTouchAreaLocalY;
				return true;
			}
		};
		scene.registerTouchArea(area);
		touch(view, MotionEvent.ACTION_DOWN, 40, 40);
		assertEquals(1, button.getCurrentTileIndex());
		touch(view, MotionEvent.ACTION_UP, 40, 40);
		assertEquals(0, button.getCurrentTileIndex());
		assertEquals(1, count[0]);
		button.setVisible(false);
		touch(view, MotionEvent.ACTION_DOWN, 40, 40);
		assertEquals(0, button.getCurrentTileIndex());
		touch(view, MotionEvent.ACTION_DOWN, 60, 220);
		assertEquals(10, local[0], 0.01f);
		assertEquals(10, local[1], 0.01f);
	}

	@Test
	public void digitalControlReportsEachAxisWhileHeld() {
		final float[] value = new float[2];
		DigitalOnScreenControl control = new DigitalOnScreenControl(0, 300, camera, tiles, tiles, 0.04f, true, null,
				new BaseOnScreenControl.IOnScreenControlListener() {
					public void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY) {
						value[0] = pValueX;
						value[1] = pValueY;
					}
				});
		scene.setChildScene(control);
		scene.onSceneTouchEvent(new TouchEvent(TouchEvent.ACTION_DOWN, 60, 310, 0), 60, 310);
		scene.onUpdate(0.05f);
		assertEquals(1, value[0], 0);
		assertEquals(-1, value[1], 0);
		scene.onSceneTouchEvent(new TouchEvent(TouchEvent.ACTION_UP, 60, 310, 0), 60, 310);
		scene.onUpdate(0.05f);
		assertEquals(0, value[0], 0);
		assertEquals(0, value[1], 0);
	}

	@Test
	public void animationPlaysLoopCountPlusOneTimes() {
		AnimatedSprite sprite = new AnimatedSprite(0, 0, tiles, null);
		sprite.animate(new long[] { 100, 100 }, new int[] { 1, 0 }, 1);
		sprite.onUpdate(0.05f);
		assertEquals(1, sprite.getCurrentTileIndex());
		sprite.onUpdate(0.1f);
		assertEquals(0, sprite.getCurrentTileIndex());
		sprite.onUpdate(0.2f);
		assertTrue(sprite.isAnimationRunning());
		sprite.onUpdate(0.2f);
		assertFalse(sprite.isAnimationRunning());
	}

	@Test
	public void boxFallsOntoALineBody() {
		FixedStepPhysicsWorld world = new FixedStepPhysicsWorld(30, new Vector2(0, 20), true);
		FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(1, 0, 1);
		PhysicsFactory.createLineBody(world, 0, 200, 1000, 200, fixtureDef);
		Rectangle box = new Rectangle(100, 0, 32, 32, null);
		Body body = PhysicsFactory.createBoxBody(world, box, BodyType.DynamicBody, fixtureDef);
		assertEquals(116 / 32f, body.getPosition().x, 0.001f);
		world.registerPhysicsConnector(new PhysicsConnector(box, body, true, false));
		for (int i = 0; i < 90; i++)
			world.onUpdate(1 / 30f);
		assertEquals(168, box.getY(), 1.5f);
		assertEquals(100, box.getX(), 0.5f);
	}

	@Test
	public void everyMapInTheAssetsLoads() throws Exception {
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		loadMaps(assets, new TMXLoader(assets, null, null), "");
	}

	private void loadMaps(AssetManager assets, TMXLoader loader, String folder) throws Exception {
		for (String name : assets.list(folder)) {
			String path = folder.length() == 0 ? name : folder + "/" + name;
			if (name.endsWith(".tmx")) {
				TMXTiledMap map = loader.loadFromAsset(path);
				TMXLayer layer = map.getTMXLayers().get(0);
				assertEquals(path, layer.getTileColumns() * map.getTileWidth(), layer.getWidth());
			} else if (!name.contains(".")) {
				loadMaps(assets, loader, path);
			}
		}
	}
}
