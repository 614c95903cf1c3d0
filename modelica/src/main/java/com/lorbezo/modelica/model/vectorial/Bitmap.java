/*
 * An image graphic placed in an extent; accept calls the visitor's visit overload for Bitmap, and
 * the accessors store and return the array and file name as given.
 */
package com.lorbezo.modelica.model.vectorial;

public class Bitmap extends GraphicItem {
	private float[] extent;
	private String filename;

	public Bitmap() {
	}

	@Override
	public void accept(GraphicsVisitor visitor) {
		visitor.visit(this);
	}

	public float[] getExtent() {
		return extent;
	}

	public void setExtent(float[] extent) {
		this.extent = extent;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}
