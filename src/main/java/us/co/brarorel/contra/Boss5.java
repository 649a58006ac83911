package us.co.brarorel.contra;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Walking boss: it paces the floor up to 192 px left of where the map puts it, firing at the
 * player as it goes. Its touch hurts and its whole body takes hits.
 */
public class Boss5 {
	private GameScreen2D myGameScreen;
	private BitmapTextureAtlas myAtlas;
	private TiledTextureRegion myRegion;
	private AnimatedSprite mySprite;
	private AnimatedSprite myExpSprite;//hieu ung no
	private AnimatedSprite bulletSprite[]=new AnimatedSprite[nBullet];
	private float speedX[]=new float[nBullet],speedY[]=new float[nBullet];
	private float startX;
	private float speed=-4;
	private int countFire=0;
	private boolean isActive=false;
	public int health=20;
	private static final int nBullet=6;
	private static final long[] ANIMATED_BODY=new long[]{150,150,150};
	private static final long[] ANIMATED_EXP=new long[]{75,75,75,75,75,75,7500};
	public Boss5(GameScreen2D _game){
		this.myGameScreen=_game;
		onloadResource();
	}
	private void onloadResource(){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("Enemy/");
		myAtlas = new BitmapTextureAtlas(myGameScreen.getEngine().getTextureManager(), 288,128, TextureOptions.BILINEAR);
		// Three tiles across 288 px give 96 x 128 frames.
		myRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(myAtlas, myGameScreen.mainGame.getAssets(),
				"boss5.png", 0, 0, 3, 1);
		myAtlas.load();
	}
	public void create(float posx, float posy)
	{
		//Than
		mySprite=new AnimatedSprite(posx,posy
				,myRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
		myGameScreen.getScene().attachChild(mySprite);
		mySprite.animate(ANIMATED_BODY, 0, 2, true);
		startX=posx;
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
		myExpSprite.setSize(128, 128);
		myExpSprite.setVisible(false);
	}
	public void create2(float posx, float posy)
	{
	}
	public void update(){
		if(health>0){
			// Once seen it keeps moving, so it cannot stop for good beyond the camera's edge.
			isActive=isActive||isOnScreen(mySprite);
			if(isActive){
				countFire++;
				if(mySprite.getX()>startX||mySprite.getX()<startX-192)
					speed=-speed;
				mySprite.setPosition(mySprite.getX()+speed,mySprite.getY());
				// It faces the way it walks; the art faces left.
				mySprite.setFlippedHorizontal(speed>0);
				if(countFire%24==0)
					fire(mySprite.getX()+mySprite.getWidth()/2,mySprite.getY()+40,10);
				testCollideMainCharacter(mySprite);
				health-=testCollideBullet(mySprite);
			}
			if(health<=0)
			{
				mySprite.setVisible(false);
				for(int i=0;i<nBullet;i++)
					bulletSprite[i].setVisible(false);
				myExpSprite.setVisible(true);
				myExpSprite.setPosition(mySprite.getX()+mySprite.getWidth()/2-myExpSprite.getWidth()/2,mySprite.getY()+mySprite.getHeight()/2-myExpSprite.getHeight()/2);
				myExpSprite.animate(ANIMATED_EXP,0,6,true);
				myGameScreen.soundExplode.play();
				myGameScreen.destroyMap();
			}
		}
		else if(myExpSprite.isVisible()&&myExpSprite.getCurrentTileIndex()==6){
			myExpSprite.stopAnimation();
			myExpSprite.setVisible(false);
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
		bulletSprite=null;
		if(myAtlas!=null)
		myAtlas.unload();
	}
}
