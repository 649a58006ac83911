/*
 * Runs the game as an AndEngine activity: it loads the player's stage, lives, gun and registration
 * flag from shared preferences, sizes a landscape camera to the screen, puts the render surface
 * inside a frame layout and opens with the splash scene. The integer mySttScene selects the
 * current scene object, and the pause, resume, back-key, unload and display-refresh paths all
 * switch on it. A purchase goes through sendSMS, a dialog that stops the engine, a RegisterInfo
 * SMS request and then processTransaction, which credits the item through addItem and resumes the
 * scene. Progress is written back after the back key is handled and in onStop, and the
 * interstitial ad requests a new ad after each close.
 */
package us.co.brarorel.contra;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import bgate.contra.androidregister.Database;
import bgate.contra.androidregister.RegisterInfo;
import bgate.contra.scenemanager.IScenePattern;
import bgate.contra.scenemanager.SceneSwitcher;
import bgate.contra.scenemanager.SplashGameScene;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import inputkey.Input;
import inputkey.impl.AndroidInput;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class MainGame extends SimpleBaseGameActivity {
	/**
	 * Starting camera size only; calSizeCamera overwrites both static values before the camera is
	 * built.
	 */
	private static int CAMERA_WIDTH = 600;
	private static int CAMERA_HEIGHT = 400;
	/**
	 * mySttScene holds one of these ids once a scene is set; it starts at -10, which matches none
	 * of them.
	 */
	public static final int SCENE_GAME=5,SCENE_ENDSTAGE=10,SCENE_MENU=20,SCENE_ENDING=30,SCENE_GAME3D =35;
	/**
	 * Set when the player confirms a return to the menu; while it is true the back key does
	 * nothing and addItem skips the display refresh.
	 */
	public static boolean isLoading=false;
	public BoundCamera mCamera;
	SplashGameScene mySplashGame;
	public static boolean isVietNam,isInternet;
	public MenuGame myMenuGame;
	public GameScreen2D  myGameScreen;
	public GameScreen3D myGameScreen3D;
	public Question endStage;
	public Ending myEnding;
	public Loading myLoading;		
	/**
	 * isCont is 0 when the loaded progress equals the starting values and 1 otherwise; isWin
	 * starts at 0 on each launch and is not saved.
	 */
	public int mySttScene,infoGun,infoLife,infoStage,regGame,isCont,isWin;
	public int typeItemUse;
	public final static String PREFS_NAME = "RamboContra";
	public Input input;
	public String buttonOK;
	/**
	 * isDialog stops a second dialog from stacking: the back key and sendSMS return early while it
	 * is set, and each dialog button clears it.
	 */
	public boolean isBackMenu=false,isDialog=false;
	private RegisterInfo mRegisterInfo;
	/**
	 * Set by sendSMS and cleared by addItem, so one request credits at most one item.
	 */
	private boolean canAdd=false;
	public int typeMessage;
	/**
	 * Ids passed to showDialog and switched on in onCreateDialog.
	 */
	private final static int DIALOG_NETWORK_ERROR=0, DIALOG_ACTIVE=1, DIALOG_HACK=2, DIALOG_SUGGEST_LIFE=3;
	public InterstitialAd mInterstitialAd;
	final Runnable unshowAdsRunnable = new Runnable() { 
        public void run() { 
        	unshowAds();
        } 
	};
	/**
	 * Created while the activity is constructed, so it posts to the main thread's looper; the two
	 * runnables wrap the ad calls so they can be posted to it.
	 */
	final Handler adsHandler = new Handler();
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The defaults (stage 1, lives 5, registration 0, gun 10) are the values testContAns
		// checks for, so a first launch counts as having no saved game.
		SharedPreferences myStore = getSharedPreferences(new String(Base64.decode("8HUmFtYm9Db250cmE=SJ3j".substring(2,18),0)), 0);
		infoStage = myStore.getInt(new String(Base64.decode("idc3RhZ2U=bfCa".substring(2,10),0)),1);
		infoLife = myStore.getInt(new String(Base64.decode("+ZbGlmZQ==/yb4".substring(2,10),0)),5);
		regGame = myStore.getInt(new String(Base64.decode("1dS0hHYW1l81LE".substring(2,10),0)),0);
		infoGun = myStore.getInt(new String(Base64.decode("MJR3VutsFr".substring(2,6),0)),10);
		// super.onCreate has already run onSetContentView, so the render surface exists when the
		// input is bound to it.
		mySttScene = -10;input = new AndroidInput(mRenderSurfaceView);
		// This must run after the values are loaded, so isCont reflects the stored progress.
		testCont();
		isWin=0 ;
	}
	private void checkCountry()
	{
		// This assignment makes onCreateResources set regGame to 1 and makes the dialogs use their
		// English text.
		isVietNam = false;
	}
	 @Override
	 protected void onDestroy() {
		 super.onDestroy();
	 }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Returns early on null data; otherwise it finishes the activity only when the result code
		// is 100 and both extras equal their decoded constants.
		if(data==null)
			return;
		if(resultCode==100 && data.getExtras().getString(new String(Base64.decode("87c2hvd0F0vTdc".substring(2,10),0))).equals(new String(Base64.decode("zAc3RhcnQ=InLa".substring(2,10),0))) 
				&& data.getExtras().getString(new String(Base64.decode("dLdmlld01hbmRhdG9yeQ==5Qd8".substring(2,22),0))).equals(new String(Base64.decode("kBdHJ1ZQ==N3lq".substring(2,10),0))))
			finish();
	}
	@Override
	public synchronized void onPauseGame(){
		super.onPauseGame();
		try {
			switch(mySttScene){
			case SCENE_GAME:
				if(myGameScreen.backGroundMusic != null)
					myGameScreen.backGroundMusic.pause();
				break;
			case SCENE_MENU:
				if(myMenuGame.backGroundMusic != null)
					myMenuGame.backGroundMusic.pause();
				break;
			case SCENE_GAME3D:
				if(myGameScreen3D.backGroundMusic != null)
					myGameScreen3D.backGroundMusic.pause();
				break;
				default:;
			}
		} catch (Exception e) {
		}
		
	}
	@Override
	public synchronized void onResumeGame(){
		super.onResumeGame();
		try {
			switch(mySttScene){
			case SCENE_GAME:
				if(myGameScreen.backGroundMusic != null)
					myGameScreen.backGroundMusic.resume();
				break;
			case SCENE_MENU:
				if(myMenuGame.backGroundMusic != null)
					myMenuGame.backGroundMusic.resume();
				break;
			case SCENE_GAME3D:
				if(myGameScreen3D.backGroundMusic != null)
					myGameScreen3D.backGroundMusic.resume();
				break;
				default:;
			}
		} catch (Exception e) {
		}
		
	}
	
	public  void testCont(){
		if(testContAns())
			isCont = 0;
		else isCont = 1;
	}
	/**
	 * True only when all three values are at their starting values; for example stage 1, lives 6,
	 * gun 10 gives false, and testCont then sets isCont to 1.
	 */
	public boolean testContAns(){
		boolean answer = true;
	
		if (infoStage!= 1)
			answer = false;
		if(infoLife != 5)
			answer = false;
		if (infoGun != 10)
			answer = false;
		return answer;
	}
	/**
	 * Lives are raised to 5 but never lowered, so 3 becomes 5 and 12 stays 12; regGame is kept,
	 * and nothing is saved until saveData runs.
	 */
	public void resetInfo(){
		infoStage = 1;
		if (infoLife<5)	infoLife = 5;
		
		infoGun = 10;
	}
	@Override
	public EngineOptions onCreateEngineOptions() {
		// Must run before the camera is built, because it sets the static size the camera and
		// every scene use.
		calSizeCamera();
		mCamera = new BoundCamera(0,0,CAMERA_WIDTH,CAMERA_HEIGHT);
		// FillResolutionPolicy stretches the camera to fill the whole surface, which is why the
		// camera width follows the screen's aspect ratio.
		EngineOptions mEngineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE_SENSOR, new FillResolutionPolicy(), mCamera);
		mEngineOptions.getTouchOptions().setNeedsMultiTouch(true);
		 mEngineOptions.getAudioOptions().setNeedsSound(true).setNeedsMusic(true);
		return mEngineOptions;
	} 
	final Runnable showAdsRunnable = new Runnable() { 
        public void run() { 
        	showAds();
        } 
	};
	@Override 
	protected void onSetContentView() {
	    final FrameLayout frameLayout = new FrameLayout(this);
	    final FrameLayout.LayoutParams frameLayoutLayoutParams =new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
	    final FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
	        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
	    adLayoutParams.bottomMargin = 0;

	    
		// The first ad is requested at once, and the listener requests a fresh one after each
		// close, so showAds has an ad ready later.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(new String(Base64.decode("SnY2EtYXBwLXB1Yi04NzAwODM3NTM3NDE0MzMyLzg0NjA0MDQ4MDE=2WYJ".substring(2,54),0)));
		if(!mInterstitialAd.isLoaded())
		{
		    AdRequest adRequest = new AdRequest.Builder().build();
		    mInterstitialAd.loadAd(adRequest);
		}
		mInterstitialAd.setAdListener(new AdListener() {
		public void onAdClosed() {

	        AdRequest adRequest = new AdRequest.Builder().build();
	        mInterstitialAd.loadAd(adRequest);

		}
		});
	    
	    // Builds the surface view by hand so it sits inside this frame layout instead of being the
	    // whole content view.
	    this.mRenderSurfaceView = new RenderSurfaceView(this);
	    this.mRenderSurfaceView.setRenderer(this.mEngine, this);
	    final FrameLayout.LayoutParams  surfaceViewLayoutParams = new FrameLayout.LayoutParams(
	        (ViewGroup.MarginLayoutParams) SimpleBaseGameActivity.createSurfaceViewLayoutParams());

	    frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

	    this.setContentView(frameLayout, frameLayoutLayoutParams);
	  }
	@Override
	protected void onCreateResources() {
		// checkCountry runs first so the isVietNam test sees its value; regGame is changed only in
		// memory here and is stored by the next saveData.
		checkCountry();
		checkConnect();
		if (!isVietNam)
			regGame = 1;
		mySplashGame = new SplashGameScene(CAMERA_WIDTH, CAMERA_HEIGHT);
		mySplashGame.onLoadResources(this);
		mEngine.enableVibrator(getBaseContext());
	}
	private void checkConnect(){
		// isInternet is set without any test; the RegisterInfo built here is used later by the
		// purchase dialogs and processTransaction.
		isInternet = true;
		mRegisterInfo = new RegisterInfo(this, new String(Base64.decode("zzQ09OVFJBQrBA".substring(2,10),0)));
	}
	private void makeConnect(){
		mRegisterInfo = new RegisterInfo(this, new String(Base64.decode("X/Q09OVFJBLG4g".substring(2,10),0)));
	}
	@Override
	protected Scene onCreateScene() {
		// Returns the splash scene whose resources were loaded in onCreateResources.
		return mySplashGame.onLoadScene(this);
	}
	// Landscape camera with a fixed height of 448; the width follows the screen's aspect ratio
	private void calSizeCamera(){
		// For an 800x480 screen, width = 800*448/480 = 746.67, truncated to 746; a portrait
		// 480x800 reading is swapped first and gives the same result.
		float myWidth,myHeight,tempWH;
		myWidth = getWindowManager().getDefaultDisplay().getWidth();
		myHeight = getWindowManager().getDefaultDisplay().getHeight();
		if(myWidth < myHeight){
			tempWH=myWidth;
			myWidth=myHeight;
			myHeight=tempWH;
		}
		CAMERA_HEIGHT = 448;
		CAMERA_WIDTH = (int)(myWidth*CAMERA_HEIGHT/myHeight);
	}
	
	public Engine getEngine(){
		return mEngine;
	}
	public BoundCamera getCamera(){
		return mCamera;
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent){
		// While no dialog is open, the back key shows the confirmation dialog, saves progress and
		// consumes the event; while one is open it returns false.
		if(pEvent.getAction()== KeyEvent.ACTION_DOWN && pKeyCode == KeyEvent.KEYCODE_BACK){
			if(isDialog == false){
				onBackPressed1();
				saveData();
				return true;
			}
			return false;
		}
		else
			return super.onKeyDown(pKeyCode, pEvent);
	}
	/**
	 * Any id with no matching case, including the starting -10, falls back to the menu scene.
	 */
	public IScenePattern getIScenePattern(){
		IScenePattern myIScenePaternScene;
		switch(mySttScene){
		case SCENE_GAME:
			myIScenePaternScene = myGameScreen;
			break;
		case SCENE_ENDSTAGE:
			myIScenePaternScene = endStage;
			break;
		case SCENE_MENU:
			myIScenePaternScene = myMenuGame;
			break;
		case SCENE_ENDING:
			myIScenePaternScene = myEnding;
			break;
		case SCENE_GAME3D:
			myIScenePaternScene = myGameScreen3D;
			break;
			default:myIScenePaternScene = myMenuGame;
		}
		return myIScenePaternScene;
	}
	public void iScenePatternUnLoad(int typeScene){
		// Switches on mySttScene, not on typeScene, so callers must unload before they change
		// mySttScene.
		switch(mySttScene){
		case SCENE_GAME:
			myGameScreen.onUnloadResoures(this);
			break;
		case SCENE_ENDSTAGE:
			endStage.onUnloadResoures(this);
			break;
		case SCENE_MENU:
			myMenuGame.onUnloadResoures(this);
			break;
		case SCENE_ENDING:
			myEnding.onUnloadResoures(this);
			break;
		case SCENE_GAME3D:
			myGameScreen3D.onUnloadResoures(this);
			break;
			default:break;
		}
	}
	public void onBackPressed1() {
		if ((isLoading==true) || (isDialog == true)) return;
		String nameDialog,nameOK,nameCancel;
		switch(mySttScene){
			case SCENE_GAME3D:
			case SCENE_GAME:
			case SCENE_ENDSTAGE:
			case SCENE_ENDING:
				// Freezes scene updates while the dialog is open; Cancel unfreezes them, and OK
				// replaces the scene.
				getEngine().getScene().setIgnoreUpdate(true);
				if (isVietNam)
				{
					nameDialog = new String(Base64.decode("MeQlx1MWVhMW4gY1x1MDBmMyBtdVx1MWVkMW4gdGhvXHUwMGUxdCByYSBNZW51Pw==63E/".substring(2,66),0));
					nameOK = "\u0110\u1ed3ng \u00fd";
					nameCancel = "B\u1ecf qua";
				}else {
					nameDialog = "Back to Menu?";
					nameOK="OK";
					nameCancel="Cancel";
				}
				isDialog = true;
		    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    	
		  		builder.setMessage(nameDialog)
		  		       .setCancelable(false)
		  		       .setPositiveButton(nameOK, new DialogInterface.OnClickListener() {
		  		           public void onClick(DialogInterface dialog, int id) {
		  		                dialog.cancel();
		  		               	// The order matters: clear the camera chase and recenter it so the
		  		               	// menu is not drawn at the gameplay offset, unload the scene
		  		               	// mySttScene still names, build the loading scene, switch to a new
		  		               	// menu, and only then set mySttScene.
		  		               	isLoading=true;
		  		               isDialog=false;
		  		               isBackMenu=true;
		  		             	mCamera.setChaseEntity(null);
		  		             	mCamera.setCenter(CAMERA_WIDTH/2, CAMERA_HEIGHT/2);
		  		             	iScenePatternUnLoad(mySttScene);
		  		             	myLoading = new Loading(MainGame.this,CAMERA_WIDTH,CAMERA_HEIGHT);
		  					   	myLoading.onLoadResources(MainGame.this);
			  					Scene loadScene = myLoading.onLoadScene(MainGame.this);
		  		               	myMenuGame = new MenuGame(MainGame.this,CAMERA_WIDTH,CAMERA_HEIGHT);
		  					   	SceneSwitcher.switchScene(MainGame.this,myMenuGame, loadScene,myLoading,true);
		  					   	mySttScene=SCENE_MENU;
		  		           }
		  		       })
		  		       .setNegativeButton(nameCancel, new DialogInterface.OnClickListener() {
		  		           public void onClick(DialogInterface dialog, int id) {
		  		                dialog.cancel();
		  		                isDialog=false;
		  		               getEngine().getScene().setIgnoreUpdate(false);
		  		           }
		  		       });
		  		AlertDialog alert = builder.create();
		  		alert.show();
			break;
			// From the menu, confirming ends the activity; onStop then saves progress.
			case SCENE_MENU:
				if (isVietNam)
				{
					nameDialog = "B\u1ea1n c\u00f3 mu\u1ed1n tho\u00e1t Game?";
					nameOK = "\u0110\u1ed3ng \u00fd";
					nameCancel = "B\u1ecf qua";
				}else {
					nameDialog = "Exit Game?";
					nameOK="OK";
					nameCancel="Cancel";
				}
				AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
				 isDialog=true;
		  		builder2.setMessage(nameDialog)
		  		       .setCancelable(false)
		  		       .setPositiveButton(nameOK, new DialogInterface.OnClickListener() {
		  		           public void onClick(DialogInterface dialog, int id) {
		  		                dialog.cancel();
		  		              isDialog=false;
		  		               finish();
		  		           }
		  		       })
		  		       .setNegativeButton(nameCancel, new DialogInterface.OnClickListener() {
		  		           public void onClick(DialogInterface dialog, int id) {
		  		                dialog.cancel();
		  		             isDialog=false;
		  		           }
		  		       });
		  		AlertDialog alert2 = builder2.create();
		  		alert2.show();
			break;
		}	 
	}	
	
	public final void sendSMS(int typeMessage){
		// Ignored while a dialog is open; otherwise it marks that one credit is allowed and
		// freezes the scene until a dialog button or processTransaction resumes it.
		if(isDialog == true) return;
		canAdd = true;
		this.typeMessage = typeMessage;
		getEngine().getScene().setIgnoreUpdate(true);
			sendSMSExample();
	}
	public void sendSMSExample(){ 
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// Type 0 shows the activation dialog, 2 shows the extra-lives offer, and 1 or any
				// other value shows the DIALOG_HACK dialog.
				switch(typeMessage)
				{
				case 0:
					showDialog(DIALOG_ACTIVE);
				break;
				case 1:
					showDialog(DIALOG_HACK);
				break;
				case 2:
					showDialog(DIALOG_SUGGEST_LIFE);
				break;
				default: showDialog(DIALOG_HACK); break;	
				}
			}
		});
	}
	
	public void processTransaction() {
		// A result of 1 credits the item; any other result for type 1 sets gameStt to 4 in a 2D or
		// 3D game. Scenes 5, 35 and 20 are SCENE_GAME, SCENE_GAME3D and SCENE_MENU, and only these
		// are unfrozen.
		byte result = mRegisterInfo.getResult();
		if(result == 1)
			addItem();
		else {
			if(typeMessage == 1){
				if(mySttScene == SCENE_GAME)	myGameScreen.gameStt = 4; 
				if(mySttScene == SCENE_GAME3D)	myGameScreen3D.gameStt = 4; 
			}
		}
		switch (mySttScene) {
		case 5:
			myGameScreen.setIgnoreUpdateScene(false);
			break;
		case 35:
			myGameScreen3D.setIgnoreUpdateScene(false);
			break;
		case 20:
			myMenuGame.setIgnoreUpdateScene(false);
			break;
		}
	}
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
			
		case DIALOG_NETWORK_ERROR:
			builder.setMessage(new String(Base64.decode("x+S2hcdTAwZjRuZyBjXHUwMGYzIGtcdTFlYmZ0IG5cdTFlZDFpIG1cdTFlYTFuZyE=eSe+".substring(2,66),0)));
			builder.setNeutralButton(new String(Base64.decode("T2XHUwMTEwXHUxZWQzbmcgXHUwMGZkfoau".substring(2,30),0)), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Restarts the engine stopped in onPrepareDialog and unfreezes the current
					// scene; in a game it also sets gameStt to 4.
					mEngine.start();
					switch (mySttScene) {
					case 5:
						myGameScreen.setIgnoreUpdateScene(false);
						myGameScreen.gameStt = 4; 
						break;
					case 20:
						myMenuGame.setIgnoreUpdateScene(false);
						break;
					case 35:
						myGameScreen3D.setIgnoreUpdateScene(false);
						myGameScreen3D.gameStt = 4; 
						break;
					}
				}
			});
			return builder.create();
			
		case DIALOG_ACTIVE:
		case DIALOG_HACK:
			if(id == DIALOG_ACTIVE)
				builder.setMessage(new String(Base64.decode("1ATVx1MWVkZiBraG9cdTAwZTEgZ2FtZSBcdTAxMTFcdTFlYzMgY2hcdTAxYTFpIFx1MDExMVx1MDFiMFx1MWVlM2MgaFx1MWViZnQgY1x1MDBlMWMgc3RhZ2UhOVQp".substring(2,122),0)));
	        else
	        	builder.setMessage(new String(Base64.decode("azR1x1MWVlZGkgdGluIG5oXHUxZWFmbiBcdTAxMTFcdTFlYzMgbXVhIHRoXHUwMGVhbSBtXHUxZWExbmcgY2hcdTAxYTFpIQ==PIpz".substring(2,98),0)));
			
			// Captures id for the listener, since the activation and DIALOG_HACK dialogs share
			// this code.
			final int tempId = id;
			builder.setPositiveButton(new String(Base64.decode("TwXHUwMTEwXHUxZWQzbmcgXHUwMGZkqoku".substring(2,30),0)), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The SMS is sent only when RegisterInfo reports a connection; otherwise the
					// network-error dialog opens and the engine stays stopped until its button is
					// pressed.
					if(mRegisterInfo.checkConnection()){
						if(tempId == DIALOG_ACTIVE)
							mRegisterInfo.sendSMS(Database.GAME_NUMBER[0], new String(Base64.decode("oSQUcgQ09OVFJBXzYgUkVHp2Vg".substring(2,22),0)));
						else 
							mRegisterInfo.sendSMS(Database.GAME_NUMBER[0], new String(Base64.decode("8JQUcgQ09OVFJBXzYgVVA=+tEw".substring(2,22),0)));
						dialog.dismiss();
						mEngine.start();
					}else {
						runOnUiThread(new Runnable(){
							@Override
							public void run() {
								showDialog(DIALOG_NETWORK_ERROR);
							}
						});
					}
				}
			});
			// Declining restarts the engine and resumes the scene the same way as the
			// network-error button.
			builder.setNegativeButton(new String(Base64.decode("weSFx1MWVlN3k=/Aee".substring(2,14),0)), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mEngine.start();
					switch (mySttScene) {
					case 5:
						myGameScreen.setIgnoreUpdateScene(false);
						myGameScreen.gameStt = 4; 
						break;
					case 20:
						myMenuGame.setIgnoreUpdateScene(false);
						break;
					case 35:
						myGameScreen3D.setIgnoreUpdateScene(false);
						myGameScreen3D.gameStt = 4; 
						break;
					}
				}
			});
			return builder.create();
			
			case DIALOG_SUGGEST_LIFE:
				builder.setMessage(new StringBuilder(new String(Base64.decode("uiSGlcdTFlYzduIGJcdTFlYTFuIFx1MDExMWFuZyBjXHUwMGYzIA==XTuk".substring(2,54),0))).append(infoLife).append(new String(Base64.decode("cqIG1cdTFlYTFuZy4gQlx1MWVhMW4gY1x1MDBmMyBtdVx1MWVkMW4gbXVhIHRoXHUwMGVhbSAxMCBtXHUxZWExbmcu0u7j".substring(2,90),0))).toString());
				builder.setPositiveButton(new String(Base64.decode("5xTXVhIG1cdTFlYTFuZw==z1Nr".substring(2,22),0)), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Sends without a connection check; the ten lives are added only by
						// addItem.
						mRegisterInfo.sendSMS(Database.GAME_NUMBER[0], new String(Base64.decode("gqQUcgQ09OVFJBXzYgUkVH5u0I".substring(2,22),0)));
						mEngine.start();
					}

				});
				builder.setNegativeButton(new String(Base64.decode("nEQ2hcdTAxYTFpIHRpXHUxZWJmcA==Khmd".substring(2,30),0)), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mEngine.start();
						// Declining calls the menu directly, so this dialog expects myMenuGame to
						// have been built.
						myMenuGame.processSuggestLife();
					}
				});
				return builder.create();
		}
		return builder.create();
	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		// Runs before every show of a dialog, cached or not, so the engine stops each time and
		// each button restarts it.
		mEngine.stop();
		super.onPrepareDialog(id, dialog, args);
	}
	private void addItem(){
		// Consumes the credit allowed by sendSMS; a second call with no new request does nothing.
		if(canAdd == false) return;
  	  	canAdd = false;
		switch (typeMessage) {
		case 0:
			// Type 0 sets the registration flag; types 1 and 2 add ten lives, for example 3
			// becomes 13; each is saved at once.
			regGame = 1;
			saveData();
			break;
		case 1:
			infoLife += 10;
			saveData();
			break;
		case 2:
			infoLife += 10;
			saveData();
			myMenuGame.processSuggestLife();
			break;
		}
		// Refreshes the HUD only on scenes that show it, and not during a scene switch.
		if (mySttScene == SCENE_GAME || mySttScene == SCENE_GAME3D || mySttScene == SCENE_MENU)
			if (isLoading==false) updateDisplayInfo();
	}
	public void saveData(){
		SharedPreferences myStore = getSharedPreferences(new String(Base64.decode("XyUmFtYm9Db250cmE=IQZh".substring(2,18),0)), 0);
		// commit writes the file synchronously, so the values are stored before the method
		// returns.
		SharedPreferences.Editor editor = myStore.edit();
		editor.putInt(new String(Base64.decode("HFc3RhZ2U=gyDG".substring(2,10),0)), infoStage);
		editor.putInt(new String(Base64.decode("yKbGlmZQ==uUaB".substring(2,10),0)), infoLife);
		editor.putInt(new String(Base64.decode("tyR3VukUDU".substring(2,6),0)), infoGun);
		editor.putInt(new String(Base64.decode("7VS0hHYW1lJgS4".substring(2,10),0)), regGame);
		editor.commit();
	}
	@Override
	protected void onStop() 
	{
		// Saves before the activity stops, so progress survives when the app is sent to the
		// background or closed.
		saveData();
		super.onStop();
	}
	public void showToast(final String messages) {
		  	// Posted to the UI thread so callers on the engine thread can show a toast.
		  	runOnUiThread(new Runnable() {
				@Override
				public void run() {
		  		Toast toast = Toast.makeText(MainGame.this, messages, Toast.LENGTH_LONG);
		  		toast.setGravity(Gravity.CENTER, 0, 0);
		  		toast.show();
				}
		  	});
	}
	private void updateDisplayInfo() {
		switch(mySttScene){
		case SCENE_GAME:
			myGameScreen.updateDisplayInfo();
			break;
		case SCENE_MENU:
			myMenuGame.updateDisplayInfo();
			break;
		case SCENE_GAME3D:
			myGameScreen3D.updateDisplayInfo();
			break;
		}
	
		
	}
	private void showAds()
	{
		// Shows only if the ad object was created in onSetContentView.
		if( mInterstitialAd != null)
			mInterstitialAd.show();
	}
	private void unshowAds()
	{

	}
}
