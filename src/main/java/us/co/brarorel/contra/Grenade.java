package us.co.brarorel.contra;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * A grenade thrown from a grenade point. It flies an arc that comes down on the spot where the
 * player stood when it was thrown, TIME_FLY updates later, and explodes there. A direct hit or
 * the blast costs the player a life. isUse() stays true until the blast is over.
 */
public class Grenade {
	private GameScreen2D myGameScreen;
	private AnimatedSprite mySprite, myExpSprite;
	private boolean isUse = false, isExplode;
	private float vX, vY;
	private int countTime;
	// update() runs on every second updateOther call, so 20 updates are about 1.3 s.
	private static final int TIME_FLY = 20;
	private static final float GRAVITY = 1.2f;

	public Grenade(GameScreen2D _game) {
		this.myGameScreen = _game;
		mySprite = Enemy2DStatic.newSprite(_game, _game.grenadeRegion);
		myExpSprite = Enemy2DStatic.newExplosion(_game, 64);
	}

	public void activate(float posx, float posy) {
		isUse = true;
		isExplode = false;
		countTime = 0;
		mySprite.setPosition(posx, posy);
		mySprite.setVisible(true);
		float r = mySprite.getWidth() / 2;
		vX = (myGameScreen.mainCharacter.getCenterX() - posx - r) / TIME_FLY;
		vY = (myGameScreen.mainCharacter.getCenterY() - posy - r) / TIME_FLY - GRAVITY
				* (TIME_FLY - 1) / 2;
	}

	public boolean isUse() {
		return isUse;
	}

	public void update() {
		if (!isUse)
			return;
		float r = mySprite.getWidth() / 2;
		if (!isExplode) {
			countTime++;
			mySprite.setPosition(mySprite.getX() + vX, mySprite.getY() + vY);
			mySprite.setRotation(countTime * 30);
			vY += GRAVITY;
			if (Enemy2DStatic.testPlayer(myGameScreen, mySprite)) {
				myGameScreen.mainCharacter.getCollision();
				countTime = TIME_FLY;
			}
			if (countTime >= TIME_FLY) {
				isExplode = true;
				mySprite.setVisible(false);
				Enemy2DStatic.showExplosion(myExpSprite, mySprite.getX() + r, mySprite.getY() + r);
				myGameScreen.soundGrenade.play();
			}
		} else if (Enemy2DStatic.endExplosion(myExpSprite)) {
			isUse = false;
		} else if (Enemy2DStatic.testPlayer(myGameScreen, myExpSprite.getX() + 32,
				myExpSprite.getY() + 32, 24, 24)) {
			myGameScreen.mainCharacter.getCollision();
		}
	}
}
