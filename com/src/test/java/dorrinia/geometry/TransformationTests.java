package dorrinia.geometry;

import java.awt.geom.AffineTransform;

import junit.framework.TestCase;

public class TransformationTests extends TestCase {

	public final void testTransform() throws Exception {
		// A quarter turn then a move, in place
		float[] points = { 1, 0, 0, 2 };
		// x' = m11·x + m21·y + dx and y' = m12·x + m22·y + dy, so (1, 0) becomes (0 - 0 + 10, 1 +
		// 0 + 20) = (10, 21).
		Transformation.transform(new float[] { 0, 1, -1, 0, 10, 20 }, points);
		assertEquals(10f, points[0]);
		assertEquals(21f, points[1]);
		assertEquals(8f, points[2]);
		assertEquals(20f, points[3]);

		// The matrix order is SWT's and AWT's: m11, m12, m21, m22, dx, dy
		float[] m = { 2, 0.5f, -1, 3, 7, -4 };
		points = new float[] { 3, 5 };
		float[] expected = new float[2];
		new AffineTransform(m).transform(points, 0, expected, 0, 1);
		Transformation.transform(m, points);
		// Float tolerance, since the two sides may round differently.
		assertEquals(expected[0], points[0], 1e-4);
		assertEquals(expected[1], points[1], 1e-4);
	}

}
