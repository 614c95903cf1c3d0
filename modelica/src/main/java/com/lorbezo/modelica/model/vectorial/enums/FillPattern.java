package com.lorbezo.modelica.model.vectorial.enums;

/**
 * Enum type for fill pattern.
 * 
 *
 */
public enum FillPattern {
	None, Solid, Horizontal, Vertical, Cross, Forward, Backward, CrossDiag, HorizontalCylinder, VerticalCylinder, Sphere
}
