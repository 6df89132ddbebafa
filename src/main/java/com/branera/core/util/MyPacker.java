/*
 * Declares a main method with an empty body.
 */
package com.branera.core.util;

public class MyPacker {
	public static void main(String[] args) throws Exception {
	}
}
