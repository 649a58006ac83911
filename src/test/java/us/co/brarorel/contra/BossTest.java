package us.co.brarorel.contra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static us.co.brarorel.contra.Play.field;

import java.util.concurrent.Callable;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bosses fought through the game itself: the stage opens as GameScreen3D's win opens a 2D
 * stage, the player is set down before the boss (the enemies on the way are not under test) and
 * its gun fires on its own. The win fade itself is FlowTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class BossTest {
	private Play p;

	private void open(int stage, int lives) {
		p = new Play().menu().stage2D(stage, lives);
	}

	/** Puts the player's body centre at (x, y) px. */
	private void stand(float x, float y) {
		p.game.myGameScreen.mainCharacter.myBody.setTransform(x / 32, y / 32, 0);
		p.idle(1);
	}

	/** Runs the game in ticks until the condition holds; false after the given seconds. */
	private boolean until(float seconds, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < seconds * 30; i++) {
			if (condition.call())
				return true;
			p.idle(1 / 30f);
		}
		return condition.call();
	}

	private Object boss(String name) {
		return field(p.game.myGameScreen, name);
	}

	/** Waits for the boss's fall to win the stage. */
	private void win(int stage) throws Exception {
		assertTrue("stage " + stage + " won", until(40, new Callable<Boolean>() {
			public Boolean call() {
				return p.game.myGameScreen.gameStt == 3;
			}
		}));
	}

	@Test
	public void bossesFallOneAfterAnotherToTheEnding() throws Exception {
		open(13, 30);
		int[][] spot = { { 1600, 352 }, { 1400, 352 }, { 1800, 224 } };
		for (int stage = 13; stage <= 15; stage++) {
			assertEquals(stage, p.game.myGameScreen.myStage);
			stand(spot[stage - 13][0], spot[stage - 13][1]);
			win(stage);
			assertTrue(p.until(5, MainGame.SCENE_ENDSTAGE));
			p.tap(p.game.mCamera.getWidth() / 2, 224);
			assertTrue(p.until(5, MainGame.SCENE_GAME));
		}
		// Stage 16: the heart. A shot near its top, 116 px above its centre, is more than half
		// its 180 px width away but within half its 288 px height: it must hit.
		stand(1700, 352);
		final Object boss8 = boss("boss8");
		int health = (Integer) field(boss8, "health");
		AnimatedSprite heart = (AnimatedSprite) field(boss8, "mySprite");
		final AnimatedSprite shot = p.game.myGameScreen.mainCharacter.bullet_R_Sprite[0];
		shot.setPosition(heart.getX() + 82, heart.getY() + 16);
		shot.setVisible(true);
		p.idle(0.2f);
		assertFalse(shot.isVisible());
		assertTrue((Integer) field(boss8, "health") < health);
		// The flowers send spiders, which crawl at the player and bite.
		final Spider[] spiders = (Spider[]) field(boss8, "spider");
		final MainCharacter2D player = p.game.myGameScreen.mainCharacter;
		assertTrue(until(10, new Callable<Boolean>() {
			public Boolean call() {
				return spiders[0].isVisible();
			}
		}));
		AnimatedSprite spider = (AnimatedSprite) field(spiders[0], "mySprite");
		float far = Math.abs(spider.getX() + 32 - player.getCenterX()) + Math.abs(spider.getY() + 32 - player.getCenterY());
		p.idle(0.2f);
		assertTrue(Math.abs(spider.getX() + 32 - player.getCenterX()) + Math.abs(spider.getY() + 32 - player.getCenterY()) < far);
		assertTrue(until(10, new Callable<Boolean>() {
			public Boolean call() {
				return !player.isCreating();
			}
		}));
		int lives = p.game.infoLife;
		spiders[1].setPosition(player.getCenterX() - 32, player.getCenterY() - 32, false);
		p.idle(0.2f);
		assertEquals(lives - 1, p.game.infoLife);
		assertTrue(p.until(40, MainGame.SCENE_ENDING));
	}

	@Test
	public void frontPearlShieldsTheOtherAndBothMustFall() throws Exception {
		open(12, 5);
		stand(500, 352);
		final Object boss4 = boss("boss4");
		assertTrue(until(15, new Callable<Boolean>() {
			public Boolean call() {
				return (Integer) field(boss4, "health1") <= 0;
			}
		}));
		assertEquals(12, field(boss4, "health2"));
		assertEquals(1, p.game.myGameScreen.gameStt);
		assertTrue(p.game.infoLife < 5);
		win(12);
	}

	@Test
	public void fortEndsTheStageOnlyAfterItsExplosion() throws Exception {
		open(9, 5);
		stand(1600, 352);
		final Object boss1 = boss("boss1");
		assertTrue(until(30, new Callable<Boolean>() {
			public Boolean call() {
				return (Boolean) field(boss1, "isDie");
			}
		}));
		assertFalse((Boolean) field(boss1, "isEnd"));
		assertEquals(1, p.game.myGameScreen.gameStt);
		win(9);
	}
}
