package dorrinia.diagrams.displayable;

import dorrinia.diagrams.DisplayingContext;
import dorrinia.diagrams.Element;
import dorrinia.diagrams.Handle;
import dorrinia.geometry.Geometry;
import dorrinia.geometry.Polyline;
import dorrinia.graphics.DrawingKit;
import dorrinia.graphics.GC;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.LineAttributes;

/**
 * A small square of a fixed size in pixels around a point of its element.
 */
public class SimpleHandle extends Handle.Stub {

	public static final int SIZE = 7;

	protected float[] point;

	public SimpleHandle(Element element, float[] point, int type, int index) {
		this.element = element;
		// The array is kept as passed; changing its values moves the handle.
		this.point = point;
		this.type = type;
		this.index = index;
	}

	/**
	 * Handles at the corners (odd location codes) and at the middles of the
	 * sides (even codes) of the rectangle, their index being their code
	 */
	public static void createRectangleHandles(Element element, float[] rectangle, boolean corners, boolean sides,
			List<? super Handle> result) {
		for (int location = 0; location < 8; location++) {
			// With the codes of Geometry, the odd codes 1, 3, 5 and 7 are corners, and the even
			// codes 0, 2, 4 and 6 are the middles of the sides.
			if (location % 2 == 1 ? corners : sides) {
				// Every rectangle handle has type 100; the location code tells them apart.
				result.add(new SimpleHandle(element, Geometry.getRectanglePoint(rectangle, location), 100, location));
			}
		}
	}

	/**
	 * Handles on the points (type 101, index of the point) and on the middles
	 * of the segments (type 200, index of the segment)
	 */
	public static List<Handle> createPolylineHandles(Element element, float[] points, boolean onPoints,
			boolean onSegments) {
		List<Handle> result = new ArrayList<Handle>();
		int n = Polyline.numPoints(points);
		for (int i = 0; i < n; i++) {
			if (onPoints) {
				result.add(new SimpleHandle(element, Polyline.getPoint(points, i), 101, i));
			}
			// n points have n - 1 segments, so a single point gets no segment handle.
			if (onSegments && i < n - 1) {
				result.add(new SimpleHandle(element, Polyline.getSegmentMiddlePoint(points, i), 200, i));
			}
		}
		return result;
	}

	public void getBounds(float[] r, DisplayingContext context) {
		// Half the size in diagram units, e.g. 3.5 / 2 = 1.75 at scale 2, so the square stays 7
		// pixels wide at any zoom.
		float d = SIZE / 2f / context.getScale();
		r[0] = point[0] - d;
		r[1] = point[1] - d;
		r[2] = point[0] + d;
		r[3] = point[1] + d;
	}

	public void display(GC gc, DisplayingContext context) {
		float[] r = new float[4];
		getBounds(r, context);
		// A one-pixel outline at any zoom.
		gc.setLineAttributes(new LineAttributes(1 / context.getScale()));
		DrawingKit.drawRectangle(gc, r, false);
	}
}
