/*
 * Adapts a real SWT GC to the GC interface by forwarding each call unchanged to the wrapped
 * instance. Both constructors turn on antialiasing for shapes and text, so everything drawn
 * through the wrapper is smoothed. The image constructor creates its own SWT GC drawing into that
 * image. dispose releases the wrapped GC whichever constructor supplied it, so the wrapper must
 * not be used after that call.
 */
package dorrinia.graphics;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.LineAttributes;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Transform;

/**
 * A GC drawing through an SWT GC.
 */
public class SWTGC implements GC {

	private org.eclipse.swt.graphics.GC gc;

	/**
	 * Creates an SWT GC that draws into the image; call dispose when drawing is done to release
	 * it.
	 */
	public SWTGC(Image image) {
		this(new org.eclipse.swt.graphics.GC(image));
	}

	public SWTGC(org.eclipse.swt.graphics.GC gc) {
		this.gc = gc;
		// With antialiasing on, thin fractional line widths such as 1 / scale and float path
		// coordinates are rendered with partial pixel coverage instead of being snapped to whole
		// pixels.
		gc.setAntialias(SWT.ON);
		gc.setTextAntialias(SWT.ON);
	}

	public Device getDevice() {
		return gc.getDevice();
	}

	public void dispose() {
		gc.dispose();
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		gc.drawLine(x1, y1, x2, y2);
	}

	public void fillRectangle(int x, int y, int width, int height) {
		gc.fillRectangle(x, y, width, height);
	}

	public void drawOval(int x, int y, int width, int height) {
		gc.drawOval(x, y, width, height);
	}

	public void fillOval(int x, int y, int width, int height) {
		gc.fillOval(x, y, width, height);
	}

	public void drawPath(Path path) {
		gc.drawPath(path);
	}

	public void fillPath(Path path) {
		gc.fillPath(path);
	}

	public void drawImage(Image image, int srcX, int srcY, int srcWidth, int srcHeight,
			int destX, int destY, int destWidth, int destHeight) {
		gc.drawImage(image, srcX, srcY, srcWidth, srcHeight, destX, destY, destWidth, destHeight);
	}

	public void drawString(String text, int x, int y, boolean transparent) {
		gc.drawString(text, x, y, transparent);
	}

	public Point stringExtent(String text) {
		return gc.stringExtent(text);
	}

	public Font getFont() {
		return gc.getFont();
	}

	public void setFont(Font font) {
		gc.setFont(font);
	}

	public Color getForeground() {
		return gc.getForeground();
	}

	public void setForeground(Color color) {
		gc.setForeground(color);
	}

	public Color getBackground() {
		return gc.getBackground();
	}

	public void setBackground(Color color) {
		gc.setBackground(color);
	}

	public LineAttributes getLineAttributes() {
		return gc.getLineAttributes();
	}

	public void setLineAttributes(LineAttributes attributes) {
		gc.setLineAttributes(attributes);
	}

	public void setLineStyle(int lineStyle) {
		gc.setLineStyle(lineStyle);
	}

	public void setLineWidth(int lineWidth) {
		gc.setLineWidth(lineWidth);
	}

	/**
	 * Fills the caller's Transform with the wrapped GC's current transform instead of returning a
	 * new one.
	 */
	public void getTransform(Transform transform) {
		gc.getTransform(transform);
	}

	public void setTransform(Transform transform) {
		gc.setTransform(transform);
	}

}
