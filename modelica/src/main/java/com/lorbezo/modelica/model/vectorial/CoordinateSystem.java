/*
 * Holds the coordinate settings of an icon or diagram layer as mutable fields: extent,
 * aspect-ratio flag, initial scale and grid. The no-argument constructor leaves extent null, and
 * the other defaults are true, 0.1 and a null grid.
 */
package com.lorbezo.modelica.model.vectorial;

import java.io.Serializable;

/**
 * Implment for simplified CoordinateSystem.
 *
 *
 */
public class CoordinateSystem implements Serializable {

	private float[] extent;
	private boolean preserveAspectRatio = true;
	private float initialScale = 0.1f;
	/**
	 * Null means no grid has been set; when it is set, index 0 is the horizontal value and index 1
	 * the vertical one.
	 */
	private float[] grid = null; // [horizontal, vertical].

	public CoordinateSystem() {
	}

	public CoordinateSystem(float[] extent) {
		this.extent = extent;
	}

	public float[] getExtent() {
		return extent;
	}

	public void setExtent(float[] extent) {
		this.extent = extent;
	}

	public boolean isPreserveAspectRatio() {
		return preserveAspectRatio;
	}

	public void setPreserveAspectRatio(boolean preserveAspectRatio) {
		this.preserveAspectRatio = preserveAspectRatio;
	}

	public float getInitialScale() {
		return initialScale;
	}

	public void setInitialScale(float initialScale) {
		this.initialScale = initialScale;
	}

	public float[] getGrid() {
		return grid;
	}

	public void setGrid(float[] grid) {
		this.grid = grid;
	}

}
