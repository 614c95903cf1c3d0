package dorrinia.geometry;

/**
 * Polylines made of horizontal and vertical segments.
 */
public class Manhattan {

	/**
	 * A polyline leaving p1 in direction dir1 and reaching p2 coming from
	 * direction dir2, its first and last segments at least minFirst and
	 * minLast long. Diagonal directions are taken as their east or west part.
	 */
	public static float[] route(float[] p1, int dir1, float minFirst, float[] p2, int dir2, float minLast) {
		// Each step has at most one nonzero component; b lies minLast from p2 along u2, so the
		// last segment enters p2 against u2.
		int[] u1 = axisStep(dir1, p1, p2);
		int[] u2 = axisStep(dir2, p2, p1);
		// x: the axis of the first direction, y the other one
		int x = u1[0] != 0 ? 0 : 1;
		int y = 1 - x;
		// a and b are the far ends of the first and last segments, which keeps them at least
		// minFirst and minLast long.
		float[] a = { p1[0] + u1[0] * minFirst, p1[1] + u1[1] * minFirst };
		float[] b = { p2[0] + u2[0] * minLast, p2[1] + u2[1] * minLast };
		// From a to b: along x to xm, along y, along x; or, when there is no
		// xm, along y to ym, along x, along y
		float xm = Float.NaN;
		float ym = Float.NaN;
		if (u2[x] != 0) {
			// Both along x: cross at an x ahead of a and of b, or go around
			float lo = u1[x] > 0 ? a[x] : -Float.MAX_VALUE;
			// The open side is bounded by Float.MAX_VALUE rather than infinity so that the test
			// below can tell it apart.
			float hi = u1[x] < 0 ? a[x] : Float.MAX_VALUE;
			if (u2[x] > 0) {
				lo = Math.max(lo, b[x]);
			} else {
				hi = Math.min(hi, b[x]);
			}
			// On one line with equal steps the crossing would have no length and the route would
			// run back over the last segment, so it goes around.
			if (lo <= hi && (a[y] != b[y] || u1[x] != u2[x])) {
				// With one side open, the bounded end is the nearest x ahead of both; otherwise
				// the middle, e.g. lo 10 and hi 30 give 20.
				xm = lo == -Float.MAX_VALUE ? hi : hi == Float.MAX_VALUE ? lo : (lo + hi) / 2;
			} else {
				// With a and b on one line, step aside by minFirst + minLast so the crossing has
				// length: y 5 with 10 and 10 gives 25.
				ym = a[y] != b[y] ? (a[y] + b[y]) / 2 : a[y] + minFirst + minLast;
			}
		} else if ((b[x] - a[x]) * u1[x] >= 0 && (b[y] - a[y]) * u2[y] <= 0) {
			// Ahead along x, then along y into b
			xm = b[x];
		} else if (a[x] == b[x]) {
			// Sharing an x, a crossing along y would have no length; go ahead another minFirst
			// before turning.
			xm = a[x] + u1[x] * minFirst;
		} else {
			// At b's y, or minLast beyond b along u2 when a and b already share it.
			ym = a[y] != b[y] ? b[y] : b[y] + u2[y] * minLast;
		}
		float[] c1 = new float[2];
		float[] c2 = new float[2];
		if (Float.isNaN(xm)) {
			c1[x] = a[x];
			c2[x] = b[x];
			c1[y] = c2[y] = ym;
		} else {
			c1[x] = c2[x] = xm;
			c1[y] = a[y];
			c2[y] = b[y];
		}
		// The six points often repeat or line up (c1 equal to a, for one), and simplify drops
		// those.
		return simplify(new float[] { p1[0], p1[1], a[0], a[1], c1[0], c1[1], c2[0], c2[1], b[0], b[1], p2[0],
				p2[1] });
	}

	// The step along x or y of a direction code; -1 goes toward the other end
	private static int[] axisStep(int direction, float[] from, float[] to) {
		if (direction < 0) {
			direction = to[0] < from[0] ? 4 : 0;
		}
		int dx = Geometry.DX[direction];
		// Only the x part is kept when there is one, so at most one component is nonzero.
		return new int[] { dx, dx == 0 ? Geometry.DY[direction] : 0 };
	}

	/**
	 * Move point index to point, and its neighbours so that its segments keep
	 * their horizontal or vertical direction. The area to redraw is merged
	 * into impacted.
	 */
	public static void movePointTo(float[] points, float[] point, int index, float[] impacted) {
		// Bounds of the point and its neighbours, taken before and after the move so both places
		// are redrawn; index 0 of 5 points gives first 0, count 2.
		int n = points.length / 2;
		int first = Math.max(0, index - 1);
		int count = Math.min(n - 1, index + 1) - first + 1;
		mergeBounds(points, first, count, impacted);
		for (int neighbour = index - 1; neighbour <= index + 1; neighbour += 2) {
			if (neighbour < 0 || neighbour >= n) {
				continue;
			}
			// A segment is horizontal when its ends share y, vertical when they share x.
			boolean horizontal = points[2 * neighbour + 1] == points[2 * index + 1];
			boolean vertical = points[2 * neighbour] == points[2 * index];
			if (horizontal && vertical) {
				// No length: it goes across the neighbour's other segment
				int other = 2 * neighbour - index;
				// other is the point beyond the neighbour: index 3 and neighbour 2 give 1.
				if (other < 0 || other >= n) {
					continue;
				}
				// The zero segment takes the direction across the other one: a vertical other
				// segment makes it horizontal.
				horizontal = points[2 * other] == points[2 * neighbour];
				vertical = points[2 * other + 1] == points[2 * neighbour + 1];
			}
			// An oblique segment, or one still of no length, leaves the neighbour where it is.
			if (horizontal && !vertical) {
				points[2 * neighbour + 1] = point[1];
			} else if (vertical && !horizontal) {
				points[2 * neighbour] = point[0];
			}
		}
		// The point moves last because the neighbour tests compare against its old place.
		points[2 * index] = point[0];
		points[2 * index + 1] = point[1];
		mergeBounds(points, first, count, impacted);
	}

	/**
	 * The polyline without its segments shorter than minLength: a neighbour
	 * segment is moved over each of them, the end points staying. The area to
	 * redraw is merged into impacted.
	 */
	public static float[] discardSmallSegments(float[] points, float minLength, float[] impacted) {
		// The bounds before the change; they are merged again at the end.
		mergeBounds(points, 0, points.length / 2, impacted);
		points = simplify(points);
		for (int k = 0; k < points.length / 2 - 1; k++) {
			int n = points.length / 2;
			if (Math.hypot(points[2 * k + 2] - points[2 * k], points[2 * k + 3] - points[2 * k + 1]) >= minLength) {
				continue;
			}
			// Shifting segment k + 1 moves points k + 1 and k + 2; k + 2 < n - 1 keeps the last
			// point fixed.
			if (k + 2 < n - 1) {
				// Move the next segment so that its start falls on point k
				shiftSegment(points, k + 1, k + 1, k);
			} else if (k > 1) {
				// Move the previous segment so that its end falls on point k + 1
				shiftSegment(points, k - 1, k, k + 1);
			} else {
				// Both neighbour segments reach an end point, so this short segment stays.
				continue;
			}
			// Points may now coincide or be in line; simplify renumbers them, so the scan starts
			// over at k 0.
			points = simplify(points);
			k = -1;
		}
		mergeBounds(points, 0, points.length / 2, impacted);
		return points;
	}

	// Move segment s across its own direction so that its point p comes on
	// the line of point q (on q itself when the segment is oblique)
	private static void shiftSegment(float[] points, int s, int p, int q) {
		// Equal ends count as both horizontal and vertical, and then nothing moves.
		boolean horizontal = points[2 * s + 1] == points[2 * s + 3];
		boolean vertical = points[2 * s] == points[2 * s + 2];
		// o is the other end of segment s: s 2 and p 3 give o 2.
		int o = 2 * s + 1 - p;
		if (!vertical) {
			// o moves by the same offset as p, so an oblique segment keeps its slope.
			points[2 * o + 1] = horizontal ? points[2 * q + 1] : points[2 * o + 1] + points[2 * q + 1] - points[2 * p + 1];
			points[2 * p + 1] = points[2 * q + 1];
		}
		if (!horizontal) {
			points[2 * o] = vertical ? points[2 * q] : points[2 * o] + points[2 * q] - points[2 * p];
			points[2 * p] = points[2 * q];
		}
	}

	/**
	 * The polyline with two equal points inserted in the middle of that
	 * segment
	 */
	public static float[] createPointPairOnSegment(float[] points, int segment) {
		// Points 0..segment, the middle twice, then the rest two places on; 3 points and segment 1
		// give p0, p1, m, m, p2.
		float[] result = new float[points.length + 4];
		float[] middle = Polyline.getSegmentMiddlePoint(points, segment);
		Geometry.copyPoints(points, 0, segment + 1, result, 0);
		Geometry.copyPoints(middle, 0, 1, result, segment + 1);
		Geometry.copyPoints(middle, 0, 1, result, segment + 2);
		Geometry.copyPoints(points, segment + 1, points.length / 2 - segment - 1, result, segment + 3);
		return result;
	}

	// Drop the points equal to the previous one and those in line with both
	// their neighbours along x or y
	private static float[] simplify(float[] points) {
		float[] result = new float[points.length];
		int n = 0;
		// result holds the n points kept so far.
		for (int i = 0; i < points.length; i += 2) {
			float x = points[i];
			float y = points[i + 1];
			// Repeated because after a drop the previous kept point may be in line too; the
			// direction along the line isn't checked, so a point where the line turns back is
			// dropped as well.
			while (n >= 2 && (result[2 * n - 4] == result[2 * n - 2] && result[2 * n - 2] == x
					|| result[2 * n - 3] == result[2 * n - 1] && result[2 * n - 1] == y)) {
				n--;
			}
			// A point equal to the last kept one is skipped.
			if (n > 0 && result[2 * n - 2] == x && result[2 * n - 1] == y) {
				continue;
			}
			result[2 * n] = x;
			result[2 * n + 1] = y;
			n++;
		}
		float[] simplified = new float[2 * n];
		Geometry.copyPoints(result, 0, n, simplified, 0);
		return simplified;
	}

	/**
	 * The bounds of count points from first, grown by 10 and 10, merged into impacted.
	 */
	private static void mergeBounds(float[] points, int first, int count, float[] impacted) {
		float[] part = new float[2 * count];
		float[] r = new float[4];
		Geometry.copyPoints(points, first, count, part, 0);
		Geometry.computeBoundingRectangle(part, r);
		Geometry.expandRectangle(r, 10, 10);
		Geometry.rectangleMergeWithRectangle(impacted, r);
	}

}
