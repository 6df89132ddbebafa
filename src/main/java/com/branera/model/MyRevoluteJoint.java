/*
 * Keeps a revolute joint's settings as plain fields. Every field has a getter and all but
 * referenceAngle have a setter, so referenceAngle is read-only here and stays 0 unless code in
 * this package writes it.
 */
package com.branera.model;

/**
 * Revolute joint settings; field names follow Box2D's RevoluteJointDef.
 */
public class MyRevoluteJoint extends MyJoint {
	/**
	 * Both flags start false, so a new joint has neither an angle limit nor a motor until the
	 * setters turn them on.
	 */
	boolean enableLimit;
	boolean enableMotor;
	float lowerAngle;
	float upperAngle;
	float maxMotorTorque;
	float motorSpeed;
	float referenceAngle;

	public boolean isEnableLimit() {
		return enableLimit;
	}

	public void setEnableLimit(boolean enableLimit) {
		this.enableLimit = enableLimit;
	}

	public boolean isEnableMotor() {
		return enableMotor;
	}

	public void setEnableMotor(boolean enableMotor) {
		this.enableMotor = enableMotor;
	}

	public float getLowerAngle() {
		return lowerAngle;
	}

	public void setLowerAngle(float lowerAngle) {
		this.lowerAngle = lowerAngle;
	}

	public float getUpperAngle() {
		return upperAngle;
	}

	public void setUpperAngle(float upperAngle) {
		this.upperAngle = upperAngle;
	}

	public float getMaxMotorTorque() {
		return maxMotorTorque;
	}

	public void setMaxMotorTorque(float maxMotorTorque) {
		this.maxMotorTorque = maxMotorTorque;
	}

	public float getMotorSpeed() {
		return motorSpeed;
	}

	public void setMotorSpeed(float motorSpeed) {
		this.motorSpeed = motorSpeed;
	}

	public float getReferenceAngle() {
		return referenceAngle;
	}

}
