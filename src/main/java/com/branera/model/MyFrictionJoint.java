/*
 * Adds a friction joint's force and torque limits to MyJoint's settings, with plain getters and
 * setters.
 */
package com.branera.model;

/**
 * Friction joint settings; field names follow Box2D's FrictionJointDef.
 */
public class MyFrictionJoint extends MyJoint {
	/**
	 * Both start at 0; in Box2D a zero limit resists no motion.
	 */
	float maxForce;
	float maxTorque;

	public float getMaxForce() {
		return maxForce;
	}

	public void setMaxForce(float maxForce) {
		this.maxForce = maxForce;
	}

	public float getMaxTorque() {
		return maxTorque;
	}

	public void setMaxTorque(float maxTorque) {
		this.maxTorque = maxTorque;
	}

}
