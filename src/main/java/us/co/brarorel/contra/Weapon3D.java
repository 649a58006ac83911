package us.co.brarorel.contra;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * An enemy shot. It flies from its start to its end point, growing as it comes nearer, and hits
 * the player if the player covers the end point when it arrives.
 */
public class Weapon3D {
	private GameScreen3D myGameScreen;
	private AnimatedSprite mySprite;
	private float xStart, xEnd, yStart, yEnd;
	private int countStep, nStep;

	public Weapon3D(GameScreen3D _game) {
		this.myGameScreen = _game;
		mySprite = new AnimatedSprite(0, 0, myGameScreen.bulletRegion, myGameScreen.getEngine().getVertexBufferObjectManager());
		myGameScreen.getScene().attachChild(mySprite);
		mySprite.setVisible(false);
	}

	/**
	 * Type 1 is an aimed shot, type 2 a shot of the fan; the fan flies a little slower.
	 */
	public void setPosition(float xStart, float xEnd, float yStart, float yEnd, int type) {
		this.xStart = xStart;
		this.xEnd = xEnd;
		this.yStart = yStart;
		this.yEnd = yEnd;
		countStep = 0;
		nStep = type == 1 ? 40 : 45;
		mySprite.setVisible(true);
		place();
	}

	public void update() {
		if (mySprite.isVisible()) {
			countStep++;
			place();
			if (countStep >= nStep) {
				mySprite.setVisible(false);
				if (myGameScreen.mainCharacter.isCollide(xEnd, yEnd, 0, 0)) {
					myGameScreen.mainCharacter.getCollision();
				}
			}
		}
	}

	// The shot grows from 6 to 16 px on its way.
	private void place() {
		final float t = (float) countStep / nStep;
		final float size = 6 + 10 * t;
		mySprite.setSize(size, size);
		mySprite.setPosition(xStart + (xEnd - xStart) * t - size / 2, yStart + (yEnd - yStart) * t - size / 2);
	}
}
