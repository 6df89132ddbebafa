/*
 * Adds a distance joint's own three settings to those of MyJoint, with plain getters and setters.
 */
package com.branera.model;

/**
 * Distance joint settings; field names follow Box2D's DistanceJointDef.
 */
public class MyDistanceJoint extends MyJoint {
	float dampingRatio;
	/**
	 * All start at 0; in Box2D a frequency of 0 makes the joint stiff, with no spring.
	 */
	float frequencyHz;
	float length;

	public float getDampingRatio() {
		return dampingRatio;
	}

	public void setDampingRatio(float dampingRatio) {
		this.dampingRatio = dampingRatio;
	}

	public float getFrequencyHz() {
		return frequencyHz;
	}

	public void setFrequencyHz(float frequencyHz) {
		this.frequencyHz = frequencyHz;
	}

	public float getLength() {
		return length;
	}

	public void setLength(float length) {
		this.length = length;
	}

}
