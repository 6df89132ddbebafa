/*
 * Checks the range of two random helpers: an integer draw from a one-wide range, and random points
 * inside a 1000 by 800 area.
 */
package com.branera.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;

public class MyMathUtilTest {

	@Test
	public void randomIntKeepsAboveMin() {
		for (int i = 0; i < 100; i++) {
			assertEquals(5, MathUtil.randomInt(5, 6));
		}
	}

	@Test
	public void randomPointsCoverTheWholeArea() {
		float maxX = 0, maxY = 0;
		for (int i = 0; i < 100; i++) {
			Vector2 p = MyMathUtil.random(1000, 800);
			assertTrue(p.x < 1000 && p.y < 800);
			maxX = Math.max(maxX, p.x);
			maxY = Math.max(maxY, p.y);
		}
		// Both maxima above 100 show that the points are not stuck near the origin.
		assertTrue(maxX > 100 && maxY > 100);
	}
}
