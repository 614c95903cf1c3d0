/*
 * Tracks a rubber-band line from a fixed source point to the latest pointer position and draws it.
 * Each move invalidates the bounds before and after the change, so the context repaints both the
 * area the line left and the area it now covers. getBounds and display share the point list from
 * getPoints. Until the first move, the bounds collapse to the source point and nothing is drawn.
 */
package dorrinia.diagrams.displayable;

import dorrinia.diagrams.Displayable;
import dorrinia.diagrams.DisplayingContext;
import dorrinia.diagrams.EditingContext;
import dorrinia.geometry.Geometry;
import dorrinia.graphics.DrawingKit;
import dorrinia.graphics.GC;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.LineAttributes;

/**
 * A line from a source point to the mouse, while a connection is drawn.
 */
public class FeedbackLine implements Displayable {

	public Color color;

	public float[] sourcePoint = new float[2];

	/** null until the first move */
	public float[] targetPoint;

	public void manageMoveOfTargetPoint(float[] point, int step, EditingContext context) {
		float[] r = new float[4];
		if (targetPoint != null) {
			getBounds(r, context);
			context.invalidateRectangle(r);
		}
		// A new array is stored, so later writes to the caller's point array do not move the line.
		targetPoint = new float[] { point[0], point[1] };
		getBounds(r, context);
		context.invalidateRectangle(r);
	}

	public void getBounds(float[] r, DisplayingContext context) {
		Geometry.computeBoundingRectangle(getPoints(), r);
	}

	private float[] getPoints() {
		if (targetPoint == null) {
			return sourcePoint;
		}
		return new float[] { sourcePoint[0], sourcePoint[1], targetPoint[0], targetPoint[1] };
	}

	public void display(GC gc, DisplayingContext context) {
		if (targetPoint != null) {
			gc.setForeground(color);
			// The width is 1 / scale, for example 0.5 at scale 2, so the line stays one pixel wide
			// when the GC is scaled by that same factor.
			gc.setLineAttributes(new LineAttributes(1 / context.getScale()));
			DrawingKit.displayPolyline(gc, getPoints());
		}
	}
}
