/*
 * Builds a boss from an animated body, four FlowerBoss parts and a pool of ten Spider objects,
 * loading two atlases in the constructor. create places the body, its hidden explosion, the
 * flowers and the spiders. update runs the boss only while the body's x lies inside the camera's
 * horizontal range. Within that range, a living boss hurts the player on contact and loses one
 * health per bullet hit. At zero health it explodes, calls destroyMap and destroys the flowers,
 * while flowers and spiders keep updating.
 */
package us.co.brarorel.contra;

import android.util.Base64;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class Boss8 {
	public GameScreen2D myGameScreen;
	private BitmapTextureAtlas myAtlas;
	public TiledTextureRegion myRegion;
	private AnimatedSprite mySprite;
	private AnimatedSprite myExpSprite;//hieu ung no
	private BitmapTextureAtlas flowerAtlas;
	public TiledTextureRegion flowerRegion;
	/**
	 * A fixed pool of nSpider entries, filled in create. createSpider only reuses hidden entries
	 * and never grows the array.
	 */
	private Spider spider[]=new Spider[nSpider];
	private FlowerBoss flower[]=new FlowerBoss[4];
	private boolean isDie=false;
	public int health=40;
	private static final int nSpider=10;
	private static final long[] ANIMATED_HEART=new long[]{300,300};
	private static final long[] ANIMATED_FLOWER=new long[]{200,200,200};
	/**
	 * Seven explosion tiles, the last held 7500 ms so update2 can catch tile 6 and hide the
	 * sprite.
	 */
	private static final long[] ANIMATED_EXP=new long[]{75,75,75,75,75,75,7500};
	public Boss8(GameScreen2D _game){
		this.myGameScreen=_game;
		onloadResource();
	}
	private void onloadResource(){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(new String(Base64.decode("eAYm9zcy8=Wu5z".substring(2, 10), Base64.DEFAULT)));
		// Splitting 360x288 into 2 columns gives two 180x288 tiles, alternated every 300 ms by
		// ANIMATED_HEART. The 180x180 explosion matches the tile width.
		myAtlas = new BitmapTextureAtlas(myGameScreen.getEngine().getTextureManager(), 360,288, TextureOptions.BILINEAR);//Hinh trai tim
		myRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(myAtlas, myGameScreen.mainGame.getAssets(),
				new String(Base64.decode("rbX1ZKdTBsal8ucG5nNXfK".substring(2, 18), Base64.DEFAULT))							,0, 0, 2, 1);
		myAtlas.load();
		flowerAtlas= new BitmapTextureAtlas(myGameScreen.getEngine().getTextureManager(), 192,32, TextureOptions.BILINEAR);
		flowerRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(flowerAtlas, myGameScreen.mainGame.getAssets(),
				new String(Base64.decode("fUX3pjY2pqUF8ucG5nPYeK".substring(2, 18), Base64.DEFAULT)),0, 0, 3, 1);
		flowerAtlas.load();
		
	}
	/**
	 * Must run before update, which reads mySprite, flower and spider. The upper flower pair sits
	 * at posy, and the lower pair sits 256 px lower with the flag true.
	 */
	public void create(float posx, float posy)
	{

		//Than
		mySprite=new AnimatedSprite(posx+12,posy
				,myRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
		myGameScreen.getScene().attachChild(mySprite);
		mySprite.animate(ANIMATED_HEART, 0, 1, true);
				//no
				myExpSprite=new AnimatedSprite(0,0
						,myGameScreen.explodeRegion,myGameScreen.getEngine().getVertexBufferObjectManager());
				myGameScreen.getScene().attachChild(myExpSprite);
				myExpSprite.setSize(180, 180);
				myExpSprite.setVisible(false);
		//hoa
				flower[0]=new FlowerBoss(this,posx+64,posy,false);
				flower[1]=new FlowerBoss(this,posx+128,posy,false);
				flower[2]=new FlowerBoss(this,posx+64,posy+256,true);
				flower[3]=new FlowerBoss(this,posx+128,posy+256,true);
		//nhen
		for(int i=0;i<nSpider;i++)
			spider[i]=new Spider(myGameScreen);
	}
	public void create2(float posx,float posy){
		
	}
	public void update(){
		// Only the body's left x is checked, with strict bounds. A body whose left edge is off
		// camera is not updated even if the rest of it shows.
		if(mySprite.getX()>myGameScreen.getCamera().getXMin()&&mySprite.getX()<myGameScreen.getCamera().getXMax())
			update2();
	}
	private void update2(){
		if(!isDie){
			testCollideMainCharacter();
			testCollideBullet();
		}
		else{
			// The isVisible check makes the stop happen once, when the explosion first reaches its
			// 7500 ms tile.
			if(myExpSprite.isVisible()&&myExpSprite.getCurrentTileIndex()==6){
				myExpSprite.stopAnimation();
				myExpSprite.setVisible(false);
			}
		}
		// Flowers and spiders update whether or not the boss is dead.
		for(int i=0;i<flower.length;i++)
			flower[i].update();
		for(int i=0;i<spider.length;i++)
			spider[i].update();
	}
	/**
	 * Uses the first hidden spider, and if all ten are visible the request is dropped. A spawn
	 * below the camera centre (larger y) passes true, otherwise false.
	 */
	public void createSpider(float posx,float posy){
		int index=-1;
		for(int i=0;i<nSpider;i++)
			if(!spider[i].isVisible()){
				index=i;
				break;
			}
		if(index>=0)
		{
			if(posy>myGameScreen.getCamera().getCenterY())
				spider[index].setPosition(posx, posy,true);
			else
				spider[index].setPosition(posx, posy,false);
		}
	}
	/**
	 * Box overlap between the body and the player using each side's half-sizes. getCollision is
	 * called on every update while the boxes overlap.
	 */
	private void testCollideMainCharacter(){
		if(Math.abs(getCenterX()-myGameScreen.mainCharacter.getCenterX())<getRadiusX()+myGameScreen.mainCharacter.getRadiusX()
				&&Math.abs(getCenterY()-myGameScreen.mainCharacter.getCenterY())<getRadiusY()+myGameScreen.mainCharacter.getRadiusY()){
			myGameScreen.mainCharacter.getCollision();
		}
	}
	private void testCollideBullet(){
		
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
		// After the explosion replaces the body, each of the four flowers is destroyed.
		if(health<=0)
		{
				isDie=true;
				mySprite.setVisible(false);
				myExpSprite.setVisible(true);
				myExpSprite.setPosition(mySprite);
				myExpSprite.animate(ANIMATED_EXP,0,6,true);
				myGameScreen.soundExplode.play();
				myGameScreen.destroyMap();
				for(int i=0;i<flower.length;i++)
					flower[i].destroy();
		}
	}
	/**
	 * Bullets in bullet_F_Sprite are tested at a point 24 px from their centre, in a direction set
	 * by tile index times alpha. They count only while the body is visible.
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
					pX+= 24*Math.cos(myGameScreen.mainCharacter.bullet_F_Sprite[i].getCurrentTileIndex()*alpha);
					float pY=myGameScreen.mainCharacter.bullet_F_Sprite[i].getY()+myGameScreen.mainCharacter.bullet_F_Sprite[i].getHeight()/2;
					pY+= 24*Math.sin(myGameScreen.mainCharacter.bullet_F_Sprite[i].getCurrentTileIndex()*alpha);
					// The point hits when it lies within the body's half-size plus 8 px on both
					// axes, edges included. A hit costs one health and hides the bullet.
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
     * Returns true only for a visible bullet whose box strictly overlaps the visible body. This
     * method takes the health and shows the hit effect, and the caller hides the bullet.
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
	 * Unloads only the atlases that exist, then drops the references. The arrays become null, so
	 * update must not run again afterward.
	 */
	public void unload(){
	if(myAtlas!=null)
	myAtlas.unload();
	if(flowerAtlas!=null)
	flowerAtlas.unload();
mySprite=null;
myExpSprite=null;
spider=null;
flower=null;
	}
}
