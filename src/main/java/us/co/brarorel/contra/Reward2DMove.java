package us.co.brarorel.contra;

/**
 * A capsule that flies in from the camera's left edge, in a wave at its map height, once the
 * camera reaches its map x. Shot down, it drops its item as a Reward2DStatic box does.
 */
public class Reward2DMove extends Reward2DStatic {
	private float baseX, baseY;
	private int count = -1;

	public Reward2DMove(GameScreen2D _game, int posx, int posy, int type) {
		super(_game, posx, posy, type, _game.rewardFlyRegion, 1);
		baseX = posx;
		baseY = posy;
		mySprite.setVisible(false);
		mySprite.animate(100, true);
	}

	@Override
	public void update() {
		if (count < 0 && myGameScreen.getCamera().getXMax() >= baseX) {
			count = 0;
			baseX = myGameScreen.getCamera().getXMin() - 64;
			mySprite.setVisible(true);
		}
		if (mySprite.isVisible()) {
			count++;
			mySprite.setPosition(baseX + count * 6, baseY + 32 * (float) Math.sin(count / 8f));
			if (isHit() || mySprite.getX() > myGameScreen.getCamera().getXMax())
				mySprite.setVisible(false);
		}
		updateItem();
	}
}
