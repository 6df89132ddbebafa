/*
 * Holds a triangle's three corners as public coordinates, in the order passed; colour, fill type
 * and angle come from MyFigure.
 */
package com.branera.model.shape;

/**
 * A triangle given by its three corners.
 */
public class MyTriangle extends MyFigure {
	public float x1;
	public float y1;
	public float x2;
	public float y2;
	public float x3;
	public float y3;

	public MyTriangle(float x1, float y1, float x2, float y2, float x3, float y3) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.x3 = x3;
		this.y3 = y3;
	}

}
