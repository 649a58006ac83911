package us.co.brarorel.contra;

import java.util.Random;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * A runner of the corridor. With a delay of 0 it is a soldier crossing at the foot of the front
 * wall (a red one fires once at the player on the way); otherwise it is a roller that enters
 * after that many frames and rolls along the player's floor, so the player has to jump it.
 */
public class Enemy3DMove {
	private GameScreen3D myGameScreen;
	private AnimatedSprite soldierSprite, rollerSprite, myExpSprite;
	private boolean isLive = false, isRoller = false, isRed, isFired;
	private float speed;
	private int countDelay;
	private static final int CORRIDOR = 384;
	private static Random rd = new Random();

	public Enemy3DMove(GameScreen3D _game) {
		this.myGameScreen = _game;
		isRed = rd.nextInt(2) == 1;
		soldierSprite = new AnimatedSprite(0, 0, isRed ? myGameScreen.enemyRedRegion : myGameScreen.enemyGreenRegion, myGameScreen
				.getEngine().getVertexBufferObjectManager());
		myGameScreen.getScene().attachChild(soldierSprite);
		soldierSprite.setVisible(false);
		rollerSprite = new AnimatedSprite(0, 0, myGameScreen.rollerRegion, myGameScreen.getEngine().getVertexBufferObjectManager());
		myGameScreen.getScene().attachChild(rollerSprite);
		rollerSprite.setVisible(false);
		myExpSprite = new AnimatedSprite(0, 0, myGameScreen.expRegion, myGameScreen.getEngine().getVertexBufferObjectManager());
		myGameScreen.getScene().attachChild(myExpSprite);
		myExpSprite.setVisible(false);
	}

	public void create(boolean isCreateLeft, float delay, boolean isSpecial) {
		destroy();
		isLive = true;
		isFired = false;
		isRoller = delay > 0;
		final float cX = myGameScreen.getCamera().getCenterX();
		if (isRoller) {
			countDelay = (int) delay;
			speed = isCreateLeft ? 5 : -5;
			rollerSprite.setPosition(isCreateLeft ? cX - CORRIDOR / 2 - rollerSprite.getWidth() : cX + CORRIDOR / 2,
					myGameScreen.CAMERA_HEIGHT - 64 - rollerSprite.getHeight());
		} else {
			speed = isCreateLeft ? 3 : -3;
			soldierSprite.setPosition(isCreateLeft ? cX - CORRIDOR / 2 - soldierSprite.getWidth() : cX + CORRIDOR / 2,
					myGameScreen.frontSprite.getY() + myGameScreen.frontSprite.getHeight() - soldierSprite.getHeight());
			soldierSprite.setFlippedHorizontal(!isCreateLeft);
			soldierSprite.setVisible(true);
			soldierSprite.animate(80);
		}
	}

	public void update() {
		if (myExpSprite.isVisible() && myExpSprite.getCurrentTileIndex() == 6) {
			myExpSprite.stopAnimation();
			myExpSprite.setVisible(false);
		}
		if (!isLive) {
			return;
		}
		final float cX = myGameScreen.getCamera().getCenterX();
		final AnimatedSprite pSprite = isRoller ? rollerSprite : soldierSprite;
		if (isRoller) {
			if (countDelay > 0) {
				countDelay--;
				if (countDelay == 0) {
					rollerSprite.setVisible(true);
					rollerSprite.animate(60);
				}
				return;
			}
			rollerSprite.setPosition(rollerSprite.getX() + speed, rollerSprite.getY());
			if (myGameScreen.mainCharacter.isCollide(rollerSprite.getX(), rollerSprite.getY(), rollerSprite.getWidth(),
					rollerSprite.getHeight())) {
				myGameScreen.mainCharacter.getCollision();
			}
		} else {
			soldierSprite.setPosition(soldierSprite.getX() + speed, soldierSprite.getY());
			final float x = soldierSprite.getX() + soldierSprite.getWidth() / 2;
			if (isRed && !isFired && ((speed > 0 && x >= cX) || (speed < 0 && x <= cX))) {
				isFired = true;
				myGameScreen.createWeapon(x, soldierSprite.getY() + soldierSprite.getHeight() / 2, 1);
			}
			testCollideBullet();
		}
		if (pSprite.getX() + pSprite.getWidth() < cX - CORRIDOR / 2 - 50 || pSprite.getX() > cX + CORRIDOR / 2 + 50) {
			destroy();
		}
	}

	private void testCollideBullet() {
		if (myGameScreen.mainCharacter.isHit(soldierSprite)) {
			myExpSprite.setPosition(soldierSprite);
			myExpSprite.setVisible(true);
			myExpSprite.animate(Enemy3DStatic.ANIMATED_EXP, 0, 6, true);
			myGameScreen.soundExplode.play();
			destroy();
		}
	}

	/**
	 * Stops and hides the runner; cheap when it is not running, as the screen calls it every
	 * frame while the wall is broken.
	 */
	public void destroy() {
		if (isLive) {
			isLive = false;
			soldierSprite.stopAnimation();
			soldierSprite.setVisible(false);
			rollerSprite.stopAnimation();
			rollerSprite.setVisible(false);
		}
	}
}
