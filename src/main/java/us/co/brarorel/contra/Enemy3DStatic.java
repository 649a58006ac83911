/*
 * Each update re-places a live target on the front sprite, checks the player's hits, then advances
 * its fire counter. After death the target stays hidden and only waits for its explosion to reach
 * its long last tile. turnOff hides everything and makes update do nothing until reset, which
 * brings the target back with full health.
 */
package us.co.brarorel.contra;

import java.util.Random;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A target on the front wall of one layer: 1 big pearl, 2 mini pearl, 3 fort, 4 door, 5 roller
 * creator. Its map x, y are pixels on the front's 128 x 96 tile, so it follows the front. Mini
 * pearls and forts fire at the player, the roller creator fires a fan. The layer is finished when
 * all of its targets are destroyed.
 */
public class Enemy3DStatic {
	private GameScreen3D myGameScreen;
	private AnimatedSprite mySprite;
	private AnimatedSprite myExpSprite;
	private int myType, health, countFire;
	private float posX, posY;
	private boolean isDie = false, isOff = false;
	/**
	 * Indexed by type, so type 0 is never built.
	 */
	private static final int[] HEALTH = new int[] { 0, 6, 2, 3, 4, 3 };
	static final long[] ANIMATED_EXP = new long[] { 75, 75, 75, 75, 75, 75, 7500 };
	private static Random rd = new Random();

	public Enemy3DStatic(GameScreen3D _game, int posx, int posy, int type) {
		this.myGameScreen = _game;
		myType = type;
		posX = posx;
		posY = posy;
		TiledTextureRegion region = myGameScreen.pearlRegion;
		if (type == 2) {
			region = myGameScreen.miniPearlRegion;
		} else if (type == 3) {
			region = myGameScreen.gunRegion;
		} else if (type == 4) {
			region = myGameScreen.doorRegion;
		} else if (type == 5) {
			region = myGameScreen.createRollerRegion;
		}
		mySprite = new AnimatedSprite(0, 0, region, myGameScreen.getEngine().getVertexBufferObjectManager());
		myGameScreen.getScene().attachChild(mySprite);
		if (mySprite.getTileCount() > 1) {
			mySprite.animate(100);
		}
		myExpSprite = new AnimatedSprite(0, 0, myGameScreen.expRegion, myGameScreen.getEngine().getVertexBufferObjectManager());
		myGameScreen.getScene().attachChild(myExpSprite);
		myExpSprite.setVisible(false);
		health = HEALTH[myType];
		// A random start between 0 and 59 keeps targets of the same layer from firing on the same
		// update.
		countFire = rd.nextInt(60);
		place();
	}

	private void place() {
		// The front's shown size against its base size gives the scale. For example, a front drawn
		// 256 wide from a 128 base gives 2, so a posX of 10 lands 20 px right of the front's x.
		final float scale = myGameScreen.frontSprite.getWidth() / myGameScreen.frontSprite.getBaseWidth();
		mySprite.setSize(mySprite.getBaseWidth() * scale, mySprite.getBaseHeight() * scale);
		mySprite.setPosition(myGameScreen.frontSprite.getX() + posX * scale, myGameScreen.frontSprite.getY() + posY * scale);
	}

	public void update() {
		if (isOff) {
			return;
		}
		if (!isDie) {
			// This runs on every update because it reads the front sprite each time, so the target
			// keeps up with the front.
			place();
			testCollideBullet();
			// A target killed in this update does not fire.
			if (!isDie) {
				fire();
			}
		} else if (myExpSprite.isVisible() && myExpSprite.getCurrentTileIndex() == 6) {
			myExpSprite.stopAnimation();
			myExpSprite.setVisible(false);
		}
	}

	private void fire() {
		countFire++;
		// After a reset to r, a mini pearl fires after 150 - r more updates, so from 91 to 150; a
		// fort fires after 61 to 120. Types 1 and 4 never fire.
		if ((myType == 2 && countFire >= 150) || (myType == 3 && countFire >= 120)) {
			countFire = rd.nextInt(60);
			myGameScreen.createWeapon(getCenterX(), getCenterY(), 1);
		} else if (myType == 5 && countFire >= 180) {
			countFire = rd.nextInt(60);
			myGameScreen.createWeapon(getCenterX(), getCenterY(), 2);
		}
	}

	private void testCollideBullet() {
		// Each true return of isHit costs one health, so several hits in one update all count.
		while (myGameScreen.mainCharacter.isHit(mySprite)) {
			health--;
		}
		if (health <= 0) {
			isDie = true;
			mySprite.setVisible(false);
			// The explosion is a square as wide as the target.
			myExpSprite.setSize(mySprite.getWidth(), mySprite.getWidth());
			myExpSprite.setPosition(mySprite);
			myExpSprite.setVisible(true);
			myExpSprite.animate(ANIMATED_EXP, 0, 6, true);
			myGameScreen.soundExplode.play();
		}
	}

	private float getCenterX() {
		return mySprite.getX() + mySprite.getWidth() / 2;
	}

	private float getCenterY() {
		return mySprite.getY() + mySprite.getHeight() / 2;
	}

	/**
	 * True from death until reset, even while the explosion still plays.
	 */
	public boolean isFinishLayer() {
		return isDie;
	}

	public void turnOff() {
		isOff = true;
		mySprite.setVisible(false);
		myExpSprite.stopAnimation();
		myExpSprite.setVisible(false);
	}

	public void reset() {
		isOff = false;
		isDie = false;
		health = HEALTH[myType];
		countFire = rd.nextInt(60);
		mySprite.setVisible(true);
		place();
	}
}
