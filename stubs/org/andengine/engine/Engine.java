// Stand-in for AndEngine's Engine: plain, renders nothing. Once started it ticks itself on the main
// Looper (postDelayed 33 ms, each tick an update of 1/30 s) until stop(); touches from the surface view
// are turned into camera coordinates (fill policy) and go to the HUD, then to the scene.
package org.andengine.engine;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

public class Engine {
	public static final float TICK_SECONDS = 1 / 30f;
	public static final long TICK_MILLIS = 33;

	private final Camera mCamera;
	private Scene mScene;
	private boolean mRunning;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (!mRunning)
				return;
			// Each tick passes a fixed 1/30 s, whatever time has really passed. AndEngine's update
			// thread passes the measured time since the last update instead.
			onUpdate(TICK_SECONDS);
			if (mRunning)
				mHandler.postDelayed(this, TICK_MILLIS);
		}
	};

	public Engine(EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public synchronized void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mHandler.postDelayed(this.mTick, TICK_MILLIS);
		}
	}

	public synchronized void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	public void onUpdate(float pSecondsElapsed) {
		if (this.mScene != null)
			this.mScene.onUpdate(pSecondsElapsed);
		this.mCamera.onUpdate(pSecondsElapsed);
	}

	/** Surface pixels to camera coordinates (fill policy); the HUD gets them first, then the scene. */
	public void onTouch(MotionEvent pMotionEvent, int pSurfaceWidth, int pSurfaceHeight) {
		if (this.mScene == null)
			return;
		final float scaleX = pSurfaceWidth > 0 ? this.mCamera.getWidth() / pSurfaceWidth : 1;
		final float scaleY = pSurfaceHeight > 0 ? this.mCamera.getHeight() / pSurfaceHeight : 1;
		final int masked = pMotionEvent.getActionMasked();
		for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
			int action;
			if (masked == MotionEvent.ACTION_MOVE)
				action = TouchEvent.ACTION_MOVE;
			else if (i != pMotionEvent.getActionIndex())
				continue;
			else if (masked == MotionEvent.ACTION_DOWN || masked == MotionEvent.ACTION_POINTER_DOWN)
				action = TouchEvent.ACTION_DOWN;
			else if (masked == MotionEvent.ACTION_UP || masked == MotionEvent.ACTION_POINTER_UP)
				action = TouchEvent.ACTION_UP;
			else
				action = TouchEvent.ACTION_CANCEL;
			final float x = pMotionEvent.getX(i) * scaleX;
			final float y = pMotionEvent.getY(i) * scaleY;
			final int pointerID = pMotionEvent.getPointerId(i);
			if (this.mCamera.getHUD() != null
					&& this.mCamera.getHUD().onSceneTouchEvent(new TouchEvent(action, x, y, pointerID)))
				continue;
			this.mScene.onSceneTouchEvent(new TouchEvent(action, x + this.mCamera.getXMin(), y + this.mCamera.getYMin(), pointerID), x, y);
		}
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	/**
	 * Always true here, and the context is ignored. AndEngine gets the vibrator service from the
	 * context and reports whether it got one.
	 */
	public boolean enableVibrator(Context pContext) {
		return true;
	}
}
