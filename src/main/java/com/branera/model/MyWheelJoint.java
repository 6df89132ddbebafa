package com.branera.model;

/**
 * Wheel joint settings; field names follow Box2D's WheelJointDef. The axis defaults to (1,0),
 * frequencyHz to 2 and dampingRatio to 0.7, as in Box2D, because no code sets them.
 */
public class MyWheelJoint extends MyJoint {
	boolean enableMotor;
	/**
	 * Torque and speed take effect only while enableMotor is set.
	 */
	float maxMotorTorque;
	float motorSpeed;
	float frequencyHz = 2;
	float dampingRatio = 0.7f;
	/**
	 * Each joint gets its own vector, given in body A's local frame; changing it in place affects
	 * only this joint.
	 */
	MyVector localAxisA = new MyVector(1, 0);

	public boolean isEnableMotor() {
		return enableMotor;
	}

	public void setEnableMotor(boolean enableMotor) {
		this.enableMotor = enableMotor;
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

	public float getFrequencyHz() {
		return frequencyHz;
	}

	public float getDampingRatio() {
		return dampingRatio;
	}

	public MyVector getLocalAxisA() {
		return localAxisA;
	}

	public void setLocalAxisA(MyVector localAxisA) {
		this.localAxisA = localAxisA;
	}

}
