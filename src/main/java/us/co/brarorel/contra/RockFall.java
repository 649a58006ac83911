package us.co.brarorel.contra;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * A falling rock from the rock pool: a rolling circle body (ROCK_FIXTURE_DEF) that drops from its
 * point, bounces off walls and costs the player a life on contact. Once it has fallen below the
 * camera, or after LIFE_TIME updates, it is gone and its slot is handed back (testRockFall).
 */
public class RockFall {
	private GameScreen2D myGameScreen;
	private AnimatedSprite mySprite;
	private Body myBody;
	private int countTime;
	// update(int) runs on every second updateOther call, about 15 times a second.
	private static final int LIFE_TIME = 100;

	public RockFall(GameScreen2D _game, int posx, int posy) {
		this.myGameScreen = _game;
		mySprite = new AnimatedSprite(posx, posy, _game.rockRegion, _game.getEngine()
				.getVertexBufferObjectManager());
		myBody = PhysicsFactory.createCircleBody(_game.getPhysicsWorld(), mySprite,
				BodyDef.BodyType.DynamicBody, GameScreen2D.ROCK_FIXTURE_DEF);
		myBody.setActive(false);
		_game.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(mySprite, myBody));
		_game.getScene().attachChild(mySprite);
		mySprite.setVisible(false);
	}

	/**
	 * (posx, posy) is the rock's centre.
	 */
	public void setPosition(float posx, float posy) {
		countTime = 0;
		myBody.setTransform(posx / 32, posy / 32, 0);
		myBody.setLinearVelocity(0, 0);
		myBody.setAngularVelocity(0);
		myBody.setActive(true);
		mySprite.setPosition(posx - mySprite.getWidth() / 2, posy - mySprite.getHeight() / 2);
		mySprite.setVisible(true);
		mySprite.animate(100, true);
	}

	public void update(int index) {
		countTime++;
		float r = mySprite.getWidth() / 2;
		if (countTime > LIFE_TIME
				|| mySprite.getY() > myGameScreen.getCamera().getYMax()
				|| mySprite.getY() > myGameScreen.getMapHeight()) {
			myBody.setActive(false);
			mySprite.stopAnimation();
			mySprite.setVisible(false);
			myGameScreen.testRockFall[index] = true;
		} else if (Enemy2DStatic.testPlayer(myGameScreen, mySprite.getX() + r,
				mySprite.getY() + r, r + 4, r + 4)) {
			// The bodies push each other apart, so a 4 px margin counts touching as contact.
			myGameScreen.mainCharacter.getCollision();
		}
	}

	public void unload() {
		mySprite = null;
	}
}
