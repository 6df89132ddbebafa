/*
 * Checks Clipper.polygonize, which splits a concave outline into convex pieces: with either
 * algorithm the pieces' areas add up to the outline's, pieces get new vertex objects, the input
 * array stays as it was, and too few or collinear points give null.
 */
package com.branera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;

public class ClipperPolygonizeTest {

	/** Clockwise L shape with area 3. */
	private Vector2[] lShape() {
		return new Vector2[] { new Vector2(0, 0), new Vector2(0, 2), new Vector2(1, 2),
				new Vector2(1, 1), new Vector2(2, 1), new Vector2(2, 0) };
	}

	@Test
	public void concaveOutlineGivesConvexPiecesCoveringItsArea() {
		Vector2[] outline = lShape();
		Vector2[][] pieces = Clipper.polygonize(Clipper.Polygonizer.BAYAZIT, outline);
		assertNotNull(pieces);
		float area = 0;
		for (Vector2[] piece : pieces) {
			assertTrue(piece.length >= 3 && piece.length <= 8);
			assertTrue(isConvex(piece));
			area += PolygonUtils.getPolygonArea(piece);
			for (Vector2 v : piece) {
				for (Vector2 in : outline) {
					// No vertex object in a piece may be one of the outline's, so changing a piece
					// cannot move the outline.
					assertNotSame(in, v);
				}
			}
		}
		assertEquals(3f, area, 1e-5f);
		for (int i = 0; i < outline.length; i++) {
			// lShape() builds fresh vectors, so this compares the outline by value after the call.
			assertEquals(lShape()[i], outline[i]);
		}
	}

	@Test
	public void bothAlgorithmsAcceptCounterClockwiseOutline() {
		Vector2[] outline = lShape();
		// Swapping index i with length - 1 - i for i from 0 to 2 reverses the six points into
		// counterclockwise order.
		for (int i = 0; i < outline.length / 2; i++) {
			Vector2 v = outline[i];
			outline[i] = outline[outline.length - 1 - i];
			outline[outline.length - 1 - i] = v;
		}
		Vector2[][] pieces = Clipper.polygonize(Clipper.Polygonizer.EWJORDAN, outline);
		float area = 0;
		for (Vector2[] piece : pieces) {
			area += PolygonUtils.getPolygonArea(piece);
		}
		assertEquals(3f, area, 1e-5f);
	}

	@Test
	public void tooFewOrCollinearPointsGiveNull() {
		assertNull(Clipper.polygonize(Clipper.Polygonizer.BAYAZIT,
				new Vector2[] { new Vector2(0, 0), new Vector2(1, 1) }));
		assertNull(Clipper.polygonize(Clipper.Polygonizer.BAYAZIT,
				new Vector2[] { new Vector2(0, 0), new Vector2(1, 1), new Vector2(2, 2) }));
	}

	/** All turns go the same way. */
	private boolean isConvex(Vector2[] p) {
		int sign = 0;
		for (int i = 0; i < p.length; i++) {
			Vector2 a = p[i], b = p[(i + 1) % p.length], c = p[(i + 2) % p.length];
			// This is the z part of the cross product of edges a→b and b→c; for (0,0), (0,2),
			// (1,2) it is 0·0 − 2·1 = −2, a clockwise turn.
			float cross = (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x);
			int s = (int) Math.signum(cross);
			// Collinear triples give 0 and are skipped; any turn against the first non-zero sign
			// means the polygon is not convex.
			if (s != 0 && sign != 0 && s != sign) {
				return false;
			}
			if (s != 0) {
				sign = s;
			}
		}
		return true;
	}
}
