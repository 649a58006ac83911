package us.co.brarorel.contra;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * Gun boss: a pearl core with a gun that fires special bullets at the player, its flash shown at
 * each shot. Only the pearl takes hits. It uses the pearl, gun, flash and bullet regions that
 * GameScreen2D loads for its stages.
 */
public class Boss2 {
	private GameScreen2D myGameScreen;
	private AnimatedSprite mySprite;
	private AnimatedSprite myExpSprite;//hieu ung no
	private AnimatedSprite gunSprite,flashSprite;
	private AnimatedSprite bulletSprite[]=new AnimatedSprite[nBullet];
	private float speedX[]=new float[nBullet],speedY[]=new float[nBullet];
	private int countFire=0;
	public int health=20;
	private static final int nBullet=6;
	private static final long[] ANIMATED_PEARL=new long[]{150,150,150};
	private static final long[] ANIMATED_FLASH=new long[]{60,60,60};
	private static final long[] ANIMATED_EXP=new long[]{75,75,75,75,75,75,7500};
	public Boss2(GameScreen2D _game){
		this.myGameScreen=_game;
	}
	public void create(float posx, float posy)
	{
		//Than
		mySprite=new AnimatedSprite(posx,posy
				,myGameScreen.pearlRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
		myGameScreen.getScene().attachChild(mySprite);
		mySprite.animate(ANIMATED_PEARL, 0, 2, true);
		//Dan
		for(int i=0;i<nBullet;i++){
			bulletSprite[i]=new AnimatedSprite(0,0
					,myGameScreen.specialBulletRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
			myGameScreen.getScene().attachChild(bulletSprite[i]);
			bulletSprite[i].setVisible(false);
		}
		//no
		myExpSprite=new AnimatedSprite(0,0
				,myGameScreen.explodeRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
		myGameScreen.getScene().attachChild(myExpSprite);
		myExpSprite.setSize(128, 128);
		myExpSprite.setVisible(false);
	}
	public void create2(float posx, float posy)
	{
		//Sung, in front of the player
		gunSprite=new AnimatedSprite(posx-64,posy+16
				,myGameScreen.gunRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
		myGameScreen.getScene().attachChild(gunSprite);
		flashSprite=new AnimatedSprite(posx-128,posy+16
				,myGameScreen.flashGunRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
		myGameScreen.getScene().attachChild(flashSprite);
		flashSprite.setVisible(false);
	}
	public void update(){
		if(health>0){
			if(Enemy2DStatic.isOnScreen(myGameScreen,mySprite)){
				float rX=mySprite.getWidth()/2,rY=mySprite.getHeight()/2;
				if(Enemy2DStatic.testPlayer(myGameScreen,mySprite.getX()+rX,mySprite.getY()+rY,rX,rY))
					myGameScreen.mainCharacter.getCollision();
				health-=Enemy2DStatic.testBullet(myGameScreen,mySprite.getX()+rX,mySprite.getY()+rY,rX,rY);
				// The gun recoils through its three tiles and fires every 20 updates.
				countFire++;
				if(countFire%20==0){
					gunSprite.animate(ANIMATED_FLASH,0,2,false);
					flashSprite.setVisible(true);
					flashSprite.animate(ANIMATED_FLASH,0,2,false);
					fire(gunSprite.getX(),gunSprite.getY()+gunSprite.getHeight()/2,9);
				}
				if(flashSprite.isVisible()&&!flashSprite.isAnimationRunning())
					flashSprite.setVisible(false);
			}
			if(health<=0)
			{
				mySprite.setVisible(false);
				gunSprite.setVisible(false);
				flashSprite.setVisible(false);
				for(int i=0;i<nBullet;i++)
					bulletSprite[i].setVisible(false);
				myExpSprite.setVisible(true);
				myExpSprite.setPosition(mySprite.getX()-64,mySprite.getY()-32);
				myExpSprite.animate(ANIMATED_EXP,0,6,true);
				myGameScreen.soundExplode.play();
				myGameScreen.destroyMap();
			}
		}
		else if(myExpSprite.isVisible()&&myExpSprite.getCurrentTileIndex()==6){
			myExpSprite.stopAnimation();
			myExpSprite.setVisible(false);
		}
		for(int i=0;i<nBullet;i++)
			Enemy2DStatic.updateShot(myGameScreen,bulletSprite[i],speedX[i],speedY[i]);
	}
	/**
	 * Sends a free bullet from (pX, pY) towards the player's centre, pSpeed px a update.
	 */
	private void fire(float pX,float pY,float pSpeed){
		for(int i=0;i<nBullet;i++)
			if(!bulletSprite[i].isVisible()){
				float dX=myGameScreen.mainCharacter.getCenterX()-pX;
				float dY=myGameScreen.mainCharacter.getCenterY()-pY;
				float d=(float)Math.sqrt(dX*dX+dY*dY)+1;
				speedX[i]=dX*pSpeed/d;
				speedY[i]=dY*pSpeed/d;
				bulletSprite[i].setPosition(pX-bulletSprite[i].getWidth()/2,pY-bulletSprite[i].getHeight()/2);
				bulletSprite[i].setVisible(true);
				return;
			}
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
