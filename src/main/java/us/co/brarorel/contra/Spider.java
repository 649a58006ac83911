package us.co.brarorel.contra;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * A spider from Boss8's flowers. Once placed it crawls towards the player; its touch hurts, one
 * shot kills it, and it is freed when it leaves the camera. Spawned below the camera centre
 * (isDown) it crawls upside down.
 */
public class Spider {
	private GameScreen2D myGameScreen;
	private AnimatedSprite mySprite;
	private AnimatedSprite myExpSprite;//hieu ung no
	private static final float SPEED=4;
	private static final long[] ANIMATED_SPIDER=new long[]{100,100,100};
	public Spider(GameScreen2D _game){
		this.myGameScreen=_game;
		mySprite=Enemy2DStatic.newSprite(myGameScreen,myGameScreen.spiderRegion);
		myExpSprite=Enemy2DStatic.newExplosion(myGameScreen,64);
	}
	public boolean isVisible(){
		return mySprite.isVisible();
	}
	public void setPosition(float posx,float posy,boolean isDown){
		mySprite.setPosition(posx,posy);
		mySprite.setFlippedVertical(isDown);
		mySprite.setVisible(true);
		mySprite.animate(ANIMATED_SPIDER, 0, 2, true);
	}
	public void update(){
		if(mySprite.isVisible()){
			float dX=myGameScreen.mainCharacter.getCenterX()-(mySprite.getX()+mySprite.getWidth()/2);
			float dY=myGameScreen.mainCharacter.getCenterY()-(mySprite.getY()+mySprite.getHeight()/2);
			mySprite.setPosition(mySprite.getX()+Math.signum(dX)*Math.min(SPEED,Math.abs(dX))
					,mySprite.getY()+Math.signum(dY)*Math.min(SPEED,Math.abs(dY)));
			mySprite.setFlippedHorizontal(dX>0);
			if(!Enemy2DStatic.isOnScreen(myGameScreen,mySprite))
				mySprite.setVisible(false);
			else if(Enemy2DStatic.testPlayer(myGameScreen,mySprite)){
				myGameScreen.mainCharacter.getCollision();
				explode();
			}
			else if(Enemy2DStatic.testBullet(myGameScreen,mySprite)>0)
				explode();
		}
		else
			Enemy2DStatic.endExplosion(myExpSprite);
	}
	private void explode(){
		mySprite.stopAnimation();
		mySprite.setVisible(false);
		Enemy2DStatic.showExplosion(myExpSprite,mySprite.getX()+32,mySprite.getY()+32);
		myGameScreen.soundExplode.play();
	}
}
