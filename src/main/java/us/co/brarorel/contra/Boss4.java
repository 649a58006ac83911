package us.co.brarorel.contra;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * Twin gun boss: two pearls in a row, each with its gun and flash. Each pearl has its own health
 * (health1 the front one, health2 the one behind, which the front one shields) and its gun falls
 * silent when it explodes; the boss is beaten when both are gone. It uses the regions GameScreen2D
 * loads for its stages.
 */
public class Boss4 {
	private GameScreen2D myGameScreen;
	private AnimatedSprite mySprite[]=new AnimatedSprite[2];
	private AnimatedSprite myExpSprite[]=new AnimatedSprite[2];//hieu ung no
	private AnimatedSprite gunSprite[]=new AnimatedSprite[2],flashSprite[]=new AnimatedSprite[2];
	private AnimatedSprite bulletSprite[]=new AnimatedSprite[nBullet];
	private float speedX[]=new float[nBullet],speedY[]=new float[nBullet];
	private int countFire=0;
	private boolean isDie=false;
	public int health1=12,health2=12;
	private static final int nBullet=8;
	private static final long[] ANIMATED_PEARL=new long[]{150,150,150};
	private static final long[] ANIMATED_FLASH=new long[]{60,60,60};
	public Boss4(GameScreen2D _game){
		this.myGameScreen=_game;
	}
	/**
	 * The front pearl stands at (posx, posy), the other 160 px behind it.
	 */
	public void create(float posx, float posy)
	{
		for(int i=0;i<2;i++){
			//Than
			mySprite[i]=new AnimatedSprite(posx+i*160,posy
					,myGameScreen.pearlRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
			myGameScreen.getScene().attachChild(mySprite[i]);
			mySprite[i].animate(ANIMATED_PEARL, 0, 2, true);
			//no
			myExpSprite[i]=Enemy2DStatic.newExplosion(myGameScreen,128);
		}
		//Dan
		for(int i=0;i<nBullet;i++)
			bulletSprite[i]=Enemy2DStatic.newSprite(myGameScreen,myGameScreen.specialBulletRegion);
	}
	public void create2(float posx, float posy)
	{
		//Sung, in front of the player
		for(int i=0;i<2;i++){
			gunSprite[i]=new AnimatedSprite(posx+i*160-64,posy+16
					,myGameScreen.gunRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
			myGameScreen.getScene().attachChild(gunSprite[i]);
			flashSprite[i]=new AnimatedSprite(posx+i*160-128,posy+16
					,myGameScreen.flashGunRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
			myGameScreen.getScene().attachChild(flashSprite[i]);
			flashSprite[i].setVisible(false);
		}
	}
	public void update(){
		if(!isDie){
			if(health1>0){
				health1-=updatePart(0);
				if(health1<=0)
					explodePart(0);
			}
			if(health2>0){
				health2-=updatePart(1);
				if(health2<=0)
					explodePart(1);
			}
			countFire++;
			if(health1<=0&&health2<=0){
				isDie=true;
				for(int i=0;i<nBullet;i++)
					bulletSprite[i].setVisible(false);
				myGameScreen.destroyMap();
			}
		}
		for(int i=0;i<2;i++)
			Enemy2DStatic.endExplosion(myExpSprite[i]);
		for(int i=0;i<nBullet;i++)
			Enemy2DStatic.updateShot(myGameScreen,bulletSprite[i],speedX[i],speedY[i]);
	}
	/**
	 * Runs a living pearl: its touch, its gun (the two guns fire in turn, each every 30 updates)
	 * and the shots it takes, which are returned.
	 */
	private int updatePart(int index){
		AnimatedSprite pSprite=mySprite[index];
		if(!Enemy2DStatic.isOnScreen(myGameScreen,pSprite))
			return 0;
		if(Enemy2DStatic.testPlayer(myGameScreen,pSprite))
			myGameScreen.mainCharacter.getCollision();
		if(countFire%30==index*15){
			gunSprite[index].animate(ANIMATED_FLASH,0,2,false);
			flashSprite[index].setVisible(true);
			flashSprite[index].animate(ANIMATED_FLASH,0,2,false);
			Enemy2DStatic.aimShot(myGameScreen,bulletSprite,speedX,speedY,gunSprite[index].getX(),gunSprite[index].getY()+gunSprite[index].getHeight()/2,9,0);
		}
		if(flashSprite[index].isVisible()&&!flashSprite[index].isAnimationRunning())
			flashSprite[index].setVisible(false);
		return Enemy2DStatic.testBullet(myGameScreen,pSprite);
	}
	private void explodePart(int index){
		mySprite[index].setVisible(false);
		gunSprite[index].setVisible(false);
		flashSprite[index].setVisible(false);
		// Over the gun and the pearl together.
		Enemy2DStatic.showExplosion(myExpSprite[index],mySprite[index].getX(),mySprite[index].getY()+32);
		myGameScreen.soundExplode.play();
	}
	/**
	 * Sprites are nulled; the regions belong to GameScreen2D, which unloads them.
	 */
	public void unload()
	{
		mySprite=null;
		myExpSprite=null;
		gunSprite=null;
		flashSprite=null;
		bulletSprite=null;
	}
}
