package us.co.brarorel.contra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The 2D player on stage 1, started from the menu's New: walking, jumping, the gun that fires on
 * its own, the pick-up, a hit, a fall and the last life; on stage 11's slope and beside stage 15's
 * wall.
 */
@RunWith(RobolectricTestRunner.class)
public class Player2DTest {
	private Play play;
	private GameScreen2D screen;
	private MainCharacter2D player;

	private void newGame() {
		play = new Play().menu().run("tap:140,330;wait:3");
		assertEquals(MainGame.SCENE_GAME, play.game.mySttScene);
		screen = play.game.myGameScreen;
		player = screen.mainCharacter;
	}

	private void open(int stage) {
		play = new Play().menu().stage2D(stage, 5);
		screen = play.game.myGameScreen;
		player = screen.mainCharacter;
	}

	/** How far the body's centre is above stage 11's slope, which rises from (192,576) to (576,384). */
	private float aboveSlope() {
		return 576 - (x() - 192) / 2 - y();
	}

	private float x() {
		return player.myBody.getPosition().x * 32;
	}

	private float y() {
		return player.myBody.getPosition().y * 32;
	}

	private int visible(AnimatedSprite[] pool) {
		int n = 0;
		for (AnimatedSprite s : pool)
			n += s.isVisible() ? 1 : 0;
		return n;
	}

	@Test
	public void walksJumpsAndTheCameraFollows() {
		newGame();
		float x0 = x(), y0 = y(), camera0 = screen.getCamera().getCenterX();
		play.run("key:22:2");
		assertTrue(x() > x0 + 200);
		assertTrue(screen.getCamera().getCenterX() > camera0 + 50);
		assertEquals(x(), screen.getCamera().getCenterX(), 2);
		play.run("key:54:0.3");
		assertTrue(y() < y0 - 64);
		play.run("wait:2");
		assertEquals(y0, y(), 2);
	}

	@Test
	public void gunFiresOnItsOwnAndThePickUpChangesIt() {
		newGame();
		assertTrue(visible(player.bullet_MS1_Sprite) > 0);
		assertEquals(10, player.myGunType);
		// The box ahead opens under fire and drops an M; walking over it takes it.
		play.run("key:22:2.5");
		assertEquals(0, player.myGunType);
		// S spreads five shots, one from each MS pool.
		player.myGunType = 3;
		play.run("wait:0.5");
		for (AnimatedSprite[] pool : new AnimatedSprite[][] { player.bullet_MS1_Sprite, player.bullet_MS2_Sprite,
				player.bullet_MS3_Sprite, player.bullet_MS4_Sprite, player.bullet_MS5_Sprite })
			assertTrue(visible(pool) > 0);
	}

	@Test
	public void aHitCostsOneLifeOnTheHudAndRespawns() {
		newGame();
		player.getCollision();
		player.getCollision();
		assertEquals(4, play.game.infoLife);
		assertEquals(4, screen.numbSprite[3].getCurrentTileIndex());
		assertEquals(10, player.myGunType);
		assertTrue(player.isCreating());
		play.run("wait:2");
		// Still shielded after the respawn: touches cost nothing.
		player.getCollision();
		assertEquals(4, play.game.infoLife);
		play.run("wait:3");
		assertFalse(player.isCreating());
		assertEquals(1, screen.gameStt);
		assertTrue(y() < screen.getMapHeight());
	}

	@Test
	public void onASlopeTheLandingCountsAndTheHitBringsThePlayerBackThere() {
		open(11);
		play.run("key:22:1.2;key:22,54:0.1;key:22:0.6");
		float onSlope = aboveSlope();
		assertEquals(36, onSlope, 6);
		play.run("key:22,54:0.2");
		assertTrue(aboveSlope() > onSlope + 24);
		play.run("wait:1");
		float x = x();
		player.getCollision();
		play.run("wait:2");
		assertEquals(x, x(), 16);
		assertEquals(onSlope, aboveSlope(), 6);
	}

	@Test
	public void aRespawnBesideAWallStandsWithRightHeld() {
		open(15);
		player.myBody.setTransform(1820 / 32f, 224 / 32f, 0);
		play.run("key:22:1");
		player.getCollision();
		play.run("key:22:3");
		assertEquals(224, y(), 4);
	}

	@Test
	public void aFallOutOfTheMapCostsALifeEvenWhileShielded() {
		newGame();
		player.getCollision();
		play.run("wait:2");
		assertTrue(player.isCreating());
		player.myBody.setTransform(x() / 32, (screen.getMapHeight() + 64) / 32f, 0);
		play.run("wait:0.2");
		assertEquals(3, play.game.infoLife);
	}

	@Test
	public void losingTheLastLifeFadesToTheMenuWithTheAd() {
		newGame();
		play.game.infoLife = 1;
		player.getCollision();
		play.run("wait:5");
		assertEquals(MainGame.SCENE_MENU, play.game.mySttScene);
		boolean shown = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads"))
			shown |= item.msg.contains("shown");
		assertTrue(shown);
	}
}
