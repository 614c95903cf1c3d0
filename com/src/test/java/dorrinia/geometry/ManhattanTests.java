/*
 * Checks Manhattan's routing and editing of orthogonal polylines, held as flat float arrays of x,
 * y pairs. Directions use Geometry's codes, where the even codes 0, 2, 4 and 6 mean right, down,
 * left and up. assertOrthogonal is the shared invariant: each two consecutive points share an x or
 * a y.
 */
package dorrinia.geometry;

import java.util.Arrays;

import junit.framework.TestCase;

public class ManhattanTests extends TestCase {

	private void assertOrthogonal(float[] points) {
		// The condition i + 3 < length keeps both points of each segment in range; an array of a
		// single point checks nothing.
		for (int i = 0; i + 3 < points.length; i += 2) {
			assertTrue(Arrays.toString(points), points[i] == points[i + 2] || points[i + 1] == points[i + 3]);
		}
	}

	public final void testRoute() throws Exception {
		float[] p1 = { 0, 0 };
		float[] coordinates = { -100, -20, -10, 0, 10, 20, 100 };
		for (float x : coordinates) {
			for (float y : coordinates) {
				// 48 end points times 16 direction pairs gives 768 routes.
				for (int dir1 = 0; dir1 < 8; dir1 += 2) {
					for (int dir2 = 0; dir2 < 8; dir2 += 2) {
						if (x == 0 && y == 0) {
							continue;
						}
						float[] p2 = { x, y };
						float[] r = Manhattan.route(p1, dir1, 20, p2, dir2, 20);
						int n = r.length;
						assertOrthogonal(r);
						assertPointsAt(p1, r, 0);
						// n floats hold n / 2 points, so point n / 2 - 1 is the last one.
						assertPointsAt(p2, r, n / 2 - 1);
						// It leaves p1 in dir1 and comes to p2 from dir2, far enough
						assertEquals(dir1, Geometry.positionOfPointRelativeToPoint(r[2], r[3], 0, 0));
						assertEquals(dir2, Geometry.positionOfPointRelativeToPoint(r[n - 4], r[n - 3], x, y));
						assertTrue(Math.abs(r[2]) + Math.abs(r[3]) >= 20);
						assertTrue(Math.abs(r[n - 4] - x) + Math.abs(r[n - 3] - y) >= 20);
					}
				}
			}
		}
	}

	private void assertPointsAt(float[] expected, float[] points, int i) {
		// Point i occupies indices 2i and 2i + 1.
		assertEquals(expected[0], points[2 * i]);
		assertEquals(expected[1], points[2 * i + 1]);
	}

	public final void testMovePointTo() throws Exception {
		float[] points = { 0, 0, 50, 0, 50, 50, 100, 50, 100, 80, 150, 80 };
		float[] impacted = new float[4];
		Geometry.setNullRectangle(impacted);
		// Moving point 2 from (50, 50) to (70, 30) drags its neighbours: point 1's x follows to 70
		// and point 3's y to 30, so every segment stays orthogonal. impacted grows to cover both
		// the old and the new places.
		Manhattan.movePointTo(points, new float[] { 70, 30 }, 2, impacted);
		assertEquals("[0.0, 0.0, 70.0, 0.0, 70.0, 30.0, 100.0, 30.0, 100.0, 80.0, 150.0, 80.0]",
				Arrays.toString(points));
		assertTrue(Geometry.rectangleContainsPoint(impacted, new float[] { 50, 50 }));
		assertTrue(Geometry.rectangleContainsPoint(impacted, new float[] { 70, 0 }));

		// Dragging the first point of a pair inserted in a segment moves the
		// part of the segment before it and makes a step; left alone, it goes
		points = Manhattan.createPointPairOnSegment(points, 2);
		assertEquals("[0.0, 0.0, 70.0, 0.0, 70.0, 30.0, 85.0, 30.0, 85.0, 30.0, 100.0, 30.0, 100.0, 80.0, 150.0, 80.0]",
				Arrays.toString(points));
		// The zero-length pair is dropped in the returned array, but the result is not kept, so
		// the next move still works on the eight points.
		assertEquals(6, Manhattan.discardSmallSegments(points, 5, impacted).length / 2);
		// Moving point 3 to (90, 40) sends point 2's y to 40 and point 4's x to 90.
		Manhattan.movePointTo(points, new float[] { 90, 40 }, 3, impacted);
		assertOrthogonal(points);
		assertEquals("[0.0, 0.0, 70.0, 0.0, 70.0, 40.0, 90.0, 40.0, 90.0, 30.0, 100.0, 30.0, 100.0, 80.0, 150.0, 80.0]",
				Arrays.toString(points));
	}

	public final void testDiscardSmallSegments() throws Exception {
		float[] impacted = new float[4];
		Geometry.setNullRectangle(impacted);
		// The next segment moves over a short one...
		float[] points = Manhattan.discardSmallSegments(
				new float[] { 0, 0, 50, 0, 50, 3, 100, 3, 100, 50, 150, 50 }, 5, impacted);
		assertEquals("[0.0, 0.0, 100.0, 0.0, 100.0, 50.0, 150.0, 50.0]", Arrays.toString(points));
		assertTrue(Geometry.rectangleContainsPoint(impacted, new float[] { 150, 50 }));
		// ...the previous one at the end, which stays
		points = Manhattan.discardSmallSegments(new float[] { 0, 0, 0, 50, 100, 50, 100, 53 }, 5, impacted);
		assertEquals("[0.0, 0.0, 0.0, 53.0, 100.0, 53.0]", Arrays.toString(points));
	}

}
