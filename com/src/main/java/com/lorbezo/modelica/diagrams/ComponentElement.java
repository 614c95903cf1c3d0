/*
 * Draws a Modelica component on a diagram, either as its resolved base class's icons placed
 * through its placement transformation or, when there are no icons, as a default rectangle
 * labelled with the base class name. Wherever a transformation is read, the placement's icon
 * transformation takes precedence over the plain one. Hit testing, selection handles and bounds
 * all start from that transformation's bounds converted with toExtent. Move, rotate, flip and
 * reset change the transformation in place. Each of these edits then adds the connection elements
 * of every port registered through addPortElement to the context's touched elements.
 */
package com.lorbezo.modelica.diagrams;

import com.lorbezo.modelica.model.MBaseClass;
import com.lorbezo.modelica.model.MBaseClassRef;
import com.lorbezo.modelica.model.MComponent;
import com.lorbezo.modelica.model.ModelicaDirectory;
import com.lorbezo.modelica.model.vectorial.Icon;
import com.lorbezo.modelica.model.vectorial.MTransformation;
import com.lorbezo.modelica.vectorial.DisplayComputing;

import dorrinia.actions.Action;
import dorrinia.diagrams.DiagramController;
import dorrinia.diagrams.Displayable;
import dorrinia.diagrams.DisplayingContext;
import dorrinia.diagrams.EditingContext;
import dorrinia.diagrams.Element;
import dorrinia.diagrams.Handle;
import dorrinia.diagrams.displayable.SimpleHandle;
import dorrinia.geometry.Geometry;
import dorrinia.graphics.DrawingKit;
import dorrinia.graphics.GC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;

public class ComponentElement extends Element.Stub implements Element {

	/**
	 * Font for the base class name in the fallback rectangle; it is applied after the icon matrix
	 * is composed, so its size is in the component's own coordinates.
	 */
	static public final FontData COMPONENT_FONT_DATA = new FontData("Arial",25,SWT.NORMAL);

	protected MComponent component;

	protected List<PortElement> ports = new ArrayList<PortElement>(0);

	/**
	 * Filled only by addPortElement; the Delete action and every transformation edit walk these
	 * ports to reach the attached connection elements.
	 */
	protected List<PortElement> portElements = new ArrayList<PortElement>(0);

	protected ModelicaDirectory directory;

	/**
	 * Coordinate extent with corners (-100,100) and (100,-100), used to build the transformation
	 * matrix when the base class has no icons.
	 */
	static public final float[] defaultExtent = { -100, 100, 100, -100 };

	/**
	 * Rectangle drawn, after toExtent, in the same default coordinate system for icon-less
	 * components.
	 */
	static public final float[] defaultRectangle = { -100, 100, 100, -100 };

	public ComponentElement(MComponent component, ModelicaDirectory directory) {
		this.component = component;
		this.directory = directory;
	}

	public List<PortElement> getPorts() {
		return ports;
	}

	@Override
	public MComponent getModel() {
		return component;
	}

	/**
	 * move (without a handle) reads only the first two values, so the placement's first extent
	 * corner acts as the drag anchor; yields (0,0) when there is no transformation.
	 */
	public float[] getReferencePoint() {
		MTransformation tr = getTransformation();
		if (tr != null) {
			return MTransformation.toExtent(tr.getBounds());
		} else {
			return new float[2];
		}
	}

	/**
	 * Centre of the transformation bounds, e.g. bounds {-10,20,30,0} give ((-10+30)/2, (20+0)/2) =
	 * (10,10).
	 */
	public float[] getMiddlePoint() {
		MTransformation tr = getTransformation();
		if (tr != null) {
			float[] b = tr.getBounds();
			return new float[] { (b[0] + b[2]) / 2, (b[1] + b[3]) / 2 };
		} else {
			return new float[2];
		}
	}

	/**
	 * Only hit type 0 is handled; a null detectionPoint means rectangle selection by intersection,
	 * otherwise point containment decides.
	 */
	public void hitTesting(float[] detectionPoint, float[] detectionRectangle,
			int type, List<Element> result, EditingContext context) {
		MTransformation tr = getTransformation();
		if (tr != null && type == 0) {
			float[] bb = new float[4];
			if (component.getPlacement() != null
					&& component.getBaseClass() != null) {
				Geometry.copyPoints(MTransformation.toExtent(tr.getBounds()), bb);
			}

			if (detectionPoint == null) {
				if (Geometry.rectangleIntersectsRectangle(bb, detectionRectangle)) {
					result.add(this);
				}
			} else {
				if (Geometry.rectangleContainsPoint(bb, detectionPoint)) {
					result.add(this);
				}
			}
		}
	}

	public void getSelectionFeedback(List<Displayable> result,
			EditingContext context) {
		float[] bb = new float[4];
		MTransformation tr = getTransformation();
		if (tr != null) {
			Geometry.copyPoints(MTransformation.toExtent(tr.getBounds()), bb);
		}
		// Without a transformation the handles are built on a zero-size rectangle at the origin.
		SimpleHandle.createRectangleHandles(this, bb, true, true, result);
	}

	public void getBounds(float[] boundingRectangle, DisplayingContext context) {
		MTransformation tr = getTransformation();
		if (tr != null) {
			Geometry.copyPoints(MTransformation.toExtent(tr.getBounds()),
					boundingRectangle);
			// Bounds are padded by 10 on each axis via Geometry.expandRectangle.
			Geometry.expandRectangle(boundingRectangle, 10, 10);
		}
	}

	/**
	 * Returns null when placement or base class is missing; callers treat null as "nothing to draw
	 * or hit".
	 */
	protected MTransformation getTransformation() {
		if (component.getPlacement() != null
				&& component.getBaseClass() != null) {
			if (component.getPlacement().getIconTransformation() != null) {
				return component.getPlacement().getIconTransformation();
			} else {
				return component.getPlacement().getTransformation();
			}
		} else {
			return null;
		}
	}

	@Override
	public void display(GC gc, DisplayingContext context) {
		MTransformation transformation = getTransformation();
		if (transformation != null) {
			// Saved here so that restoreTransformation at the end undoes the icon matrix composed
			// below.
			context.getResources().saveTransformation(gc);
			if (component.getPlacement() != null) {
				List<Icon> icons = getIcons();
				ModelicaDiagram diagram = (ModelicaDiagram) context.getDiagram();
				if (icons.size() > 0) {
					float[] extent = icons.get(0).getCoordinateSystem().getExtent();
					// One matrix maps the first icon's coordinate extent onto the placement, and
					// every icon is drawn with it; tr[0] and tr[3] are handed to each icon as its
					// current scale.
					float[] tr = transformation.getTransformationMatrix(extent);
					DrawingKit.composed(gc, tr);
					for (Icon icon : icons) {
						icon.setCurrentScale(tr[0], tr[3]);
					}
					// Icons are displayed from last to first.
					for (ListIterator<Icon> i = icons.listIterator(icons.size()); i.hasPrevious();) {
						diagram.getDisplayer().display(i.previous(), gc, context,
								DisplayComputing.ICON_LAYER, component);
					}
				} else {
					float[] tr = transformation.getTransformationMatrix(defaultExtent);
					DrawingKit.composed(gc, tr);
					float[] r = MTransformation.toExtent(defaultRectangle);
					DrawingKit.drawRectangle(gc, r, true);
					// The name is drawn at Geometry.getRectanglePoint index -1 of the rectangle,
					// with alignment -1.
					float[] m = Geometry.getRectanglePoint(r, -1);
					gc.setFont(context.getResources().getFont(COMPONENT_FONT_DATA));
					DrawingKit.drawStringAligned(gc,
							component.getBaseClass()
									.getValue(directory).getName(), m[0], m[1], -1);
				}
			}
			context.getResources().restoreTransformation(gc);
		}
	}

	/**
	 * Empty when the base class reference is null or does not resolve in the directory.
	 */
	protected List<Icon> getIcons() {
		MBaseClassRef baseClass = component.getBaseClass();
		if (baseClass != null && baseClass.getValue(directory) != null) {
			return baseClass.getValue(directory).getIcons(directory);
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * Same transformation and extent choice as display, but the placement is read without a null
	 * check, so callers must pass a placed component.
	 */
	public float[] getTransformationMatrix(MComponent component) {
		MTransformation tr = component.getPlacement().getTransformation();
		if (component.getPlacement().getIconTransformation() != null) {
			tr = component.getPlacement().getIconTransformation();
		}
		List<Icon> icons = null;
		MBaseClassRef baseClass = component.getBaseClass();
		if (baseClass != null && baseClass.getValue(directory) != null) {
			icons = baseClass.getValue(directory).getIcons(directory);
		} else {
			icons = Collections.emptyList();
		}
		if (icons.size() > 0) {
			float[] extent = icons.get(0).getCoordinateSystem().getExtent();
			return tr.getTransformationMatrix(extent);
		} else {
			return tr.getTransformationMatrix(defaultExtent);
		}
	}

	@Override
	public List<Action> getActions(final EditingContext context) {

		List<Action> actions = context.getDiagram().getActions(context);

		actions.add(new Action.Stub("Open Subsystem", context.getResources().getImage("obj16/edit.png"), 9) {

			@Override
			public void run() {
				// Replaces the diagram's model with this component's resolved base class and
				// rebuilds it. The context is then cast to a DiagramController to refresh
				// selection and feedback, fit the zoom and report the change.
				ModelicaDiagram diagram = (ModelicaDiagram) context.getDiagram();
				MBaseClassRef baseClass = component.getBaseClass();
				diagram.setModel(baseClass.getValue(directory));
				diagram.build();
				DiagramController diagramController = (DiagramController) context;
				diagramController.verifyAndUpdateSelection();
				diagramController.updateSelectionFeedback();
				diagramController.setFitToPageZoom();
				diagramController.zoomOrScrollChanged();
			}

			@Override
			public int getExecutionModel() {
				return 1;
			}

		});
		actions.add(new Action.Stub("Delete", context.getResources().getImage("full/etool16/delete_edit.gif")) {

			@Override
			public String getId() {
				return ModelicaEditor.DELETE_ACTION_ID;
			}

			@Override
			public void run() {
				// Removes the component and every connection attached to its registered port
				// elements from the model of the currently shown diagram.
				MBaseClass model = ((ModelicaDiagram) context.getDiagram()).getModel();
				model.getComponents().remove(component);
				for (PortElement portElement : portElements) {
					for (ConnectionElement connectionElement : portElement.getConnectionElements()) {
						model.getConnections().remove(connectionElement.getModel());
					}
				}
			}

			@Override
			public int getExecutionModel() {
				return 1;
			}

		});
		actions.add(new Action.Stub("Transformations...", null, 67) {

			@Override
			public List<Action> getActions() {
				List<Action> actions = new ArrayList<Action>();
				actions.add(new Action.Stub("Rotate 90 (clock wise)") {

					@Override
					public void run() {
						rotate(context, -90);
					}

					@Override
					public int getExecutionModel() {
						return 0;
					}
					
				});
				actions.add(new Action.Stub("Rotate 90 (anti clock wise)") {

					@Override
					public void run() {
						rotate(context, 90);
					}

					@Override
					public int getExecutionModel() {
						return 0;
					}
					
				});
				actions.add(new Action.Stub("Flip horizontally") {

					@Override
					public void run() {
						// scale(1,-1) negates only the y values of the extent, mirroring it about
						// the centred origin.
						scale(context, 1, -1);
					}

					@Override
					public int getExecutionModel() {
						return 0;
					}
					
				});
				actions.add(new Action.Stub("Flip vertically") {

					@Override
					public void run() {
						// scale(-1,1) negates only the x values of the extent.
						scale(context, -1, 1);
					}

					@Override
					public int getExecutionModel() {
						return 0;
					}
					
				});
				actions.add(new Action.Stub("Reset") {

					@Override
					public void run() {
						resetTransformation(context);
					}

					@Override
					public int getExecutionModel() {
						return 0;
					}
					
				});
				return actions;
			}

		});
		return actions;
	}

	/**
	 * Centres the extent, clears the rotation and reorders corners so x1<x2 and y1>y2. For
	 * example, extent {10,-5,-10,5} becomes {-10,5,10,-5}, which removes any flip.
	 */
	private void resetTransformation(EditingContext context) {
		MTransformation tr = component.getPlacement().getIconTransformation();
		if (tr == null) {
			tr = component.getPlacement().getTransformation();
		}
		normalizeTransformation(tr);
		tr.setRotation(0);

		float x1 = Math.min(tr.getExtent()[0], tr.getExtent()[2]);
		float y1 = Math.max(tr.getExtent()[1], tr.getExtent()[3]);
		float x2 = Math.max(tr.getExtent()[0], tr.getExtent()[2]);
		float y2 = Math.min(tr.getExtent()[1], tr.getExtent()[3]);
		tr.setExtent(new float[] { x1, y1, x2, y2 });

		for (PortElement portElement : portElements) {
			for (ConnectionElement connectionElement : portElement.getConnectionElements()) {
				context.getTouchedElements().add(connectionElement);
			}
		}
		// Runs only after all touched connections are collected; the diagram's move is called with
		// step -1, then this element is invalidated.
		context.getDiagram().move(-1, context);
		context.invalidate(this);
	}
	
	/**
	 * Works because normalizeTransformation first centres the extent on the origin. With extent
	 * {10,5,-10,-5}, scale(1,-1) gives {10,-5,-10,5} and the box stays in place.
	 */
	protected void scale(EditingContext context, int x, int y) {
		MTransformation tr = component.getPlacement().getIconTransformation();
		if (tr == null) {
			tr = component.getPlacement().getTransformation();
		}
		normalizeTransformation(tr);
		tr.getExtent()[0] = tr.getExtent()[0] * x;
		tr.getExtent()[1] = tr.getExtent()[1] * y;
		tr.getExtent()[2] = tr.getExtent()[2] * x;
		tr.getExtent()[3] = tr.getExtent()[3] * y;

		for (PortElement portElement : portElements) {
			for (ConnectionElement connectionElement : portElement.getConnectionElements()) {
				context.getTouchedElements().add(connectionElement);
			}
		}
		context.getDiagram().move(-1, context);
		context.invalidate(this);
	}
	
	protected void rotate(EditingContext context, float angle) {
		MTransformation tr = component.getPlacement().getIconTransformation();
		if (tr == null) {
			tr = component.getPlacement().getTransformation();
		}
		normalizeTransformation(tr);
		// Adds the angle and wraps by one turn: 0 + -90 = -90 becomes 270, while 270 + 90 = 360 is
		// kept as 360 because only values above 360 wrap.
		angle = tr.getRotation() + angle;
		if (angle > 360) {
			angle = angle - 360;
		} else if (angle < 0) {
			angle = angle + 360;
		}
		tr.setRotation(angle);

		for (PortElement portElement : portElements) {
			for (ConnectionElement connectionElement : portElement.getConnectionElements()) {
				context.getTouchedElements().add(connectionElement);
			}
		}
		context.getDiagram().move(-1, context);
		context.invalidate(this);
	}

	/**
	 * Re-centres the extent on (0,0) with the same size and orientation, and shifts the origin so
	 * the first corner keeps its absolute position. For extent {0,10,20,-10} with origin {5,5}:
	 * w=-20, h=20, so the extent becomes {-10,10,10,-10} and the origin becomes (5+0+10, 5+10-10)
	 * = (15,5).
	 */
	private void normalizeTransformation(MTransformation tr) {
		float x1 = tr.getExtent()[0];
		float y1 = tr.getExtent()[1];
		float w = tr.getExtent()[0] - tr.getExtent()[2];
		float h = tr.getExtent()[1] - tr.getExtent()[3];
		tr.setExtent(new float[] { w / 2, h / 2, -w / 2, -h / 2 });
		float[] origin = tr.getOrigin();
		origin[0] = origin[0] + x1 - tr.getExtent()[0];
		origin[1] = origin[1] + y1 - tr.getExtent()[1];
		tr.setOrigin(origin);
	}

	public void move(Handle handle, float[] point, int step, EditingContext context) {
		// The pointer is snapped to the grid before it is used as the new position.
		context.applyGrid(point);
		context.invalidate(this);
		float[] extent = getTransformation().getExtent();
		float[] o = getTransformation().getOrigin();
		if (handle == null) {
			float[] r = getReferencePoint();
			// Without a handle the whole component is translated: the origin shifts so the
			// reference corner lands on the pointer.
			Geometry.translatePointsBy(o, point[0] - r[0], point[1] - r[1]);
		} else {
			float[] p = extent;
			int location = handle.getIndex();
			// Flip state is recorded from the raw extent (x1>x2 or y1>y2) before toExtent reorders
			// it, and it is reapplied by the swaps below.
			boolean xflip = p[0] > p[2];
			boolean yflip = p[1] > p[3];
			p = MTransformation.toExtent(p);
			// Subtracting the origin turns the pointer into extent coordinates, so the corner at
			// the handle index follows the pointer.
			Geometry.moveRectanglePointTo(p, point[0] - o[0], -o[1] + point[1], location);
			if (xflip) {
				float tmp = p[2];
				p[2] = p[0];
				p[0] = tmp;
			}
			if (yflip) {
				float tmp = p[3];
				p[3] = p[1];
				p[1] = tmp;
			}
			getTransformation().setExtent(p);
		}
		// Connections on registered ports are marked touched so they are handled together with
		// this move.
		for (PortElement portElement : portElements) {
			for (ConnectionElement connectionElement : portElement.getConnectionElements()) {
				context.getTouchedElements().add(connectionElement);
			}
		}
		context.invalidate(this);
	}

	public void addPortElement(PortElement portElement) {
		portElements.add(portElement);
	}

	public List<PortElement> getPortElements() {
		return portElements;
	}
}
