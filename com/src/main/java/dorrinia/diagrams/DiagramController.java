/*
 * Wires a canvas's SWT events to a diagram: paint draws the grid, the elements and three feedback
 * lists under a scale-and-translate transform, and mouse and key events become selection changes
 * and moves. A press finds a handle or hits an element and records each selected element's
 * reference point; every mouse move then calls dragStep, and the release runs the last step
 * through execute as a "Move" action. execute hands the action to the ActionExecuter when one is
 * set, then clears the touched elements and refreshes bounds, selection feedback and scroll bars.
 * Selection changes fire a "selection" property change, which ToolManager listens to.
 */
package dorrinia.diagrams;

import dorrinia.SwtResources;
import dorrinia.actions.Action;
import dorrinia.actions.ActionExecuter;
import dorrinia.geometry.Geometry;
import dorrinia.graphics.GC;
import dorrinia.graphics.SWTGC;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Shows a diagram on a canvas and edits it with the mouse and the keyboard.
 * A diagram point p lands on the pixel p * scale + (tx, ty).
 */
public class DiagramController implements EditingContext {

	/** Pixels redrawn around an invalidated rectangle, for the handles */
	private static final int MARGIN = 8;

	private Diagram diagram;

	private Canvas canvas;

	private SwtResources resources;

	private ToolManager toolManager = new ToolManager(this);

	private ActionExecuter actionExecuter;

	protected Object embeddingEditor;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * With scale 2 and tx 10, diagram x 5 is drawn at pixel 20, and setMousePoint maps pixel 20
	 * back to 5.
	 */
	private float scale, tx, ty;

	/**
	 * Scroll bar selections set by updateZoomScrollIndicators; a bar's Selection event shifts tx
	 * or ty by the difference from the bar's new value.
	 */
	private int hSelection, vSelection;

	/**
	 * Grid step in diagram units, x then y, used for snapping, the keyboard step and the drawn
	 * lines.
	 */
	private float[] grid = { 10, 10 };

	private boolean gridVisible, gridEnabled, autoFit, keyboardMoving;

	/**
	 * Order matters: index 0 is the primary selection, and during a drag index i lines up with
	 * referencePoints.
	 */
	private List<Element> selection = new ArrayList<Element>();

	/**
	 * Feedback of type 0 for the selected elements, rebuilt by updateSelectionFeedback.
	 */
	private List<Displayable> selectionFeedback = new ArrayList<Displayable>();

	private Element hoverElement;

	/**
	 * Feedback of type 1 for hoverElement, rebuilt on each updateHover.
	 */
	private List<Displayable> hoverFeedback = new ArrayList<Displayable>();

	/**
	 * Feedback shared with elements through getFeedbackObjects; drawn last and cleared on mouse
	 * release.
	 */
	private List<Displayable> feedbackObjects = new ArrayList<Displayable>();

	/**
	 * A linked set keeps insertion order and drops duplicates; filled through getTouchedElements
	 * and cleared by execute.
	 */
	private Set<Element> touchedElements = new LinkedHashSet<Element>();

	/**
	 * Last mouse position, in diagram units.
	 */
	private float[] mousePoint = new float[2];

	// the current drag: a handle, or else the selection from its reference points
	private boolean pressed, dragging;

	private Handle dragHandle;

	private float[] pressPoint;

	/**
	 * Reference points of the selection at the press, one per selected element in the same order;
	 * dragStep offsets each by the mouse travel.
	 */
	private List<float[]> referencePoints = new ArrayList<float[]>();

	/**
	 * The array index is the code ControllerAction.run switches on, and the getters below return
	 * by that same index.
	 */
	private ControllerAction[] actions = { new ControllerAction("Zoom In", 0), new ControllerAction("Zoom Out", 1),
			new ControllerAction("Fit to Page", 2), new ControllerAction("Auto Fit to Page", 3),
			new ControllerAction("Show Grid", 4), new ControllerAction("Snap to Grid", 5) };

	public DiagramController(Diagram diagram, int style, float scale, Canvas canvas) {
		this.diagram = diagram;
		this.scale = scale;
		this.canvas = canvas;
		// Without a canvas, resources come from the current display and no listeners are added;
		// updateZoomScrollIndicators and invalidateRectangle then do nothing.
		resources = new SwtResources(canvas != null ? canvas.getDisplay() : Display.getCurrent());
		if (canvas != null) {
			Listener listener = new Listener() {
				public void handleEvent(Event e) {
					switch (e.type) {
					case SWT.Paint:
						paint(e);
						break;
					case SWT.MouseDown:
						mouseDown(e);
						break;
					case SWT.MouseMove:
						mouseMove(e);
						break;
					case SWT.MouseUp:
						mouseUp(e);
						break;
					case SWT.KeyDown:
						keyDown(e);
						break;
					case SWT.Resize:
						// Auto fit refits first, so the scroll bars and redraw below use the new
						// scale.
						if (autoFit) {
							setFitToPageZoom();
						}
						zoomOrScrollChanged();
						break;
					case SWT.Selection:
						if (e.widget == DiagramController.this.canvas.getHorizontalBar()) {
							// Scrolling right raises the bar's selection and shifts the diagram
							// left: moving the bar from 0 to 30 lowers tx by 30.
							tx += hSelection - DiagramController.this.canvas.getHorizontalBar().getSelection();
						} else {
							ty += vSelection - DiagramController.this.canvas.getVerticalBar().getSelection();
						}
						zoomOrScrollChanged();
						break;
					case SWT.Dispose:
						dispose();
						break;
					}
				}
			};
			// Selection is left out here: it comes from the scroll bars, registered below.
			for (int type : new int[] { SWT.Paint, SWT.MouseDown, SWT.MouseMove, SWT.MouseUp, SWT.KeyDown,
					SWT.Resize, SWT.Dispose }) {
				canvas.addListener(type, listener);
			}
			canvas.getHorizontalBar().addListener(SWT.Selection, listener);
			canvas.getVerticalBar().addListener(SWT.Selection, listener);
		}
	}

	public Diagram getDiagram() {
		return diagram;
	}

	public SwtResources getResources() {
		return resources;
	}

	public float getScale() {
		return scale;
	}

	public Control getControl() {
		return canvas;
	}

	public ToolManager getToolManager() {
		return toolManager;
	}

	public void setActionExecuter(ActionExecuter actionExecuter) {
		this.actionExecuter = actionExecuter;
	}

	public void setEmbeddingEditor(Object embeddingEditor) {
		this.embeddingEditor = embeddingEditor;
	}

	public void setKeyboardMoving(boolean keyboardMoving) {
		this.keyboardMoving = keyboardMoving;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void dispose() {
		// The canvas calls this through its Dispose event; it disposes the controller's
		// SwtResources.
		resources.dispose();
	}

	// Transformation

	/**
	 * The diagram point windowOrigin lands on the pixel mediumOrigin
	 */
	public void setScaleWindowAndMediumOrigin(float scale, float[] windowOrigin, float[] mediumOrigin) {
		this.scale = scale;
		// Solves windowOrigin * scale + t = mediumOrigin: scale 2, window x 5 and medium x 100
		// give tx 90.
		tx = mediumOrigin[0] - windowOrigin[0] * scale;
		ty = mediumOrigin[1] - windowOrigin[1] * scale;
	}

	public void initializeGcTransform(GC gc) {
		// Matrix [scale 0 0 scale tx ty]: uniform scale plus translation, no rotation.
		Transform transform = new Transform(gc.getDevice(), scale, 0, 0, scale, tx, ty);
		gc.setTransform(transform);
		transform.dispose();
	}

	public float[] getMousePoint() {
		return Geometry.copyPoints(mousePoint);
	}

	private void setMousePoint(Event e) {
		// Inverse of the drawing mapping, turning pixel coordinates into diagram units.
		mousePoint[0] = (e.x - tx) / scale;
		mousePoint[1] = (e.y - ty) / scale;
	}

	// Zoom and scroll

	public Action getZoomInAction() {
		return actions[0];
	}

	public Action getZoomOutAction() {
		return actions[1];
	}

	public Action getFitToPageAction() {
		return actions[2];
	}

	public Action getAutoFitToPageAction() {
		return actions[3];
	}

	public Action getShowGridAction() {
		return actions[4];
	}

	public Action getSnapToGridAction() {
		return actions[5];
	}

	/**
	 * Zoom about the center of the canvas
	 */
	void zoomTo(float newScale) {
		Rectangle area = canvas.getClientArea();
		float[] center = { area.width / 2f, area.height / 2f };
		// The diagram point now under the canvas center stays there at the new scale: with tx 0,
		// scale 1 and center 200, point 200 stays at pixel 200 and at scale 2 tx becomes -200.
		setScaleWindowAndMediumOrigin(newScale,
				new float[] { (center[0] - tx) / scale, (center[1] - ty) / scale }, center);
	}

	/**
	 * Fit the elements into the canvas; an empty diagram stays as it is
	 */
	public void setFitToPageZoom() {
		float[] b = diagram.getElementsBounds(this);
		Rectangle area = canvas.getClientArea();
		// An empty diagram or a zero-sized canvas leaves the zoom unchanged.
		if (Geometry.isNullRectangle(b) || area.width <= 0 || area.height <= 0) {
			return;
		}
		// The 1e-3 floor avoids dividing by zero for a zero-width or zero-height diagram, and 0.95
		// shrinks the fit by 5%: canvas 400x300 with bounds 200x100 gives min(2, 3) * 0.95 = 1.9.
		float s = 0.95f * Math.min(area.width / Math.max(b[2] - b[0], 1e-3f),
				area.height / Math.max(b[3] - b[1], 1e-3f));
		setScaleWindowAndMediumOrigin(s, Geometry.getRectanglePoint(b, -1),
				new float[] { area.width / 2f, area.height / 2f });
	}

	public void zoomOrScrollChanged() {
		updateZoomScrollIndicators();
		invalidateRectangle(null);
	}

	/**
	 * The scroll bars span the elements and the visible area
	 */
	public void updateZoomScrollIndicators() {
		// No canvas means no scroll bars or zoom combo to update.
		if (canvas == null) {
			return;
		}
		Rectangle area = canvas.getClientArea();
		float[] b = diagram.getElementsBounds(this);
		// Scroll range in pixels: the union of the visible area and the elements' pixel bounds, so
		// the bars reach any element off screen.
		int[] r = { 0, 0, area.width, area.height };
		if (!Geometry.isNullRectangle(b)) {
			r[0] = Math.min(0, Math.round(b[0] * scale + tx));
			r[1] = Math.min(0, Math.round(b[1] * scale + ty));
			r[2] = Math.max(area.width, Math.round(b[2] * scale + tx));
			r[3] = Math.max(area.height, Math.round(b[3] * scale + ty));
		}
		// The visible area starts at pixel 0, so its offset in the range is -r[0]; elements
		// starting at pixel -50 give selection 50.
		hSelection = -r[0];
		vSelection = -r[1];
		// The thumb is the visible size, the step 10 pixels, and the page step the visible size,
		// at least 1.
		canvas.getHorizontalBar().setValues(hSelection, 0, r[2] - r[0], area.width, 10, Math.max(area.width, 1));
		canvas.getVerticalBar().setValues(vSelection, 0, r[3] - r[1], area.height, 10, Math.max(area.height, 1));
		// Keeps the zoom combo text and toggle buttons in step with the scale.
		toolManager.updateZoom();
	}

	// Grid

	public void setGrid(float[] grid) {
		this.grid = grid;
	}

	public void setGridVisible(boolean gridVisible) {
		this.gridVisible = gridVisible;
	}

	public void setGridEnabled(boolean gridEnabled) {
		this.gridEnabled = gridEnabled;
	}

	public void applyGrid(float[] point) {
		if (gridEnabled) {
			snap(point, grid[0], grid[1]);
		}
	}

	public void applyHalfGrid(float[] point) {
		if (gridEnabled) {
			snap(point, grid[0] / 2, grid[1] / 2);
		}
	}

	private void snap(float[] point, float gx, float gy) {
		// Rounds to the nearest multiple: with step 10, 14 becomes 10 and 15 becomes 20;
		// applyHalfGrid uses step 5.
		point[0] = Math.round(point[0] / gx) * gx;
		point[1] = Math.round(point[1] / gy) * gy;
	}

	// Painting

	public void invalidate(Element element) {
		float[] r = new float[4];
		// Starts from a null rectangle, as getElementsBounds does.
		Geometry.setNullRectangle(r);
		element.getBounds(r, this);
		invalidateRectangle(r);
	}

	/**
	 * Redraw that rectangle of the diagram, or everything for null
	 */
	public void invalidateRectangle(float[] r) {
		if (canvas == null) {
			return;
		}
		if (r == null) {
			canvas.redraw();
		} else if (!Geometry.isNullRectangle(r)) {
			// Corners may come in either order, hence min and abs, and MARGIN pixels are added on
			// each side: x from 10 to 20 at scale 2 with tx 0 redraws from pixel 12 with width 36.
			int x = (int) Math.floor(Math.min(r[0], r[2]) * scale + tx) - MARGIN;
			int y = (int) Math.floor(Math.min(r[1], r[3]) * scale + ty) - MARGIN;
			int w = (int) Math.ceil(Math.abs(r[2] - r[0]) * scale) + 2 * MARGIN;
			int h = (int) Math.ceil(Math.abs(r[3] - r[1]) * scale) + 2 * MARGIN;
			canvas.redraw(x, y, w, h, false);
		}
	}

	private void paint(Event e) {
		GC gc = new SWTGC(e.gc);
		gc.setBackground(resources.getColor(new RGB(255, 255, 255)));
		// Only the damaged area is cleared; SWT clips the paint GC to it.
		gc.fillRectangle(e.x, e.y, e.width, e.height);
		if (gridVisible) {
			Rectangle area = canvas.getClientArea();
			float gx = grid[0], gy = grid[1];
			// Doubles the drawn step until lines are at least 8 pixels apart: grid 10 at scale 0.2
			// is 2 pixels, so it becomes 20, then 40 (8 pixels).
			while (gx * scale < 8) {
				gx *= 2;
			}
			while (gy * scale < 8) {
				gy *= 2;
			}
			gc.setForeground(resources.getColor(new RGB(220, 220, 220)));
			// Starts at the first grid multiple at or right of pixel 0; grid lines are drawn in
			// pixels, before the transform is set.
			for (double x = Math.ceil(-tx / scale / gx) * gx; x * scale + tx < area.width; x += gx) {
				int px = (int) Math.round(x * scale + tx);
				gc.drawLine(px, 0, px, area.height);
			}
			for (double y = Math.ceil(-ty / scale / gy) * gy; y * scale + ty < area.height; y += gy) {
				int py = (int) Math.round(y * scale + ty);
				gc.drawLine(0, py, area.width, py);
			}
		}
		// From here on, drawing is in diagram units.
		initializeGcTransform(gc);
		diagram.initializeGc(gc, this);
		for (Element element : diagram.getElements()) {
			diagram.resetGc(gc, this);
			element.display(gc, this);
		}
		// Feedback goes over all elements: selection handles, then hover feedback, then drag
		// feedback on top.
		display(gc, selectionFeedback);
		display(gc, hoverFeedback);
		display(gc, feedbackObjects);
	}

	private void display(GC gc, List<Displayable> feedback) {
		for (Displayable displayable : feedback) {
			diagram.resetGc(gc, this);
			displayable.display(gc, this);
		}
	}

	// Selection

	public List<Element> getSelectedElements() {
		return selection;
	}

	public Element getPrimarySelection() {
		return selection.isEmpty() ? null : selection.get(0);
	}

	public void setSelectedElements(List<Element> elements) {
		// The list is copied, so the caller's list never becomes the selection; with a null old
		// value the event fires on every call.
		selection = new ArrayList<Element>(elements);
		changeSupport.firePropertyChange(new PropertyChangeEvent(this, "selection", null, selection));
	}

	/**
	 * After a rebuild, select the new elements of the selected models
	 */
	public void verifyAndUpdateSelection() {
		List<Element> elements = new ArrayList<Element>();
		for (Element element : selection) {
			// Matches by class and both models by identity, so new instances from a rebuilt
			// diagram take the place of the old ones; selected elements with no match are dropped.
			Element found = diagram.findElement(element.getClass(), element.getModel(), element.getModel2());
			if (found != null) {
				elements.add(found);
			}
		}
		// The hovered element may be an old instance as well, so hover state is reset too.
		hoverElement = null;
		hoverFeedback.clear();
		setSelectedElements(elements);
	}

	public void updateSelectionFeedback() {
		selectionFeedback.clear();
		for (Element element : selection) {
			// Type 0 is selection feedback; Element.Stub turns it into the element's handles.
			element.getSelectionFeedback(0, selectionFeedback, this);
		}
		invalidateRectangle(null);
	}

	// Editing

	public Set<Element> getTouchedElements() {
		return touchedElements;
	}

	public List<Displayable> getFeedbackObjects() {
		return feedbackObjects;
	}

	public Displayable getFeedbackObject(Class<?> c) {
		for (Displayable displayable : feedbackObjects) {
			if (c.isInstance(displayable)) {
				return displayable;
			}
		}
		return null;
	}

	public Element findElementUnder(float[] point) {
		return hit(point, 2);
	}

	/**
	 * The topmost element hit at that point, of that hit type
	 */
	private Element hit(float[] point, int type) {
		// A 3-pixel tolerance around the point, in diagram units: at scale 2 that is 1.5 units.
		float d = 3 / scale;
		float[] r = { point[0] - d, point[1] - d, point[0] + d, point[1] + d };
		List<Element> result = new ArrayList<Element>();
		for (Element element : diagram.getElements()) {
			element.hitTesting(point, r, type, result, this);
		}
		// Elements are offered in drawing order, so the last one added is the topmost.
		return result.isEmpty() ? null : result.get(result.size() - 1);
	}

	private Handle findHandle(List<Displayable> feedback) {
		float[] r = new float[4];
		// Searched from the end, so a handle drawn on top wins.
		for (int i = feedback.size() - 1; i >= 0; i--) {
			if (feedback.get(i) instanceof Handle) {
				feedback.get(i).getBounds(r, this);
				if (Geometry.rectangleContainsPoint(r, mousePoint)) {
					return (Handle) feedback.get(i);
				}
			}
		}
		return null;
	}

	private void updateHover() {
		Element element = hit(mousePoint, 1);
		hoverFeedback.clear();
		if (element != null) {
			element.getSelectionFeedback(1, hoverFeedback, this);
		}
		// Hover feedback is rebuilt every time, but the canvas is redrawn only when the hovered
		// element changes.
		if (element != hoverElement) {
			hoverElement = element;
			invalidateRectangle(null);
		}
	}

	private void mouseDown(Event e) {
		// Only the left button selects or starts a drag.
		if (e.button != 1) {
			return;
		}
		canvas.setFocus();
		setMousePoint(e);
		pressPoint = Geometry.copyPoints(mousePoint);
		dragging = false;
		updateHover();
		// Selection handles take precedence over hover handles.
		dragHandle = findHandle(selectionFeedback);
		if (dragHandle == null) {
			dragHandle = findHandle(hoverFeedback);
		}
		if (dragHandle != null) {
			pressed = true;
			return;
		}
		Element element = hit(mousePoint, 0);
		boolean shift = (e.stateMask & SWT.SHIFT) != 0;
		// The selection changes when clicking empty space without Shift (cleared) or an unselected
		// element (replaced, or added with Shift); clicking an already selected element keeps the
		// selection, so the whole group can be dragged.
		if (element == null ? !shift : !selection.contains(element)) {
			List<Element> elements = shift ? new ArrayList<Element>(selection) : new ArrayList<Element>();
			if (element != null) {
				elements.add(element);
			}
			setSelectedElements(elements);
			updateSelectionFeedback();
		}
		// A drag only follows a press on an element or a handle.
		pressed = element != null;
		// Captured after any selection change, in selection order, for dragStep.
		referencePoints.clear();
		for (Element selected : selection) {
			referencePoints.add(Geometry.copyPoints(selected.getReferencePoint()));
		}
	}

	private void mouseMove(Event e) {
		setMousePoint(e);
		if (pressed) {
			// The first move after a press is step 1 and later ones are step 0; mouseUp sends step
			// -1.
			dragStep(dragging ? 0 : 1);
			dragging = true;
		} else {
			updateHover();
		}
	}

	private void mouseUp(Event e) {
		if (e.button != 1 || !pressed) {
			return;
		}
		setMousePoint(e);
		pressed = false;
		if (dragging) {
			dragging = false;
			// The last step runs inside an action so the executer sees the move; earlier steps
			// changed the elements outside execute.
			execute(new Action.Stub("Move") {
				public void run() {
					dragStep(-1);
				}
			});
		}
		// Cleared whether or not the mouse moved.
		dragHandle = null;
		feedbackObjects.clear();
		canvas.setCursor(null);
		invalidateRectangle(null);
	}

	private void dragStep(int step) {
		if (dragHandle != null) {
			// A handle drag passes the mouse point; a whole-element drag passes reference point
			// plus mouse travel, so reference (10, 10), press (50, 50) and mouse (55, 48) give
			// (15, 8).
			dragHandle.getElement().move(dragHandle, getMousePoint(), step, this);
		} else {
			for (int i = 0; i < selection.size(); i++) {
				float[] r = referencePoints.get(i);
				selection.get(i).move(null,
						new float[] { r[0] + mousePoint[0] - pressPoint[0], r[1] + mousePoint[1] - pressPoint[1] },
						step, this);
			}
		}
		diagram.move(-1, this);
		// Bounds change with the move, so the cache is dropped before the feedback is rebuilt.
		diagram.invalidateBounds();
		updateSelectionFeedback();
	}

	private void keyDown(Event e) {
		// Arrow keys move only when setKeyboardMoving enabled it and something is selected.
		if (!keyboardMoving || selection.isEmpty()) {
			return;
		}
		final float[] d = new float[2];
		// One grid step when snapping, otherwise one diagram unit.
		float gx = gridEnabled ? grid[0] : 1, gy = gridEnabled ? grid[1] : 1;
		switch (e.keyCode) {
		case SWT.ARROW_LEFT:
			d[0] = -gx;
			break;
		case SWT.ARROW_RIGHT:
			d[0] = gx;
			break;
		case SWT.ARROW_UP:
			d[1] = -gy;
			break;
		case SWT.ARROW_DOWN:
			d[1] = gy;
			break;
		default:
			// Other keys are left alone.
			return;
		}
		// Each arrow press becomes one Move action that moves every selected element by d in a
		// single last step (-1).
		execute(new Action.Stub("Move") {
			public void run() {
				for (Element element : selection) {
					float[] r = element.getReferencePoint();
					element.move(null, new float[] { r[0] + d[0], r[1] + d[1] }, -1, DiagramController.this);
				}
				diagram.move(-1, DiagramController.this);
			}
		});
	}

	/**
	 * Run an action through the action executer, then refresh what it may
	 * have changed
	 */
	void execute(Action action) {
		if (actionExecuter != null) {
			actionExecuter.executeAction(action);
		} else {
			action.run();
		}
		// Touched elements gathered during the action or drag are dropped once it has run.
		touchedElements.clear();
		diagram.invalidateBounds();
		updateSelectionFeedback();
		updateZoomScrollIndicators();
	}

	/**
	 * The zoom and grid actions, run as is (execution model 0)
	 */
	class ControllerAction extends Action.Stub {

		private int code;

		ControllerAction(String label, int code) {
			super(label);
			this.code = code;
		}

		public int getExecutionModel() {
			return 0;
		}

		/**
		 * Codes 3 to 5 are toggles; 0 to 2 are plain commands.
		 */
		boolean isToggle() {
			return code >= 3;
		}

		boolean isChecked() {
			// Code 5 gives gridEnabled; any code below 3 gives false.
			return code == 3 ? autoFit : code == 4 ? gridVisible : code == 5 && gridEnabled;
		}

		public void run() {
			switch (code) {
			case 0:
				zoomTo(scale * 1.25f);
				break;
			case 1:
				zoomTo(scale / 1.25f);
				break;
			case 2:
				setFitToPageZoom();
				break;
			case 3:
				autoFit = !autoFit;
				if (autoFit) {
					setFitToPageZoom();
				}
				break;
			case 4:
				gridVisible = !gridVisible;
				break;
			case 5:
				gridEnabled = !gridEnabled;
				break;
			}
			// Every code refreshes the scroll bars, the zoom combo and the whole canvas.
			zoomOrScrollChanged();
		}
	}
}
