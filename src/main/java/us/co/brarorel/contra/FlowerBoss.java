package us.co.brarorel.contra;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * A flower on Boss8's heart. While the heart lives it spawns a spider through
 * Boss8.createSpider every 60 updates; the lower pair (isDown) hangs upside down.
 */
public class FlowerBoss {
	private Boss8 myBoss;
	private AnimatedSprite mySprite;
	private AnimatedSprite myExpSprite;//hieu ung no
	private boolean isDown;
	private int countSpider;
	private static final long[] ANIMATED_FLOWER=new long[]{200,200,200};
	public FlowerBoss(Boss8 _boss,float posx,float posy,boolean _isDown){
		this.myBoss=_boss;
		this.isDown=_isDown;
		mySprite=new AnimatedSprite(posx,posy
				,myBoss.flowerRegion,myBoss.myGameScreen.getEngine().getVertexBufferObjectManager());
		myBoss.myGameScreen.getScene().attachChild(mySprite);
		mySprite.setFlippedVertical(isDown);
		mySprite.animate(ANIMATED_FLOWER, 0, 2, true);
		myExpSprite=Enemy2DStatic.newExplosion(myBoss.myGameScreen,64);
		// The four flowers start at different counts, so their spiders come one by one.
		countSpider=(int)(posx/4+(isDown?30:0))%60+20;
	}
	public void update(){
		if(mySprite.isVisible()){
			countSpider--;
			if(countSpider<=0){
				countSpider=60;
				// A spider leaves from the flower's open side: above the upper pair, below the lower.
				myBoss.createSpider(mySprite.getX(),isDown?mySprite.getY():mySprite.getY()-32);
			}
		}
		else
			Enemy2DStatic.endExplosion(myExpSprite);
	}
	public void destroy(){
		mySprite.setVisible(false);
		Enemy2DStatic.showExplosion(myExpSprite,mySprite.getX()+32,mySprite.getY()+16);
	}
}
