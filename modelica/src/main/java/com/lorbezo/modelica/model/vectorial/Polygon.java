/*
 * A polygon given by its points, with a smoothing mode and visitor dispatch.
 */
package com.lorbezo.modelica.model.vectorial;

import com.lorbezo.modelica.model.vectorial.enums.Smooth;

public class Polygon extends FilledShape {
	/**
	 * All points are held in one flat float array; smooth starts as None.
	 */
	private float[] points;
	private Smooth smooth = Smooth.None;

	public Polygon() {
	}

	@Override
	public void accept(GraphicsVisitor visitor) {
		visitor.visit(this);
	}

	public float[] getPoints() {
		return points;
	}

	public void setPoints(float[] points) {
		this.points = points;
	}

	public Smooth getSmooth() {
		return smooth;
	}

	public void setSmooth(Smooth smooth) {
		this.smooth = smooth;
	}
}
