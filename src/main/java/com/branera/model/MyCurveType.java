/*
 * Curve kinds, each with a fixed integer code that getValue returns.
 */
package com.branera.model;

public enum MyCurveType {
	Bezier(0), BSpline(1), CatmullRomSpline(2);
	private int value;

	MyCurveType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
