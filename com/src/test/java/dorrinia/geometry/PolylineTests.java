package dorrinia.geometry;

import junit.framework.TestCase;

public class PolylineTests extends TestCase {

	public final void testIntersectsRectangle() throws Exception {
		float[] r = { 0, 0, 10, 10 };
		// A segment crossing the rectangle with both ends outside
		assertTrue(Polyline.intersectsRectangle(new float[] { -5, 20, -5, 5, 20, 5 }, r));
		// A diagonal passing by a corner
		assertFalse(Polyline.intersectsRectangle(new float[] { 8, -5, 15, 2 }, r));
		// At x 10 this diagonal reaches y 0, the corner itself, so touching counts; the one above
		// is at y -3 there.
		assertTrue(Polyline.intersectsRectangle(new float[] { 5, -5, 15, 5 }, r));
	}

}
