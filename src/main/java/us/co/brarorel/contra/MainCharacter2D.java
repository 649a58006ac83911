package us.co.brarorel.contra;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The player of a 2D stage: a 64x64 sprite on a circle body, moved by the screen's input flags.
 * The gun fires on its own at the rate of myGunType (10 plain, 0 M, 1 F, 2 L, 3 S, 4 R). update()
 * is the screen's only per-frame call, so it also runs updateOther, resetKey and resetFire.
 */
public class MainCharacter2D {
	private GameScreen2D myGameScreen;
	private BitmapTextureAtlas myAtlas, bulletAtlas, bulletFAtlas;
	private TiledTextureRegion myRegion, bulletRegion, bulletFRegion;
	private AnimatedSprite mySprite, swimSprite;
	private AnimatedSprite[] expSprite = new AnimatedSprite[5];
	public Body myBody;
	public int myGunType;
	public AnimatedSprite[] bullet_MS1_Sprite = new AnimatedSprite[10], bullet_MS2_Sprite = new AnimatedSprite[10],
			bullet_MS3_Sprite = new AnimatedSprite[10], bullet_MS4_Sprite = new AnimatedSprite[10],
			bullet_MS5_Sprite = new AnimatedSprite[10], bullet_R_Sprite = new AnimatedSprite[10],
			bullet_F_Sprite = new AnimatedSprite[10];
	// MS1..MS5, R, F; the speed of each bullet in px per tick
	AnimatedSprite[][] pool;
	private float[][] speedX = new float[7][10], speedY = new float[7][10];
	// Tiles of the 6x2 sheet: 0 stand, 1-4 run, 5 aim up, 6 jump, 7 lie, 8 swim, 9 hit, 10 dead, 11 aim slant
	private static final long[] ANIMATED_RUN = new long[] { 100, 100, 100, 100 };
	private static final long[] ANIMATED_EXP = new long[] { 40, 40, 40, 40, 40, 40, 40 };
	private static final float SPEED = 4.5f, JUMP = 14f, SPEED_BULLET = 10;
	private boolean isJumping = true, isLying, isSwim, isDive, isRun;
	private int face = 1, countFire, countDie, countCreate;
	private float safeX, safeY;

	public MainCharacter2D(GameScreen2D _game) {
		myGameScreen = _game;
		myGunType = myGameScreen.mainGame.infoGun;
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("player/");
		myAtlas = new BitmapTextureAtlas(myGameScreen.getEngine().getTextureManager(), 384, 128, TextureOptions.BILINEAR);
		myRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(myAtlas, myGameScreen.mainGame.getAssets(),
				"player.png", 0, 0, 6, 2);
		myAtlas.load();
		bulletAtlas = new BitmapTextureAtlas(myGameScreen.getEngine().getTextureManager(), 16, 16, TextureOptions.BILINEAR);
		bulletRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bulletAtlas, myGameScreen.mainGame.getAssets(),
				"bulletMS.png", 0, 0, 1, 1);
		bulletAtlas.load();
		// The flame turns 45 degrees a tile, 24 px from the bullet's centre.
		bulletFAtlas = new BitmapTextureAtlas(myGameScreen.getEngine().getTextureManager(), 512, 64, TextureOptions.BILINEAR);
		bulletFRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bulletFAtlas, myGameScreen.mainGame.getAssets(),
				"bulletF.png", 0, 0, 8, 1);
		bulletFAtlas.load();
	}

	/** Sprite and body at the start tile (tile size 64). */
	public void create(int posx, int posy) {
		mySprite = new AnimatedSprite(posx * 64, posy * 64, myRegion, myGameScreen.getEngine().getVertexBufferObjectManager());
		myGameScreen.getScene().attachChild(mySprite);
		myBody = PhysicsFactory.createCircleBody(myGameScreen.getPhysicsWorld(), mySprite, BodyDef.BodyType.DynamicBody,
				GameScreen2D.CIRCLE_FIXTURE_DEF);
		myBody.setFixedRotation(true);
		myBody.setSleepingAllowed(false);
		myGameScreen.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(mySprite, myBody, true, false));
		safeX = myBody.getPosition().x;
		safeY = myBody.getPosition().y;
	}

	/** Bullets and hit effects, drawn over the boss foreground; the camera follows from here on. */
	public void create2(int posx, int posy) {
		pool = new AnimatedSprite[][] { bullet_MS1_Sprite, bullet_MS2_Sprite, bullet_MS3_Sprite, bullet_MS4_Sprite,
				bullet_MS5_Sprite, bullet_R_Sprite, bullet_F_Sprite };
		for (int k = 0; k < 7; k++)
			for (int i = 0; i < 10; i++) {
				pool[k][i] = Enemy2DStatic.newSprite(myGameScreen, k == 5 ? myGameScreen.bullet_R_Region
						: k == 6 ? bulletFRegion : bulletRegion);
				if (k == 6)
					pool[k][i].animate(100);
			}
		for (int i = 0; i < expSprite.length; i++)
			expSprite[i] = Enemy2DStatic.newExplosion(myGameScreen, 32);
		myGameScreen.getCamera().setChaseEntity(mySprite);
	}

	/** Water maps only: the swimming figure, drawn over the water. */
	public void create3() {
		swimSprite = Enemy2DStatic.newSprite(myGameScreen, myRegion);
		swimSprite.setCurrentTileIndex(8);
	}

	public void update(boolean isLeft, boolean isRight, boolean isUp, boolean isDown, boolean isFire, boolean isJump) {
		if (countDie > 0) {
			countDie--;
			if (countDie == 25)
				mySprite.setCurrentTileIndex(10);
			if (countDie == 0) {
				if (myGameScreen.mainGame.infoLife <= 0) {
					// The fight is over: nothing more may strike the player this frame.
					myGameScreen.gameStt = GameScreen2D.GAME_STT_LOSE;
					return;
				}
				respawn();
			}
		} else {
			move(isLeft, isRight, isUp, isDown, isJump);
			if (countCreate > 0) {
				countCreate--;
				mySprite.setAlpha(countCreate % 6 < 3 && countCreate > 0 ? 0.3f : 1);
			}
			// A fall out of the map kills even while respawning.
			if (mySprite.getY() > myGameScreen.getMapHeight()) {
				countCreate = 0;
				getCollision();
			}
		}
		updateBullet();
		myGameScreen.wallBody.setTransform((myGameScreen.getCamera().getXMin() - 16) / 32f, myGameScreen.wallBody.getPosition().y, 0);
		int d = isLeft ? (isUp ? 4 : isDown ? 7 : 1) : isRight ? (isUp ? 5 : isDown ? 8 : 2) : isUp ? 3 : isDown ? 6 : 0;
		for (int i = 1; i < 9; i++)
			myGameScreen.directControlSprite[i].setVisible(i == d);
		myGameScreen.updateOther();
		myGameScreen.resetKey();
		myGameScreen.resetFire();
	}

	private void move(boolean isLeft, boolean isRight, boolean isUp, boolean isDown, boolean isJump) {
		float vy = myBody.getLinearVelocity().y;
		if (isLeft)
			face = -1;
		else if (isRight)
			face = 1;
		mySprite.setFlippedHorizontal(face < 0);
		// A landing on a slope (a ladder line) never reaches setCollideDown, so ground under the
		// body also lands, once the rise of a jump is spent.
		boolean isGround = isOnGround();
		if (isJumping) {
			if (isGround && vy > -JUMP / 2)
				setCollideDown();
		} else if (vy > 6)
			isJumping = true;
		testWater();
		isDive = isSwim && isDown;
		isLying = isDown && !isJumping && !isSwim && !isLeft && !isRight;
		float vx = isLying ? 0 : (isLeft ? -SPEED : isRight ? SPEED : 0) * (isSwim ? 0.6f : 1);
		if (isJump && !isJumping && !isSwim) {
			isJumping = true;
			vy = -JUMP;
		}
		myBody.setLinearVelocity(vx, vy);
		if (!isJumping && !isSwim && isGround) {
			safeX = myBody.getPosition().x;
			safeY = myBody.getPosition().y;
		}
		boolean run = vx != 0 && !isJumping && !isSwim;
		if (run && !isRun)
			mySprite.animate(ANIMATED_RUN, 1, 4, true);
		else if (!run)
			mySprite.stopAnimation(isJumping ? 6 : isLying ? 7 : isUp ? (vx != 0 ? 11 : 5) : 0);
		isRun = run;
		if (swimSprite != null) {
			mySprite.setVisible(!isSwim);
			swimSprite.setVisible(isSwim && !isDive);
			swimSprite.setPosition(mySprite);
			swimSprite.setFlippedHorizontal(face < 0);
		}
		// Aim: up, slanted, down in the air, or straight ahead.
		float dx = face, dy = 0;
		if (isUp)
			dy = -1;
		else if (isDown && isJumping)
			dy = 1;
		if (dy != 0 && !isLeft && !isRight)
			dx = 0;
		if (--countFire <= 0 && !isDive)
			fire(dx, dy);
	}

	/** True when a touching contact holds the body from below (normals point from A to B). */
	private boolean isOnGround() {
		for (Contact c : myGameScreen.getPhysicsWorld().getContactList()) {
			boolean isA = c.getFixtureA().getBody() == myBody;
			if (c.isTouching() && (isA || c.getFixtureB().getBody() == myBody)) {
				float ny = c.getWorldManifold().getNormal().y;
				if (isA ? ny > 0.5f : ny < -0.5f)
					return true;
			}
		}
		return false;
	}

	private void testWater() {
		isSwim = false;
		for (int i = 0; i < myGameScreen.nWater; i++) {
			AnimatedSprite w = myGameScreen.waterSprite[i];
			if (getCenterX() >= w.getX() && getCenterX() < w.getX() + w.getWidth() && mySprite.getY() + 64 > w.getY()
					&& mySprite.getY() < w.getY() + w.getHeight())
				isSwim = true;
		}
		if (isSwim)
			isJumping = false;
	}

	private void fire(float dx, float dy) {
		float len = (float) Math.sqrt(dx * dx + dy * dy);
		dx /= len;
		dy /= len;
		float x = getCenterX() + dx * 24, y = mySprite.getY() + (isLying ? 48 : isSwim ? 24 : 28) + dy * 24;
		switch (myGunType) {
		case 0:
			countFire = 4;
			shot(0, x, y, dx, dy, SPEED_BULLET);
			break;
		case 1:
			countFire = 12;
			shot(6, x, y, dx, dy, 6);
			break;
		case 2:
			countFire = 16;
			for (int k = 0; k < 5; k++)
				shot(k, x - dx * 12 * k, y - dy * 12 * k, dx, dy, 14);
			break;
		case 3:
			countFire = 10;
			for (int k = 0; k < 5; k++) {
				double a = Math.atan2(dy, dx) + (k - 2) * Math.PI / 12;
				shot(k, x, y, (float) Math.cos(a), (float) Math.sin(a), SPEED_BULLET);
			}
			break;
		case 4:
			countFire = 6;
			shot(5, x, y, dx, dy, 14);
			break;
		default:
			countFire = 10;
			shot(0, x, y, dx, dy, SPEED_BULLET);
		}
		myGameScreen.soundFire.play();
	}

	private void shot(int k, float x, float y, float dx, float dy, float speed) {
		for (int i = 0; i < 10; i++)
			if (!pool[k][i].isVisible()) {
				pool[k][i].setPosition(x - pool[k][i].getWidth() / 2, y - pool[k][i].getHeight() / 2);
				pool[k][i].setFlippedHorizontal(dx < 0);
				pool[k][i].setVisible(true);
				speedX[k][i] = dx * speed;
				speedY[k][i] = dy * speed;
				return;
			}
	}

	/** Moves the shots and hides those that leave the camera, and ends the hit effects. */
	private void updateBullet() {
		for (int k = 0; k < 7; k++)
			for (int i = 0; i < 10; i++) {
				AnimatedSprite b = pool[k][i];
				if (b.isVisible()) {
					b.setPosition(b.getX() + speedX[k][i], b.getY() + speedY[k][i]);
					if (!Enemy2DStatic.isOnScreen(myGameScreen, b))
						b.setVisible(false);
				}
			}
		for (int i = 0; i < expSprite.length; i++)
			if (expSprite[i].isVisible() && !expSprite[i].isAnimationRunning())
				expSprite[i].setVisible(false);
	}

	/** Landing, from the screen's contact listener. */
	public void setCollideDown() {
		isJumping = false;
	}

	/** Struck by an enemy, a shot or a fall: one life less, then the respawn (or the end). */
	public void getCollision() {
		if (isCreating() || isDive)
			return;
		myGameScreen.mainGame.infoLife--;
		myGameScreen.updateDisplayInfo();
		myGameScreen.soundDie.play();
		myGunType = 10;
		countDie = 45;
		isRun = false;
		mySprite.stopAnimation(9);
		mySprite.setVisible(true);
		mySprite.setAlpha(1);
		if (swimSprite != null)
			swimSprite.setVisible(false);
		myBody.setLinearVelocity(-face * 3, -8);
	}

	private void respawn() {
		myBody.setTransform(safeX, safeY, 0);
		myBody.setLinearVelocity(0, 0);
		isJumping = true;
		countCreate = 90;
	}

	public void explodeBullet(float pX, float pY) {
		for (int i = 0; i < expSprite.length; i++)
			if (!expSprite[i].isVisible()) {
				expSprite[i].setPosition(pX - 16, pY - 16);
				expSprite[i].setVisible(true);
				expSprite[i].animate(ANIMATED_EXP, 0, 6, false);
				return;
			}
	}

	/** True while dying or just respawned; nothing hurts then. */
	public boolean isCreating() {
		return countDie > 0 || countCreate > 0;
	}

	public float getCenterX() {
		return mySprite.getX() + 32;
	}

	public float getCenterY() {
		return mySprite.getY() + (isLying ? 52 : 32);
	}

	public float getRadiusX() {
		return isLying ? 30 : 16;
	}

	public float getRadiusY() {
		return isLying ? 12 : 30;
	}

	public void unload() {
		mySprite = null;
		swimSprite = null;
		myAtlas.unload();
		bulletAtlas.unload();
		bulletFAtlas.unload();
	}
}
