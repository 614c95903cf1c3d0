/*
 * Anything the controller can measure and draw: elements, handles, feedback.
 */
package dorrinia.diagrams;

import dorrinia.graphics.GC;

public interface Displayable {
	void getBounds(float[] boundingRectangle, DisplayingContext context);

	void display(GC gc, DisplayingContext context);
}
