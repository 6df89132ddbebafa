/*
 * Circle shape with no fields of its own; its radius comes from the MyShape base.
 */
package com.branera.model;

public class MyCircleShape extends MyShape {

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MyCircleShape []");
		return builder.toString();
	}

	@Override
	public MyShape cpy() {
		MyCircleShape obj = new MyCircleShape();
		// With no fields declared here, copyFromSupper does all of the copying.
		super.copyFromSupper(obj);
		return obj;
	}

	/**
	 * The bound is taken around the origin as ±radius.
	 */
	@Override
	public void getBound(MyBound bound) {
		// From a zeroed bound, radius 2 gives -2 to 2 on both axes; a larger existing bound is
		// kept.
		bound.minx = Math.min(bound.minx, -getRadius());
		bound.miny = Math.min(bound.miny, -getRadius());
		bound.maxx = Math.max(bound.maxx, getRadius());
		bound.maxy = Math.max(bound.maxy, getRadius());
	}

}
