package com.branera.cube;

/**
 * Turn direction of a layer, seen from the positive end of its axis. MyCube turns a layer by
 * getOrien() * -90 degrees, so CW is +1 and CCW is -1.
 */
public enum Orientation {
	/**
	 * By getOrien() * -90, CW turns -90 degrees and CCW +90.
	 */
	CW(1), CCW(-1);

	private int orien;

	private Orientation(int orien) {
		this.orien = orien;
	}

	public int getOrien() {
		return orien;
	}
}
