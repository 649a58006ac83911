// Stand-in for AndEngine Box2D extension's PhysicsConnector: after each physics update the shape's
// top-left follows the body centre (metres x 32) less half the shape's size, and its rotation the body angle.
package org.andengine.extension.physics.box2d;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Always uses PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, while AndEngine also accepts a custom
 * ratio; a body centre at (2, 3) m on a 64x32 shape puts its top-left at (32, 80).
 */
public class PhysicsConnector implements IUpdateHandler {
	protected final IAreaShape mShape;
	protected final Body mBody;
	protected final float mShapeHalfBaseWidth, mShapeHalfBaseHeight;
	protected boolean mUpdatePosition, mUpdateRotation;

	public PhysicsConnector(IAreaShape pAreaShape, Body pBody) {
		this(pAreaShape, pBody, true, true);
	}

	public PhysicsConnector(IAreaShape pAreaShape, Body pBody, boolean pUdatePosition, boolean pUpdateRotation) {
		this.mShape = pAreaShape;
		this.mBody = pBody;
		this.mUpdatePosition = pUdatePosition;
		this.mUpdateRotation = pUpdateRotation;
		this.mShapeHalfBaseWidth = pAreaShape.getWidth() * 0.5f;
		this.mShapeHalfBaseHeight = pAreaShape.getHeight() * 0.5f;
	}

	public void onUpdate(float pSecondsElapsed) {
		if (this.mUpdatePosition) {
			final Vector2 position = this.mBody.getPosition();
			this.mShape.setPosition(position.x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT - this.mShapeHalfBaseWidth,
					position.y * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT - this.mShapeHalfBaseHeight);
		}
		if (this.mUpdateRotation)
			this.mShape.setRotation(MathUtils.radiansToDegrees * this.mBody.getAngle());
	}

	public void reset() {
	}
}
