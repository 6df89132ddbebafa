package com.branera.model;

/**
 * A colour with r, g, b and a stored as given, without scaling. Alpha defaults to 1, so JSON that
 * gives only r, g and b reads back opaque.
 */
public class MyColor {
	/**
	 * Values are not clamped, e.g. 2 stays 2.
	 */
	public float r;
	public float g;
	public float b;
	public float a = 1;

	/**
	 * The default is opaque black: r, g and b 0, a 1.
	 */
	public MyColor() {
	}

	public MyColor(float r, float g, float b, float a) {
		setRGBA(r, g, b, a);
	}

	public void setRGBA(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	@Override
	public String toString() {
		return "MyColor [r=" + r + ", g=" + g + ", b=" + b + ", a=" + a + "]";
	}

}
