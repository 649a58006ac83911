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
		for(int i=0;i<nBullet;i++)
			bulletSprite[i]=Enemy2DStatic.newSprite(myGameScreen,myGameScreen.specialBulletRegion);
		//no
		myExpSprite=Enemy2DStatic.newExplosion(myGameScreen,128);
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
				if(Enemy2DStatic.testPlayer(myGameScreen,mySprite))
					myGameScreen.mainCharacter.getCollision();
				health-=Enemy2DStatic.testBullet(myGameScreen,mySprite);
				// The gun recoils through its three tiles and fires every 20 updates.
				countFire++;
				if(countFire%20==0){
					gunSprite.animate(ANIMATED_FLASH,0,2,false);
					flashSprite.setVisible(true);
					flashSprite.animate(ANIMATED_FLASH,0,2,false);
					Enemy2DStatic.aimShot(myGameScreen,bulletSprite,speedX,speedY,gunSprite.getX(),gunSprite.getY()+gunSprite.getHeight()/2,9,0);
				}
				if(flashSprite.isVisible()&&!flashSprite.isAnimationRunning())
					flashSprite.setVisible(false);
			}
			if(health<=0)
			{
				gunSprite.setVisible(false);
				flashSprite.setVisible(false);
				// Over the gun and the pearl together.
				Enemy2DStatic.bossDown(myGameScreen,mySprite,bulletSprite,myExpSprite,mySprite.getX(),mySprite.getY()+32);
			}
		}
		else
			Enemy2DStatic.endExplosion(myExpSprite);
		for(int i=0;i<nBullet;i++)
			Enemy2DStatic.updateShot(myGameScreen,bulletSprite[i],speedX[i],speedY[i]);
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
