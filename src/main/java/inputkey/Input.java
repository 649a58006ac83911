package inputkey;

import java.util.List;

/**
 * Key input of the game: the keys held now and the key events since the last call.
 */
public interface Input {
	public List<KeyEvent> getKeyEvents();

	public boolean isKeyPressed(int keyCode);

	public static class KeyEvent {
		public static final int KEY_DOWN = 0, KEY_UP = 1;
		public int type;
		public int keyCode;
	}
}
