/*
 * Two public static, non-final int fields holding 0 and 1.
 */
package com.branera.core.util;

public final class MySystem {

	public static int DESIGN_CONTAIN = 0;
	
	public static int EMULATE_CONTAIN = 1;
	
	
}
