/*
 * A value type for cell indices, usable as a hash key because equals and hashCode read the same
 * three fields.
 */
package com.branera.cube;

/**
 * Integer cell index (x, y, z) of a cube, compared by value.
 */
public class Point3 {
	/**
	 * Fields are public and mutable; a point changed while it is a map key is no longer found.
	 */
	public int x;
	public int y;
	public int z;

	public Point3() {
	}

	public Point3(int x, int y, int z) {
		set(x, y, z);
	}

	public void set(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Point3)) {
			return false;
		}
		Point3 p = (Point3) obj;
		return x == p.x && y == p.y && z == p.z;
	}

	@Override
	public int hashCode() {
		// Example: (1,2,3) hashes to (1*31+2)*31+3 = 1026.
		return (x * 31 + y) * 31 + z;
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}
}
