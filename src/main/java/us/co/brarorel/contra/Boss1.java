package us.co.brarorel.contra;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Fort boss: a blinking core under two cannons that fire at the player. Only the core takes
 * hits. isEnd becomes true when the core's explosion has played, which wins the stage.
 */
public class Boss1 {
	private GameScreen2D myGameScreen;
	private BitmapTextureAtlas myAtlas,gunAtlas;
	private TiledTextureRegion myRegion,gunRegion;
	private AnimatedSprite mySprite;
	private AnimatedSprite myExpSprite;//hieu ung no
	private AnimatedSprite gunSprite[]=new AnimatedSprite[2];
	private AnimatedSprite bulletSprite[]=new AnimatedSprite[nBullet];
	private float speedX[]=new float[nBullet],speedY[]=new float[nBullet];
	private int countFire=0;
	private boolean isDie=false;
	public boolean isEnd=false;
	private int health=20;
	private static final int nBullet=6;
	private static final long[] ANIMATED_LED=new long[]{150,150};
	private static final long[] ANIMATED_EXP=new long[]{75,75,75,75,75,75,7500};
	public Boss1(GameScreen2D _game){
		this.myGameScreen=_game;
		onloadResource();
	}
	private void onloadResource(){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("Enemy/");
		myAtlas = new BitmapTextureAtlas(myGameScreen.getEngine().getTextureManager(), 128,64, TextureOptions.BILINEAR);
		// Two tiles across 128 px give 64 x 64 frames.
		myRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(myAtlas, myGameScreen.mainGame.getAssets(),
				"boss1.png", 0, 0, 2, 1);
		myAtlas.load();
		gunAtlas = new BitmapTextureAtlas(myGameScreen.getEngine().getTextureManager(), 64,32, TextureOptions.BILINEAR);
		gunRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gunAtlas, myGameScreen.mainGame.getAssets(),
				"boss1-gun.png", 0, 0, 2, 1);
		gunAtlas.load();
	}
	public void create(float posx, float posy)
	{
		//Than, under the cannons
		mySprite=new AnimatedSprite(posx,posy+192
				,myRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
		myGameScreen.getScene().attachChild(mySprite);
		mySprite.animate(ANIMATED_LED, 0, 1, true);
		//Sung
		for(int i=0;i<2;i++){
			gunSprite[i]=new AnimatedSprite(posx-32,posy+i*96
					,gunRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
			myGameScreen.getScene().attachChild(gunSprite[i]);
		}
		//Dan
		for(int i=0;i<nBullet;i++){
			bulletSprite[i]=new AnimatedSprite(0,0
					,myGameScreen.bullet_R_Region,myGameScreen.getEngine().getVertexBufferObjectManager());
			myGameScreen.getScene().attachChild(bulletSprite[i]);
			bulletSprite[i].setVisible(false);
		}
		//no
		myExpSprite=new AnimatedSprite(0,0
				,myGameScreen.explodeRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
		myGameScreen.getScene().attachChild(myExpSprite);
		myExpSprite.setSize(96, 96);
		myExpSprite.setVisible(false);
	}
	public void create2(float posx, float posy)
	{
	}
	public void update(){
		if(!isDie){
			if(isOnScreen(mySprite)){
				testCollideMainCharacter(mySprite);
				health-=testCollideBullet(mySprite);
				// A cannon fires every 24 updates, the two in turn.
				countFire++;
				if(countFire%24==0){
					AnimatedSprite pGun=gunSprite[(countFire/24)%2];
					pGun.setCurrentTileIndex(1);
					fire(pGun.getX(),pGun.getY()+pGun.getHeight()/2,10);
				}
				else if(countFire%24==3){
					gunSprite[0].setCurrentTileIndex(0);
					gunSprite[1].setCurrentTileIndex(0);
				}
			}
			if(health<=0)
			{
				isDie=true;
				mySprite.setVisible(false);
				gunSprite[0].setVisible(false);
				gunSprite[1].setVisible(false);
				for(int i=0;i<nBullet;i++)
					bulletSprite[i].setVisible(false);
				myExpSprite.setVisible(true);
				myExpSprite.setPosition(mySprite.getX()-16,mySprite.getY()-16);
				myExpSprite.animate(ANIMATED_EXP,0,6,true);
				myGameScreen.soundExplode.play();
				myGameScreen.destroyMap();
			}
		}
		else if(!isEnd){
			// The stage is won once tile 6, the long last frame, is reached.
			if(myExpSprite.getCurrentTileIndex()==6){
				myExpSprite.stopAnimation();
				myExpSprite.setVisible(false);
				isEnd=true;
			}
		}
		updateBullet();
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
	public void unload()
	{
		mySprite=null;
		myExpSprite=null;
		gunSprite=null;
		bulletSprite=null;
		if(myAtlas!=null)
		myAtlas.unload();
		if(gunAtlas!=null)
		gunAtlas.unload();
	}
}
