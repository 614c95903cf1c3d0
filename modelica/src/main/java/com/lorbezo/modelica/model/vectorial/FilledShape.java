/*
 * Common outline and fill attributes shared by closed shapes such as Ellipse and Polygon, each
 * field starting with a default value.
 */
package com.lorbezo.modelica.model.vectorial;

import com.lorbezo.modelica.model.vectorial.enums.FillPattern;
import com.lorbezo.modelica.model.vectorial.enums.LinePattern;

/**
 * Implment for FilledShape of icon and diagram annotations.
 *
 *
 */
public abstract class FilledShape extends GraphicItem {

	/**
	 * Both colors start as three zeros. The setters keep the caller's array rather than a copy, so
	 * later changes to that array show in the shape.
	 */
	protected int[] lineColor = new int[3];
	protected int[] fillColor = new int[3];
	/**
	 * Until they are set, outlines are solid with a thickness of 0.25, and shapes are unfilled
	 * because the fill pattern is None.
	 */
	protected LinePattern pattern = LinePattern.Solid;
	protected FillPattern fillPattern = FillPattern.None;
	protected float lineThickness = 0.25f;

	public int[] getLineColor() {
		return lineColor;
	}

	public void setLineColor(int[] lineColor) {
		this.lineColor = lineColor;
	}

	public int[] getFillColor() {
		return fillColor;
	}

	public void setFillColor(int[] fillColor) {
		this.fillColor = fillColor;
	}

	public LinePattern getPattern() {
		return pattern;
	}

	public void setPattern(LinePattern pattern) {
		this.pattern = pattern;
	}

	public FillPattern getFillPattern() {
		return fillPattern;
	}

	public void setFillPattern(FillPattern fillPattern) {
		this.fillPattern = fillPattern;
	}

	public float getLineThickness() {
		return lineThickness;
	}

	public void setLineThickness(float lineThickness) {
		this.lineThickness = lineThickness;
	}
}
