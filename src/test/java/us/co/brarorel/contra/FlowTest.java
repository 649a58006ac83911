/*
 * Drives the app's scenes end to end through Play: launch and splash, the back dialogs, pausing
 * music, stage clears, saved progress, the ending, the SMS dialog and the no-lives toast. Each
 * test builds its own Play, acts by step strings or direct field writes, and checks the scene, the
 * scene code and dialogs. The helper dialog reads Robolectric's latest alert dialog, and win
 * forces a clear on whichever stage screen is on show.
 */
package us.co.brarorel.contra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import bgate.contra.scenemanager.SplashGameScene;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The scenes around the stages, driven through Play. On the menu the lower button (140,330) is New
 * with fresh progress and Continue with saved progress. A boss's death is stood for by gameStt 3
 * (the bosses have their own tests).
 */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {
	/**
	 * Gives the message only while the latest dialog is still showing, so assertNull means the
	 * dialog was dismissed, not that none was ever made.
	 */
	private static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? shadowOf(d).getMessage().toString() : null;
	}

	/**
	 * Any scene code other than SCENE_GAME falls to the 3D screen, so call this only during a
	 * stage; the 4 s idle lets the clear run into the next scene.
	 */
	private static void win(Play p) {
		if (p.game.mySttScene == MainGame.SCENE_GAME)
			p.game.myGameScreen.gameStt = 3;
		else
			p.game.myGameScreen3D.gameStt = 3;
		p.idle(4);
	}

	@Test
	public void launchShowsSplashThenMenuWithMusic() {
		Play p = new Play().launch();
		assertTrue(p.scene() instanceof SplashGameScene);
		p.idle(5);
		assertTrue(p.scene() instanceof MenuGame);
		assertFalse(MainGame.isLoading);
		assertEquals(0, p.game.isCont);
		assertTrue(p.music().isPlaying());
		// The stage reached is shown.
		assertTrue(((AnimatedSprite) Play.field(p.scene(), "stageSprite")).hasParent());
	}

	@Test
	public void backShowsDialogsAndBothAnswersWork() {
		Play p = new Play().menu().run("back");
		assertEquals("Exit Game?", dialog());
		p.run("cancel");
		assertNull(dialog());
		p.run("tap:140,330;wait:1;back");
		assertEquals(MainGame.SCENE_GAME, p.game.mySttScene);
		assertEquals("Back to Menu?", dialog());
		float x = p.game.myGameScreen.mainCharacter.getCenterX();
		// Key 22 is Android's DPAD_RIGHT, held for 1 s; moving more than 64 px proves cancel left
		// the stage running.
		p.run("cancel;key:22:1");
		assertEquals(MainGame.SCENE_GAME, p.game.mySttScene);
		assertTrue(p.game.myGameScreen.mainCharacter.getCenterX() > x + 64);
		// Ok on "Back to Menu?" returns to the menu; the same back and ok there answers "Exit
		// Game?" and finishes the activity.
		p.run("back;ok;wait:1");
		assertTrue(p.scene() instanceof MenuGame);
		assertFalse(p.game.isFinishing());
		p.run("back;ok");
		assertTrue(p.game.isFinishing());
	}

	@Test
	public void pauseAndResumeStopAndRestartTheMusic() {
		Play p = new Play().menu().run("pause");
		assertFalse(p.music().isPlaying());
		p.run("resume");
		assertTrue(p.music().isPlaying());
		p.run("tap:140,330;wait:1;pause");
		assertFalse(p.music().isPlaying());
		p.run("resume");
		assertTrue(p.music().isPlaying());
	}

	@Test
	public void stageClearLeadsToTheNextStage() {
		Play p = new Play().menu().run("tap:140,330;wait:1");
		win(p);
		assertTrue(p.scene() instanceof Question);
		assertEquals(2, p.game.infoStage);
		assertEquals(7, p.game.infoLife);
		p.run("tap:300,200;wait:1");
		assertEquals(MainGame.SCENE_GAME3D, p.game.mySttScene);
		// the corridor, then the 2D part of stage 2
		win(p);
		win(p);
		// The tap at (300,200) on the clear screen goes on; here it lands in a 2D screen whose
		// myStage is 3.
		p.run("tap:300,200;wait:1");
		assertEquals(MainGame.SCENE_GAME, p.game.mySttScene);
		assertEquals(3, p.game.myGameScreen.myStage);
	}

	@Test
	public void savedProgressIsOfferedAfterRestart() {
		Play p = new Play().menu().run("tap:140,330;wait:1");
		win(p);
		// Restart destroys the activity and builds a new one; isCont 1 afterwards shows the
		// progress outlived it, and the same menu button then continues into the 3D part of stage
		// 2.
		p.run("restart;wait:5");
		assertEquals(1, p.game.isCont);
		p.run("tap:140,330;wait:1");
		assertEquals(MainGame.SCENE_GAME3D, p.game.mySttScene);
		assertEquals(2, p.game.infoStage);
		assertEquals(7, p.game.infoLife);
	}

	@Test
	public void winningStage16ShowsTheEndingUntilBack() {
		Play p = new Play().menu().stage2D(16, 5);
		win(p);
		assertTrue(p.scene() instanceof Ending);
		// Five idle seconds show the ending does not leave on its own; only back and ok do.
		p.idle(5);
		assertTrue(p.scene() instanceof Ending);
		p.run("back");
		assertEquals("Back to Menu?", dialog());
		p.run("ok;wait:1");
		assertTrue(p.scene() instanceof MenuGame);
	}

	@Test
	public void smsPurchaseIsAnsweredUnpaidAndTheMenuGoesOn() {
		Play p = new Play().menu();
		// The dialog raised here is answered with ok, and the menu must still start stage 1
		// afterwards.
		p.game.sendSMS(1);
		p.idle(0.1f);
		assertTrue(dialog() != null);
		p.run("ok;wait:1");
		assertNull(dialog());
		p.run("tap:140,330;wait:1");
		assertEquals(MainGame.SCENE_GAME, p.game.mySttScene);
		assertEquals(1, p.game.myGameScreen.myStage);
	}

	@Test
	public void continueWithNoLifeLeftOnlyShowsAToast() {
		Play p = new Play().menu();
		// Stage 3 with no lives is set before the restart; continuing then must stay on the menu
		// with exactly one toast since the test began.
		p.game.infoStage = 3;
		p.game.infoLife = 0;
		p.run("restart;wait:5;tap:140,330;wait:1");
		assertTrue(p.scene() instanceof MenuGame);
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
