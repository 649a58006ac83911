package us.co.brarorel.contra;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Head boss of the climbing stages: it sways to and fro at the top of the climb and drops
 * aimed shots on the player below. Its whole body takes hits.
 */
public class Boss3 {
	private GameScreen2D myGameScreen;
	private BitmapTextureAtlas myAtlas;
	private TiledTextureRegion myRegion;
	private AnimatedSprite mySprite;
	private AnimatedSprite myExpSprite;//hieu ung no
	private AnimatedSprite bulletSprite[]=new AnimatedSprite[nBullet];
	private float speedX[]=new float[nBullet],speedY[]=new float[nBullet];
	private float startX;
	private float speed=-3;
	private int countFire=0;
	private boolean isActive=false;
	public int health=20;
	private static final int nBullet=6;
	private static final long[] ANIMATED_BODY=new long[]{200,200};
	private static final long[] ANIMATED_EXP=new long[]{75,75,75,75,75,75,7500};
	public Boss3(GameScreen2D _game){
		this.myGameScreen=_game;
		onloadResource();
	}
	private void onloadResource(){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("Enemy/");
		myAtlas = new BitmapTextureAtlas(myGameScreen.getEngine().getTextureManager(), 256,128, TextureOptions.BILINEAR);
		// Two tiles across 256 px give 128 x 128 frames.
		myRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(myAtlas, myGameScreen.mainGame.getAssets(),
				"boss3.png", 0, 0, 2, 1);
		myAtlas.load();
	}
	public void create(float posx, float posy)
	{
		//Than
		mySprite=new AnimatedSprite(posx,posy
				,myRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
		myGameScreen.getScene().attachChild(mySprite);
		mySprite.animate(ANIMATED_BODY, 0, 1, true);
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
			isActive=isActive||Enemy2DStatic.isOnScreen(myGameScreen,mySprite);
			if(isActive){
				countFire++;
				// It sways up to 128 px left of where the map puts it.
				if(mySprite.getX()>startX||mySprite.getX()<startX-128)
					speed=-speed;
				mySprite.setPosition(mySprite.getX()+speed,mySprite.getY());
				if(countFire%18==0)
					fire(mySprite.getX()+mySprite.getWidth()/2,mySprite.getY()+mySprite.getHeight(),10);
				float rX=mySprite.getWidth()/2,rY=mySprite.getHeight()/2;
				if(Enemy2DStatic.testPlayer(myGameScreen,mySprite.getX()+rX,mySprite.getY()+rY,rX,rY))
					myGameScreen.mainCharacter.getCollision();
				health-=Enemy2DStatic.testBullet(myGameScreen,mySprite.getX()+rX,mySprite.getY()+rY,rX,rY);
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
	public void unload()
	{
		mySprite=null;
		myExpSprite=null;
		bulletSprite=null;
		if(myAtlas!=null)
		myAtlas.unload();
	}
}
