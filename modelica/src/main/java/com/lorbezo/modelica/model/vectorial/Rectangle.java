/*
 * Rectangle graphic that adds an extent, a border pattern and a corner radius to the fill settings
 * inherited from FilledShape. The single-argument constructor stores the given array reference as
 * the extent; the defaults are no border pattern and zero radius, and accept dispatches to the
 * Rectangle overload.
 */
package com.lorbezo.modelica.model.vectorial;

import com.lorbezo.modelica.model.vectorial.enums.BorderPattern;

public class Rectangle extends FilledShape {
	private float[] extent;
	private BorderPattern borderPattern = BorderPattern.None;
	private float radius = 0;

	public Rectangle() {
	}

	public Rectangle(float[] points) {
		extent = points;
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

	public BorderPattern getBorderPattern() {
		return borderPattern;
	}

	public void setBorderPattern(BorderPattern borderPattern) {
		this.borderPattern = borderPattern;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}
}
