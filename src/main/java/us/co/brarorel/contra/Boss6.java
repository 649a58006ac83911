package us.co.brarorel.contra;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Flying boss: it hovers around where the map puts it and fires fans of three shots at the
 * player. Its whole body takes hits.
 */
public class Boss6 {
	private GameScreen2D myGameScreen;
	private BitmapTextureAtlas myAtlas;
	private TiledTextureRegion myRegion;
	private AnimatedSprite mySprite;
	private AnimatedSprite myExpSprite;//hieu ung no
	private AnimatedSprite bulletSprite[]=new AnimatedSprite[nBullet];
	private float speedX[]=new float[nBullet],speedY[]=new float[nBullet];
	private float startX,startY;
	private int countFire=0;
	private boolean isActive=false;
	public int health=20;
	private static final int nBullet=9;
	private static final long[] ANIMATED_BODY=new long[]{100,100};
	private static final long[] ANIMATED_EXP=new long[]{75,75,75,75,75,75,7500};
	public Boss6(GameScreen2D _game){
		this.myGameScreen=_game;
		onloadResource();
	}
	private void onloadResource(){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("Enemy/");
		myAtlas = new BitmapTextureAtlas(myGameScreen.getEngine().getTextureManager(), 256,96, TextureOptions.BILINEAR);
		// Two tiles across 256 px give 128 x 96 frames.
		myRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(myAtlas, myGameScreen.mainGame.getAssets(),
				"boss6.png", 0, 0, 2, 1);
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
		startY=posy;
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
				mySprite.setPosition(startX+(float)(128*Math.sin(countFire*0.06f)),startY+(float)(32*Math.sin(countFire*0.12f)));
				// A fan: one shot at the player and one 96 px to either side of it.
				if(countFire%30==0)
					for(int i=-1;i<=1;i++)
						fire(mySprite.getX()+mySprite.getWidth()/2,mySprite.getY()+mySprite.getHeight(),8,i*96);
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
	 * Sends a free bullet from (pX, pY) towards a point pOffsetX px beside the player's centre,
	 * pSpeed px a update.
	 */
	private void fire(float pX,float pY,float pSpeed,float pOffsetX){
		for(int i=0;i<nBullet;i++)
			if(!bulletSprite[i].isVisible()){
				float dX=myGameScreen.mainCharacter.getCenterX()+pOffsetX-pX;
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
