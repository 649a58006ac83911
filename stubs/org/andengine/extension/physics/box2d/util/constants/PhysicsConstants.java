// Stand-in for AndEngine Box2D extension's PhysicsConstants: 32 pixels per metre.
package org.andengine.extension.physics.box2d.util.constants;

public interface PhysicsConstants {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;
}
