/*
 * Keeps a prismatic joint's settings as plain fields for reading back. Only the two translation
 * limits and the axis have setters, so the limit and motor flags, motor force, motor speed and
 * reference angle are read-only here and start as false or 0.
 */
package com.branera.model;

/**
 * Prismatic joint settings; field names follow Box2D's PrismaticJointDef. The axis defaults to
 * (1,0), because joints made in design mode never set it.
 */
public class MyPrismaticJoint extends MyJoint {
	boolean enableLimit;
	boolean enableMotor;
	float lowerTranslation;
	float upperTranslation;
	float maxMotorForce;
	float motorSpeed;
	float referenceAngle;
	/**
	 * setAxis stores the caller's vector itself, so later changes to that object also change this
	 * joint's axis.
	 */
	MyVector axis = new MyVector(1, 0);

	public boolean isEnableLimit() {
		return enableLimit;
	}

	public boolean isEnableMotor() {
		return enableMotor;
	}

	public float getLowerTranslation() {
		return lowerTranslation;
	}

	public void setLowerTranslation(float lowerTranslation) {
		this.lowerTranslation = lowerTranslation;
	}

	public float getUpperTranslation() {
		return upperTranslation;
	}

	public void setUpperTranslation(float upperTranslation) {
		this.upperTranslation = upperTranslation;
	}

	public float getMaxMotorForce() {
		return maxMotorForce;
	}

	public float getMotorSpeed() {
		return motorSpeed;
	}

	public float getReferenceAngle() {
		return referenceAngle;
	}

	public MyVector getAxis() {
		return axis;
	}

	public void setAxis(MyVector axis) {
		this.axis = axis;
	}

}
