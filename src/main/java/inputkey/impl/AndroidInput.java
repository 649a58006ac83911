/*
 * Records key presses from an Android view. Each key goes into a held-key table and into a buffer
 * that getKeyEvents hands over and empties, all under the object's lock, so an event that arrives
 * during a read waits for the next call.
 */
package inputkey.impl;

import inputkey.Input;

import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.view.View.OnKeyListener;

/**
 * Keeps the keys held on the view it listens to.
 */
public class AndroidInput implements Input, OnKeyListener {
	private boolean[] pressedKeys = new boolean[256];
	private List<KeyEvent> keyEventsBuffer = new ArrayList<KeyEvent>();
	private List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();

	public AndroidInput(View view) {
		view.setOnKeyListener(this);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
		synchronized (this) {
			KeyEvent keyEvent = new KeyEvent();
			keyEvent.keyCode = keyCode;
			keyEvent.type = event.getAction() == android.view.KeyEvent.ACTION_DOWN ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
			// Codes outside 1..255 are still buffered as events but not tracked as held.
			if (keyCode > 0 && keyCode < 256)
				pressedKeys[keyCode] = keyEvent.type == KeyEvent.KEY_DOWN;
			keyEventsBuffer.add(keyEvent);
		}
		// Returning false leaves the key unconsumed.
		return false;
	}

	@Override
	public synchronized boolean isKeyPressed(int keyCode) {
		return pressedKeys[keyCode];
	}

	@Override
	public synchronized List<KeyEvent> getKeyEvents() {
		keyEvents.clear();
		keyEvents.addAll(keyEventsBuffer);
		keyEventsBuffer.clear();
		// The same list object is returned each time and is refilled on the next call.
		return keyEvents;
	}
}
