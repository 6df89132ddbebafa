/*
 * Prints the points of the upper half of a unit circle, sampled from angle 0 to pi in 100 steps by
 * MyMathUtil.circleVector.
 */
package com.branera.core.test;

import com.badlogic.gdx.utils.Array;
import com.branera.core.util.MyMathUtil;
import com.branera.model.MyVector;

public class CircleTest {
	public static void main(String[] args) {
		float radium = 1;
		int numberOfPoint = 100;
		float startAngle = 0;
		float endAngle = (float) (Math.PI);
		Array<MyVector> vectors = MyMathUtil.circleVector(radium, numberOfPoint, startAngle, endAngle);
		for (int i = 0; i < vectors.size; i++) {
			System.out.println(vectors.get(i));
		}
	}

}
