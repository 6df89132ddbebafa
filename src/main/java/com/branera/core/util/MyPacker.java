package com.branera.core.util;

public class MyPacker {
	/**
	 * Does nothing.
	 */
	public static void main(String[] args) throws Exception {
	}
}
