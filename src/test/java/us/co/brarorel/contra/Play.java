/*
 * Builds MainGame through a Robolectric ActivityController and drives it with step strings,
 * logging each change it sees. run splits the steps on ';', step dispatches on the word before the
 * first ':', then drains the main looper and calls check. idle advances the clock in 1/30 s slices
 * and calls check after each, so changes in the middle of a wait are logged too. check compares
 * the scene code, scene object, latest dialog, finishing flag and toast count with the last ones
 * seen and reports only differences through say. launch replaces controller and game, so the
 * restart step leaves any reference to the old game stale.
 */
package us.co.brarorel.contra;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import bgate.contra.scenemanager.SceneSwitcher;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.audio.music.Music;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: builds MainGame as Android does, runs the steps given with -Dplay="..." (separated by
 * ';') and prints what happens. Tests use it as a driver: new Play().menu().run("tap:140,330").
 * Steps: wait:SECONDS, tap:X,Y (camera coordinates), key:KEYCODE[,KEYCODE...]:SECONDS (held together),
 * back, ok, cancel, pause, resume, restart, stage:N (from the menu, opens stage N's 2D part with the lives held).
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	public ActivityController<MainGame> controller;
	public MainGame game;
	public final StringBuilder log = new StringBuilder();
	/**
	 * MIN_VALUE matches no scene code, so the first check always logs the scene.
	 */
	private int lastStt = Integer.MIN_VALUE;
	private Object lastScene;
	private AlertDialog lastDialog;
	/**
	 * finished is cleared in launch so a new activity's finish is logged again.
	 */
	private boolean lastShowing, finished;
	private int lastToasts;

	@Test
	public void play() {
		String steps = System.getProperty("play");
		// Skips, rather than fails, when no -Dplay is given, so ordinary test runs pass over it.
		Assume.assumeTrue(steps != null);
		launch().run(steps);
	}

	public Play launch() {
		// isLoading is static, so it is cleared before each launch rather than left from an
		// earlier activity.
		MainGame.isLoading = false;
		finished = false;
		controller = Robolectric.buildActivity(MainGame.class).setup();
		game = controller.get();
		say("launched: camera " + game.mCamera.getWidth() + "x" + game.mCamera.getHeight());
		check();
		return this;
	}

	/** Launches and waits for the menu. */
	public Play menu() {
		// Six seconds cover the splash; launchShowsSplashThenMenuWithMusic sees the menu after
		// five.
		return launch().run("wait:6");
	}

	/** From the menu, opens the 2D part of a stage as GameScreen3D's win does. */
	public Play stage2D(int stage, int lives) {
		// Stage and lives are written to the game before the screen is built; the menu's resources
		// are unloaded and a Loading screen shows during the switch.
		game.infoStage = stage;
		game.infoLife = lives;
		game.myMenuGame.onUnloadResoures(game);
		game.myLoading = new Loading(game, (int) game.mCamera.getWidth(), 448);
		game.myLoading.onLoadResources(game);
		game.myGameScreen = new GameScreen2D((int) game.mCamera.getWidth(), 448, stage);
		SceneSwitcher.switchScene(game, game.myGameScreen, game.myLoading.onLoadScene(game), game.myLoading, true);
		// The scene code is set here by hand, since the switch above does not do it in this path.
		game.mySttScene = MainGame.SCENE_GAME;
		return run("wait:0.5");
	}

	/** Runs the game until the scene code is stt, for at most the given seconds. */
	public boolean until(float seconds, int stt) {
		// Checks at most seconds×30 ticks, e.g. 150 for 5 s, stopping as soon as the scene code
		// matches.
		for (int i = 0; i < seconds * 30 && game.mySttScene != stt; i++)
			idle(1 / 30f);
		return game.mySttScene == stt;
	}

	/** A field of the game's own, read by reflection. */
	public static Object field(Object o, String name) {
		try {
			// getDeclaredField looks only at the object's own class, not its superclasses;
			// failures are rethrown unchecked so callers need no throws clause.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Play run(String steps) {
		// Empty pieces are skipped, so a trailing ';' or ";;" does no harm.
		for (String s : steps.split(";"))
			if (s.trim().length() > 0)
				step(s.trim());
		return this;
	}

	public void step(String s) {
		say("> " + s);
		// "key:22,21:1" splits into a[1]="22,21" and a[2]="1"; "tap:140,330" gives a[1]="140,330".
		String[] a = s.split(":");
		if (a[0].equals("wait"))
			idle(Float.parseFloat(a[1]));
		else if (a[0].equals("tap"))
			tap(Float.parseFloat(a[1].split(",")[0]), Float.parseFloat(a[1].split(",")[1]));
		else if (a[0].equals("key"))
			key(a[1].split(","), Float.parseFloat(a[2]));
		else if (a[0].equals("stage"))
			stage2D(Integer.parseInt(a[1]), game.infoLife);
		else if (a[0].equals("back"))
			game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		else if (a[0].equals("ok"))
			press(true);
		else if (a[0].equals("cancel"))
			press(false);
		else if (a[0].equals("pause"))
			controller.pause();
		else if (a[0].equals("resume"))
			controller.resume();
		else if (a[0].equals("restart")) {
			// Finishes, then runs the full pause, stop and destroy lifecycle before launching a
			// fresh activity.
			game.finish();
			controller.pause().stop().destroy();
			launch();
		} else
			throw new IllegalArgumentException("unknown step: " + s);
		// Drains work posted by the step, such as dialog clicks, before check looks at the state.
		shadowOf(Looper.getMainLooper()).idle();
		check();
		say(state());
	}

	/** Advances the game clock in 1/30 s slices, reporting what happens on the way. */
	public void idle(float seconds) {
		// Rounded slices: 0.5 s gives 15, 1/30 s gives 1, and anything under 1/60 s gives none.
		for (int i = 0; i < Math.round(seconds * 30); i++) {
			// 1000000000/30 truncates to 33333333 ns per slice.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(1000000000L / 30));
			check();
		}
	}

	public void tap(float x, float y) {
		View view = surface();
		// Scales camera coordinates to the view's pixels; with a view twice the camera's width, x
		// 140 becomes 280.
		float vx = x * view.getWidth() / game.mCamera.getWidth(), vy = y * view.getHeight() / game.mCamera.getHeight();
		long t = SystemClock.uptimeMillis();
		// Down, one tick, then up with the same down time, and one more tick so the release is
		// handled.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, vx, vy, 0));
		idle(1 / 30f);
		view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, vx, vy, 0));
		idle(1 / 30f);
	}

	public void key(String[] keyCodes, float seconds) {
		// All keys go down before the idle and up after it, so they are held together.
		for (String k : keyCodes)
			surface().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, Integer.parseInt(k)));
		idle(seconds);
		for (String k : keyCodes)
			surface().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, Integer.parseInt(k)));
	}

	private void press(boolean ok) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null || !dialog.isShowing()) {
			say("no dialog on show");
			return;
		}
		Button button = dialog.getButton(ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
		// Falls back to the neutral button when the wanted one is missing or hidden, so ok works
		// on a one-button dialog.
		if (button == null || button.getVisibility() != View.VISIBLE)
			button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
		button.performClick();
	}

	public View surface() {
		// Depth-first search of the window's views for the first RenderSurfaceView; null if none
		// is found.
		return find(game.getWindow().getDecorView());
	}

	private View find(View view) {
		if (view instanceof RenderSurfaceView)
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	/** The scene on show: splash, menu, stage, stage clear or ending. */
	public Object scene() {
		// Scene code -10 is treated as the splash, which getIScenePattern does not give.
		return game.mySttScene == -10 ? game.mySplashGame : game.getIScenePattern();
	}

	public Music music() {
		switch (game.mySttScene) {
		case MainGame.SCENE_MENU:
			return game.myMenuGame.backGroundMusic;
		case MainGame.SCENE_GAME:
			return game.myGameScreen.backGroundMusic;
		case MainGame.SCENE_GAME3D:
			return game.myGameScreen3D.backGroundMusic;
		}
		// Other scenes, such as stage clear or the ending, have no music here, and state then
		// omits it.
		return null;
	}

	/** Stage, lives and, in a stage, the player's position (px) and the screen's state. */
	public String state() {
		String s = "stage " + game.infoStage + ", lives " + game.infoLife + ", gun " + game.infoGun;
		Music music = music();
		if (music != null)
			s += ", music " + (music.isPlaying() ? "playing" : "stopped");
		// Body positions are in metres; ×32 gives pixels, truncated by the int cast.
		if (game.mySttScene == MainGame.SCENE_GAME && game.myGameScreen.mainCharacter != null
				&& game.myGameScreen.mainCharacter.myBody != null)
			s += ", player at " + (int) (game.myGameScreen.mainCharacter.myBody.getPosition().x * 32) + ","
					+ (int) (game.myGameScreen.mainCharacter.myBody.getPosition().y * 32) + " gun "
					+ game.myGameScreen.mainCharacter.myGunType + ", gameStt " + game.myGameScreen.gameStt;
		if (game.mySttScene == MainGame.SCENE_GAME3D && game.myGameScreen3D.mainCharacter != null
				&& game.myGameScreen3D.mainCharacter.myBody != null)
			s += ", player at " + (int) (game.myGameScreen3D.mainCharacter.myBody.getPosition().x * 32) + ","
					+ (int) (game.myGameScreen3D.mainCharacter.myBody.getPosition().y * 32) + " gun "
					+ game.myGameScreen3D.mainCharacter.myGunType + ", gameStt " + game.myGameScreen3D.gameStt;
		return s;
	}

	private void check() {
		Object scene = scene();
		// Scenes are compared by identity, so a rebuilt scene of the same class is logged too.
		if (game.mySttScene != lastStt || scene != lastScene) {
			lastStt = game.mySttScene;
			lastScene = scene;
			say("scene " + lastStt + " " + (scene == null ? "none" : scene.getClass().getSimpleName()) + " (" + state() + ")");
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Logs a dialog when it is new, or when the same one shows again after being hidden.
		if (dialog != null && dialog.isShowing() && (dialog != lastDialog || !lastShowing))
			say("dialog: " + shadowOf(dialog).getMessage());
		lastDialog = dialog;
		lastShowing = dialog != null && dialog.isShowing();
		if (game.isFinishing() && !finished) {
			finished = true;
			say("activity finished");
		}
		if (ShadowToast.shownToastCount() != lastToasts) {
			lastToasts = ShadowToast.shownToastCount();
			say("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private void say(String s) {
		// The log keeps the whole transcript for tests, besides the console copy.
		log.append(s).append('\n');
		System.out.println("[play] " + s);
	}

	/**
	 * Robolectric's ShadowActivity.showDialog calls onCreateDialog(int); Android calls
	 * onCreateDialog(int, Bundle), which MainGame overrides. This lets Android's own showDialog run
	 * (robolectric.properties names it).
	 */
	@Implements(Activity.class)
	public static class ShowDialogShadow extends ShadowActivity {
		@RealObject
		private Activity activity;

		@Implementation
		protected boolean showDialog(int id, Bundle args) {
			// The reflector's @Direct call reaches Activity's real showDialog instead of this
			// shadow, so it goes on to onCreateDialog(int, Bundle).
			return reflector(Real.class, activity).showDialog(id, args);
		}

		@ForType(Activity.class)
		interface Real {
			@Direct
			boolean showDialog(int id, Bundle args);
		}
	}
}
