/*
 * Each graphic's accept calls back the overload that matches its own type, so callers avoid
 * instanceof checks.
 */
package com.lorbezo.modelica.model.vectorial;

public interface GraphicsVisitor {

	void visit(Ellipse ellipse);

	void visit(Line line);

	void visit(Polygon polygon);

	void visit(Rectangle rectangle);

	void visit(TextElement textElement);

	void visit(Bitmap bitmap);

}
