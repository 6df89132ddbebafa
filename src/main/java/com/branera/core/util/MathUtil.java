package com.branera.core.util;

public class MathUtil{
	
	
	public static int randomInt(int min, int max){
		// min is not used; the result falls in 0 to max - 1.
		int x = (int) ((Math.random() / 1) * max);
		return x;
	}
	
	public static void main(String[] args) {
		System.out.println(randomInt(1,40));
	}
}
