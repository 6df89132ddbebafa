package com.branera.model.shape;

/**
 * A cubic Bezier curve from (x1,y1) to (x2,y2) with control points (cx1,cy1) and (cx2,cy2), in the
 * argument order of ShapeRenderer.curve.
 */
public class MyCurve extends MyFigure {
	public float x1;
	public float y1;
	public float cx1;
	public float cy1;
	public float cx2;
	public float cy2;
	public float x2;
	public float y2;

	/**
	 * The arguments run start, both control points, then end, not start then end.
	 */
	public MyCurve(float x1, float y1, float cx1, float cy1, float cx2, float cy2, float x2, float y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.cx1 = cx1;
		this.cy1 = cy1;
		this.cx2 = cx2;
		this.cy2 = cy2;
		this.x2 = x2;
		this.y2 = y2;
	}

}
