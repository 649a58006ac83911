package us.co.brarorel.contra;

/**
 * The ending after stage 16: the ending picture, shown as Loading shows its own. It stays on
 * show until the player leaves it with Back (MainGame's "Back to Menu?" dialog).
 */
public class Ending extends Loading {
	/**
	 * pType is the kind of ending; the game has one (0).
	 */
	public Ending(MainGame myGame, int pCameraWidth, int pCameraHeight, int pType) {
		super(myGame, pCameraWidth, pCameraHeight, "ending/ending.png");
	}
}
