/*
 * Represents a line or polyline graphic with points, colour, pattern, thickness, arrowheads and
 * smoothing. Fields start at fixed defaults: three zero colour components, a solid pattern,
 * thickness 0.25, no arrow at either end, arrow size 3 and no smoothing. accept hands the line to
 * the visitor's Line overload.
 */
package com.lorbezo.modelica.model.vectorial;

import com.lorbezo.modelica.model.vectorial.enums.Arrow;
import com.lorbezo.modelica.model.vectorial.enums.LinePattern;
import com.lorbezo.modelica.model.vectorial.enums.Smooth;

/**
 * Implment for Line of icon and diagram annotations.
 *
 *
 */
public class Line extends GraphicItem {

	/**
	 * Stays null when the no-argument constructor is used, until setPoints is called.
	 */
	private float[] points;
	/**
	 * Starts as three components that are all zero.
	 */
	protected int[] color = new int[3];
	protected LinePattern pattern = LinePattern.Solid;
	protected float thickness = 0.25f;
	/**
	 * Holds two entries, one for each end of the line, and both start as None.
	 */
	protected Arrow[] arrow = new Arrow[] { Arrow.None, Arrow.None };
	protected float arrowSize = 3;
	protected Smooth smooth = Smooth.None;

	public Line() {
	}

	public Line(float[] points) {
		this.points = points;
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

	public int[] getColor() {
		return color;
	}

	public void setColor(int[] color) {
		this.color = color;
	}

	public LinePattern getPattern() {
		return pattern;
	}

	public void setPattern(LinePattern pattern) {
		this.pattern = pattern;
	}

	public float getThickness() {
		return thickness;
	}

	public void setThickness(float thickness) {
		this.thickness = thickness;
	}

	public Arrow[] getArrow() {
		return arrow;
	}

	public void setArrow(Arrow[] arrow) {
		this.arrow = arrow;
	}

	public float getArrowSize() {
		return arrowSize;
	}

	public void setArrowSize(float arrowSize) {
		this.arrowSize = arrowSize;
	}

	public Smooth getSmooth() {
		return smooth;
	}

	public void setSmooth(Smooth smooth) {
		this.smooth = smooth;
	}
}
