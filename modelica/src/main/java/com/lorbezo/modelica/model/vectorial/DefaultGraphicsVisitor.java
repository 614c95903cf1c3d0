/*
 * Implements every GraphicsVisitor method as a no-op, so a subclass overrides only the graphic
 * types it handles and ignores the rest.
 */
package com.lorbezo.modelica.model.vectorial;

public class DefaultGraphicsVisitor implements GraphicsVisitor {

	@Override
	public void visit(Ellipse ellipse) {
	}

	@Override
	public void visit(Line line) {
	}

	@Override
	public void visit(Polygon polygon) {
	}

	@Override
	public void visit(Rectangle rectangle) {
	}

	@Override
	public void visit(TextElement textElement) {
	}

	@Override
	public void visit(Bitmap bitmap) {
	}
}
