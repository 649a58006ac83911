/*
 * Builds the fort boss from its own two atlases and drives it one step per update: while it is on
 * screen, the core's touch and the hits it takes, then alternating cannon shots, the death blast,
 * and the six boss bullets, which keep flying after death. The constructor loads the art; update
 * needs create first, since it uses every sprite create makes. unload nulls the sprites and frees
 * both atlases.
 */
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
	/**
	 * A compile-time constant, so its value is in place when the arrays above are sized.
	 */
	private static final int nBullet=6;
	private static final long[] ANIMATED_LED=new long[]{150,150};
	public Boss1(GameScreen2D _game){
		this.myGameScreen=_game;
		onloadResource();
	}
	/**
	 * Run from the constructor, so a Boss1 can only be built once GameScreen2D's engine and
	 * mainGame are set.
	 */
	private void onloadResource(){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("Enemy/");
		myAtlas = new BitmapTextureAtlas(myGameScreen.getEngine().getTextureManager(), 128,64, TextureOptions.BILINEAR);
		// Two tiles across 128 px give 64 x 64 frames.
		myRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(myAtlas, myGameScreen.mainGame.getAssets(),
				"boss1.png", 0, 0, 2, 1);
		myAtlas.load();
		// Two tiles across 64 px give 32 x 32 cannon frames; tile 1 is shown while a cannon fires.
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
			// The cannons stand 32 px left of the core, at posy and posy + 96, with the core below
			// both at posy + 192.
			gunSprite[i]=new AnimatedSprite(posx-32,posy+i*96
					,gunRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
			myGameScreen.getScene().attachChild(gunSprite[i]);
		}
		//Dan
		for(int i=0;i<nBullet;i++)
			bulletSprite[i]=Enemy2DStatic.newSprite(myGameScreen,myGameScreen.bullet_R_Region);
		//no
		myExpSprite=Enemy2DStatic.newExplosion(myGameScreen,96);
	}
	public void create2(float posx, float posy)
	{
	}
	public void update(){
		if(!isDie){
			if(Enemy2DStatic.isOnScreen(myGameScreen,mySprite)){
				if(Enemy2DStatic.testPlayer(myGameScreen,mySprite))
					myGameScreen.mainCharacter.getCollision();
				health-=Enemy2DStatic.testBullet(myGameScreen,mySprite);
				// A cannon fires every 24 updates, the two in turn.
				countFire++;
				if(countFire%24==0){
					// countFire 24 gives (24/24) % 2 = 1, the cannon at posy + 96; 48 gives 0, the
					// one at posy.
					AnimatedSprite pGun=gunSprite[(countFire/24)%2];
					pGun.setCurrentTileIndex(1);
					Enemy2DStatic.aimShot(myGameScreen,bulletSprite,speedX,speedY,pGun.getX(),pGun.getY()+pGun.getHeight()/2,10,0);
				}
				else if(countFire%24==3){
					gunSprite[0].setCurrentTileIndex(0);
					gunSprite[1].setCurrentTileIndex(0);
				}
			}
			// Checked even when off screen; setting isDie makes bossDown run only once.
			if(health<=0)
			{
				isDie=true;
				gunSprite[0].setVisible(false);
				gunSprite[1].setVisible(false);
				// The core's frame is 64 x 64, so adding 32 centres the blast on it.
				Enemy2DStatic.bossDown(myGameScreen,mySprite,bulletSprite,myExpSprite,mySprite.getX()+32,mySprite.getY()+32);
			}
		}
		else if(!isEnd)
			// The stage is won once tile 6, the long last frame, is reached.
			isEnd=Enemy2DStatic.endExplosion(myExpSprite);
		for(int i=0;i<nBullet;i++)
			Enemy2DStatic.updateShot(myGameScreen,bulletSprite[i],speedX[i],speedY[i]);
	}
	/**
	 * update must not run after this, since it uses the nulled sprites.
	 */
	public void unload()
	{
		mySprite=null;
		myExpSprite=null;
		gunSprite=null;
		bulletSprite=null;
		myAtlas.unload();
		gunAtlas.unload();
	}
}
