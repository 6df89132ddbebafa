package com.branera.model.shape;

/**
 * A dotted line from (x1,y1) to (x2,y2) with the given spacing between dots.
 */
public class MyDotLine extends MyFigure {
	public float x1;
	public float y1;
	public float x2;
	public float y2;
	/**
	 * spacing uses the same units as the end points.
	 */
	public float spacing;

	public MyDotLine(float x1, float y1, float x2, float y2, float spacing) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.spacing = spacing;
	}

}
