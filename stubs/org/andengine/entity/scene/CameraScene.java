// Stand-in for AndEngine's CameraScene: a Scene laid out in camera (screen) coordinates, as the HUD.
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene() {
		this(null);
	}

	public CameraScene(Camera pCamera) {
		this.mCamera = pCamera;
		this.setBackgroundEnabled(false);
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public void setCamera(Camera pCamera) {
		this.mCamera = pCamera;
	}
}
