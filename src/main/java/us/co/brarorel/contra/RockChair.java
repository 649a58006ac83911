package us.co.brarorel.contra;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * A rock platform that slides to and fro across its object's width. The screen never updates it,
 * so its sprite's own update handler turns it at the ends. The player sets its own speed every
 * frame, which friction alone cannot beat, so the handler also moves a player standing on top
 * along with the rock.
 */
public class RockChair {
	private AnimatedSprite mySprite;
	private Body myBody;
	// Metres (32 px) per second.
	private static final float SPEED = 2;

	public RockChair(final GameScreen2D _game, int posx, int posy, int width) {
		final AnimatedSprite sprite = new AnimatedSprite(posx, posy, _game.rockChairRegion,
				_game.getEngine().getVertexBufferObjectManager());
		final Body body = PhysicsFactory.createBoxBody(_game.getPhysicsWorld(), sprite,
				BodyDef.BodyType.KinematicBody, GameScreen2D.ROCK_CHAIR_FIXTURE_DEF);
		_game.getPhysicsWorld().registerPhysicsConnector(
				new PhysicsConnector(sprite, body, true, false));
		_game.getScene().attachChild(sprite);
		final float minX = posx, maxX = posx + width - sprite.getWidth();
		body.setLinearVelocity(SPEED, 0);
		sprite.registerUpdateHandler(new IUpdateHandler() {
			private float lastX = sprite.getX();

			@Override
			public void onUpdate(float pSecondsElapsed) {
				MainCharacter2D player = _game.mainCharacter;
				if (player.myBody != null
						&& Math.abs(player.getCenterX() - sprite.getX() - 32) < 32
						&& Math.abs(player.getCenterY() + player.getRadiusY() - sprite.getY()) < 6)
					player.myBody.setTransform(player.myBody.getPosition().x
							+ (sprite.getX() - lastX) / 32, player.myBody.getPosition().y, 0);
				lastX = sprite.getX();
				if (sprite.getX() >= maxX && body.getLinearVelocity().x > 0)
					body.setLinearVelocity(-SPEED, 0);
				else if (sprite.getX() <= minX && body.getLinearVelocity().x < 0)
					body.setLinearVelocity(SPEED, 0);
			}

			@Override
			public void reset() {
			}
		});
		mySprite = sprite;
		myBody = body;
	}

	public void unload() {
		mySprite.clearUpdateHandlers();
		myBody.setLinearVelocity(0, 0);
		mySprite = null;
		myBody = null;
	}
}
