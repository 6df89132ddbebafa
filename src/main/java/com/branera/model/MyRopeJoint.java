/*
 * Joint that adds a maximum length, starting at 0.
 */
package com.branera.model;

public class MyRopeJoint extends MyJoint {
	public float maxLength = 0f;

	public float getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(float maxLength) {
		this.maxLength = maxLength;
	}

}
