package com.branera.model.shape;

/**
 * A circle around (x,y) drawn with the given number of segments.
 */
public class MyCircle extends MyFigure {
	public float x;
	public float y;
	public float radius;
	/**
	 * More segments give a smoother outline but cost more vertices.
	 */
	public int segments;

	public MyCircle(float x, float y, float radius, int segments) {
		this.x = x;
		this.y = y;
		this.radius = radius;
		this.segments = segments;
	}

}
