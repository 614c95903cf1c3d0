/*
 * An ellipse or arc within an extent, dispatched to visitors like the other graphic items.
 */
package com.lorbezo.modelica.model.vectorial;

public class Ellipse extends FilledShape {
	private float[] extent;
	/**
	 * The defaults of 0 and 360 give a full ellipse until other angles are set.
	 */
	private float startAngle = 0;
	private float endAngle = 360;

	public Ellipse() {
	}

	@Override
	public void accept(GraphicsVisitor visitor) {
		visitor.visit(this);
	}

	public float[] getExtent() {
		return extent;
	}

	public void setExtent(float[] extent) {
		this.extent = extent;
	}

	public float getStartAngle() {
		return startAngle;
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}

	public float getEndAngle() {
		return endAngle;
	}

	public void setEndAngle(float endAngle) {
		this.endAngle = endAngle;
	}
}
