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
	private static final long[] ANIMATED_EXP=new long[]{75,75,75,75,75,75,7500};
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
			myExpSprite[i]=new AnimatedSprite(0,0
					,myGameScreen.explodeRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
			myGameScreen.getScene().attachChild(myExpSprite[i]);
			myExpSprite[i].setSize(128, 128);
			myExpSprite[i].setVisible(false);
		}
		//Dan
		for(int i=0;i<nBullet;i++){
			bulletSprite[i]=new AnimatedSprite(0,0
					,myGameScreen.specialBulletRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
			myGameScreen.getScene().attachChild(bulletSprite[i]);
			bulletSprite[i].setVisible(false);
		}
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
			if(myExpSprite[i].isVisible()&&myExpSprite[i].getCurrentTileIndex()==6){
				myExpSprite[i].stopAnimation();
				myExpSprite[i].setVisible(false);
			}
		updateBullet();
	}
	/**
	 * Runs a living pearl: its touch, its gun (the two guns fire in turn, each every 30 updates)
	 * and the shots it takes, which are returned.
	 */
	private int updatePart(int index){
		if(!isOnScreen(mySprite[index]))
			return 0;
		testCollideMainCharacter(mySprite[index]);
		if(countFire%30==index*15){
			gunSprite[index].animate(ANIMATED_FLASH,0,2,false);
			flashSprite[index].setVisible(true);
			flashSprite[index].animate(ANIMATED_FLASH,0,2,false);
			fire(gunSprite[index].getX(),gunSprite[index].getY()+gunSprite[index].getHeight()/2,9);
		}
		if(flashSprite[index].isVisible()&&!flashSprite[index].isAnimationRunning())
			flashSprite[index].setVisible(false);
		return testCollideBullet(mySprite[index]);
	}
	private void explodePart(int index){
		mySprite[index].setVisible(false);
		gunSprite[index].setVisible(false);
		flashSprite[index].setVisible(false);
		myExpSprite[index].setVisible(true);
		myExpSprite[index].setPosition(mySprite[index].getX()-64,mySprite[index].getY()-32);
		myExpSprite[index].animate(ANIMATED_EXP,0,6,true);
		myGameScreen.soundExplode.play();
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
	 * Moves the shown bullets; one leaving the camera is freed, one touching the player hits it.
	 */
	private void updateBullet(){
		for(int i=0;i<nBullet;i++)
			if(bulletSprite[i].isVisible()){
				AnimatedSprite pSprite=bulletSprite[i];
				pSprite.setPosition(pSprite.getX()+speedX[i],pSprite.getY()+speedY[i]);
				if(!isOnScreen(pSprite))
					pSprite.setVisible(false);
				else if(testCollideMainCharacter(pSprite))
					pSprite.setVisible(false);
			}
	}
	private boolean isOnScreen(AnimatedSprite pSprite){
		return pSprite.getX()+pSprite.getWidth()>myGameScreen.getCamera().getXMin()&&pSprite.getX()<myGameScreen.getCamera().getXMax()
				&&pSprite.getY()+pSprite.getHeight()>myGameScreen.getCamera().getYMin()&&pSprite.getY()<myGameScreen.getCamera().getYMax();
	}
	/**
	 * Box overlap of pSprite with the player, which is then hit.
	 */
	private boolean testCollideMainCharacter(AnimatedSprite pSprite){
		if(Math.abs(pSprite.getX()+pSprite.getWidth()/2-myGameScreen.mainCharacter.getCenterX())<pSprite.getWidth()/2+myGameScreen.mainCharacter.getRadiusX()
				&&Math.abs(pSprite.getY()+pSprite.getHeight()/2-myGameScreen.mainCharacter.getCenterY())<pSprite.getHeight()/2+myGameScreen.mainCharacter.getRadiusY()){
			myGameScreen.mainCharacter.getCollision();
			return true;
		}
		return false;
	}
	/**
	 * Tests the seven bullet pools against pTarget as Boss7 does; returns the number of hits.
	 */
	private int testCollideBullet(AnimatedSprite pTarget){
		int hit=0;
		for(int i=0;i<10;i++){
			hit+=testBulletSprite(myGameScreen.mainCharacter.bullet_MS1_Sprite[i],pTarget);
			hit+=testBulletSprite(myGameScreen.mainCharacter.bullet_MS2_Sprite[i],pTarget);
			hit+=testBulletSprite(myGameScreen.mainCharacter.bullet_MS3_Sprite[i],pTarget);
			hit+=testBulletSprite(myGameScreen.mainCharacter.bullet_MS4_Sprite[i],pTarget);
			hit+=testBulletSprite(myGameScreen.mainCharacter.bullet_MS5_Sprite[i],pTarget);
			hit+=testBulletSprite(myGameScreen.mainCharacter.bullet_R_Sprite[i],pTarget);
			hit+=testBulletF(myGameScreen.mainCharacter.bullet_F_Sprite[i],pTarget);
		}
		return hit;
	}
	private int testBulletSprite(AnimatedSprite pSprite,AnimatedSprite pTarget){//pSprite la dan
		if(pSprite.isVisible()&&pTarget.isVisible())
			if(Math.abs(pSprite.getX()+pSprite.getWidth()/2-(pTarget.getX()+pTarget.getWidth()/2))<(pTarget.getWidth()+pSprite.getWidth())/2&&
					Math.abs(pSprite.getY()+pSprite.getHeight()/2-(pTarget.getY()+pTarget.getHeight()/2))<(pTarget.getHeight()+pSprite.getHeight())/2)//Va cham
			{
				myGameScreen.mainCharacter.explodeBullet(pSprite.getX()+pSprite.getWidth()/2, pSprite.getY()+pSprite.getHeight()/2);
				pSprite.setVisible(false);
				return 1;
			}
		return 0;
	}
	private int testBulletF(AnimatedSprite pSprite,AnimatedSprite pTarget){
		if(pSprite.isVisible()&&pTarget.isVisible()){
			int alpha=pSprite.isFlippedHorizontal()?45:-45;
			float pX=pSprite.getX()+pSprite.getWidth()/2+(float)(24*Math.cos(pSprite.getCurrentTileIndex()*alpha));
			float pY=pSprite.getY()+pSprite.getHeight()/2+(float)(24*Math.sin(pSprite.getCurrentTileIndex()*alpha));
			if(Math.abs(pTarget.getX()+pTarget.getWidth()/2-pX)<=pTarget.getWidth()/2+8&&Math.abs(pTarget.getY()+pTarget.getHeight()/2-pY)<=pTarget.getHeight()/2+8)
			{
				myGameScreen.mainCharacter.explodeBullet(pX, pY);
				pSprite.setVisible(false);
				return 1;
			}
		}
		return 0;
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
