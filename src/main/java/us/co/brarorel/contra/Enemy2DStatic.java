package us.co.brarorel.contra;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * An enemy that stays where its map object puts it. Types: miniFort 1, bigFort 2, standMan 3,
 * hideMan 4, hideMan2 6, waterFort 7, landFort 8, tank 9, dragon 10, dino 11, shield 12 and
 * specialFort 13. While on screen it shoots at the player, its touch costs a life, and the
 * player's shots wear its health down until it explodes. hideMan and hideMan2 take shots only
 * while up; a shield soaks up shots while closed and takes them only while open.
 */
public class Enemy2DStatic {
	private GameScreen2D myGameScreen;
	private int myType;
	private AnimatedSprite mySprite, partSprite, myExpSprite;
	private AnimatedSprite shotSprite[] = new AnimatedSprite[3];
	private float shotX[] = new float[3], shotY[] = new float[3];
	private int health, countTime = 0;
	private boolean isDie = false;
	private static final long[] ANIMATED_EXP = new long[] { 75, 75, 75, 75, 75, 75, 7500 };
	// Health by type (index = type); type 5 is never made.
	private static final int[] HEALTH = new int[] { 0, 3, 8, 1, 1, 0, 1, 5, 10, 20, 20, 5, 3, 10 };
	// Ticks between shots by type.
	private static final int[] TIME_FIRE = new int[] { 0, 60, 45, 50, 90, 0, 90, 60, 40, 30, 50, 45, 90, 45 };

	public Enemy2DStatic(GameScreen2D _game, int posx, int posy, int type) {
		this.myGameScreen = _game;
		myType = type;
		health = HEALTH[type];
		TiledTextureRegion region;
		switch (type) {
		case 1:
			region = _game.miniFortRegion;
			break;
		case 2:
			region = _game.bigFortRegion;
			break;
		case 3:
			region = _game.standManRegion;
			break;
		case 7:
			region = _game.waterFortRegion;
			break;
		case 8:
			region = _game.landFortRegion;
			break;
		case 9:
			region = _game.tankRegion;
			break;
		case 10:
			region = _game.dragonRegion;
			break;
		case 11:
			region = _game.dinosaurRegion;
			break;
		case 12:
			region = _game.shieldRegion;
			break;
		case 13:
			region = _game.specialFortRegion;
			break;
		default:
			region = _game.hideManRegion;
		}
		mySprite = new AnimatedSprite(posx, posy, region, _game.getEngine()
				.getVertexBufferObjectManager());
		_game.getScene().attachChild(mySprite);
		// Hiding men and shields set their tile by hand in update().
		if (type != 4 && type != 6 && type != 12)
			mySprite.animate(200, true);
		if (type == 6)
			mySprite.setFlippedHorizontal(true);
	}

	/**
	 * Runs after every static enemy exists, so the parts, shots and explosion made here are drawn
	 * over all of them: the tank's gun and the dragon's egg, which is where the dragon takes hits.
	 */
	public void create2() {
		if (myType == 9) {
			partSprite = new AnimatedSprite(mySprite.getX() + 20, mySprite.getY() + 8,
					myGameScreen.gunTankRegion, myGameScreen.getEngine().getVertexBufferObjectManager());
			myGameScreen.getScene().attachChild(partSprite);
		} else if (myType == 10) {
			partSprite = new AnimatedSprite(mySprite.getX() + 80, mySprite.getY() + 64,
					myGameScreen.dragonEggRegion, myGameScreen.getEngine().getVertexBufferObjectManager());
			myGameScreen.getScene().attachChild(partSprite);
		}
		TiledTextureRegion region;
		if (myType == 7 || myType == 13)
			region = myGameScreen.specialBulletRegion;
		else if (myType == 10)
			region = myGameScreen.dragonBallRegion;
		else if (myType == 11)
			region = myGameScreen.dinoBallRegion;
		else
			region = myGameScreen.bullet_R_Region;
		for (int i = 0; i < 3; i++) {
			shotSprite[i] = newSprite(myGameScreen, region);
			if (region.getTileCount() > 1)
				shotSprite[i].animate(150, true);
		}
		myExpSprite = newExplosion(myGameScreen, 64);
	}

	public void update() {
		for (int i = 0; i < 3; i++)
			updateShot(myGameScreen, shotSprite[i], shotX[i], shotY[i]);
		if (isDie) {
			endExplosion(myExpSprite);
			return;
		}
		if (!isOnScreen(myGameScreen, mySprite))
			return;
		countTime++;
		MainCharacter2D player = myGameScreen.mainCharacter;
		boolean isOpen = true;
		int t = countTime % 90;
		if (myType == 4 || myType == 6) {
			// Hidden for 30 ticks, rising for 10, then up (tiles 3 to 5) for 50.
			isOpen = t >= 40;
			mySprite.setCurrentTileIndex(isOpen ? 3 + (t / 5) % 3 : (t < 30 ? 0 : 1 + (t - 30) / 5));
		} else if (myType == 12) {
			isOpen = t >= 40;
			mySprite.setCurrentTileIndex(isOpen ? 1 + (t / 5) % 3 : 0);
		}
		if (myType == 3 || myType == 4 || myType == 9 || myType == 11 || myType == 12)
			mySprite.setFlippedHorizontal(player.getCenterX() > getCenterX());
		if (myType == 9) {
			partSprite.setFlippedHorizontal(mySprite.isFlippedHorizontal());
			// The gun's firing tile shows for 4 ticks from each shot.
			partSprite.setCurrentTileIndex((countTime + TIME_FIRE[myType] / 2)
					% TIME_FIRE[myType] < 4 ? 1 : 0);
		}
		if (isOpen && countTime % TIME_FIRE[myType] == TIME_FIRE[myType] / 2)
			fire(player.getCenterX() - getCenterX(), player.getCenterY() - getCenterY());
		if (isOpen || myType == 12) {
			int hit = testBullet(myGameScreen, myType == 10 ? partSprite : mySprite);
			if (isOpen)
				health -= hit;
		}
		if (health <= 0)
			explode();
		else if (isOpen && testPlayer(myGameScreen, mySprite))
			player.getCollision();
	}

	/**
	 * standMan, hideMan, the tank, the dino and the shield shoot level; the others aim at the
	 * player, and the special fort fans three shots around that aim.
	 */
	private void fire(float dx, float dy) {
		float speed = 6;
		if (myType == 3 || myType == 4 || myType == 9 || myType == 11 || myType == 12) {
			dy = 0;
			dx = dx < 0 ? -1 : 1;
		}
		double angle = Math.atan2(dy, dx);
		int nShot = myType == 13 ? 3 : 1;
		for (int k = 0; k < nShot; k++) {
			double a = angle + (k - (nShot - 1) / 2f) * 0.3;
			for (int i = 0; i < 3; i++) {
				if (!shotSprite[i].isVisible()) {
					shotSprite[i].setPosition(getCenterX() - shotSprite[i].getWidth() / 2,
							getCenterY() - shotSprite[i].getHeight() / 2);
					shotX[i] = (float) (speed * Math.cos(a));
					shotY[i] = (float) (speed * Math.sin(a));
					shotSprite[i].setVisible(true);
					break;
				}
			}
		}
	}

	private void explode() {
		isDie = true;
		mySprite.setVisible(false);
		if (partSprite != null)
			partSprite.setVisible(false);
		showExplosion(myExpSprite, getCenterX(), getCenterY());
		myGameScreen.soundExplode.play();
	}

	/**
	 * Called through destroyMap when the stage's boss dies: whatever still stands blows up.
	 */
	public void destroy() {
		if (!isDie)
			explode();
		for (int i = 0; i < 3; i++)
			shotSprite[i].setVisible(false);
	}

	private float getCenterX() {
		return mySprite.getX() + mySprite.getWidth() / 2;
	}

	private float getCenterY() {
		return mySprite.getY() + mySprite.getHeight() / 2;
	}

	/**
	 * Sprites are nulled but stay attached; update() must not run after this.
	 */
	public void unload() {
		mySprite = null;
		partSprite = null;
		myExpSprite = null;
		shotSprite = null;
	}

	/**
	 * True while some part of the sprite's box is within the camera (its edges count).
	 */
	static boolean isOnScreen(GameScreen2D game, AnimatedSprite s) {
		BoundCamera camera = game.getCamera();
		return s.getX() + s.getWidth() >= camera.getXMin() && s.getX() <= camera.getXMax()
				&& s.getY() + s.getHeight() >= camera.getYMin() && s.getY() <= camera.getYMax();
	}

	/**
	 * True when the player's box overlaps the box with centre (cx, cy) and half sizes rx, ry.
	 */
	static boolean testPlayer(GameScreen2D game, float cx, float cy, float rx, float ry) {
		MainCharacter2D player = game.mainCharacter;
		return Math.abs(player.getCenterX() - cx) < player.getRadiusX() + rx
				&& Math.abs(player.getCenterY() - cy) < player.getRadiusY() + ry;
	}

	/**
	 * True when the player's box overlaps the sprite's.
	 */
	static boolean testPlayer(GameScreen2D game, AnimatedSprite s) {
		return testPlayer(game, s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2,
				s.getWidth() / 2, s.getHeight() / 2);
	}

	/**
	 * testBullet against the sprite's box.
	 */
	static int testBullet(GameScreen2D game, AnimatedSprite s) {
		return testBullet(game, s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2,
				s.getWidth() / 2, s.getHeight() / 2);
	}

	/**
	 * Tests the player's bullet pools against a box as Boss7 does: the MS1-5 and R pools by
	 * their own box, the F pool by its turned point with an 8 px margin. Each bullet that hits
	 * is shown exploding and hidden. Returns the number of hits.
	 */
	static int testBullet(GameScreen2D game, float cx, float cy, float rx, float ry) {
		MainCharacter2D player = game.mainCharacter;
		int hit = 0;
		// the player's pools in the order MS1-5, R, F: all but F by their own box
		for (int k = 0; k < 6; k++) {
			for (int i = 0; i < 10; i++) {
				AnimatedSprite bullet = player.pool[k][i];
				float pX = bullet.getX() + bullet.getWidth() / 2;
				float pY = bullet.getY() + bullet.getHeight() / 2;
				if (bullet.isVisible() && Math.abs(pX - cx) < rx + bullet.getWidth() / 2
						&& Math.abs(pY - cy) < ry + bullet.getHeight() / 2) {
					hit++;
					player.explodeBullet(pX, pY);
					bullet.setVisible(false);
				}
			}
		}
		for (int i = 0; i < 10; i++) {
			AnimatedSprite bullet = player.bullet_F_Sprite[i];
			if (bullet.isVisible()) {
				int alpha = bullet.isFlippedHorizontal() ? 45 : -45;
				float pX = bullet.getX() + bullet.getWidth() / 2;
				pX += 24 * Math.cos(bullet.getCurrentTileIndex() * alpha);
				float pY = bullet.getY() + bullet.getHeight() / 2;
				pY += 24 * Math.sin(bullet.getCurrentTileIndex() * alpha);
				if (Math.abs(cx - pX) <= rx + 8 && Math.abs(cy - pY) <= ry + 8) {
					hit++;
					player.explodeBullet(pX, pY);
					bullet.setVisible(false);
				}
			}
		}
		return hit;
	}

	/**
	 * Moves an enemy shot by (vx, vy). It is hidden when it leaves the camera or meets the
	 * player, whom it costs a life.
	 */
	static void updateShot(GameScreen2D game, AnimatedSprite shot, float vx, float vy) {
		if (!shot.isVisible())
			return;
		shot.setPosition(shot.getX() + vx, shot.getY() + vy);
		if (!isOnScreen(game, shot)) {
			shot.setVisible(false);
		} else if (testPlayer(game, shot)) {
			shot.setVisible(false);
			game.mainCharacter.getCollision();
		}
	}

	/**
	 * Sends the first hidden shot of the pool from (pX, pY) towards a point offsetX px right of
	 * the player's centre, speed px an update; (vx[i], vy[i]) keeps its step for updateShot.
	 */
	static void aimShot(GameScreen2D game, AnimatedSprite shot[], float vx[], float vy[], float pX,
			float pY, float speed, float offsetX) {
		for (int i = 0; i < shot.length; i++)
			if (!shot[i].isVisible()) {
				float dX = game.mainCharacter.getCenterX() + offsetX - pX;
				float dY = game.mainCharacter.getCenterY() - pY;
				float d = (float) Math.sqrt(dX * dX + dY * dY) + 1;
				vx[i] = dX * speed / d;
				vy[i] = dY * speed / d;
				shot[i].setPosition(pX - shot[i].getWidth() / 2, pY - shot[i].getHeight() / 2);
				shot[i].setVisible(true);
				return;
			}
	}

	/**
	 * A boss is beaten: its body and shots hide, its explosion plays around (cx, cy) and whatever
	 * still stands on the map blows up.
	 */
	static void bossDown(GameScreen2D game, AnimatedSprite body, AnimatedSprite shot[],
			AnimatedSprite exp, float cx, float cy) {
		body.setVisible(false);
		for (int i = 0; i < shot.length; i++)
			shot[i].setVisible(false);
		showExplosion(exp, cx, cy);
		game.soundExplode.play();
		game.destroyMap();
	}

	/**
	 * A hidden sprite at (0, 0), attached to the scene.
	 */
	static AnimatedSprite newSprite(GameScreen2D game, TiledTextureRegion region) {
		AnimatedSprite s = new AnimatedSprite(0, 0, region, game.getEngine()
				.getVertexBufferObjectManager());
		game.getScene().attachChild(s);
		s.setVisible(false);
		return s;
	}

	/**
	 * A hidden explosion, size px square.
	 */
	static AnimatedSprite newExplosion(GameScreen2D game, float size) {
		AnimatedSprite s = newSprite(game, game.explodeRegion);
		s.setSize(size, size);
		return s;
	}

	/**
	 * Shows the explosion centred on (cx, cy) and starts it; endExplosion hides it.
	 */
	static void showExplosion(AnimatedSprite exp, float cx, float cy) {
		exp.setPosition(cx - exp.getWidth() / 2, cy - exp.getHeight() / 2);
		exp.setVisible(true);
		exp.animate(ANIMATED_EXP, 0, 6, true);
	}

	/**
	 * Hides a shown explosion that has reached its long last tile; true if it did.
	 */
	static boolean endExplosion(AnimatedSprite exp) {
		if (!exp.isVisible() || exp.getCurrentTileIndex() != 6)
			return false;
		exp.stopAnimation();
		exp.setVisible(false);
		return true;
	}
}
