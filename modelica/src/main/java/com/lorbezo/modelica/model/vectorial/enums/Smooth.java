package com.lorbezo.modelica.model.vectorial.enums;

/**
 * Enum type for the smooth attribute of Line.
 *
 *
 */
public enum Smooth {
	/**
	 * Line defaults to None; Bezier is the only other choice.
	 */
	None, Bezier
}
