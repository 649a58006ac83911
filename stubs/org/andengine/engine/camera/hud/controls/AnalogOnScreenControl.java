// Stand-in for AndEngine's AnalogOnScreenControl: only a field type here (the game never builds one).
package org.andengine.engine.camera.hud.controls;

public class AnalogOnScreenControl {
}
