package com.branera.model;

public class MyRopeJoint extends MyJoint {
	/**
	 * Defaults to zero length until set.
	 */
	public float maxLength = 0f;

	public float getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(float maxLength) {
		this.maxLength = maxLength;
	}

}
