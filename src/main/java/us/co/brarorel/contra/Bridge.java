package us.co.brarorel.contra;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * One 64 px bridge part (head 1, body 2, tail 3; tiles 0, 1, 2) with a deck the player stands
 * on. When the player steps onto a part it cracks (tile 3) and blows up TIME_BREAK updates later:
 * the deck goes, and the blast costs a player still on it a life. TIME_NEXT updates after the
 * crack the part to its right (index + 1) cracks too, up to the tail, so a player who keeps
 * running gets across.
 */
public class Bridge {
	private GameScreen2D myGameScreen;
	private int myType, myIndex;
	private float posX, posY;
	private AnimatedSprite mySprite, myExpSprite;
	private Body myBody;
	private boolean isExplode = false;
	private int countTime;
	// At a run (4.5 px or more an update) the player is past each blast when it goes off.
	private static final int TIME_BREAK = 18, TIME_NEXT = 15;

	public Bridge(GameScreen2D _game, int posx, int posy, int type, int index) {
		this.myGameScreen = _game;
		myType = type;
		myIndex = index;
		posX = posx;
		posY = posy;
		mySprite = new AnimatedSprite(posx, posy, _game.bridgeRegion, _game.getEngine()
				.getVertexBufferObjectManager());
		mySprite.setCurrentTileIndex(type - 1);
		_game.getScene().attachChild(mySprite);
		Rectangle deck = new Rectangle(posx, posy, 64, 16, _game.getEngine()
				.getVertexBufferObjectManager());
		myBody = PhysicsFactory.createBoxBody(_game.getPhysicsWorld(), deck,
				BodyDef.BodyType.StaticBody, GameScreen2D.BOX_FIXTURE_DEF);
		myExpSprite = Enemy2DStatic.newExplosion(_game, 64);
	}

	public void update() {
		if (!isExplode) {
			MainCharacter2D player = myGameScreen.mainCharacter;
			// Standing on the deck: feet within 8 px of its top, centre over the part.
			if (Math.abs(player.getCenterX() - posX - 32) < 32
					&& Math.abs(player.getCenterY() + player.getRadiusY() - posY) < 8)
				explode();
			return;
		}
		countTime++;
		if (countTime == TIME_BREAK) {
			myBody.setActive(false);
			mySprite.setVisible(false);
			Enemy2DStatic.showExplosion(myExpSprite, posX + 32, posY + 16);
			myGameScreen.soundExplode.play();
		}
		if (countTime == TIME_NEXT && myType != 3)
			myGameScreen.explodeBridge(myIndex + 1);
		if (!Enemy2DStatic.endExplosion(myExpSprite) && myExpSprite.isVisible()
				&& Enemy2DStatic.testPlayer(myGameScreen, posX + 32, posY + 16, 16, 24))
			myGameScreen.mainCharacter.getCollision();
	}

	public void explode() {
		if (isExplode)
			return;
		isExplode = true;
		countTime = 0;
		mySprite.setCurrentTileIndex(3);
	}

	public void unload() {
		mySprite = null;
		myExpSprite = null;
	}
}
