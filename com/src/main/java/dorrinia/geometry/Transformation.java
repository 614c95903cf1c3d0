package dorrinia.geometry;

public class Transformation {

	/**
	 * Transform the points in place by the matrix {m11, m12, m21, m22, dx, dy}
	 * (the order of SWT's Transform)
	 */
	public static void transform(float[] m, float[] points) {
		for (int i = 0; i < points.length; i += 2) {
			float x = points[i];
			float y = points[i + 1];
			// Both lines read the old x and y, hence the copies: x' = m11 x + m21 y + dx.
			points[i] = m[0] * x + m[2] * y + m[4];
			points[i + 1] = m[1] * x + m[3] * y + m[5];
		}
	}

}
