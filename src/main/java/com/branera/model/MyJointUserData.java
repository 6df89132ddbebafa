/*
 * Links a joint model to its Box2D Joint, with a dynamic flag that starts false.
 */
package com.branera.model;

import com.badlogic.gdx.physics.box2d.Joint;

public class MyJointUserData {
	public MyJoint myJoint;
	public Joint joint;
	public boolean dynamic;

	public MyJointUserData() {
	}

	public MyJointUserData(MyJoint myJoint, Joint joint) {
		super();
		this.myJoint = myJoint;
		this.joint = joint;
	}

}
