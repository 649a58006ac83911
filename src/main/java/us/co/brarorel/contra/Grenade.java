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
	private static final long[] ANIMATED_EXP = new long[] { 75, 75, 75, 75, 75, 75, 7500 };

	public Grenade(GameScreen2D _game) {
		this.myGameScreen = _game;
		mySprite = new AnimatedSprite(0, 0, _game.grenadeRegion, _game.getEngine()
				.getVertexBufferObjectManager());
		_game.getScene().attachChild(mySprite);
		mySprite.setVisible(false);
		myExpSprite = new AnimatedSprite(0, 0, _game.explodeRegion, _game.getEngine()
				.getVertexBufferObjectManager());
		_game.getScene().attachChild(myExpSprite);
		myExpSprite.setSize(64, 64);
		myExpSprite.setVisible(false);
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
			if (Enemy2DStatic.testPlayer(myGameScreen, mySprite.getX() + r, mySprite.getY() + r,
					r, r)) {
				myGameScreen.mainCharacter.getCollision();
				countTime = TIME_FLY;
			}
			if (countTime >= TIME_FLY) {
				isExplode = true;
				mySprite.setVisible(false);
				myExpSprite.setPosition(mySprite.getX() + r - 32, mySprite.getY() + r - 32);
				myExpSprite.setVisible(true);
				myExpSprite.animate(ANIMATED_EXP, 0, 6, true);
				myGameScreen.soundGrenade.play();
			}
		} else if (myExpSprite.getCurrentTileIndex() == 6) {
			myExpSprite.stopAnimation();
			myExpSprite.setVisible(false);
			isUse = false;
		} else if (Enemy2DStatic.testPlayer(myGameScreen, myExpSprite.getX() + 32,
				myExpSprite.getY() + 32, 24, 24)) {
			myGameScreen.mainCharacter.getCollision();
		}
	}
}
