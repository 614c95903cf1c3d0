package com.lorbezo.modelica.model.vectorial;

import junit.framework.TestCase;

public class MTransformationTests extends TestCase {

	static void assertPoints(float[] expected, float[] actual) {
		assertEquals(expected.length, actual.length);
		for (int i = 0; i < expected.length; i++) {
			// Tolerance for float rounding.
			assertEquals("at " + i, expected[i], actual[i], 1e-4f);
		}
	}

	public final void testRotation() throws Exception {
		// Modelica extent {{-10,-10},{10,10}}, y inverted
		MTransformation tr = new MTransformation();
		// Stored as x1, y1, x2, y2.
		tr.setExtent(new float[] { -10, 10, 10, -10 });
		tr.setOrigin(new float[] { 50, 0 });
		tr.setRotation(90);

		// counter-clockwise on screen: the corners turn about the origin
		float[] bounds = tr.getBounds();
		assertPoints(new float[] { 60, 10, 40, -10 }, bounds);
		assertPoints(new float[] { 40, -10, 60, 10 }, MTransformation.toExtent(bounds));
		// toExtent leaves its argument alone
		assertPoints(new float[] { 60, 10, 40, -10 }, bounds);

		// the class's right side ends at the top
		float[] m = tr.getTransformationMatrix(new float[] { -100, 100, 100, -100 });
		// 20/200 gives the 0.1 scale. The last two values are the origin (50,0).
		assertPoints(new float[] { 0, -0.1f, 0.1f, 0, 50, 0 }, m);
	}

	public final void testFlippedExtent() throws Exception {
		// Modelica extent {{10,-10},{-10,10}}: mirrored left to right
		MTransformation tr = new MTransformation();
		tr.setExtent(new float[] { 10, 10, -10, -10 });

		assertPoints(new float[] { 10, 10, -10, -10 }, tr.getBounds());
		// A mirrored extent gives a negative x scale.
		assertPoints(new float[] { -0.1f, 0, 0, 0.1f, 0, 0 },
				tr.getTransformationMatrix(new float[] { -100, 100, 100, -100 }));
		// the class extent is a coordinate system: its orientation does not flip
		assertPoints(new float[] { -0.1f, 0, 0, 0.1f, 0, 0 },
				tr.getTransformationMatrix(new float[] { -100, -100, 100, 100 }));
	}
}
