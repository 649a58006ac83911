package us.co.brarorel.contra;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * A running soldier from the moving-enemy pool. Its body uses ENEMY_FIXTURE_DEF, so it runs on
 * wall boxes and conveyors, drops off their ends and passes through the player. Its touch costs
 * a life, one shot kills it, and soldiers from enemyGunMove points shoot level at the player.
 * The slot is handed back (testEnemyMove) when it dies or leaves the camera.
 */
public class Enemy2DMove {
	private GameScreen2D myGameScreen;
	private int myIndex;
	private AnimatedSprite mySprite, myExpSprite, shotSprite;
	private Body myBody;
	private boolean isUse = false, isDie, isRight, isFire;
	private float shotX;
	private int countFire;
	// Running speed in metres (32 px) per second.
	private static final float SPEED = 4;
	private static final long[] ANIMATED_RUN = new long[] { 80, 80, 80, 80, 80, 80 };

	public Enemy2DMove(GameScreen2D _game, int type, int index) {
		this.myGameScreen = _game;
		myIndex = index;
		mySprite = Enemy2DStatic.newSprite(_game, _game.enemyMoveRegion);
		myBody = PhysicsFactory.createBoxBody(_game.getPhysicsWorld(), mySprite,
				BodyDef.BodyType.DynamicBody, GameScreen2D.ENEMY_FIXTURE_DEF);
		myBody.setFixedRotation(true);
		myBody.setActive(false);
		_game.getPhysicsWorld().registerPhysicsConnector(
				new PhysicsConnector(mySprite, myBody, true, false));
		shotSprite = Enemy2DStatic.newSprite(_game, _game.bullet_R_Region);
		myExpSprite = Enemy2DStatic.newSprite(_game, _game.explodeRegion);
	}

	/**
	 * The slot may still be in use (the screen hands slots out in rotation), so everything is
	 * reset. From the right it runs left, from the left it runs right.
	 */
	public void setPosition(float posx, float posy, boolean isRight, boolean isFire) {
		this.isRight = isRight;
		this.isFire = isFire;
		isUse = true;
		isDie = false;
		countFire = 0;
		myExpSprite.stopAnimation();
		myExpSprite.setVisible(false);
		myBody.setTransform((posx + mySprite.getWidth() / 2) / 32,
				(posy + mySprite.getHeight() / 2) / 32, 0);
		myBody.setLinearVelocity(isRight ? -SPEED : SPEED, 0);
		myBody.setActive(true);
		mySprite.setPosition(posx, posy);
		mySprite.setFlippedHorizontal(!isRight);
		mySprite.setVisible(true);
		mySprite.animate(ANIMATED_RUN, 0, 5, true);
	}

	public void update() {
		Enemy2DStatic.updateShot(myGameScreen, shotSprite, shotX, 0);
		if (!isUse)
			return;
		if (isDie) {
			if (Enemy2DStatic.endExplosion(myExpSprite)) {
				isUse = false;
				myGameScreen.testEnemyMove[myIndex] = true;
			}
			return;
		}
		myBody.setLinearVelocity(isRight ? -SPEED : SPEED, myBody.getLinearVelocity().y);
		BoundCamera camera = myGameScreen.getCamera();
		float x = mySprite.getX(), y = mySprite.getY();
		if (x + mySprite.getWidth() < camera.getXMin() - 64 || x > camera.getXMax() + 64
				|| y > camera.getYMax() + 64 || y > myGameScreen.getMapHeight()) {
			remove();
			return;
		}
		float cx = x + mySprite.getWidth() / 2;
		MainCharacter2D player = myGameScreen.mainCharacter;
		if (isFire) {
			countFire++;
			if (countFire % 40 == 20 && !shotSprite.isVisible()) {
				shotX = player.getCenterX() < cx ? -6 : 6;
				shotSprite.setPosition(cx - shotSprite.getWidth() / 2, y + 20);
				shotSprite.setVisible(true);
			}
		}
		if (Enemy2DStatic.testBullet(myGameScreen, mySprite) > 0) {
			isDie = true;
			myBody.setActive(false);
			mySprite.stopAnimation();
			mySprite.setVisible(false);
			Enemy2DStatic.showExplosion(myExpSprite, cx, y + mySprite.getHeight() / 2);
			myGameScreen.soundExplode.play();
		} else if (Enemy2DStatic.testPlayer(myGameScreen, mySprite))
			player.getCollision();
	}

	private void remove() {
		isUse = false;
		myBody.setActive(false);
		mySprite.stopAnimation();
		mySprite.setVisible(false);
		myGameScreen.testEnemyMove[myIndex] = true;
	}

	public void unload() {
		mySprite = null;
		myExpSprite = null;
		shotSprite = null;
	}
}
