/*
 * Describes a joint between two bodies known by name, with optional anchors, a type and a
 * collideConnected flag. equals and hashCode use only name, so joints that differ in type, bodies
 * or anchors compare equal when named alike, and two unnamed joints are equal.
 */
package com.branera.model;

public class MyJoint {
	String name;
	MyJointType type;
	String bodyNameA;
	String bodyNameB;
	MyVector anchorA;
	MyVector anchorB;
	/**
	 * Starts false, so unless it is set the two linked bodies are treated as not colliding with
	 * each other.
	 */
	boolean collideConnected = false;

	public MyJoint() {
		super();
	}

	/**
	 * Leaves name and both anchors null until set.
	 */
	public MyJoint(MyJointType type, String bodyNameA, String bodyNameB) {
		super();
		this.type = type;
		this.bodyNameA = bodyNameA;
		this.bodyNameB = bodyNameB;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public MyJointType getType() {
		return type;
	}

	public void setType(MyJointType type) {
		this.type = type;
	}

	public String getBodyNameA() {
		return bodyNameA;
	}

	public void setBodyNameA(String bodyNameA) {
		this.bodyNameA = bodyNameA;
	}

	public String getBodyNameB() {
		return bodyNameB;
	}

	public void setBodyNameB(String bodyNameB) {
		this.bodyNameB = bodyNameB;
	}

	public MyVector getAnchorA() {
		return anchorA;
	}

	/**
	 * Stores the given vector itself, so later changes to it show through this joint.
	 */
	public void setAnchorA(MyVector anchorA) {
		this.anchorA = anchorA;
	}

	public MyVector getAnchorB() {
		return anchorB;
	}

	public void setAnchorB(MyVector anchorB) {
		this.anchorB = anchorB;
	}

	public boolean isCollideConnected() {
		return collideConnected;
	}

	public void setCollideConnected(boolean collideConnected) {
		this.collideConnected = collideConnected;
	}

	@Override
	public String toString() {
		return "MyJoint [name=" + name + ", type=" + type + ", bodyNameA=" + bodyNameA + ", bodyNameB=" + bodyNameB
				+ ", anchorA=" + anchorA + ", anchorB=" + anchorB + ", collideConnected=" + collideConnected + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null name hashes to 31, in step with equals treating two null names as equal.
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MyJoint other = (MyJoint) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

}
