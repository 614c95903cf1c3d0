package com.lorbezo.modelica.model.vectorial.enums;

/**
 * Enum type for text align in text element.
 *
 *
 */
public enum TextAlignment {
	/**
	 * TextElement defaults to Center.
	 */
	Left, Center, Right
}
