package us.co.brarorel.contra;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * A rock seat that slides to and fro across its object's width. Only its top (16 px) is solid,
 * so the player stands on it while the ground below stays free. The screen never updates it, so
 * its sprite's own update handler turns it at the ends and keeps the sprite on the body. The
 * player sets its own speed every frame, which friction alone cannot beat, so the handler adds
 * the rock's speed to that of a player standing on top.
 */
public class RockChair {
	private AnimatedSprite mySprite;
	private Body myBody;
	// Metres (32 px) per second.
	private static final float SPEED = 2;

	public RockChair(final GameScreen2D _game, int posx, int posy, int width) {
		final AnimatedSprite sprite = new AnimatedSprite(posx, posy, _game.rockChairRegion,
				_game.getEngine().getVertexBufferObjectManager());
		final Body body = PhysicsFactory.createBoxBody(_game.getPhysicsWorld(), new Rectangle(
				posx, posy, sprite.getWidth(), 16, _game.getEngine().getVertexBufferObjectManager()),
				BodyDef.BodyType.KinematicBody, GameScreen2D.ROCK_CHAIR_FIXTURE_DEF);
		_game.getScene().attachChild(sprite);
		final float minX = posx, maxX = posx + width - sprite.getWidth();
		body.setLinearVelocity(SPEED, 0);
		sprite.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				float x = body.getPosition().x * 32 - sprite.getWidth() / 2;
				sprite.setPosition(x, sprite.getY());
				MainCharacter2D player = _game.mainCharacter;
				if (Math.abs(player.getCenterX() - x - 32) < 32
						&& Math.abs(player.getCenterY() + player.getRadiusY() - sprite.getY()) < 6)
					player.myBody.setLinearVelocity(player.myBody.getLinearVelocity().x
							+ body.getLinearVelocity().x, player.myBody.getLinearVelocity().y);
				if (x >= maxX && body.getLinearVelocity().x > 0)
					body.setLinearVelocity(-SPEED, 0);
				else if (x <= minX && body.getLinearVelocity().x < 0)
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
