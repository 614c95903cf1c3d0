/*
 * Styles a TextElement can combine in its textStyle array.
 */
package com.lorbezo.modelica.model.vectorial.enums;

public enum TextStyle {
	Bold, Italic, UnderLine
}
