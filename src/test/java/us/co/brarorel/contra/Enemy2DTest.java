package us.co.brarorel.contra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static us.co.brarorel.contra.Play.field;

import com.badlogic.gdx.physics.box2d.Body;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 2D enemies and hazards, met in the stage maps that hold them. */
@RunWith(RobolectricTestRunner.class)
public class Enemy2DTest {
	private Play play;
	private GameScreen2D screen;
	private final Map<String, Integer> counts = new HashMap<>();

	private void open(int stage) {
		play = new Play().menu().stage2D(stage, 99);
		screen = play.game.myGameScreen;
	}

	private static void set(Object o, String name, Object value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	private Object[] all(String name) {
		return (Object[]) field(screen, name);
	}

	private static AnimatedSprite sprite(Object o, String name) {
		return (AnimatedSprite) field(o, name);
	}

	private static boolean is(Object o, String name) {
		return (Boolean) field(o, name);
	}

	/** Puts the player's centre at (x, y). */
	private void put(float x, float y) {
		Body body = screen.mainCharacter.myBody;
		body.setTransform(x / 32, y / 32, 0);
		body.setAwake(true);
	}

	private void tick() {
		play.idle(1 / 30f);
	}

	/** Waits (up to the given seconds) for the player to be hit, and for the hit to end. */
	private boolean hurt(float seconds) {
		int lives = play.game.infoLife;
		for (int i = 0; i < seconds * 30 && play.game.infoLife == lives; i++)
			tick();
		boolean hit = play.game.infoLife < lives;
		play.idle(5);
		return hit;
	}

	/** Stops every kind of hazard on the map but the given ones, so that only they can strike. */
	private void only(String... kinds) throws Exception {
		for (String n : new String[] { "nPostEnemyMove", "nPostCreateRock", "nPostCreateGrenade", "nEnemyStatic",
				"nFireGun", "nFlower", "nBridge" }) {
			if (!counts.containsKey(n))
				counts.put(n, (Integer) field(screen, n));
			set(screen, n, Arrays.asList(kinds).contains(n) ? counts.get(n) : 0);
		}
	}

	/** Lays one of the player's bullets on the sprite each tick until the enemy dies. */
	private int shootDown(Object enemy, String target) {
		AnimatedSprite bullet = screen.mainCharacter.bullet_R_Sprite[0], s = sprite(enemy, target);
		int n = 0;
		for (; n < 900 && !is(enemy, "isDie"); n++) {
			put(s.getX() - 150, 250);
			bullet.setPosition(s.getX() + s.getWidth() / 2 - 8, s.getY() + s.getHeight() / 2 - 8);
			bullet.setVisible(true);
			tick();
		}
		assertTrue(is(enemy, "isDie"));
		assertTrue(sprite(enemy, "myExpSprite").isVisible());
		assertFalse(s.isVisible());
		return n;
	}

	/** True if one of the enemy's shots shows within the given time, the player near it. */
	private boolean fires(Object enemy, float seconds) {
		AnimatedSprite s = sprite(enemy, "mySprite");
		for (int i = 0; i < seconds * 30; i++) {
			put(s.getX() - 200, 250);
			tick();
			for (AnimatedSprite shot : (AnimatedSprite[]) field(enemy, "shotSprite"))
				if (shot.isVisible())
					return true;
		}
		return false;
	}

	@Test
	public void staticEnemiesShootAndExplode() {
		open(7);
		Object[] enemy = all("enemyStatic");
		assertEquals(5, enemy.length);
		for (Object e : enemy) {
			assertTrue(sprite(e, "mySprite").isVisible());
			assertTrue("type " + field(e, "myType") + " fires", fires(e, 4));
			shootDown(e, "mySprite");
			play.idle(1);
			assertFalse(sprite(e, "myExpSprite").isVisible());
		}
	}

	@Test
	public void dragonTakesHitsOnItsEggAndEveryFlyingRewardIsCounted() throws Exception {
		open(9);
		Object dragon = all("enemyStatic")[1];
		AnimatedSprite body = sprite(dragon, "mySprite"), bullet = screen.mainCharacter.bullet_R_Sprite[0];
		shootDown(all("enemyStatic")[0], "mySprite");
		play.idle(5);
		only("nEnemyStatic");
		// Its touch, with no shot on the way (one has just left: the next is 49 ticks off) ...
		for (AnimatedSprite shot : (AnimatedSprite[]) field(dragon, "shotSprite"))
			shot.setVisible(false);
		set(dragon, "countTime", 26);
		put(body.getX() + body.getWidth() / 2, body.getY() + body.getHeight() / 2);
		assertTrue(hurt(0.5f));
		// ... and its shots, from afar.
		put(body.getX() - 200, 250);
		assertTrue(hurt(20));
		put(body.getX() - 150, 250);
		bullet.setPosition(body.getX() + 200, body.getY() + 8);
		bullet.setVisible(true);
		int health = (Integer) field(dragon, "health");
		tick();
		assertEquals(health, field(dragon, "health"));
		shootDown(dragon, "partSprite");
		// rewardFlyR groups are made by createRewardFly; loadEnemy must count them too.
		assertEquals(4, all("rewardFly").length);
	}

	@Test
	public void hidingEnemiesTakeShotsOnlyWhenOpen() throws Exception {
		open(6);
		Object[] enemy = all("enemyStatic");
		AnimatedSprite bullet = screen.mainCharacter.bullet_R_Sprite[0];
		for (Object e : new Object[] { enemy[0], enemy[2] }) {
			AnimatedSprite s = sprite(e, "mySprite");
			put(s.getX() - 150, 250);
			set(e, "countTime", 0);
			int health = (Integer) field(e, "health");
			bullet.setPosition(s.getX() + 10, s.getY() + 20);
			bullet.setVisible(true);
			tick();
			// hideMan lets it pass while hidden; the closed shield soaks it up.
			assertEquals(field(e, "myType").equals(4), bullet.isVisible());
			assertEquals(health, field(e, "health"));
			assertTrue(shootDown(e, "mySprite") > 30);
		}
		assertTrue(fires(enemy[1], 4));
		screen.destroyMap();
		play.idle(1);
		for (Object e : enemy)
			assertTrue(is(e, "isDie"));
		// Flames and the flower cost a life when they reach the player.
		Object[] fire = all("fireGun");
		set(fire[0], "countTime", 59);
		put(592, 352);
		assertTrue(hurt(20));
		set(all("flower")[0], "countTime", 30);
		put(1182, 352);
		assertTrue(hurt(20));
		AnimatedSprite[] piece = (AnimatedSprite[]) field(fire[1], "pieceSprite");
		set(fire[1], "countTime", 0);
		tick();
		assertFalse(piece[0].isVisible());
		set(fire[1], "countTime", 63);
		tick();
		assertTrue(piece[0].isVisible() && piece[4].isVisible() && !piece[5].isVisible());
	}

	@Test
	public void runnersBridgeAndGrenades() throws Exception {
		open(5);
		Object[] runner = all("enemyMove");
		Object spawned = null;
		for (int i = 0; i < 300 && spawned == null; i++) {
			tick();
			for (Object r : runner)
				if (is(r, "isUse") && !is(r, "isDie"))
					spawned = r;
		}
		int slot = (Integer) field(spawned, "myIndex");
		assertFalse(screen.testEnemyMove[slot]);
		AnimatedSprite bullet = screen.mainCharacter.bullet_R_Sprite[0], s = sprite(spawned, "mySprite");
		bullet.setPosition(s.getX() + 16, s.getY() + 30);
		bullet.setVisible(true);
		tick();
		assertTrue(is(spawned, "isDie") && sprite(spawned, "myExpSprite").isVisible());
		play.idle(1);
		assertTrue(screen.testEnemyMove[slot]);
		// A runner met head-on costs a life.
		only("nPostEnemyMove");
		((Enemy2DMove) runner[(slot + 5) % 10]).setPosition(400, 290, true, false);
		put(390, 352);
		assertTrue(hurt(0.5f));
		// Standing on the bridge: it cracks, blows up part after part and takes a life.
		only("nBridge");
		put(1120, 288);
		assertTrue(hurt(20));
		for (Object b : all("bridge")) {
			assertTrue(is(b, "isExplode"));
			assertFalse(sprite(b, "mySprite").isVisible());
		}
		// A grenade comes down where the player stood: it strikes the player still in flight ...
		only("nPostCreateGrenade");
		Object grenade = thrown(1450);
		int lives = play.game.infoLife;
		boolean inFlight = false;
		for (int i = 0; i < 100 && play.game.infoLife == lives; i++) {
			inFlight = !is(grenade, "isExplode");
			tick();
		}
		assertTrue(inFlight && play.game.infoLife < lives);
		play.idle(5);
		// ... and its blast strikes the player who steps into it.
		grenade = thrown(1450);
		for (int i = 0; i < 100 && !is(grenade, "isExplode"); i++) {
			put(1300, 352);
			tick();
		}
		AnimatedSprite blast = sprite(grenade, "myExpSprite");
		assertEquals(1450, blast.getX() + 32, 40);
		put(blast.getX() + 32, blast.getY() + 32);
		assertTrue(hurt(0.3f));
	}

	/** Keeps the player at x on the ground until a grenade is thrown at it. */
	private Object thrown(float x) {
		for (int i = 0; i < 900; i++) {
			put(x, 352);
			tick();
			for (Object g : all("grenade"))
				if (is(g, "isUse") && (Integer) field(g, "countTime") <= 1)
					return g;
		}
		return null;
	}

	@Test
	public void rocksFallAndHandTheirSlotBack() throws Exception {
		open(3);
		only("nPostCreateRock");
		int i = -1;
		for (int n = 0; n < 300 && i < 0; n++) {
			tick();
			for (int k = 0; k < 10; k++)
				if (!screen.testRockFall[k])
					i = k;
		}
		AnimatedSprite s = sprite(all("rockFall")[i], "mySprite");
		float y = s.getY();
		play.idle(0.3f);
		assertTrue(s.getY() > y);
		put(s.getX() + 32, s.getY() + 80);
		assertTrue(hurt(20));
		for (int n = 0; n < 600 && !screen.testRockFall[i]; n++)
			tick();
		assertTrue(screen.testRockFall[i]);
		assertFalse(s.isVisible());
	}

	@Test
	public void rockChairCarriesThePlayer() {
		open(13);
		AnimatedSprite chair = sprite(all("rockChair")[0], "mySprite");
		float x = chair.getX();
		put(x + 32, chair.getY() - 34);
		play.idle(0.5f);
		assertTrue(chair.getX() > x + 20);
		assertEquals(chair.getX() + 32, screen.mainCharacter.getCenterX(), 8);
		assertEquals(2, screen.mainCharacter.myBody.getLinearVelocity().x, 0.5);
	}
}
