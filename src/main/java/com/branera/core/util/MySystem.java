package com.branera.core.util;

public final class MySystem {

	/**
	 * Set to 0 in the static block below.
	 */
	public static int DESIGN_CONTAIN;
	static {
		DESIGN_CONTAIN = 0;
	}
	
	/**
	 * Set to 1 in the static block below.
	 */
	public static int EMULATE_CONTAIN;
	static {
		EMULATE_CONTAIN = 1;
	}
	
	
}
