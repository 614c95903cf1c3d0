/*
 * Computes the bounding rectangle of vector graphics items by visiting each item and writing its
 * extent into the shared boundingRectangle field. Most kinds are given a small margin. Because
 * that field holds the current output target, one instance must not run two computations at the
 * same time.
 */
package com.lorbezo.modelica.vectorial;

import com.lorbezo.modelica.model.vectorial.Bitmap;
import com.lorbezo.modelica.model.vectorial.Ellipse;
import com.lorbezo.modelica.model.vectorial.GraphicItem;
import com.lorbezo.modelica.model.vectorial.GraphicsVisitor;
import com.lorbezo.modelica.model.vectorial.Icon;
import com.lorbezo.modelica.model.vectorial.Line;
import com.lorbezo.modelica.model.vectorial.Polygon;
import com.lorbezo.modelica.model.vectorial.Rectangle;
import com.lorbezo.modelica.model.vectorial.TextElement;

import dorrinia.geometry.Geometry;

public class BoundsComputing implements GraphicsVisitor {
	
	private float[] boundingRectangle;

	public void getBounds(GraphicItem g, float[] boundingRectangle) {
		this.boundingRectangle = boundingRectangle;
		g.accept(this);
	}

	/**
	 * The caller's array is the accumulator. Each item is measured into a fresh array and merged
	 * in, so the caller must pass an initialised rectangle, such as a null rectangle.
	 */
	public void getBounds(Icon icon, float[] boundingRectangle) {
		this.boundingRectangle = boundingRectangle;
		float[] bb = boundingRectangle;
		for (GraphicItem g : icon.getGraphics()) {
			this.boundingRectangle = new float[4];
			g.accept(this);
			Geometry.rectangleMergeWithRectangle(bb, this.boundingRectangle);
		}
		// Restores the field to the caller's array after the loop has pointed it at temporary
		// ones.
		this.boundingRectangle = bb;
	}

	public void visit(Ellipse ellipse) {
		Geometry.copyPoints(ellipse.getExtent(), this.boundingRectangle);
	}

	/**
	 * Lines, rectangles and bitmaps are expanded by 10 and polygons by 5. Ellipses and text use
	 * their extent unchanged.
	 */
	public void visit(Line line) {
		Geometry.computeBoundingRectangle(line.getPoints(), this.boundingRectangle);	
		Geometry.expandRectangle(this.boundingRectangle, 10.f, 10.f);
	}

	public void visit(Polygon polygon) {
		Geometry.computeBoundingRectangle(polygon.getPoints(), this.boundingRectangle);	
		Geometry.expandRectangle(this.boundingRectangle, 5.f, 5.f);
	}

	public void visit(Rectangle rectangle) {
		Geometry.copyPoints(rectangle.getExtent(), this.boundingRectangle);
		Geometry.expandRectangle(this.boundingRectangle, 10.f, 10.f);
	}

	public void visit(TextElement textElement) {
		Geometry.copyPoints(textElement.getExtent(), boundingRectangle);
	}

	public void visit(Bitmap bitmap) {
		Geometry.copyPoints(bitmap.getExtent(), boundingRectangle);
		Geometry.expandRectangle(this.boundingRectangle, 10.f, 10.f);
	}

}
