/*
 * Holds a visibility flag and two transformations for placing a component, a general one and a
 * separate icon transformation. Both transformations start null until they are set, and visible
 * starts true.
 */
package com.lorbezo.modelica.model.vectorial;

import java.io.Serializable;

/**
 * Implement for Placement
 * 
 *
 */
public class Placement implements Serializable {

	private boolean visible = true;
	private MTransformation transformation;
	private MTransformation iconTransformation;

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public MTransformation getTransformation() {
		return transformation;
	}

	public void setTransformation(MTransformation transformation) {
		this.transformation = transformation;
	}

	public MTransformation getIconTransformation() {
		return iconTransformation;
	}

	public void setIconTransformation(MTransformation iconTransformation) {
		this.iconTransformation = iconTransformation;
	}
}
