package com.lorbezo.modelica.model.vectorial.enums;

/**
 * Enum type for arrow on Line.
 * 
 *
 */
public enum Arrow {
	/**
	 * Line uses None for both arrow entries by default.
	 */
	None, Open, Filled, Half
}
