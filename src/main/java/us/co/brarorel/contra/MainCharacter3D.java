package us.co.brarorel.contra;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The player of the corridor stages, seen from behind. It walks left and right inside the
 * 384-px corridor, jumps, lies, fires on its own into the corridor and, once the wall is
 * broken, walks forward while Up is held. Its update drives the screen's per-frame work.
 */
public class MainCharacter3D {
	private GameScreen3D myGameScreen;
	private BitmapTextureAtlas myAtlas, bulletAtlas;
	private TiledTextureRegion myRegion, bulletRegion;
	private AnimatedSprite mySprite;
	public AnimatedSprite[] bulletSprite = new AnimatedSprite[10];
	private float[] bulletX0 = new float[10], bulletY0 = new float[10], bulletX1 = new float[10], bulletY1 = new float[10];
	private int[] bulletStep = new int[10];
	public Body myBody;
	public int myGunType;
	private boolean isGround = true, isLie = false, isDie = false;
	private int countFire = 0, countDie = 0, countBlink = 0, countWalk = 0;
	// tiles: 0 and 1 walk, 2 lie, 3 jump, 4 dead
	private static final float SPEED = 4, JUMP = 11;
	private static final int BULLET_STEPS = 12, LIE_HEIGHT = 24, CORRIDOR = 384;

	public MainCharacter3D(GameScreen3D _game) {
		this.myGameScreen = _game;
		myGunType = myGameScreen.mainGame.infoGun;
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("player3d/");
		myAtlas = new BitmapTextureAtlas(myGameScreen.getEngine().getTextureManager(), 200, 64, TextureOptions.BILINEAR);
		myRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(myAtlas, myGameScreen.mainGame.getAssets(),
				"player.png", 0, 0, 5, 1); // 200 x 64
		myAtlas.load();
		bulletAtlas = new BitmapTextureAtlas(myGameScreen.getEngine().getTextureManager(), 16, 16, TextureOptions.BILINEAR);
		bulletRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bulletAtlas, myGameScreen.mainGame.getAssets(),
				"bullet.png", 0, 0, 1, 1); // 16 x 16
		bulletAtlas.load();
	}

	/**
	 * Called first: the bullet pool, so the player is drawn above its shots.
	 */
	public void create2(int posx, int posy) {
		for (int i = 0; i < 10; i++) {
			bulletSprite[i] = new AnimatedSprite(0, 0, bulletRegion, myGameScreen.getEngine().getVertexBufferObjectManager());
			myGameScreen.getScene().attachChild(bulletSprite[i]);
			bulletSprite[i].setVisible(false);
		}
	}

	/**
	 * The player stands with its top-left corner on the start object (given in 64-px tiles).
	 */
	public void create(int posx, int posy) {
		mySprite = new AnimatedSprite(posx * 64, posy * 64, myRegion, myGameScreen.getEngine().getVertexBufferObjectManager());
		myGameScreen.getScene().attachChild(mySprite);
		myBody = PhysicsFactory.createBoxBody(myGameScreen.getPhysicsWorld(), mySprite, BodyType.DynamicBody,
				GameScreen3D.CIRCLE_FIXTURE_DEF);
		myBody.setFixedRotation(true);
		myGameScreen.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(mySprite, myBody, true, false));
	}

	public void setCollideDown() {
		isGround = true;
	}

	public void update(boolean isLeft, boolean isRight, boolean isUp, boolean isDown, boolean isFire, boolean isJump) {
		if (isDie) {
			countDie--;
			if (countDie <= 0) {
				if (myGameScreen.mainGame.infoLife <= 0) {
					myGameScreen.gameStt = GameScreen3D.GAME_STT_LOSE;
				} else {
					respawn();
				}
			}
		} else {
			move(isLeft, isRight, isUp, isDown, isJump);
			countFire++;
			if (countFire >= (myGunType == 10 ? 10 : 6)) {
				countFire = 0;
				fire();
			}
		}
		if (countBlink > 0) {
			countBlink--;
			mySprite.setAlpha(countBlink % 6 < 3 && countBlink > 0 ? 0.3f : 1);
		}
		updateBullet();
		myGameScreen.updateOther();
		myGameScreen.updateOther2();
		myGameScreen.resetKey();
		myGameScreen.resetFire();
	}

	private void move(boolean isLeft, boolean isRight, boolean isUp, boolean isDown, boolean isJump) {
		float vx = 0;
		isLie = isDown && isGround;
		if (isJump && isGround) {
			isGround = false;
			isLie = false;
			myBody.setLinearVelocity(0, -JUMP);
		}
		if (!isLie) {
			if (isLeft) {
				vx = -SPEED;
			} else if (isRight) {
				vx = SPEED;
			}
		}
		// The wall is broken: Up walks forward through the corridor.
		if (isUp && !myGameScreen.isFight()) {
			myGameScreen.updateScreen();
		}
		// The player stays inside the corridor, which is centred on the fixed camera.
		final float left = myGameScreen.getCamera().getCenterX() - CORRIDOR / 2 + mySprite.getWidth() / 2;
		final float right = left + CORRIDOR - mySprite.getWidth();
		final float x = myBody.getPosition().x * 32;
		if ((x <= left && vx < 0) || (x >= right && vx > 0)) {
			vx = 0;
		}
		if (x < left || x > right) {
			myBody.setTransform(Math.max(left, Math.min(right, x)) / 32, myBody.getPosition().y, 0);
		}
		myBody.setLinearVelocity(vx, myBody.getLinearVelocity().y);
		if (isLie) {
			mySprite.setCurrentTileIndex(2);
		} else if (!isGround) {
			mySprite.setCurrentTileIndex(3);
		} else if (vx != 0 || (isUp && !myGameScreen.isFight())) {
			countWalk++;
			mySprite.setCurrentTileIndex((countWalk / 4) % 2);
		} else {
			mySprite.setCurrentTileIndex(0);
		}
	}

	/**
	 * A shot flies from the gun into the corridor and ends on the top of the front wall, at the x
	 * that matches the player's place in the corridor, so it crosses the whole front on its way.
	 */
	private void fire() {
		for (int i = 0; i < 10; i++) {
			if (!bulletSprite[i].isVisible()) {
				final float cX = myGameScreen.getCamera().getCenterX();
				bulletX0[i] = getCenterX();
				bulletY0[i] = isLie ? getCenterY() : mySprite.getY() + 16;
				bulletX1[i] = cX + (getCenterX() - cX) * myGameScreen.frontSprite.getWidth() / (CORRIDOR - mySprite.getWidth());
				bulletY1[i] = myGameScreen.frontSprite.getY();
				bulletStep[i] = 0;
				bulletSprite[i].setVisible(true);
				placeBullet(i);
				myGameScreen.soundFire.play();
				return;
			}
		}
	}

	private void updateBullet() {
		for (int i = 0; i < 10; i++) {
			if (bulletSprite[i].isVisible()) {
				bulletStep[i]++;
				if (bulletStep[i] > BULLET_STEPS) {
					bulletSprite[i].setVisible(false);
				} else {
					placeBullet(i);
				}
			}
		}
	}

	// The shot shrinks from 12 to 6 px as it goes away.
	private void placeBullet(int i) {
		final float t = (float) bulletStep[i] / BULLET_STEPS;
		final float size = 12 - 6 * t;
		bulletSprite[i].setSize(size, size);
		bulletSprite[i].setPosition(bulletX0[i] + (bulletX1[i] - bulletX0[i]) * t - size / 2, bulletY0[i] + (bulletY1[i] - bulletY0[i]) * t
				- size / 2);
	}

	/**
	 * Spends the first shot on show that overlaps the sprite; false when none does.
	 */
	public boolean isHit(AnimatedSprite pSprite) {
		for (int i = 0; i < 10; i++) {
			final AnimatedSprite pBullet = bulletSprite[i];
			if (pBullet.isVisible()
					&& Math.abs(pBullet.getX() + pBullet.getWidth() / 2 - pSprite.getX() - pSprite.getWidth() / 2) < (pSprite.getWidth() + pBullet
							.getWidth()) / 2
					&& Math.abs(pBullet.getY() + pBullet.getHeight() / 2 - pSprite.getY() - pSprite.getHeight() / 2) < (pSprite.getHeight() + pBullet
							.getHeight()) / 2) {
				pBullet.setVisible(false);
				return true;
			}
		}
		return false;
	}

	/**
	 * An enemy or a shot touched the player: one life is lost. Not while dead or blinking after a
	 * respawn.
	 */
	public void getCollision() {
		if (isDie || countBlink > 0) {
			return;
		}
		isDie = true;
		isLie = false;
		countDie = 45;
		mySprite.setCurrentTileIndex(4);
		myBody.setLinearVelocity(0, myBody.getLinearVelocity().y);
		myGameScreen.soundDie.play();
		myGameScreen.mainGame.infoLife--;
		myGameScreen.updateDisplayInfo();
	}

	private void respawn() {
		isDie = false;
		countBlink = 90;
		mySprite.setCurrentTileIndex(0);
		myGameScreen.testControl();
	}

	/**
	 * Box test against the player's body; lying, only its lowest 24 px count.
	 */
	public boolean isCollide(float pX, float pY, float pWidth, float pHeight) {
		final float top = isLie ? mySprite.getY() + mySprite.getHeight() - LIE_HEIGHT : mySprite.getY();
		return !isDie && pX <= mySprite.getX() + mySprite.getWidth() && pX + pWidth >= mySprite.getX()
				&& pY <= mySprite.getY() + mySprite.getHeight() && pY + pHeight >= top;
	}

	public float getCenterX() {
		return mySprite.getX() + mySprite.getWidth() / 2;
	}

	public float getCenterY() {
		return isLie ? mySprite.getY() + mySprite.getHeight() - LIE_HEIGHT / 2 : mySprite.getY() + mySprite.getHeight() / 2;
	}

	public void unload() {
		myAtlas.unload();
		bulletAtlas.unload();
	}
}
