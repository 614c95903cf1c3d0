package dorrinia.geometry;

/**
 * Points are flat arrays x0, y0, x1, y1...; a rectangle is two points, its
 * min and max corners. Directions and locations are codes: -1 center (or
 * inside), 0 east, 1 south-east, 2 south, 3 south-west, 4 west, 5 north-west,
 * 6 north, 7 north-east, y pointing down.
 */
public class Geometry {

	/** x and y steps of each direction code */
	static final int[] DX = { 1, 1, 0, -1, -1, -1, 0, 1 };
	/**
	 * Indexed by direction code, e.g. code 1 steps (1, 1), south-east, since y points down.
	 */
	static final int[] DY = { 0, 1, 1, 1, 0, -1, -1, -1 };

	public static float[] copyPoints(float[] src) {
		return src.clone();
	}

	public static void copyPoints(float[] src, float[] dst) {
		System.arraycopy(src, 0, dst, 0, src.length);
	}

	public static void copyPoints(float[] src, int firstPoint, int count, float[] dst, int dstFirstPoint) {
		// Counts and starts are in points, doubled to array indices: point 3 starts at index 6.
		System.arraycopy(src, 2 * firstPoint, dst, 2 * dstFirstPoint, 2 * count);
	}

	public static int numPoints(float[] points) {
		// A trailing odd value is not counted.
		return points.length / 2;
	}

	public static void translatePointsBy(float[] points, float dx, float dy) {
		for (int i = 0; i < points.length; i += 2) {
			points[i] += dx;
			points[i + 1] += dy;
		}
	}

	/**
	 * Make r the empty rectangle, which merges and bounds as nothing
	 */
	public static void setNullRectangle(float[] r) {
		// Reversed corners: the first min and max taken against them yield the point itself. A
		// bounding rectangle of no points stays null.
		r[0] = r[1] = Float.MAX_VALUE;
		r[2] = r[3] = -Float.MAX_VALUE;
	}

	public static boolean isNullRectangle(float[] r) {
		// Only r[0] is checked.
		return r[0] == Float.MAX_VALUE;
	}

	/**
	 * Grow r by dx on its left and right, dy on its top and bottom
	 */
	public static void expandRectangle(float[] r, float dx, float dy) {
		// The signs make growth outward whatever the corner order. Negative values shrink.
		// {0,0,10,4} with dx 1, dy 2 gives {-1,-2,11,6}.
		int sx = r[0] <= r[2] ? 1 : -1;
		int sy = r[1] <= r[3] ? 1 : -1;
		r[0] -= sx * dx;
		r[2] += sx * dx;
		r[1] -= sy * dy;
		r[3] += sy * dy;
	}

	public static void computeBoundingRectangle(float[] points, float[] r) {
		setNullRectangle(r);
		for (int i = 0; i < points.length; i += 2) {
			r[0] = Math.min(r[0], points[i]);
			r[1] = Math.min(r[1], points[i + 1]);
			r[2] = Math.max(r[2], points[i]);
			r[3] = Math.max(r[3], points[i + 1]);
		}
	}

	/**
	 * r becomes the smallest rectangle holding r and other, whose corners may
	 * come in any order
	 */
	public static void rectangleMergeWithRectangle(float[] r, float[] other) {
		// A null other changes nothing. Merging into a null r gives other's corners, min first.
		if (isNullRectangle(other)) {
			return;
		}
		r[0] = Math.min(r[0], Math.min(other[0], other[2]));
		r[1] = Math.min(r[1], Math.min(other[1], other[3]));
		r[2] = Math.max(r[2], Math.max(other[0], other[2]));
		r[3] = Math.max(r[3], Math.max(other[1], other[3]));
	}

	public static boolean rectangleContainsPoint(float[] r, float[] point) {
		// Points on the edges count as inside.
		return point[0] >= r[0] && point[0] <= r[2] && point[1] >= r[1] && point[1] <= r[3];
	}

	public static boolean rectangleIntersectsRectangle(float[] r1, float[] r2) {
		return r1[0] <= r2[2] && r2[0] <= r1[2] && r1[1] <= r2[3] && r2[1] <= r1[3];
	}

	/**
	 * The point of r at that location code (-1 for its center)
	 */
	public static float[] getRectanglePoint(float[] r, int location) {
		// Starts from the center, so location -1 returns the center.
		float[] p = { (r[0] + r[2]) / 2, (r[1] + r[3]) / 2 };
		if (location >= 0) {
			// {0,0,10,4} at location 1 gives (5 + 5, 2 + 2) = (10, 4).
			p[0] += DX[location] * (r[2] - r[0]) / 2;
			p[1] += DY[location] * (r[3] - r[1]) / 2;
		}
		return p;
	}

	/**
	 * Move the point of r at that location code to x, y, the opposite sides
	 * staying; the center moves the whole rectangle
	 */
	public static void moveRectanglePointTo(float[] r, float x, float y, int location) {
		if (location < 0) {
			float[] c = getRectanglePoint(r, -1);
			translatePointsBy(r, x - c[0], y - c[1]);
			return;
		}
		if (DX[location] != 0) {
			// A west step sets min x, an east step max x, and a zero step leaves x alone. Moving
			// past the opposite side leaves the corners reversed.
			r[DX[location] < 0 ? 0 : 2] = x;
		}
		if (DY[location] != 0) {
			r[DY[location] < 0 ? 1 : 3] = y;
		}
	}

	/**
	 * Move the point onto the nearest side of r
	 */
	public static void projectPointOnRectangle(float[] point, float[] r) {
		// Clamped first, so the point lies in r before the nearest side is chosen.
		float x = Math.max(r[0], Math.min(r[2], point[0]));
		float y = Math.max(r[1], Math.min(r[3], point[1]));
		float[] distances = { x - r[0], r[2] - x, y - r[1], r[3] - y };
		int side = 0;
		// Ties go to the lower index: left before right, top before bottom, x sides before y
		// sides.
		for (int i = 1; i < 4; i++) {
			if (distances[i] < distances[side]) {
				side = i;
			}
		}
		if (side < 2) {
			x = r[side == 0 ? 0 : 2];
		} else {
			y = r[side == 2 ? 1 : 3];
		}
		point[0] = x;
		point[1] = y;
	}

	/**
	 * Where the point lies outside r (a point on a side counts as on that
	 * side), -1 when strictly inside
	 */
	public static int positionOfPointRelativeToRectangle(float[] point, float[] r) {
		// A point on an edge counts as outside on that side. Only (0, 0), strictly inside, returns
		// -1.
		int dx = point[0] <= r[0] ? -1 : point[0] >= r[2] ? 1 : 0;
		int dy = point[1] <= r[1] ? -1 : point[1] >= r[3] ? 1 : 0;
		return direction(dx, dy);
	}

	/**
	 * Where the first point lies seen from the second, to the nearest of the
	 * eight directions
	 */
	public static int positionOfPointRelativeToPoint(float x1, float y1, float x2, float y2) {
		if (x1 == x2 && y1 == y2) {
			return -1;
		}
		// Angle in eighths of a turn, from -4 to 4. Relative (1, -1) gives -π/4, so -1, mapped to
		// 7, north-east.
		int d = (int) Math.round(Math.atan2(y1 - y2, x1 - x2) / (Math.PI / 4));
		return (d + 8) % 8;
	}

	public static int oppositeDirection(int direction) {
		// Meant for codes 0 to 7: 1, south-east, gives 5, north-west. The center -1 gives 3.
		return (direction + 4) % 8;
	}

	static int direction(int dx, int dy) {
		for (int d = 0; d < 8; d++) {
			if (DX[d] == dx && DY[d] == dy) {
				return d;
			}
		}
		// (0, 0) has no direction: the center, or inside.
		return -1;
	}

}
