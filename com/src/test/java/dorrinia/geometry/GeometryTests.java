/*
 * Checks Geometry's static rectangle and direction helpers, where a rectangle is a float[4] {x1,
 * y1, x2, y2} and y grows downward. The position codes the tests pin down run clockwise from 0 on
 * the right: 1 bottom-right, 2 bottom, 3 bottom-left, 4 left, 5 top-left, 6 top, 7 top-right. -1
 * stands for inside, the same point, or the centre.
 */
package dorrinia.geometry;

import java.util.Arrays;

import junit.framework.TestCase;

public class GeometryTests extends TestCase {

	private void assertPoints(float[] expected, float[] actual) {
		// Compares the Arrays.toString forms, so a failure prints both arrays.
		assertEquals(Arrays.toString(expected), Arrays.toString(actual));
	}

	public final void testRectangles() throws Exception {
		// The null rectangle is nothing: merged, it takes the other's corners in order
		float[] r = new float[4];
		Geometry.setNullRectangle(r);
		Geometry.expandRectangle(r, 10, 10);
		assertFalse(Geometry.rectangleContainsPoint(r, new float[] { 0, 0 }));
		assertFalse(Geometry.rectangleIntersectsRectangle(r, new float[] { -5, -5, 5, 5 }));
		// The corners are given with x reversed but come out ordered as {0, -5, 10, 5}.
		Geometry.rectangleMergeWithRectangle(r, new float[] { 10, -5, 0, 5 });
		assertPoints(new float[] { 0, -5, 10, 5 }, r);
		float[] empty = new float[4];
		Geometry.setNullRectangle(empty);
		Geometry.rectangleMergeWithRectangle(r, empty);
		assertPoints(new float[] { 0, -5, 10, 5 }, r);
		// The points (3, 4) and (-1, 8) give their minimum and maximum as the box {-1, 4, 3, 8}.
		Geometry.computeBoundingRectangle(new float[] { 3, 4, -1, 8 }, r);
		assertPoints(new float[] { -1, 4, 3, 8 }, r);

		// Sides belong to the rectangle
		r = new float[] { 0, 0, 10, 20 };
		assertTrue(Geometry.rectangleContainsPoint(r, new float[] { 10, 20 }));
		assertFalse(Geometry.rectangleContainsPoint(r, new float[] { 5, 21 }));
		assertTrue(Geometry.rectangleIntersectsRectangle(r, new float[] { 10, 5, 15, 25 }));
		assertFalse(Geometry.rectangleIntersectsRectangle(r, new float[] { 11, 5, 15, 25 }));

		// Location points (y down) and moves by them
		assertPoints(new float[] { 5, 10 }, Geometry.getRectanglePoint(r, -1));
		assertPoints(new float[] { 10, 20 }, Geometry.getRectanglePoint(r, 1));
		assertPoints(new float[] { 5, 0 }, Geometry.getRectanglePoint(r, 6));
		// Moving code 5, the top-left corner, changes only x1 and y1. Moving code 0, the right
		// side, changes only x2 and ignores the y of 99.
		Geometry.moveRectanglePointTo(r, -2, -3, 5);
		assertPoints(new float[] { -2, -3, 10, 20 }, r);
		Geometry.moveRectanglePointTo(r, 12, 99, 0);
		assertPoints(new float[] { -2, -3, 12, 20 }, r);

		// Projection onto the nearest side, from inside and from outside
		r = new float[] { 0, 0, 10, 20 };
		float[] p = { 8, 5 };
		// (8, 5) is 2 from the right side and 5 from the top, so it goes to the right side.
		Geometry.projectPointOnRectangle(p, r);
		assertPoints(new float[] { 10, 5 }, p);
		p = new float[] { -4, -7 };
		Geometry.projectPointOnRectangle(p, r);
		// A point outside, beyond a corner, is moved onto that corner.
		assertPoints(new float[] { 0, 0 }, p);
	}

	public final void testPositionCodes() throws Exception {
		float[] r = { 0, 0, 10, 10 };
		assertEquals(0, Geometry.positionOfPointRelativeToRectangle(new float[] { 20, 5 }, r));
		assertEquals(5, Geometry.positionOfPointRelativeToRectangle(new float[] { -1, -1 }, r));
		// A point on the bottom side gets code 2, not -1.
		assertEquals(2, Geometry.positionOfPointRelativeToRectangle(new float[] { 5, 10 }, r));
		assertEquals(-1, Geometry.positionOfPointRelativeToRectangle(new float[] { 5, 5 }, r));

		// Where the first point lies seen from the second, to the nearest code
		assertEquals(2, Geometry.positionOfPointRelativeToPoint(0, 10, 0, 0));
		// (-3, 3) lies exactly on the diagonal and gets 3; (1, -5) is mostly upward and gets 6.
		assertEquals(3, Geometry.positionOfPointRelativeToPoint(-3, 3, 0, 0));
		assertEquals(6, Geometry.positionOfPointRelativeToPoint(1, -5, 0, 0));
		assertEquals(-1, Geometry.positionOfPointRelativeToPoint(1, 1, 1, 1));

		// The opposite code is 4 steps away modulo 8: 1 gives 5, and 6 gives 2.
		assertEquals(5, Geometry.oppositeDirection(1));
		assertEquals(2, Geometry.oppositeDirection(6));
	}

}
