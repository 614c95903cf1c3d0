/*
 * Text graphic holding the source text, a separate display text, font settings, alignment and the
 * current drawing scale. setText updates both text fields together, while setDisplayText changes
 * only the shown copy, so a caller can replace what is displayed without losing the source. The
 * scale starts at 1 on both axes and is set through setCurrentScale, for example from
 * Icon.setCurrentScale.
 */
package com.lorbezo.modelica.model.vectorial;

import com.lorbezo.modelica.model.vectorial.enums.TextAlignment;
import com.lorbezo.modelica.model.vectorial.enums.TextStyle;

public class TextElement extends FilledShape {
	private float[] extent;
	private String text = "";
	/**
	 * Null until setText or setDisplayText runs; the two-argument constructor sets only text, so
	 * displayText stays null after it.
	 */
	private String displayText;
	private float fontSize = 0;
	private String fontName = "Arial, sans-serif";
	/**
	 * Starts empty, so no style is applied until a setter supplies one.
	 */
	private TextStyle[] textStyle = new TextStyle[0];
	private TextAlignment horizontalAlignment = TextAlignment.Center;
	private float currentScalex = 1;
	private float currentScaley = 1;

	public TextElement() {
	}

	public TextElement(float[] points, String text) {
		extent = points;
		this.text = text;
	}

	@Override
	public void accept(GraphicsVisitor visitor) {
		visitor.visit(this);
	}

	public void setText(String text) {
		this.text = text;
		// Resets the display text as well, discarding any value set earlier through
		// setDisplayText.
		this.displayText = text;
	}

	public String getText() {
		return text;
	}

	public float[] getExtent() {
		return extent;
	}

	public void setExtent(float[] extent) {
		this.extent = extent;
	}

	public float getFontSize() {
		return fontSize;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public TextStyle[] getTextStyle() {
		return textStyle;
	}

	public void setTextStyle(TextStyle[] textStyle) {
		this.textStyle = textStyle;
	}

	public TextAlignment getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setHorizontalAlignment(TextAlignment horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}

	@Override
	public void setCurrentScale(float currentScalex, float currentScaley) {
		this.currentScalex = currentScalex;
		this.currentScaley = currentScaley;
	}

	public String getDisplayText() {
		return displayText;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	public float getCurrentScalex() {
		return currentScalex;
	}

	public float getCurrentScaley() {
		return currentScaley;
	}
}
