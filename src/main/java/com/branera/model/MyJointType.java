package com.branera.model;

/**
 * The supported Box2D joint types. RopeJoint must stay last: MyConfigure sizes its array by its
 * ordinal.
 */
public enum MyJointType {
	/**
	 * New types go before RopeJoint so that it keeps the highest ordinal.
	 */
	RevoluteJoint, PrismaticJoint, DistanceJoint, PulleyJoint, WheelJoint, WeldJoint, FrictionJoint, RopeJoint
}
