package com.branera.model;

/**
 * Pulley joint settings; field names follow Box2D's PulleyJointDef. The ratio defaults to 1,
 * because no code sets it and Box2D rejects 0.
 */
public class MyPulleyJoint extends MyJoint {
	/**
	 * Each length is the rope from a ground anchor to its body anchor.
	 */
	float lengthA;
	float lengthB;
	float ratio = 1;
	/**
	 * Both ground anchors stay null until their setters are called.
	 */
	MyVector groundAnchorA;
	MyVector groundAnchorB;

	public float getLengthA() {
		return lengthA;
	}

	public void setLengthA(float lengthA) {
		this.lengthA = lengthA;
	}

	public float getLengthB() {
		return lengthB;
	}

	public void setLengthB(float lengthB) {
		this.lengthB = lengthB;
	}

	public float getRatio() {
		return ratio;
	}

	public MyVector getGroundAnchorA() {
		return groundAnchorA;
	}

	public void setGroundAnchorA(MyVector groundAnchorA) {
		this.groundAnchorA = groundAnchorA;
	}

	public MyVector getGroundAnchorB() {
		return groundAnchorB;
	}

	public void setGroundAnchorB(MyVector groundAnchorB) {
		this.groundAnchorB = groundAnchorB;
	}

}
