/*
 * Converts an SWT integer point into the float x, y array used here.
 */
package dorrinia.geometry;

import org.eclipse.swt.graphics.Point;

public class GeometrySWT {

	public static float[] fromSWTPoint(Point p) {
		return new float[] { p.x, p.y };
	}

}
