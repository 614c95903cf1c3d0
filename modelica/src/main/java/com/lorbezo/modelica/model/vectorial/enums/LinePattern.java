package com.lorbezo.modelica.model.vectorial.enums;

/**
 * Enum type for line pattern.
 * 
 *
 */
public enum LinePattern {
	/**
	 * Line defaults to Solid, not None.
	 */
	None, Solid, Dash, Dot, DashDot, DashDotDot
}
