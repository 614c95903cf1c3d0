package com.lorbezo.modelica.model.vectorial;

import java.io.Serializable;

/**
 * Transformation of a Placement: the extent is relative to the origin, y axis
 * pointing down.
 */
public class MTransformation implements Serializable {

	private float[] extent;
	private float[] origin = new float[] { 0, 0 };
	private float rotation = 0;

	public float[] getExtent() {
		return extent;
	}

	public void setExtent(float[] extent) {
		this.extent = extent;
	}

	public float[] getOrigin() {
		return origin;
	}

	public void setOrigin(float[] origin) {
		this.origin = origin;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	/**
	 * Returns {m11, m12, m21, m22, dx, dy} mapping the class coordinate system
	 * (its lower left corner on the first point of the extent) onto the
	 * extent, then rotating about the origin (counter-clockwise on screen) and
	 * moving by the origin.
	 */
	public float[] getTransformationMatrix(float[] classExtent) {
		float[] c = toExtent(classExtent);
		// c[1] - c[3] is never positive, which flips y. Example: class extent {-100,-100,100,100},
		// extent {-10,-10,10,10} and rotation 0 give sx 0.1, sy -0.1, tx 0 and ty 0. A zero-width
		// or zero-height class extent gives an infinite or NaN scale.
		float sx = (extent[2] - extent[0]) / (c[2] - c[0]);
		float sy = (extent[3] - extent[1]) / (c[1] - c[3]);
		float tx = extent[0] - c[0] * sx;
		float ty = extent[1] - c[3] * sy;
		float cos = (float) Math.cos(Math.toRadians(rotation));
		float sin = (float) Math.sin(Math.toRadians(rotation));
		return new float[] { cos * sx, -sin * sx, sin * sy, cos * sy,
				cos * tx + sin * ty + origin[0], -sin * tx + cos * ty + origin[1] };
	}

	/**
	 * Returns the two corners of the extent, rotated and moved.
	 */
	public float[] getBounds() {
		float cos = (float) Math.cos(Math.toRadians(rotation));
		float sin = (float) Math.sin(Math.toRadians(rotation));
		float[] bounds = new float[4];
		// Each corner gets the same rotation and move as the matrix, but no scaling. extent must
		// be set.
		for (int i = 0; i < 4; i += 2) {
			bounds[i] = cos * extent[i] + sin * extent[i + 1] + origin[0];
			bounds[i + 1] = -sin * extent[i] + cos * extent[i + 1] + origin[1];
		}
		return bounds;
	}

	/**
	 * Orders two corners as {minX, minY, maxX, maxY}, so {10,0,0,5} gives {0,0,10,5}.
	 */
	public static float[] toExtent(float[] rectangle) {
		return new float[] { Math.min(rectangle[0], rectangle[2]), Math.min(rectangle[1], rectangle[3]),
				Math.max(rectangle[0], rectangle[2]), Math.max(rectangle[1], rectangle[3]) };
	}
}
