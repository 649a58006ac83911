// Stand-in for AndEngine Box2D extension's PhysicsFactory: builds libGDX Box2D fixtures and bodies in
// metres (pixels / 32): boxes and circles at the shape's centre, lines as a static body at the origin
// with an EdgeShape through the two points (libGDX has no PolygonShape.setAsEdge).
package org.andengine.extension.physics.box2d;

import org.andengine.entity.shape.IAreaShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

/**
 * The ratio is fixed at PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, and there are no overloads
 * taking a custom ratio, a Line entity or polygon vertices, which AndEngine's PhysicsFactory
 * offers. Example: createBoxBody on a 64x32 shape centred at scene (100, 50) sets the box
 * half-extents to 1 x 0.5 m and places the body at (3.125, 1.5625) m.
 */
public class PhysicsFactory {
	private static final float RATIO = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
		return createFixtureDef(pDensity, pElasticity, pFriction, false);
	}

	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction, boolean pSensor) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		fixtureDef.isSensor = pSensor;
		return fixtureDef;
	}

	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction, boolean pSensor,
			final short pCategoryBits, short pMaskBits, short pGroupIndex) {
		final FixtureDef fixtureDef = createFixtureDef(pDensity, pElasticity, pFriction, pSensor);
		fixtureDef.filter.categoryBits = pCategoryBits;
		fixtureDef.filter.maskBits = pMaskBits;
		fixtureDef.filter.groupIndex = pGroupIndex;
		return fixtureDef;
	}

	public static Body createBoxBody(PhysicsWorld pPhysicsWorld, IAreaShape pAreaShape, BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		final float[] center = pAreaShape.getSceneCenterCoordinates();
		return createBoxBody(pPhysicsWorld, center[0], center[1], pAreaShape.getWidthScaled(), pAreaShape.getHeightScaled(),
				pAreaShape.getRotation(), pBodyType, pFixtureDef);
	}

	public static Body createBoxBody(PhysicsWorld pPhysicsWorld, float pCenterX, float pCenterY, float pWidth,
			final float pHeight, float pRotation, BodyType pBodyType, FixtureDef pFixtureDef) {
		final PolygonShape boxPoly = new PolygonShape();
		boxPoly.setAsBox(pWidth * 0.5f / RATIO, pHeight * 0.5f / RATIO);
		return createBody(pPhysicsWorld, pCenterX, pCenterY, pRotation, pBodyType, pFixtureDef, boxPoly);
	}

	public static Body createCircleBody(PhysicsWorld pPhysicsWorld, IAreaShape pAreaShape, BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		final float[] center = pAreaShape.getSceneCenterCoordinates();
		return createCircleBody(pPhysicsWorld, center[0], center[1], pAreaShape.getWidthScaled() * 0.5f, pAreaShape.getRotation(),
				pBodyType, pFixtureDef);
	}

	public static Body createCircleBody(PhysicsWorld pPhysicsWorld, float pCenterX, float pCenterY, float pRadius,
			final float pRotation, BodyType pBodyType, FixtureDef pFixtureDef) {
		final CircleShape circlePoly = new CircleShape();
		circlePoly.setRadius(pRadius / RATIO);
		return createBody(pPhysicsWorld, pCenterX, pCenterY, pRotation, pBodyType, pFixtureDef, circlePoly);
	}

	public static Body createLineBody(PhysicsWorld pPhysicsWorld, float pX1, float pY1, float pX2, float pY2,
			final FixtureDef pFixtureDef) {
		final EdgeShape linePoly = new EdgeShape();
		linePoly.set(pX1 / RATIO, pY1 / RATIO, pX2 / RATIO, pY2 / RATIO);
		return createBody(pPhysicsWorld, 0, 0, 0, BodyType.StaticBody, pFixtureDef, linePoly);
	}

	private static Body createBody(PhysicsWorld pPhysicsWorld, float pX, float pY, float pRotation,
			final BodyType pBodyType, FixtureDef pFixtureDef, Shape pShape) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set(pX / RATIO, pY / RATIO);
		bodyDef.angle = MathUtils.degreesToRadians * pRotation;
		final Body body = pPhysicsWorld.createBody(bodyDef);
		pFixtureDef.shape = pShape;
		body.createFixture(pFixtureDef);
		pShape.dispose();
		return body;
	}
}
