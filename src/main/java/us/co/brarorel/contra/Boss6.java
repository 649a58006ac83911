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
		for(int i=0;i<nBullet;i++)
			bulletSprite[i]=Enemy2DStatic.newSprite(myGameScreen,myGameScreen.bullet_R_Region);
		//no
		myExpSprite=Enemy2DStatic.newExplosion(myGameScreen,128);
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
						Enemy2DStatic.aimShot(myGameScreen,bulletSprite,speedX,speedY,mySprite.getX()+mySprite.getWidth()/2,mySprite.getY()+mySprite.getHeight(),8,i*96);
				if(Enemy2DStatic.testPlayer(myGameScreen,mySprite))
					myGameScreen.mainCharacter.getCollision();
				health-=Enemy2DStatic.testBullet(myGameScreen,mySprite);
			}
			if(health<=0)
				Enemy2DStatic.bossDown(myGameScreen,mySprite,bulletSprite,myExpSprite,mySprite.getX()+mySprite.getWidth()/2,mySprite.getY()+mySprite.getHeight()/2);
		}
		else
			Enemy2DStatic.endExplosion(myExpSprite);
		for(int i=0;i<nBullet;i++)
			Enemy2DStatic.updateShot(myGameScreen,bulletSprite[i],speedX[i],speedY[i]);
	}
	public void unload()
	{
		mySprite=null;
		myExpSprite=null;
		bulletSprite=null;
		myAtlas.unload();
	}
}
