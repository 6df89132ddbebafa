package com.branera.cube;

/**
 * CubePlayer calls buildFrame() during init, but nothing in the code shows what frame it would
 * build or reads one back, so it builds nothing.
 */
public class CubeFrameBuild {

	public static void buildFrame() {
	}
}
