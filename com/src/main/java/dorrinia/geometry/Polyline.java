/*
 * Static helpers on polylines stored as flat x, y arrays. They give access to points and segment
 * middles, and test whether a polyline touches a rectangle by clipping each consecutive segment
 * with Liang-Barsky.
 */
package dorrinia.geometry;

public class Polyline {

	public static int numPoints(float[] points) {
		return points.length / 2;
	}

	public static float[] getPoint(float[] points, int i) {
		return new float[] { points[2 * i], points[2 * i + 1] };
	}

	/**
	 * The middle of the segment from point i to point i + 1
	 */
	public static float[] getSegmentMiddlePoint(float[] points, int i) {
		return new float[] { (points[2 * i] + points[2 * i + 2]) / 2, (points[2 * i + 1] + points[2 * i + 3]) / 2 };
	}

	public static boolean intersectsRectangle(float[] points, float[] r) {
		// The test i + 3 < length needs a whole next point, so a single point, having no segment,
		// returns false.
		for (int i = 0; i + 3 < points.length; i += 2) {
			if (segmentIntersectsRectangle(points[i], points[i + 1], points[i + 2], points[i + 3], r)) {
				return true;
			}
		}
		return false;
	}

	// Liang-Barsky: clip the segment by each side, parameter t from 0 to 1
	private static boolean segmentIntersectsRectangle(float x1, float y1, float x2, float y2, float[] r) {
		float t0 = 0;
		float t1 = 1;
		float[] p = { x1 - x2, x2 - x1, y1 - y2, y2 - y1 };
		float[] q = { x1 - r[0], r[2] - x1, y1 - r[1], r[3] - y1 };
		for (int i = 0; i < 4; i++) {
			// When p is zero the segment runs parallel to this side, so if it starts outside it (q
			// negative) it can never reach the rectangle.
			if (p[i] == 0) {
				if (q[i] < 0) {
					return false;
				}
			} else {
				float t = q[i] / p[i];
				// Entering sides (p < 0) raise t0 and leaving sides lower t1; once t0 passes t1,
				// no part of the segment lies inside.
				if (p[i] < 0) {
					t0 = Math.max(t0, t);
				} else {
					t1 = Math.min(t1, t);
				}
				if (t0 > t1) {
					return false;
				}
			}
		}
		return true;
	}

}
