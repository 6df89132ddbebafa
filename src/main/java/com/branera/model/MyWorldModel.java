/*
 * Groups a world's base settings with its body and joint lists. All three start null until set.
 * The getters return the stored references, so changing a returned Array changes the model.
 */
package com.branera.model;

import com.badlogic.gdx.utils.Array;

public class MyWorldModel {
	MyWorldBase base;
	Array<MyBody> bodyList;
	Array<MyJoint> jointList;

	public Array<MyBody> getBodyList() {
		return bodyList;
	}
	public void setBodyList(Array<MyBody> bodyList) {
		this.bodyList = bodyList;
	}
	public Array<MyJoint> getJointList() {
		return jointList;
	}
	public void setJointList(Array<MyJoint> jointList) {
		this.jointList = jointList;
	}
	public MyWorldBase getBase() {
		return base;
	}
	public void setBase(MyWorldBase base) {
		this.base = base;
	}

	@Override
	public String toString() {
		return "MyWorldModel [base=" + base + ", bodyList=" + bodyList
				+ ", jointList=" + jointList + "]";
	}

}
