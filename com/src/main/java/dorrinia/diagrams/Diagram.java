/*
 * Holds a diagram's elements in drawing order and caches the union of their bounds; addElement,
 * clearElements and invalidateBounds drop the cache so the next getElementsBounds recomputes it.
 * Subclasses supply GC defaults through resetGc, which the controller calls before each element
 * and each feedback object, plus actions, a move hook and build.
 */
package dorrinia.diagrams;

import dorrinia.actions.Action;
import dorrinia.geometry.Geometry;
import dorrinia.graphics.GC;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.LineAttributes;
import org.eclipse.swt.graphics.RGB;

public abstract class Diagram {

	/**
	 * Font set by resetGc; getFont caches by FontData, so this one instance keeps mapping to one
	 * Font.
	 */
	private static final FontData DEFAULT_FONT_DATA = new FontData("Arial", 10, SWT.NORMAL);

	private List<Element> elements = new ArrayList<Element>();

	/**
	 * Cached union of element bounds as {x1, y1, x2, y2}; null means it must be recomputed.
	 */
	private float[] bounds;

	/** Elements in drawing order: the last one is on top. */
	public List<Element> getElements() {
		return elements;
	}

	public void addElement(Element element) {
		elements.add(element);
		bounds = null;
	}

	public void clearElements() {
		elements.clear();
		bounds = null;
	}

	/**
	 * Models match by identity (==), not equals; the first match in drawing order is the
	 * bottommost one.
	 */
	public Element findElement(Class<?> c, Object model) {
		for (Element element : elements) {
			if (c.isInstance(element) && element.getModel() == model) {
				return element;
			}
		}
		return null;
	}

	/**
	 * Also matches model2 by identity; verifyAndUpdateSelection uses this to find an element's
	 * replacement after a rebuild.
	 */
	public Element findElement(Class<?> c, Object model, Object model2) {
		for (Element element : elements) {
			if (c.isInstance(element) && element.getModel() == model && element.getModel2() == model2) {
				return element;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public <T extends Element> List<T> selectElementsByModel1(Class<T> c, Object model) {
		List<T> result = new ArrayList<T>();
		for (Element element : elements) {
			if (c.isInstance(element) && element.getModel() == model) {
				// The unchecked cast holds because c.isInstance was checked just before.
				result.add((T) element);
			}
		}
		return result;
	}

	public void invalidateBounds() {
		bounds = null;
	}

	/** The union of the elements' bounds (a null rectangle for none). */
	public float[] getElementsBounds(DisplayingContext context) {
		if (bounds == null) {
			bounds = new float[4];
			Geometry.setNullRectangle(bounds);
			float[] r = new float[4];
			for (Element element : elements) {
				// Each element gets a fresh null rectangle, which is then merged into the running
				// union.
				Geometry.setNullRectangle(r);
				element.getBounds(r, context);
				Geometry.rectangleMergeWithRectangle(bounds, r);
			}
		}
		return Geometry.copyPoints(bounds);
	}

	public void initializeGc(GC gc, DisplayingContext context) {
		resetGc(gc, context);
	}

	public void resetGc(GC gc, DisplayingContext context) {
		// Runs before every element and feedback object, so none inherits the colors, line width
		// or font left by the one drawn before.
		gc.setForeground(context.getResources().getColor(new RGB(0, 0, 0)));
		gc.setBackground(context.getResources().getColor(new RGB(255, 255, 255)));
		gc.setLineAttributes(new LineAttributes(1));
		gc.setFont(context.getResources().getFont(DEFAULT_FONT_DATA));
	}

	public List<Action> getActions(EditingContext context) {
		// A new empty list per call; Element.Stub returns this for elements without their own
		// actions.
		return new ArrayList<Action>();
	}

	/** Called after every move step, with context.getTouchedElements(). */
	public void move(int layer, EditingContext context) {
	}

	public void build() {
	}
}
