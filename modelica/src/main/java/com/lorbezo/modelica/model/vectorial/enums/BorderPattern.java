/*
 * Border styles a Rectangle can use; None is its default.
 */
package com.lorbezo.modelica.model.vectorial.enums;

public enum BorderPattern {
	None, Raised, Sunken, Engraved;
}
