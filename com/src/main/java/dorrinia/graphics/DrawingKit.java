package dorrinia.graphics;

import dorrinia.geometry.Geometry;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Transform;

/**
 * Drawing of shapes given by float coordinates, through paths so that they
 * keep their precision at any scale.
 */
public class DrawingKit {

	/**
	 * Multiply the transform of the GC by the matrix {m11, m12, m21, m22, dx,
	 * dy}: the matrix applies first
	 */
	public static void composed(GC gc, float[] m) {
		// Both Transforms are native resources and are disposed once the GC holds the product.
		Transform transform = new Transform(gc.getDevice());
		Transform matrix = new Transform(gc.getDevice(), m[0], m[1], m[2], m[3], m[4], m[5]);
		gc.getTransform(transform);
		transform.multiply(matrix);
		gc.setTransform(transform);
		matrix.dispose();
		transform.dispose();
	}

	/**
	 * Needs at least one point: points[0] and points[1] are always read.
	 */
	public static void displayPolyline(GC gc, float[] points) {
		Path path = new Path(gc.getDevice());
		path.moveTo(points[0], points[1]);
		for (int i = 2; i < points.length; i += 2) {
			path.lineTo(points[i], points[i + 1]);
		}
		gc.drawPath(path);
		path.dispose();
	}

	public static void drawRectangle(GC gc, float[] r, boolean noFill) {
		drawRectangle(gc, r, noFill, true);
	}

	public static void drawRectangle(GC gc, float[] r, boolean noFill, boolean outline) {
		Path path = new Path(gc.getDevice());
		// The corners may come in either order; min and abs turn them into x, y, width and height.
		path.addRectangle(Math.min(r[0], r[2]), Math.min(r[1], r[3]), Math.abs(r[2] - r[0]), Math.abs(r[3] - r[1]));
		draw(gc, path, noFill, outline);
	}

	public static void drawRoundRectangle(GC gc, float[] r, float arcWidth, float arcHeight, boolean noFill) {
		drawRoundRectangle(gc, r, arcWidth, arcHeight, noFill, true);
	}

	/**
	 * A rectangle whose corners are arcs of that width and height
	 */
	public static void drawRoundRectangle(GC gc, float[] r, float arcWidth, float arcHeight, boolean noFill,
			boolean outline) {
		float x0 = Math.min(r[0], r[2]);
		float y0 = Math.min(r[1], r[3]);
		float x1 = Math.max(r[0], r[2]);
		float y1 = Math.max(r[1], r[3]);
		// The arcs are capped at the rectangle's size, so opposite corners meet at most.
		float w = Math.min(arcWidth, x1 - x0);
		float h = Math.min(arcHeight, y1 - y0);
		Path path = new Path(gc.getDevice());
		// Start at the top end of the top-left arc. Each addArc joins the current point to its
		// start with a straight edge, and the corners go top-right, bottom-right, bottom-left,
		// top-left.
		path.moveTo(x0 + w / 2, y0);
		path.addArc(x1 - w, y0, w, h, 90, -90);
		path.addArc(x1 - w, y1 - h, w, h, 0, -90);
		path.addArc(x0, y1 - h, w, h, 270, -90);
		path.addArc(x0, y0, w, h, 180, -90);
		path.close();
		draw(gc, path, noFill, outline);
	}

	/**
	 * Fill goes before outline so the outline stays on top. The path is disposed here.
	 */
	private static void draw(GC gc, Path path, boolean noFill, boolean outline) {
		if (!noFill) {
			gc.fillPath(path);
		}
		if (outline) {
			gc.drawPath(path);
		}
		path.dispose();
	}

	public static void drawStringAligned(GC gc, String text, float x, float y, int location) {
		drawStringAligned(gc, text, x, y, location, true);
	}

	/**
	 * Draw the text so that its point at that location code lies on x, y (-1:
	 * centered, 5: top-left corner)
	 */
	public static void drawStringAligned(GC gc, String text, float x, float y, int location, boolean transparent) {
		Point extent = gc.stringExtent(text);
		// The point of the text box at that location, from its top-left corner. With x 100, y 50
		// and a centred box 40 by 10, the text starts at 80, 45, rounded to whole pixels.
		float[] p = Geometry.getRectanglePoint(new float[] { 0, 0, extent.x, extent.y }, location);
		gc.drawString(text, Math.round(x - p[0]), Math.round(y - p[1]), transparent);
	}

	/**
	 * An arrow head with its tip on x, y, pointing in that direction code,
	 * width across and height long; filled with the line color unless
	 * outlineOnly
	 */
	public static void drawTriangle2(GC gc, float x, float y, float width, float height, int direction,
			boolean outlineOnly) {
		// A negative direction draws no arrow head.
		if (direction < 0) {
			return;
		}
		// Direction codes are eighths of a turn: 2 gives u ≈ (0, 1).
		double angle = direction * Math.PI / 4;
		float ux = (float) Math.cos(angle);
		float uy = (float) Math.sin(angle);
		// b is the middle of the base, height back from the tip; the base ends lie width / 2 to
		// each side along (-uy, ux).
		float bx = x - ux * height;
		float by = y - uy * height;
		Path path = new Path(gc.getDevice());
		path.moveTo(x, y);
		path.lineTo(bx - uy * width / 2, by + ux * width / 2);
		path.lineTo(bx + uy * width / 2, by - ux * width / 2);
		path.close();
		if (!outlineOnly) {
			// fillPath uses the background colour, so the foreground takes its place and the
			// background is put back afterwards.
			Color background = gc.getBackground();
			gc.setBackground(gc.getForeground());
			gc.fillPath(path);
			gc.setBackground(background);
		}
		gc.drawPath(path);
		path.dispose();
	}

}
