/*
 * Checks that RotateUtil.rotate turns a square grid of Point3 references a quarter turn in place,
 * and that CW and CCW undo each other.
 */
package com.branera.cube;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class RotateUtilTest {

	private static Point3[][] grid(int n) {
		Point3[][] g = new Point3[n][n];
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				g[i][j] = new Point3(i, j, 0);
			}
		}
		return g;
	}

	private static Point3[][] copy(Point3[][] g) {
		Point3[][] c = new Point3[g.length][];
		for (int i = 0; i < g.length; i++) {
			// Cloning each row copies only references, so assertSame can follow each Point3 to its
			// new cell.
			c[i] = g[i].clone();
		}
		return c;
	}

	@Test
	public void oneClockwiseTurnMovesTopLeftToTopRight() {
		Point3[][] g = grid(3);
		Point3[][] old = copy(g);
		RotateUtil.rotate(Orientation.CW, g);
		assertSame(old[0][0], g[0][2]);
		// The bottom-left cell moves to the top-left, which a clockwise turn requires.
		assertSame(old[2][0], g[0][0]);
		assertSame(old[1][1], g[1][1]);
		RotateUtil.rotate(Orientation.CCW, g);
		assertArrayEquals(old, g);
	}

	@Test
	public void fourClockwiseTurnsGiveIdentity() {
		Point3[][] g = grid(3);
		Point3[][] old = copy(g);
		for (int i = 0; i < 4; i++) {
			RotateUtil.rotate(Orientation.CW, g);
		}
		assertArrayEquals(old, g);
	}
}
