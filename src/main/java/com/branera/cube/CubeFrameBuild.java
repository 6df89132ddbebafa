package com.branera.cube;

/**
 * CubePlayer calls buildFrame() during init; there is no frame to build on desktop.
 */
public class CubeFrameBuild {

	/**
	 * Does nothing; CubePlayer's init call only needs it to exist.
	 */
	public static void buildFrame() {
	}
}
