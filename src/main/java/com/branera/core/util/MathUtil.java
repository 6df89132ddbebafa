package com.branera.core.util;

public class MathUtil{
	
	
	public static int randomInt(int min, int max){
		// The result falls in min to max - 1.
		return min + (int) ((Math.random() / 1) * (max - min));
	}
	
	public static void main(String[] args) {
		System.out.println(randomInt(1,40));
	}
}
