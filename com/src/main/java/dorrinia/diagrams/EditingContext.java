/*
 * What elements see of the controller during hit tests, feedback and moves: grid snapping, redraw
 * requests, shared feedback objects, the mouse point in diagram units and the control.
 */
package dorrinia.diagrams;

import java.util.List;
import java.util.Set;

import org.eclipse.swt.widgets.Control;

public interface EditingContext extends DisplayingContext {
	void applyGrid(float[] point);

	void applyHalfGrid(float[] point);

	void invalidate(Element element);

	/** null: everything. */
	void invalidateRectangle(float[] rectangle);

	/** The elements changed by the current move, for Diagram.move. */
	Set<Element> getTouchedElements();

	List<Displayable> getFeedbackObjects();

	Displayable getFeedbackObject(Class<?> c);

	Element findElementUnder(float[] point);

	float[] getMousePoint();

	Control getControl();
}
