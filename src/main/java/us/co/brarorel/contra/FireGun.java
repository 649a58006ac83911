package us.co.brarorel.contra;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A flame jet of length px, built of 16 px pieces: from a ceiling downwards (type 1, 32x16
 * pieces), from a left wall to the right (type 4) or from a right wall to the left (type 2,
 * 16x32 pieces; posx is the wall). It is off for TIME_OFF updates, then grows one piece per
 * update and burns until TIME_OFF + TIME_ON. The burning part costs the player a life.
 */
public class FireGun {
	private GameScreen2D myGameScreen;
	private int myType, nPiece, countTime = 0;
	private float posX, posY;
	private AnimatedSprite pieceSprite[];
	private static final int TIME_OFF = 60, TIME_ON = 45;

	public FireGun(GameScreen2D _game, int posx, int posy, int type, int length) {
		this.myGameScreen = _game;
		myType = type;
		posX = posx;
		posY = posy;
		nPiece = length / 16;
		TiledTextureRegion region = type == 1 ? _game.fireVerticalRegion
				: _game.fireHorizonRegion;
		pieceSprite = new AnimatedSprite[nPiece];
		for (int i = 0; i < nPiece; i++) {
			float x = posx, y = posy;
			if (type == 1)
				y += 16 * i;
			else if (type == 4)
				x += 16 * i;
			else
				x -= 16 * (i + 1);
			pieceSprite[i] = new AnimatedSprite(x, y, region, _game.getEngine()
					.getVertexBufferObjectManager());
			_game.getScene().attachChild(pieceSprite[i]);
			pieceSprite[i].setVisible(false);
			pieceSprite[i].animate(80, true);
		}
	}

	public void update() {
		countTime = (countTime + 1) % (TIME_OFF + TIME_ON);
		int nShow = countTime < TIME_OFF ? 0 : Math.min(nPiece, countTime - TIME_OFF + 1);
		for (int i = 0; i < nPiece; i++)
			pieceSprite[i].setVisible(i < nShow);
		if (nShow == 0)
			return;
		float half = 8 * nShow;
		boolean isHit;
		if (myType == 1)
			isHit = Enemy2DStatic.testPlayer(myGameScreen, posX + 16, posY + half, 16, half);
		else if (myType == 4)
			isHit = Enemy2DStatic.testPlayer(myGameScreen, posX + half, posY + 16, half, 16);
		else
			isHit = Enemy2DStatic.testPlayer(myGameScreen, posX - half, posY + 16, half, 16);
		if (isHit)
			myGameScreen.mainCharacter.getCollision();
	}
}
