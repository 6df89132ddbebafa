package com.branera.model.shape;

/**
 * A text at (x,y) with the given font height.
 */
public class MyText extends MyFigure {
	public float x;
	public float y;
	public String text;
	public float height;

	/**
	 * The text is kept by reference, and null is not checked here.
	 */
	public MyText(float x, float y, String text, float height) {
		this.x = x;
		this.y = y;
		this.text = text;
		this.height = height;
	}

}
