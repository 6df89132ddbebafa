package com.branera.util;

import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ShortArray;

/**
 * Splits a polygon outline into convex pieces that Box2D accepts.
 */
public class Clipper {

	public enum Polygonizer {
		EWJORDAN, BAYAZIT
	}

	/**
	 * Splits a simple outline (concave or convex, either winding) into counter-clockwise
	 * triangles made of new Vector2 objects; the input is left untouched. Both algorithms give
	 * the same result. Returns null for fewer than 3 points or when no piece has an area.
	 */
	public static Vector2[][] polygonize(Polygonizer algorithm, Vector2[] points) {
		if (points.length < 3) {
			return null;
		}
		float[] vertices = new float[points.length * 2];
		for (int i = 0; i < points.length; i++) {
			vertices[i * 2] = points[i].x;
			vertices[i * 2 + 1] = points[i].y;
		}
		// A new triangulator is made each call, because computeTriangles reuses its result array
		// on the next call to the same instance. The result holds indexes into points, three per
		// triangle.
		ShortArray triangles = new EarClippingTriangulator().computeTriangles(vertices);

		Array<Vector2[]> pieces = new Array<Vector2[]>(Vector2[].class);
		// The i + 2 bound skips any trailing partial triple.
		for (int i = 0; i + 2 < triangles.size; i += 3) {
			Vector2[] piece = new Vector2[3];
			for (int j = 0; j < 3; j++) {
				// Copying keeps the pieces from sharing the caller's vectors.
				piece[j] = new Vector2(points[triangles.get(i + j)]);
			}
			float area = PolygonUtils.getPolygonSignedArea(piece);
			if (area == 0) {
				// A piece of collinear points is no polygon for Box2D.
				continue;
			}
			// A negative area is clockwise. Swapping the first and last points reverses it:
			// (0,0),(0,1),(1,0) becomes (1,0),(0,1),(0,0).
			if (area < 0) {
				Vector2 first = piece[0];
				piece[0] = piece[2];
				piece[2] = first;
			}
			pieces.add(piece);
		}
		// If every piece was collinear, the result is null, the same as for too few points.
		if (pieces.size == 0) {
			return null;
		}
		return pieces.toArray();
	}
}
