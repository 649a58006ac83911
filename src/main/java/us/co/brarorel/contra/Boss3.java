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
				// It sways up to 128 px left of where the map puts it.
				if(mySprite.getX()>startX||mySprite.getX()<startX-128)
					speed=-speed;
				mySprite.setPosition(mySprite.getX()+speed,mySprite.getY());
				if(countFire%18==0)
					Enemy2DStatic.aimShot(myGameScreen,bulletSprite,speedX,speedY,mySprite.getX()+mySprite.getWidth()/2,mySprite.getY()+mySprite.getHeight(),10,0);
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
