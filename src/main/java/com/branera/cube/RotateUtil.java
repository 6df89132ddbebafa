package com.branera.cube;

/**
 * Quarter turns of a square grid of layer references.
 */
public class RotateUtil {

	/**
	 * Turns the n x n grid in place: for +1 clockwise as printed (new[j][n-1-i] = old[i][j]),
	 * for -1 anticlockwise (new[n-1-j][i] = old[i][j]).
	 */
	public static void rotate(Orientation o, Point3[][] grid) {
		// For +1, old[0][0] goes to new[0][n-1], top-left to top-right.
		int n = grid.length;
		Point3[][] old = new Point3[n][];
		for (int i = 0; i < n; i++) {
			// Rows are copied first, since writing into grid while reading it would overwrite
			// cells not yet moved.
			old[i] = grid[i].clone();
		}
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				if (o.getOrien() > 0) {
					grid[j][n - 1 - i] = old[i][j];
				} else {
					grid[n - 1 - j][i] = old[i][j];
				}
			}
		}
	}
}
