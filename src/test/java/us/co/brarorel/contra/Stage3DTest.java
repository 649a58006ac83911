/*
 * Drives the corridor screen through Play: open() sets the stage and lives on MainGame, calls the
 * menu's continueGame() and checks that the corridor scene is up. The helpers read private fields
 * through Play.field. shootDown() lands hits on one target, and frames() calls the main
 * character's update directly with the up and down flags. The first test plays with keys in real
 * time. The other two call setIgnoreUpdateScene(true) and step the screen by hand with
 * updateOther2() and frames().
 */
package us.co.brarorel.contra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static us.co.brarorel.contra.Play.field;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The corridor stages, opened from the menu's Continue: five layers won one by one up to the
 * stage's 2D part, the layer rule, the enemy shots and the lives.
 */
@RunWith(RobolectricTestRunner.class)
public class Stage3DTest {
	private Play play;
	private MainGame game;
	private GameScreen3D screen;

	private void open(int stage, int lives) {
		play = new Play().menu();
		game = play.game;
		game.infoStage = stage;
		game.infoLife = lives;
		game.myMenuGame.continueGame();
		// The scene is checked only after half a second of play.
		play.run("wait:0.5");
		assertEquals(MainGame.SCENE_GAME3D, game.mySttScene);
		screen = game.myGameScreen3D;
	}

	private int layer() {
		return (Integer) field(screen, "myLayer");
	}

	private Enemy3DStatic[] enemies(int layer) {
		return (Enemy3DStatic[]) field(screen, "enemyLayer" + layer);
	}

	/** Shoots the target down with the player's first bullet, one hit per frame. */
	private void shootDown(Enemy3DStatic e) {
		AnimatedSprite target = (AnimatedSprite) field(e, "mySprite"), bullet = screen.mainCharacter.bulletSprite[0];
		// At most nine passes, and the loop stops as soon as isFinishLayer() is true, so a target
		// that falls early takes no extra hits.
		for (int i = 0; i < 9 && !e.isFinishLayer(); i++) {
			// Target centre minus half the bullet's size puts the bullet on the target's centre;
			// it is placed and shown again on each pass, so each pass offers one hit.
			bullet.setPosition(target.getX() + target.getWidth() / 2 - bullet.getWidth() / 2, target.getY() + target.getHeight() / 2
					- bullet.getHeight() / 2);
			bullet.setVisible(true);
			e.update();
		}
	}

	private void frames(int n, boolean up, boolean down) {
		for (int i = 0; i < n; i++)
			screen.mainCharacter.update(false, false, up, down, false, false);
	}

	@Test
	public void sweepingTheCorridorWinsLayerByLayerIntoTheStages2DPart() {
		open(4, 40);
		String layers = "1";
		// Up to 60 steps of 3 s each: while the screen fights it alternates keys 21 and 22,
		// otherwise it holds key 19.
		for (int t = 0; t < 60 && game.mySttScene == MainGame.SCENE_GAME3D; t++) {
			play.run(screen.isFight() ? (t % 2 == 0 ? "key:21:3" : "key:22:3") : "key:19:3");
			// A layer is added only when it differs from the last one recorded, so 1,1,2,2,3 gives
			// "123".
			if (game.mySttScene == MainGame.SCENE_GAME3D && !layers.endsWith("" + layer()))
				layers += layer();
		}
		play.run("wait:3");
		assertEquals("12345", layers);
		assertEquals(MainGame.SCENE_GAME, game.mySttScene);
		assertEquals(4, game.infoStage);
		assertSame(game.myGameScreen.keyHUD, game.getCamera().getHUD());
	}

	@Test
	public void aLayerFallsOnlyWhenAllItsTargetsAreDownAndTheNextComesAlive() {
		open(10, 40);
		screen.setIgnoreUpdateScene(true);
		Enemy3DStatic[] first = enemies(1);
		// Every target but the last goes down, and the layer must still hold after five frames.
		for (int i = 0; i < first.length - 1; i++)
			shootDown(first[i]);
		frames(5, true, false);
		assertEquals(1, layer());
		assertTrue(screen.isFight());
		shootDown(first[first.length - 1]);
		screen.updateOther2();
		assertFalse(screen.isFight());
		// The gap is counted exactly: after 79 frames the layer is still 1, and the 80th frame
		// brings layer 2.
		frames(79, true, false);
		assertEquals(1, layer());
		frames(1, true, false);
		assertEquals(2, layer());
		assertTrue(screen.isFight());
		for (Enemy3DStatic e : enemies(2)) {
			assertFalse(e.isFinishLayer());
			assertTrue(((AnimatedSprite) field(e, "mySprite")).isVisible());
		}
	}

	@Test
	public void shotsAimAtThePlayerLyingDodgesTheFanAndTheLastLifeEndsAtTheMenu() {
		open(2, 2);
		screen.setIgnoreUpdateScene(true);
		// One frame with down held lays the player down before the shot at (0,0) is made.
		frames(1, false, true);
		screen.createWeapon(0, 0, 2);
		for (int i = 0; i < 45; i++)
			screen.updateOther2();
		assertEquals(2, game.infoLife);
		frames(1, false, false);
		float cx = screen.getCamera().getCenterX();
		// The player stands more than 100 px from where the next shot starts, so the life lost
		// below comes from a shot that reaches the player.
		assertTrue(Math.abs(screen.mainCharacter.getCenterX() - (cx - 150)) > 100);
		screen.createWeapon(cx - 150, 150, 1);
		for (int i = 0; i < 40; i++)
			screen.updateOther2();
		assertEquals(1, game.infoLife);
		assertEquals(1, screen.numbSprite[3].getCurrentTileIndex());
		screen.createWeapon(cx + 150, 150, 1);
		for (int i = 0; i < 40; i++)
			screen.updateOther2();
		// The second shot, fired right after the hit, costs no life.
		assertEquals(1, game.infoLife);
		frames(45, false, false);
		assertEquals(GameScreen3D.GAME_STT_FIGHT, screen.gameStt);
		screen.setIgnoreUpdateScene(false);
		// Once the scene updates again, play.until gets 40 to reach the menu, and the stage number
		// goes back to 1.
		assertTrue(play.until(40, MainGame.SCENE_MENU));
		assertEquals(1, game.infoStage);
	}
}
