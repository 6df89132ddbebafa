package com.branera.model;

/**
 * A box given by its half extents, centred on the shape origin; JSON keys halfWidth and
 * halfHeight.
 */
public class MyRectangleShape extends MyShape {
	float halfWidth;
	float halfHeight;
	/**
	 * getBound does not read angle, so the bound is always the unrotated box.
	 */
	float angle;

	public float getHalfWidth() {
		return halfWidth;
	}

	public void setHalfWidth(float halfWidth) {
		this.halfWidth = halfWidth;
	}

	public float getHalfHeight() {
		return halfHeight;
	}

	public void setHalfHeight(float halfHeight) {
		this.halfHeight = halfHeight;
	}

	public float getAngle() {
		return angle;
	}

	@Override
	public String toString() {
		return "MyRectangleShape [halfWidth=" + halfWidth + ", halfHeight=" + halfHeight + ", angle=" + angle + "]";
	}

	@Override
	public MyShape cpy() {
		MyRectangleShape obj = new MyRectangleShape();
		// Base fields are copied first, including a new pos vector, then this class's own fields.
		super.copyFromSupper(obj);
		obj.halfWidth = halfWidth;
		obj.halfHeight = halfHeight;
		obj.angle = angle;
		return obj;
	}

	/**
	 * The bound is taken around the origin as ±halfWidth and ±halfHeight, like the circle shape.
	 */
	@Override
	public void getBound(MyBound bound) {
		// min and max let the bounds of several shapes build up in one MyBound, e.g. halfWidth 400
		// gives an x range of -400 to 400.
		bound.minx = Math.min(bound.minx, -halfWidth);
		bound.miny = Math.min(bound.miny, -halfHeight);
		bound.maxx = Math.max(bound.maxx, halfWidth);
		bound.maxy = Math.max(bound.maxy, halfHeight);
	}

}
