// Stand-in for AndEngine's SpriteBackground: plain; the sprite is updated (so it animates) with the scene.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

public class SpriteBackground extends Background {
	private final Sprite mSprite;

	public SpriteBackground(Sprite pSprite) {
		super(0, 0, 0);
		this.mSprite = pSprite;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		this.mSprite.onUpdate(pSecondsElapsed);
	}
}
