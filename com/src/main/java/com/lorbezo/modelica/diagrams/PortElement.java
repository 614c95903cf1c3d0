/*
 * Builds the diagram element for a connector component, which can be either a local port of the
 * edited model (container is null) or a port of a placed component instance (container is that
 * instance). For an instance port, coordinates, bounds and drawing are mapped through the
 * container's transformation matrix, so the port follows its instance. Hover feedback stores an
 * invisible handle in hoverHandle, which move() checks to choose between moving the port and
 * dragging a new connection. On release over a compatible port, move() adds an MConnection to the
 * edited model, with a Manhattan route built from each port's connectionDirection.
 */
package com.lorbezo.modelica.diagrams;

import com.lorbezo.modelica.ast.component.ASTInputOutput;
import com.lorbezo.modelica.model.MBaseClass;
import com.lorbezo.modelica.model.MBaseClassRef;
import com.lorbezo.modelica.model.MComponent;
import com.lorbezo.modelica.model.MConnection;
import com.lorbezo.modelica.model.ModelicaDirectory;
import com.lorbezo.modelica.model.ModelicaUtil;
import com.lorbezo.modelica.model.vectorial.Icon;
import com.lorbezo.modelica.model.vectorial.Line;
import com.lorbezo.modelica.model.vectorial.MTransformation;

import dorrinia.diagrams.Displayable;
import dorrinia.diagrams.DisplayingContext;
import dorrinia.diagrams.EditingContext;
import dorrinia.diagrams.Element;
import dorrinia.diagrams.Handle;
import dorrinia.diagrams.displayable.FeedbackLine;
import dorrinia.geometry.Geometry;
import dorrinia.geometry.Manhattan;
import dorrinia.geometry.Transformation;
import dorrinia.graphics.DrawingKit;
import dorrinia.graphics.GC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;

public class PortElement extends ComponentElement {

	/**
	 * Null for a port of the edited model itself, otherwise the component instance that owns this
	 * port.
	 */
	protected MComponent container;

	/**
	 * Filled through addConnectionElement and read by haveAlreadyConnection and by move(), which
	 * marks each entry as touched when the port is dragged.
	 */
	private List<ConnectionElement> connectionElements = new ArrayList<ConnectionElement>(1);

	public PortElement(MComponent component, MComponent container, ModelicaDirectory directory) {
		super(component, directory);
		this.container = container;
	}

	@Override
	public MComponent getModel2() {
		return container;
	}

	/**
	 * Bounds of the placement, mapped into the container's frame for an instance port, then
	 * normalised with toExtent.
	 */
	@Override
	public float[] getReferencePoint() {
		float[] referencePoint = getTransformation().getBounds();
		if (container != null) {
			float[] tr = getTransformationMatrix(container);
			Transformation.transform(tr, referencePoint);
		}
		return MTransformation.toExtent(referencePoint);
	}

	@Override
	public float[] getMiddlePoint() {
		float[] middlePoint = super.getMiddlePoint();
		if (container != null) {
			float[] tr = getTransformationMatrix(container);
			Transformation.transform(tr, middlePoint);
		}
		return middlePoint;
	}

	/**
	 * If the component has no placement or no base class, the caller's rectangle is left as passed
	 * before it is transformed and expanded.
	 */
	@Override
	public void getBounds(float[] boundingRectangle, DisplayingContext context) {

		// Get standard bounds
		if (component.getPlacement() != null && component.getBaseClass() != null)
			Geometry.copyPoints(getTransformation().getBounds(),
					boundingRectangle);

		// Transform point if the container is an instance
		if (container != null) {
			float[] tr = getTransformationMatrix(container);
			Transformation.transform(tr, boundingRectangle);
		}

		// Transformation rectangle into extent
		Geometry.copyPoints(MTransformation.toExtent(boundingRectangle),
				boundingRectangle);

		// Expand
		Geometry.expandRectangle(boundingRectangle, 2.0f, 2.0f);
		// Local ports get a further 8-unit margin, 10 in all. hitTesting relies on this ring
		// around the pin.
		if (container == null) {
			Geometry.expandRectangle(boundingRectangle, 8.0f, 8.0f);
		}

	}

	@Override
	public void display(GC gc, DisplayingContext context) {
		// The saved transformation is restored after drawing, so the container matrix does not
		// leak into elements drawn later.
		context.getResources().saveTransformation(gc);

		// Apply transformation of container if instance
		if (container != null) {
			float[] tr = getTransformationMatrix(container);
			DrawingKit.composed(gc, tr);
		}

		// Display
		super.display(gc, context);

		context.getResources().restoreTransformation(gc);
	}

	/**
	 * A local port uses its placement transformation directly and returns null without a placement
	 * or base class. Instance ports defer to the superclass.
	 */
	protected MTransformation getTransformation() {
		if (container == null) {
			if (component.getPlacement() != null
					&& component.getBaseClass() != null)
				return component.getPlacement().getTransformation();
			else
				return null;
		} else {
			return super.getTransformation();
		}
	}

	/**
	 * A local port is drawn from its base class's diagram layer, or draws nothing if the base
	 * class does not resolve.
	 */
	@Override
	protected List<Icon> getIcons() {
		if (container == null) {
			MBaseClassRef baseClass = component.getBaseClass();
			if (baseClass != null && baseClass.getValue(directory) != null) {
				return baseClass.getValue(directory).getDiagrams(directory);
			} else
				return Collections.emptyList();
		} else {
			return super.getIcons();
		}
	}

	/**
	 * Bounds start as a null rectangle, so getBounds transforms and expands an empty rectangle
	 * when the port has no placement.
	 */
	@Override
	public void hitTesting(float[] detectionPoint, float[] detectionRectangle,
			int type, List<Element> result, EditingContext context) {

		float[] bb = new float[4];
		Geometry.setNullRectangle(bb);
		getBounds(bb, context);
		if (Geometry.rectangleIntersectsRectangle(bb, detectionRectangle)) {

			// A hit inside the graphics extent of a local port is not counted
			if ((type == 2 || type == 1)
					&& container == null) {
				Geometry.copyPoints(MTransformation.toExtent(getTransformation().getBounds()), bb);
				if (Geometry.rectangleIntersectsRectangle(bb, detectionRectangle)) {
					hoverHandle = null; // Not hover
					return;
				}
			}
			result.add(this);
		}

	}

	/**
	 * Set by getSelectionFeedback for type 1 and tested by move() at step 1 to enter connection
	 * mode.
	 */
	private Handle.Stub hoverHandle = null;

	@Override
	public void getSelectionFeedback(int type, List<Displayable> result,
			EditingContext context) {
		// The hover handle draws nothing and shares the element's bounds, so it only marks the
		// port as a connection start.
		if (type == 1) {

			hoverHandle = new Handle.Stub() {
				{
					element = PortElement.this;
				}

				public void getBounds(float[] boundingRectangle, DisplayingContext context) {
					PortElement.this.getBounds(boundingRectangle, context);
				}

				public void display(GC gc, DisplayingContext context) {
					// Do nothing
				}
			};

			result.add(hoverHandle);
		} else {
			// Instance ports offer no other selection feedback, so they cannot be moved from here.
			if (container != null)
				return;
			super.getSelectionFeedback(type, result, context);
		}
	}

	@Override
	public void move(Handle handle, float[] point, int step,
			EditingContext context) {

		// 1- Trigger mode if hover pin
		if (step == 1 && hoverHandle != null) {
			FeedbackLine fbConnection = new FeedbackLine();
			fbConnection.color = context.getResources().drawColor;
			Geometry.copyPoints(getMiddlePoint(), 0, 1,
					fbConnection.sourcePoint, 0);
			context.getFeedbackObjects().add(fbConnection);
		} else {

			FeedbackLine fbConnection = (FeedbackLine) context
					.getFeedbackObject(FeedbackLine.class);
			// 2- Common mode
			if (fbConnection == null) {
				// Dragging snaps the port onto the border of the edited model's extent. Its
				// connections are marked touched so they follow the moved port.
				ModelicaDiagram modelicaDiagram = (ModelicaDiagram) context.getDiagram();
				MBaseClass model = modelicaDiagram.getModel();
				projectPortOnDefaultRectangle(point, component,
						getExtent(model));
				super.move(handle, point, step, context);
				for (ConnectionElement connectionElement : connectionElements) {
					context.getTouchedElements().add(connectionElement);
				}
			}
			// 3- Connection mode
			else {
				fbConnection.manageMoveOfTargetPoint(context.getMousePoint(),
						step, context);

				Element targetElt = context.findElementUnder(context
						.getMousePoint());

				if (targetElt instanceof PortElement) {

					PortElement targetPortElt = (PortElement) targetElt;
					// The cross cursor only signals a valid target. Creation happens on step -1.
					if (isCompatible(this, targetPortElt)) {
						context.getControl().setCursor(
								context.getResources().getSystemCursor(SWT.CURSOR_CROSS));
					}

					if (step == -1) {
						context.getFeedbackObjects().remove(fbConnection);
						
						// An incompatible drop only drops the feedback line, and no connection is
						// created.
						if(!isCompatible(this, targetPortElt)) return;

						// Create connection
						MConnection connection = new MConnection();
						// The source path is [container, component]; for a local port the
						// container entry is null.
						connection.setSource(ModelicaUtil
								.createComponentAccessExpression(new MComponent[] {
										this.container, this.component }));
						connection.setTarget(ModelicaUtil
								.createComponentAccessExpression(new MComponent[] {
										targetPortElt.container,
										targetPortElt.component }));
						
						ModelicaDiagram modelicaDiagram = (ModelicaDiagram) context.getDiagram();
						MBaseClass model = modelicaDiagram.getModel();
						// Each end leaves its port in its own connectionDirection with a 20-unit
						// offset before Manhattan routing joins them.
						connection.setLine(new Line(Manhattan.route(getMiddlePoint(), connectionDirection(model), 20.0f,
							targetPortElt.getMiddlePoint(), targetPortElt.connectionDirection(model), 20.0f)));

						((ModelicaDiagram) context.getDiagram()).getModel()
								.getConnections().add(connection);

						context.getControl().setCursor(null);
					}

				} else if (step == -1) {
					// Releasing over anything other than a port cancels the drag.
					context.getFeedbackObjects().remove(fbConnection);
				}
			}
		}
	}

	/**
	 * Uses the coordinate-system extent of the model's first diagram layer, falling back to
	 * defaultRectangle when there is none.
	 */
	private float[] getExtent(MBaseClass editedModel) {
		List<Icon> diagrams = editedModel.getDiagrams(directory);
		if (diagrams.size() > 0) {
			return MTransformation.toExtent(diagrams.get(0).getCoordinateSystem().getExtent());
		} else {
			return MTransformation.toExtent(defaultRectangle);
		}
			
	}

	/**
	 * Returns false for a self-connection, true if either side has no input/output prefix
	 * (skipping the duplicate check), and otherwise checks the direction rule and then the
	 * one-connection rule.
	 */
	private boolean isCompatible(PortElement sourcePortElement,
			PortElement targetPortElement) {

		// 1- Exclude if source is target
		if (sourcePortElement == targetPortElement)
			return false;

		// 2- Accept connectors without input/output
		if (sourcePortElement.component.getInputOutput(directory) == null
				|| targetPortElement.component.getInputOutput(directory) == null)
			return true;

		// 3- Check compatibility with Input/Output
		if ((sourcePortElement.container == null && targetPortElement.container != null)
				|| (sourcePortElement.container != null && targetPortElement.container == null)) {
			if (sourcePortElement.component.getInputOutput(directory) != targetPortElement.component
					.getInputOutput(directory))
				return false;
		} else {
			if (sourcePortElement.component.getInputOutput(directory) == targetPortElement.component
					.getInputOutput(directory))
				return false;
		}

		// 4- Check there are no duplicate local connections
		if (haveAlreadyConnection(sourcePortElement))
			return false;
		if (haveAlreadyConnection(targetPortElement))
			return false;

		return true;
	}

	/**
	 * An instance input or a local output that already has a connection element is treated as
	 * taken.
	 */
	private boolean haveAlreadyConnection(PortElement portElement) {
		if (portElement.container != null) {
			if (portElement.component.getInputOutput(directory) == ASTInputOutput.input
					&& portElement.getConnectionElements().size() > 0)
				return true;
		} else {
			if (portElement.component.getInputOutput(directory) == ASTInputOutput.output
					&& portElement.getConnectionElements().size() > 0)
				return true;
		}
		return false;
	}

	/**
	 * The point is first snapped to the rectangle border, then shifted by the pin's extent. If
	 * there is no placement or base class, bb stays all zeros and no shift occurs.
	 */
	public static void projectPortOnDefaultRectangle(float[] point,
			MComponent component, float[] rectangle) {

		// Project point on default rectangle
		Geometry.projectPointOnRectangle(point, rectangle);

		// Get pin size
		float[] bb = new float[4];
		if (component.getPlacement() != null
				&& component.getBaseClass() != null) {
			MTransformation transformation = component.getPlacement().getTransformation();
			// The icon transformation takes precedence over the diagram transformation for the pin
			// size.
			if (component.getPlacement().getIconTransformation() != null) {
				transformation = component.getPlacement().getIconTransformation();
			}
			float[] currentExtent = MTransformation.toExtent(transformation.getBounds());
			Geometry.copyPoints(currentExtent, bb);
		}

		// Adjust the pin position depending on the border it was projected on
		int direction = Geometry.positionOfPointRelativeToRectangle(point,
				rectangle);
		// The side code chooses the shift. For a 20×20 pin, code 2 or 6 adds 10 to y, code 4
		// subtracts 20 from x, and any other code leaves the point as projected.
		switch (direction) {
		case 2:
			Geometry.translatePointsBy(point, 0.0f, (bb[3] - bb[1]) / 2);
			break;
		case 4:
			Geometry.translatePointsBy(point, -(bb[2] - bb[0]), 0.0f);
			break;
		case 6:
			Geometry.translatePointsBy(point, 0.0f, (bb[3] - bb[1]) / 2);
			break;
		}

	}

	/**
	 * The side of the reference point is taken against the edited model's extent for a local port,
	 * or against the container's icon (else diagram) bounds for an instance port.
	 */
	public int connectionDirection(MBaseClass editedModel) {
		float[] containerExtent;
		if(container == null)
			containerExtent = getExtent(editedModel);
		else {
			MTransformation tr;
			if (container.getPlacement().getIconTransformation() != null)
				tr = container.getPlacement().getIconTransformation();
			else
				tr = container.getPlacement().getTransformation();
			containerExtent = MTransformation.toExtent(tr.getBounds());
		}
			
		int direction = Geometry.positionOfPointRelativeToRectangle(
				getReferencePoint(), containerExtent);
		// A local port lies on the model's own border, so its connections leave in the opposite
		// direction, towards the inside.
		if (container == null)
			return Geometry.oppositeDirection(direction);
		else
			return direction;
	}

	public void addConnectionElement(ConnectionElement connectionElement) {
		connectionElements.add(connectionElement);
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<ConnectionElement> getConnectionElements() {
		return connectionElements;
	}

}
