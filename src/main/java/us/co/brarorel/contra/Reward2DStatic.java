/*
 * A breakable box on a 2D map holds one item that lies hidden until the box is destroyed. It then
 * pops out of the box and falls under physics until the player touches it or it drops below the
 * map. update runs once a frame: isHit spends the box's health on incoming shots, and updateItem
 * handles the dropped item. The protected constructor lets subclasses pass their own region and
 * health.
 */
package us.co.brarorel.contra;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A box on the map that opens and shuts. Shot while open, it breaks and drops the item of its type
 * (0 M, 1 F, 2 L, 3 S, 4 R), which falls to the floor; touching the item sets that gun.
 */
public class Reward2DStatic {
	protected GameScreen2D myGameScreen;
	protected AnimatedSprite mySprite;
	private AnimatedSprite itemSprite;
	private Body itemBody;
	protected int myType, health;
	/**
	 * Frame times in ms for tiles 0 to 2, looped, so the box sits on its third tile (open) for a
	 * second in each cycle.
	 */
	private static final long[] ANIMATED_OPEN = new long[] { 1000, 150, 1000 };

	public Reward2DStatic(GameScreen2D _game, int posx, int posy, int type) {
		// Three shots destroy a box.
		this(_game, posx, posy, type, _game.rewardStaticRegion, 3);
		mySprite.animate(ANIMATED_OPEN, 0, 2, true);
	}

	protected Reward2DStatic(GameScreen2D _game, int posx, int posy, int type, TiledTextureRegion region, int _health) {
		myGameScreen = _game;
		myType = type;
		health = _health;
		mySprite = new AnimatedSprite(posx, posy, region, myGameScreen.getEngine().getVertexBufferObjectManager());
		myGameScreen.getScene().attachChild(mySprite);
		itemSprite = new AnimatedSprite(posx, posy, myGameScreen.rewardRegion, myGameScreen.getEngine()
				.getVertexBufferObjectManager());
		myGameScreen.getScene().attachChild(itemSprite);
		// Types 3 and 4 share the item sheet's tile 3.
		itemSprite.setCurrentTileIndex(Math.min(type, 3));
		itemSprite.setVisible(false);
		// The item stands on wall objects only (the enemy filter), so the player walks through it.
		itemBody = PhysicsFactory.createBoxBody(myGameScreen.getPhysicsWorld(), itemSprite, BodyDef.BodyType.DynamicBody,
				GameScreen2D.ENEMY_FIXTURE_DEF);
		itemBody.setFixedRotation(true);
		// The item body stays out of the simulation until the box breaks.
		itemBody.setActive(false);
		myGameScreen.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(itemSprite, itemBody, true, false));
	}

	public void update() {
		// Shots count only while the box shows tile 2; when it breaks, looping stops on tile 3.
		if (mySprite.getCurrentTileIndex() == 2 && isHit())
			mySprite.stopAnimation(3);
		updateItem();
	}

	protected boolean isHit() {
		// The short-circuit spends health only on a real hit: with health 3, the first two hits
		// return false and the third drops the item.
		if (Enemy2DStatic.testBullet(myGameScreen, mySprite) == 0 || --health > 0)
			return false;
		myGameScreen.soundExplode.play();
		// Pixels are divided by 32 for physics units, so the item starts at the box's centre.
		itemBody.setTransform((mySprite.getX() + mySprite.getWidth() / 2) / 32, (mySprite.getY() + mySprite.getHeight() / 2) / 32, 0);
		itemBody.setActive(true);
		// The item starts upward at 8 and then falls back.
		itemBody.setLinearVelocity(0, -8);
		itemSprite.setVisible(true);
		return true;
	}

	protected void updateItem() {
		if (itemSprite.isVisible()) {
			// A touch gives the player that gun; otherwise the item stays until its top passes the
			// map's bottom.
			if (Enemy2DStatic.testPlayer(myGameScreen, itemSprite))
				myGameScreen.mainCharacter.myGunType = myType;
			else if (itemSprite.getY() < myGameScreen.getMapHeight())
				return;
			itemSprite.setVisible(false);
			itemBody.setActive(false);
		}
	}

	public void unload() {
		mySprite = null;
		itemSprite = null;
	}
}
