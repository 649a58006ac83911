package us.co.brarorel.contra;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * A biting plant that grows up from the bottom of its object (height px, 16 px pieces) and
 * sinks back: hidden for TIME_HIDE updates, grows one piece every second update, stands for
 * TIME_STAND, then shrinks. Tile rows: head 0-2, stem 3-5, root 6-8, each row cycled for the
 * bite. Touching what shows costs the player a life.
 */
public class Flower {
	private GameScreen2D myGameScreen;
	private int nPiece, countTime = 0;
	// posY is the bottom of the lowest piece.
	private float posX, posY;
	private AnimatedSprite pieceSprite[];
	private static final int TIME_HIDE = 40, TIME_STAND = 30;

	public Flower(GameScreen2D _game, int posx, int posy, int height) {
		this.myGameScreen = _game;
		posX = posx;
		nPiece = height / 16;
		posY = posy + nPiece * 16;
		pieceSprite = new AnimatedSprite[nPiece];
		// Piece 0 is the lowest.
		for (int i = 0; i < nPiece; i++) {
			pieceSprite[i] = new AnimatedSprite(posx, posY - 16 * (i + 1),
					_game.flowerRegion, _game.getEngine().getVertexBufferObjectManager());
			_game.getScene().attachChild(pieceSprite[i]);
			pieceSprite[i].setVisible(false);
		}
	}

	public void update() {
		int grow = 2 * nPiece;
		countTime = (countTime + 1) % (TIME_HIDE + TIME_STAND + 2 * grow);
		int nShow;
		if (countTime < TIME_HIDE)
			nShow = 0;
		else if (countTime < TIME_HIDE + grow)
			nShow = (countTime - TIME_HIDE) / 2 + 1;
		else if (countTime < TIME_HIDE + grow + TIME_STAND)
			nShow = nPiece;
		else
			nShow = nPiece - (countTime - TIME_HIDE - grow - TIME_STAND) / 2;
		int frame = (countTime / 3) % 3;
		for (int i = 0; i < nPiece; i++) {
			pieceSprite[i].setVisible(i < nShow);
			pieceSprite[i].setCurrentTileIndex((i == nShow - 1 ? 0 : i == 0 ? 6 : 3) + frame);
		}
		if (nShow > 0
				&& Enemy2DStatic.testPlayer(myGameScreen, posX + 16, posY - 8 * nShow,
						16, 8 * nShow))
			myGameScreen.mainCharacter.getCollision();
	}
}
