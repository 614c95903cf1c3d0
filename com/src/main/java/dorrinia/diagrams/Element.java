/*
 * Elements are what a diagram draws and edits; the controller hit-tests them, asks them for
 * feedback, and moves them through handles or as a whole. Stub routes the typed calls to simpler
 * ones: a hit of any type uses the boolean hitTesting, which returns false, so a stub element is
 * never hit until that is overridden; type 0 feedback becomes the handles and other types give
 * none.
 */
package dorrinia.diagrams;

import dorrinia.actions.Action;

import java.util.ArrayList;
import java.util.List;

public interface Element extends Displayable {
	Object getModel();

	Object getModel2();

	/** The point a move brings to the given point. */
	float[] getReferencePoint();

	/** Hit types: 0 a click, 1 hovering, 2 a search under a point. */
	void hitTesting(float[] detectionPoint, float[] detectionRectangle, int type, List<Element> result,
			EditingContext context);

	boolean hitTesting(float[] detectionPoint, float[] detectionRectangle, EditingContext context);

	void getSelectionFeedback(int type, List<Displayable> result, EditingContext context);

	void getSelectionFeedback(List<Displayable> result, EditingContext context);

	List<Handle> getHandles(EditingContext context);

	/** Steps: 1 the first, 0 the ones between, -1 the last; handle null moves the whole element. */
	void move(Handle handle, float[] point, int step, EditingContext context);

	List<Action> getActions(EditingContext context);

	public static abstract class Stub implements Element {

		public Object getModel2() {
			// Null unless overridden; Diagram.findElement compares it by identity.
			return null;
		}

		public void hitTesting(float[] detectionPoint, float[] detectionRectangle, int type, List<Element> result,
				EditingContext context) {
			if (hitTesting(detectionPoint, detectionRectangle, context)) {
				result.add(this);
			}
		}

		public boolean hitTesting(float[] detectionPoint, float[] detectionRectangle, EditingContext context) {
			return false;
		}

		public void getSelectionFeedback(int type, List<Displayable> result, EditingContext context) {
			if (type == 0) {
				getSelectionFeedback(result, context);
			}
		}

		public void getSelectionFeedback(List<Displayable> result, EditingContext context) {
			result.addAll(getHandles(context));
		}

		public List<Handle> getHandles(EditingContext context) {
			return new ArrayList<Handle>(0);
		}

		public void move(Handle handle, float[] point, int step, EditingContext context) {
		}

		public List<Action> getActions(EditingContext context) {
			// Elements without their own actions show the diagram's actions.
			return context.getDiagram().getActions(context);
		}
	}
}
