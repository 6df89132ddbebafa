package com.branera.cube;

/**
 * Colours of the six faces of a cube, read by MyCubeElement when CubeGlobalConfigure.RED_FACE is
 * on. Starts with the default scheme of MyCubeElement.
 */
public class ColorConf {
	/**
	 * With no setters, values other than these defaults come only from field-level reading, as
	 * libGDX Json does for TutorialItem.
	 */
	private MyCubeColor u = MyCubeColor.YELLOW;
	private MyCubeColor d = MyCubeColor.WHITE;
	private MyCubeColor f = MyCubeColor.BLUE;
	private MyCubeColor b = MyCubeColor.GREEN;
	private MyCubeColor l = MyCubeColor.ORANGE;
	private MyCubeColor r = MyCubeColor.RED;

	public ColorConf() {
	}

	public MyCubeColor getU() {
		return u;
	}

	public MyCubeColor getD() {
		return d;
	}

	public MyCubeColor getF() {
		return f;
	}

	public MyCubeColor getB() {
		return b;
	}

	public MyCubeColor getL() {
		return l;
	}

	public MyCubeColor getR() {
		return r;
	}
}
