/*
 * Groups a coordinate system and an ordered list of graphic items for one icon layer. The default
 * coordinate system spans -100 to 100 on both axes, and scale changes are pushed down to every
 * item.
 */
package com.lorbezo.modelica.model.vectorial;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implement for Icon.
 * 
 *
 */
public class Icon implements Serializable {

	private CoordinateSystem coordinateSystem = new CoordinateSystem(new float[] { -100, -100, 100, 100 });
	private List<GraphicItem> graphics = new ArrayList<GraphicItem>();

	public CoordinateSystem getCoordinateSystem() {
		return coordinateSystem;
	}

	public void setCoordinateSystem(CoordinateSystem coordinateSystem) {
		this.coordinateSystem = coordinateSystem;
	}

	public List<GraphicItem> getGraphics() {
		return graphics;
	}

	public void setGraphics(List<GraphicItem> graphics) {
		this.graphics = graphics;
	}

	/**
	 * Forwards the scale to each item in list order; items that don't override setCurrentScale
	 * ignore it.
	 */
	public void setCurrentScale(float currentScalex, float currentScaley) {
		for (GraphicItem item : graphics) {
			item.setCurrentScale(currentScalex, currentScaley);
		}
	}
}
