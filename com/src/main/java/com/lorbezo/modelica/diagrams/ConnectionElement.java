/*
 * Represents a Modelica connection drawn as its line's polyline on the diagram layer. It lets that
 * polyline be dragged whole, or edited point by point and segment by segment. adjust resolves each
 * end of the connection through ModelicaUtil.searchComponents to either a port alone or a
 * container component plus its port. It then pins the line's first and last points to those ports'
 * current positions and straightens the interior with updateManhattan. Delete removes only this
 * connection from the shown model.
 */
package com.lorbezo.modelica.diagrams;

import com.lorbezo.modelica.model.MBaseClass;
import com.lorbezo.modelica.model.MBaseClassRef;
import com.lorbezo.modelica.model.MComponent;
import com.lorbezo.modelica.model.MConnection;
import com.lorbezo.modelica.model.ModelicaDirectory;
import com.lorbezo.modelica.model.ModelicaUtil;
import com.lorbezo.modelica.model.vectorial.Icon;
import com.lorbezo.modelica.model.vectorial.Line;
import com.lorbezo.modelica.model.vectorial.MTransformation;
import com.lorbezo.modelica.vectorial.DisplayComputing;

import dorrinia.actions.Action;
import dorrinia.diagrams.DisplayingContext;
import dorrinia.diagrams.EditingContext;
import dorrinia.diagrams.Element;
import dorrinia.diagrams.Handle;
import dorrinia.diagrams.displayable.SimpleHandle;
import dorrinia.geometry.Geometry;
import dorrinia.geometry.Manhattan;
import dorrinia.geometry.Polyline;
import dorrinia.geometry.Transformation;
import dorrinia.graphics.GC;

import java.util.Collections;
import java.util.List;

public class ConnectionElement extends Element.Stub implements Element {

	protected MConnection connection;

	private ModelicaDirectory directory;

	public ConnectionElement(MConnection connection, ModelicaDirectory directory) {
		this.connection = connection;
		this.directory = directory;
	}

	@Override
	public MConnection getModel() {
		return connection;
	}

	/**
	 * With an even point count n, returns the middle of segment n/2-1; with an odd count, returns
	 * point (n-1)/2. So 4 points use the middle of the segment between points 1 and 2, and 5
	 * points use point 2.
	 */
	public float[] getReferencePoint() {
		int n = Polyline.numPoints(connection.getLine().getPoints());
		if (n % 2 == 0) {
			return Polyline.getSegmentMiddlePoint(connection.getLine().getPoints(), n / 2 - 1);
		} else {
			return Polyline.getPoint(connection.getLine().getPoints(), (n - 1) / 2);
		}
	}

	/**
	 * Leaves the rectangle untouched when there is no line; otherwise it takes the points'
	 * bounding box padded by 10.
	 */
	public void getBounds(float[] boundingRectangle, DisplayingContext context) {
		Line line = connection.getLine();
		if (line != null) {
			Geometry.computeBoundingRectangle(line.getPoints(), boundingRectangle);
			Geometry.expandRectangle(boundingRectangle, 10, 10);
		}
	}

	@Override
	public void display(GC gc, DisplayingContext context) {
		ModelicaDiagram diagram = (ModelicaDiagram) context.getDiagram();
		Line line = connection.getLine();
		if (line != null) {
			diagram.getDisplayer().display(line, gc, context,
					DisplayComputing.DIAGRAM_LAYER,null);
		}
	}

	public boolean hitTesting(float[] detectionPoint,
			float[] detectionRectangle, EditingContext context) {
		// A hit is decided only by whether the polyline crosses detectionRectangle.
		return Polyline.intersectsRectangle(connection.getLine().getPoints(), detectionRectangle);
	}

	public List<Handle> getHandles(EditingContext context) {
		return SimpleHandle.createPolylineHandles(this, connection.getLine().getPoints(), true, true);
	}

	public void move(Handle handle, float[] point, int step,
			EditingContext context) {
		// A whole-line drag snaps to the half grid and translates every point so the reference
		// point lands on the pointer; invalidating before and after repaints both the old and the
		// new area.
		if (handle == null) {
			context.applyHalfGrid(point);
			float[] refPoint = getReferencePoint();
			context.invalidate(this);
			Geometry.translatePointsBy(connection.getLine().getPoints(), point[0] - refPoint[0], point[1] - refPoint[1]);
			context.invalidate(this);
		} else {
			// Type 101 moves one point Manhattan-style and accumulates the repaint area; segments
			// shorter than 5 are dropped only on step -1.
			if (handle.getType() == 101) {
				context.applyHalfGrid(point);
				float[] impactedRectangle = new float[4];
				Geometry.setNullRectangle(impactedRectangle);
				Manhattan.movePointTo(connection.getLine().getPoints(), point, handle.getIndex(), impactedRectangle);
				if (step == -1) {
					connection.getLine().setPoints(Manhattan.discardSmallSegments(connection.getLine().getPoints(), 5, impactedRectangle));
				}
				context.invalidateRectangle(impactedRectangle);
			} else if (handle.getType() == 200) {
				connection.getLine().setPoints(Manhattan.createPointPairOnSegment(connection.getLine().getPoints(), handle.getIndex()));
				if (handle.getIndex() == 0) {
					handle.setIndex(handle.getIndex() + 2);
				} else {
					handle.setIndex(handle.getIndex() + 1);
				}
				handle.setType(101);
			}
		}
	}

	public void adjust(EditingContext context) {
		ModelicaDiagram diagram = (ModelicaDiagram) context.getDiagram();
		MBaseClass model = diagram.getModel();
		MComponent source = null;
		MComponent sourcePort = null;
		MComponent target = null;
		MComponent targetPort = null;
		List<MComponent> components = ModelicaUtil.searchComponents(directory, model, connection.getSource());
		// One match is a port of this model itself; two are a container component followed by its
		// port; any other count prints a warning and leaves the port null, which ends adjust
		// early.
		if (components.size() == 1) {
			sourcePort = components.get(0);
		} else if (components.size() == 2) {
			source = components.get(0);
			sourcePort = components.get(1);
		} else {
			System.err
					.println("Warning: components size : " + components.size());
		}
		components = ModelicaUtil.searchComponents(directory, model, connection.getTarget());
		if (components.size() == 1) {
			targetPort = components.get(0);
		} else if (components.size() == 2) {
			target = components.get(0);
			targetPort = components.get(1);
		} else {
			System.err
					.println("Warning: components size : " + components.size());
		}
		
		if (sourcePort == null || targetPort == null) {
			return;
		}
		
		float[] sourceRectangle = new float[4];
		// A bare port uses its own placement transformation bounds directly; a port inside a
		// container is mapped through the container's matrix by getBounds.
		if (source == null) {
			MTransformation transformation = sourcePort.getPlacement().getTransformation();
			Geometry.copyPoints(MTransformation.toExtent(transformation.getBounds()), sourceRectangle);
		} else {
			getBounds(model, source, sourcePort, sourceRectangle);
		}
		float[] sourcePoint = Geometry.getRectanglePoint(sourceRectangle, -1);

		float[] targetRectangle = new float[4];
		if (target == null) {
			MTransformation transformation = targetPort.getPlacement().getTransformation();
			Geometry.copyPoints(MTransformation.toExtent(transformation.getBounds()), targetRectangle);
		} else {
			getBounds(model, target, targetPort, targetRectangle);
		}
		float[] targetPoint = Geometry.getRectanglePoint(targetRectangle, -1);

		float[] impactedRectangle = new float[4];
		Geometry.setNullRectangle(impactedRectangle);
		float[] p = connection.getLine().getPoints();
		context.invalidate(this);
		// The first and last points are overwritten in place; re-straightening only happens for
		// lines with more than two points, so a two-point line simply becomes the segment between
		// the ports.
		p[0] = sourcePoint[0];
		p[1] = sourcePoint[1];
		p[p.length - 2] = targetPoint[0];
		p[p.length - 1] = targetPoint[1];
		if (Geometry.numPoints(p) > 2) {
			connection.getLine().setPoints(updateManhattan(p));
		}
		context.invalidate(this);
		context.invalidateRectangle(impactedRectangle);
		// Marks itself touched after the end points are reset.
		context.getTouchedElements().add(this);
	}

	public float[] getTransformationMatrix(MComponent component) {
		MTransformation tr = component.getPlacement().getTransformation();
		if (component.getPlacement().getIconTransformation() != null) {
			tr = component.getPlacement().getIconTransformation();
		}
		List<Icon> icons = null;
		MBaseClassRef baseClass = component.getBaseClass();
		if (baseClass != null
				&& baseClass.getValue(directory) != null) {
			icons = baseClass.getValue(directory).getIcons(directory);
		} else {
			icons = Collections.emptyList();
		}
		if (icons.size() > 0) {
			float[] extent = icons.get(0).getCoordinateSystem().getExtent();
			return tr.getTransformationMatrix(extent);
		} else {
			return tr.getTransformationMatrix(ComponentElement.defaultExtent);
		}
	}

	/**
	 * Takes the port's transformation bounds (icon transformation preferred), which are in the
	 * container's icon coordinates. If a container is given, they are mapped with its icon matrix
	 * into diagram coordinates. The result is finally normalized with toExtent.
	 */
	private void getBounds(MBaseClass model, MComponent container,
			MComponent port, float[] boundingRectangle) {
		MTransformation transformation = port.getPlacement().getTransformation();
		if (port.getPlacement().getIconTransformation() != null) {
			transformation = port.getPlacement().getIconTransformation();
		}
		if (port.getPlacement() != null && port.getBaseClass() != null) {
			Geometry.copyPoints(transformation.getBounds(), boundingRectangle);
		}

		if (container != null) {
			float[] tr = getTransformationMatrix(container);
			Transformation.transform(tr, boundingRectangle);
		}
		
		Geometry.copyPoints(MTransformation.toExtent(boundingRectangle), boundingRectangle);
	}

	// Turns oblique segments into horizontal/vertical ones, re-adding the end points if they were moved.
	public float[] updateManhattan(float[] polyline) {
		float[] lastPoint = new float[] { polyline[polyline.length - 2],
				polyline[polyline.length - 1] };
		float[] firstPoint = new float[] { polyline[0], polyline[1] };
		// Holds dx-dy of the previous segment: positive means the segment ran mostly horizontally,
		// negative mostly vertically.
		float lastDirection = 0;
		for (int i = 0; i < polyline.length - 2; i += 2) {
			float x1 = polyline[i];
			float y1 = polyline[i + 1];
			float x2 = polyline[i + 2];
			float y2 = polyline[i + 3];
			float dx = Math.abs(x2 - x1);
			float dy = Math.abs(y2 - y1);
			float direction = dx - dy;
			if (dx == 0 || dy == 0) {
				// nothing to do
			} else {
				// After an earlier segment, the direction is taken as the opposite of that
				// segment's, so consecutive corrected segments alternate between horizontal and
				// vertical.
				if (lastDirection != 0) {
					float tmp = direction;
					direction = -lastDirection;
					lastDirection = tmp;
				}
				// A segment that is not the last moves its end point, copying x to make it
				// vertical or y to make it horizontal. The last segment changes its start point
				// instead, so the final point is kept. Tracing {0,0, 10,4, 20,20}: the first
				// segment has direction 6, so point 1 becomes (10,0). The second has -10, forced
				// to -6, so point 1 becomes (20,0), giving {0,0, 20,0, 20,20}.
				if (i + 3 < polyline.length - 1) {
					// not the last segment
					if (direction < 0) {
						polyline[i + 2] = polyline[i];
					} else {
						polyline[i + 3] = polyline[i + 1];
					}
				} else {
					// last segment: move its start point instead
					if (direction < 0) {
						polyline[i] = polyline[i + 2];
					} else {
						polyline[i + 1] = polyline[i + 3];
					}
				}
			}
			lastDirection = direction;
		}
		// If an end point was changed, the original is re-added as an extra point. For {0,0,
		// 10,4}, the only segment is the last one, so the start becomes (0,4), and (0,0) is then
		// prepended to give {0,0, 0,4, 10,4}.
		if (lastPoint[0] != polyline[polyline.length - 2]
				|| lastPoint[1] != polyline[polyline.length - 1]) {
			float[] newPolyline = new float[polyline.length + 2];
			Geometry.copyPoints(polyline, newPolyline);
			polyline = newPolyline;
			polyline[polyline.length - 2] = lastPoint[0];
			polyline[polyline.length - 1] = lastPoint[1];
		}
		if (firstPoint[0] != polyline[0] || firstPoint[1] != polyline[1]) {
			float[] newPolyline = new float[polyline.length + 2];
			// Points are copied one slot to the right, leaving room for the original first point
			// at index 0.
			Geometry.copyPoints(polyline, 0, Geometry.numPoints(polyline),
					newPolyline, 1);
			polyline = newPolyline;
			polyline[0] = firstPoint[0];
			polyline[1] = firstPoint[1];
		}
		return polyline;
	}

	@Override
	public List<Action> getActions(final EditingContext context) {
		List<Action> actions = context.getDiagram().getActions(context);
		actions.add(new Action.Stub("Delete", context.getResources().getImage("full/etool16/delete_edit.gif")) {

			@Override
			public String getId() {
				return ModelicaEditor.DELETE_ACTION_ID;
			}

			@Override
			public void run() {
				MBaseClass model = ((ModelicaDiagram) context.getDiagram()).getModel();
				// Removes only this connection; the components at its ends stay in the model.
				model.getConnections().remove(connection);
			}

		});
		return actions;
	}

}
