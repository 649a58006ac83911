// Stand-in for AndEngine's CameraScene: a Scene laid out in camera (screen) coordinates, as the HUD.
package org.andengine.entity.scene;

public class CameraScene extends Scene {
}
