// Stand-in for AndEngine Box2D extension's PhysicsWorld: an update handler around a libGDX Box2D
// World and the connected shapes it moves (stepped by FixedStepPhysicsWorld).
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

/**
 * Owns the Box2D World and its connectors, stepping it with 8 velocity and 8 position iterations
 * unless changed. Connectors are updated from a copy of the list, so one registered during an
 * update first runs on the next update.
 */
public abstract class PhysicsWorld implements IUpdateHandler {
	public static final int VELOCITY_ITERATIONS_DEFAULT = 8, POSITION_ITERATIONS_DEFAULT = 8;

	protected final World mWorld;
	protected final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();
	protected int mVelocityIterations = VELOCITY_ITERATIONS_DEFAULT, mPositionIterations = POSITION_ITERATIONS_DEFAULT;

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) {
		this.mWorld = new World(pGravity, pAllowSleep);
	}

	protected void updatePhysicsConnectors(float pSecondsElapsed) {
		for (PhysicsConnector connector : this.mPhysicsConnectors.toArray(new PhysicsConnector[0]))
			connector.onUpdate(pSecondsElapsed);
	}

	public void reset() {
	}

	public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectors.add(pPhysicsConnector);
	}

	public void setContactListener(ContactListener pListener) {
		this.mWorld.setContactListener(pListener);
	}

	public Body createBody(BodyDef pDef) {
		return this.mWorld.createBody(pDef);
	}

	public Array<Contact> getContactList() {
		return this.mWorld.getContactList();
	}

}
