// Stand-in for AndEngine's HUD: a CameraScene over the scene; the camera updates it and the engine
// hands it touches first, in screen coordinates.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD() {
	}
}
