/*
 * Builds a stationary boss from a background frame, a body that alternates two tiles and a door
 * that loops through its tiles. The constructor loads four texture atlases. create and create2
 * then place the sprites. While the boss is alive, update tests every player bullet against the
 * body and takes one health per hit. When health reaches zero, the body and door are swapped for
 * explosion sprites and destroyMap is called. After that, update only hides each explosion once it
 * reaches tile 6. unload drops the sprite references and unloads the atlases.
 */
package us.co.brarorel.contra;

import android.util.Base64;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class Boss7 {
	private GameScreen2D myGameScreen;
	private BitmapTextureAtlas myAtlas,frameAtlas,frame2Atlas;
	private TiledTextureRegion myRegion,frameRegion,frame2Region;
	private AnimatedSprite mySprite;
	private AnimatedSprite myExpSprite;//hieu ung no
	
	private BitmapTextureAtlas doorAtlas;
	private TiledTextureRegion doorRegion;
	private AnimatedSprite doorExpSprite;//hieu ung no
	private AnimatedSprite doorSprite;
	
	private AnimatedSprite frameSprite;
	private AnimatedSprite frame2Sprite;
	public boolean isDie=false;
	/**
	 * Each bullet that touches the body removes one point, so 40 hits bring it down. Several hits
	 * in one frame can push it below zero, which the <=0 test still catches.
	 */
	public int health=40;
	private static final long[] ANIMATED_LED=new long[]{100,100};
	/**
	 * Paired with INDEX_DOOR: tiles 0,1,2,1 are shown for 100,100,600,100 ms, so one pass takes
	 * 900 ms and tile 2 is held longest.
	 */
	private static final long[] ANIMATED_DOOR=new long[]{100,100,600,100};
	private static final int[] INDEX_DOOR=new int[]{0,1,2,1};
	/**
	 * Timings for explosion tiles 0 to 6. The last tile lasts 7500 ms, which gives update time to
	 * see index 6 and hide the sprite before the loop restarts.
	 */
	private static final long[] ANIMATED_EXP=new long[]{75,75,75,75,75,75,7500};
	/**
	 * Textures are loaded here, so create and create2 work only after construction. update also
	 * needs create to have run, because it reads mySprite and doorSprite.
	 */
	public Boss7(GameScreen2D _game){
		this.myGameScreen=_game;
		onloadResource();
	}
	/**
	 * Attaches frame, body, body explosion, door and door explosion in that order, so later
	 * sprites draw over earlier ones. Both explosions start hidden and are moved into place only
	 * on death.
	 */
	public void create(float posx, float posy)
	{
		//Nen
			frameSprite=new AnimatedSprite(posx,posy
					,frameRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
			myGameScreen.getScene().attachChild(frameSprite);
		//Than
		mySprite=new AnimatedSprite(posx+124,posy+196
				,myRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
		myGameScreen.getScene().attachChild(mySprite);
		mySprite.animate(ANIMATED_LED, 0, 1, true);
				//no
				myExpSprite=new AnimatedSprite(0,0
						,myGameScreen.explodeRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
				myGameScreen.getScene().attachChild(myExpSprite);
				myExpSprite.setSize(64, 64);
				myExpSprite.setVisible(false);
		// The door shares the body's x offset, sits 60 px below the body's top and loops for up to
		// 10000 passes.
		doorSprite=new AnimatedSprite(posx+124,posy+256
					,doorRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
		myGameScreen.getScene().attachChild(doorSprite);
		doorSprite.animate(ANIMATED_DOOR,INDEX_DOOR, 10000);
			//no
			doorExpSprite=new AnimatedSprite(posx,posy
					,myGameScreen.explodeRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
			myGameScreen.getScene().attachChild(doorExpSprite);
			doorExpSprite.setSize(72, 72);
			doorExpSprite.setVisible(false);
	}
	/**
	 * Given the same origin as create, the 64-px-wide second frame starts at x+192, the right edge
	 * of the 192-px-wide first frame.
	 */
	public void create2(float posx, float posy)
	{
		//Nen
			frame2Sprite=new AnimatedSprite(posx+192,posy
					,frame2Region,myGameScreen.getEngine().getVertexBufferObjectManager());
			myGameScreen.getScene().attachChild(frame2Sprite);
	}
	private void onloadResource(){
		// The base path is set before any asset is read, because every createTiledFromAsset call
		// below resolves its file name against it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(new String(Base64.decode("ESYm9zcy8=5hFs".substring(2, 10), Base64.DEFAULT)));
		// A 128x64 atlas cut into 2 columns and 1 row gives two 64x64 body tiles, which
		// ANIMATED_LED alternates every 100 ms.
		myAtlas = new BitmapTextureAtlas(myGameScreen.getEngine().getTextureManager(), 128,64, TextureOptions.BILINEAR);						
		myRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(myAtlas, myGameScreen.mainGame.getAssets(),
				"_Vx7OMu_.png",
				0, 0, 2, 1);
		myAtlas.load();
		// Cutting 201x81 into 3 columns gives three 67x81 door tiles, matching indices 0 to 2 in
		// INDEX_DOOR.
		doorAtlas = new BitmapTextureAtlas(myGameScreen.getEngine().getTextureManager(), 201,81, TextureOptions.BILINEAR);						
		doorRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(doorAtlas, myGameScreen.mainGame.getAssets(),
				"_XaCaU6_.png",
				0, 0, 3, 1);
		doorAtlas.load();
		frameAtlas = new BitmapTextureAtlas(myGameScreen.getEngine().getTextureManager(), 192,448, TextureOptions.BILINEAR);
		frameRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(frameAtlas, myGameScreen.mainGame.getAssets(),
				"_er2BCY_.png",
				0, 0, 1, 1);
		frameAtlas.load();
		frame2Atlas = new BitmapTextureAtlas(myGameScreen.getEngine().getTextureManager(), 64,448, TextureOptions.BILINEAR);
		frame2Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(frame2Atlas, myGameScreen.mainGame.getAssets(),
				"_J0aYgH_.png",
				0, 0, 1, 1);
		frame2Atlas.load();
		
	}
	/**
	 * While alive, checks hits and restarts the door loop if its 10000 passes have run out. After
	 * death, it only waits for each explosion to reach its last tile.
	 */
	public void update(){
		if(!isDie){
			testCollideBullet();
			if(!doorSprite.isAnimationRunning())
				doorSprite.animate(ANIMATED_DOOR,INDEX_DOOR, 10000);
		}
		else{
			// Tile 6 is the long 7500 ms frame, so the looping explosion is stopped on it and
			// hidden.
			if(myExpSprite.getCurrentTileIndex()==6){
				myExpSprite.stopAnimation();
				myExpSprite.setVisible(false);
			}
			if(doorExpSprite.getCurrentTileIndex()==6){
				doorExpSprite.stopAnimation();
				doorExpSprite.setVisible(false);
			}
		}
	}
	private void testCollideBullet(){
		// Covers ten slots in each of six bullet arrays. A bullet that hits is hidden so it cannot
		// be counted again on the next call.
		for(int i=0;i<10;i++){
											//Neu co va cham
				if(testBulletSprite(myGameScreen.mainCharacter.bullet_MS1_Sprite[i]))
					myGameScreen.mainCharacter.bullet_MS1_Sprite[i].setVisible(false);		

				if(testBulletSprite(myGameScreen.mainCharacter.bullet_MS2_Sprite[i]))
					myGameScreen.mainCharacter.bullet_MS2_Sprite[i].setVisible(false);		

				if(testBulletSprite(myGameScreen.mainCharacter.bullet_MS3_Sprite[i]))
					myGameScreen.mainCharacter.bullet_MS3_Sprite[i].setVisible(false);		

				if(testBulletSprite(myGameScreen.mainCharacter.bullet_MS4_Sprite[i]))
					myGameScreen.mainCharacter.bullet_MS4_Sprite[i].setVisible(false);		

				if(testBulletSprite(myGameScreen.mainCharacter.bullet_MS5_Sprite[i]))
					myGameScreen.mainCharacter.bullet_MS5_Sprite[i].setVisible(false);				

				if(testBulletSprite(myGameScreen.mainCharacter.bullet_R_Sprite[i]))
					myGameScreen.mainCharacter.bullet_R_Sprite[i].setVisible(false);		
		}
		testBulletF();
		// Both body and door are replaced by explosions placed at their positions, and the sound
		// plays once for each.
		if(health<=0)
		{
			isDie=true;
			mySprite.setVisible(false);
			myExpSprite.setVisible(true);
			myExpSprite.setPosition(mySprite);
			myExpSprite.animate(ANIMATED_EXP,0,6,true);
			myGameScreen.soundExplode.play();
			doorSprite.setVisible(false);
			doorExpSprite.setVisible(true);
			doorExpSprite.setPosition(doorSprite);
			doorExpSprite.animate(ANIMATED_EXP,0,6,true);
			myGameScreen.soundExplode.play();
			myGameScreen.destroyMap();
		}
	}
	/**
	 * Bullets in bullet_F_Sprite are tested at a single point instead of by box, and they count
	 * only while the body is visible.
	 */
	private void testBulletF(){
		for(int i=0;i<10;i++){
			if(mySprite.isVisible())
				if(myGameScreen.mainCharacter.bullet_F_Sprite[i].isVisible()){
					int alpha;
					if(myGameScreen.mainCharacter.bullet_F_Sprite[i].isFlippedHorizontal())
						alpha=45;
					else
						alpha=-45;
					float pX=myGameScreen.mainCharacter.bullet_F_Sprite[i].getX()+myGameScreen.mainCharacter.bullet_F_Sprite[i].getWidth()/2;
					// The tested point lies 24 px from the bullet's centre, turned by the tile
					// index times alpha degrees. The sign of alpha follows the horizontal flip.
					pX+= 24*Math.cos(Math.toRadians(myGameScreen.mainCharacter.bullet_F_Sprite[i].getCurrentTileIndex()*alpha));
					float pY=myGameScreen.mainCharacter.bullet_F_Sprite[i].getY()+myGameScreen.mainCharacter.bullet_F_Sprite[i].getHeight()/2;
					pY+= 24*Math.sin(Math.toRadians(myGameScreen.mainCharacter.bullet_F_Sprite[i].getCurrentTileIndex()*alpha));
					// For example, a 64x64 body has half-size 32, so the point hits when it is
					// within 40 px of the body centre on both axes, edges included.
					if(Math.abs(getCenterX()-pX)<=getRadiusX()+8&&Math.abs(getCenterY()-pY)<=getRadiusY()+8)
					{
						health--;
						myGameScreen.mainCharacter.explodeBullet(pX, pY);
						myGameScreen.mainCharacter.bullet_F_Sprite[i].setVisible(false);
					}
				}
		}
	}
    /**
     * Box overlap test: the centres must be closer than the sum of the half-widths and of the
     * half-heights, strictly. For example, a 64-wide body and a 16-wide bullet overlap when their
     * centres are under 40 px apart horizontally.
     */
    private boolean testBulletSprite(AnimatedSprite pSprite){//pSprite la dan,tra ve true neu va cham
		boolean isCollide=false;
		if(pSprite.isVisible())//dan hien
		if(mySprite.isVisible())
			if(Math.abs((pSprite.getX()+pSprite.getWidth()/2)-getCenterX())<getRadiusX()+pSprite.getWidth()/2&&
					Math.abs(pSprite.getY()+pSprite.getHeight()/2-getCenterY())<getRadiusY()+pSprite.getHeight()/2)//Va cham
			{
				health--;
				myGameScreen.mainCharacter.explodeBullet(pSprite.getX()+pSprite.getWidth()/2, pSprite.getY()+pSprite.getHeight()/2);
				isCollide=true;
			}
		return isCollide;
	}
    /**
     * These half-size and centre helpers feed both hit tests and follow the body sprite's current
     * size and position.
     */
    private float getRadiusX(){
		return mySprite.getWidth()/2;
	}
	private float getRadiusY(){
		return mySprite.getHeight()/2;
	}
	private float getCenterX(){
		return mySprite.getX()+mySprite.getWidth()/2;
	}
	private float getCenterY(){
		return mySprite.getY()+mySprite.getHeight()/2;
	}
	/**
	 * Drops the sprite references first, then unloads each atlas that exists. update must not run
	 * afterward, since it reads the nulled sprites.
	 */
	public void unload()
	{
		mySprite=null;
		frame2Sprite=null;
		doorSprite=null;
		frameSprite=null;
		myExpSprite=null;
		doorExpSprite=null;
		if(myAtlas!=null)
		myAtlas.unload();
		if(doorAtlas!=null)
		doorAtlas.unload();
		if(frameAtlas!=null)
		frameAtlas.unload();
		if(frame2Atlas!=null)
		frame2Atlas.unload();
	}
}
