/*
 * Lists the SWT GC operations that the diagram drawing code calls, so that drawing goes through
 * this interface; SWTGC forwards each call to a real SWT GC. Float shapes are built as Path
 * objects on getDevice() and drawn with drawPath or fillPath.
 */
package dorrinia.graphics;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.LineAttributes;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Transform;

/**
 * The drawing operations of an SWT GC that the diagrams use.
 */
public interface GC {

	Device getDevice();

	void dispose();

	void drawLine(int x1, int y1, int x2, int y2);

	void fillRectangle(int x, int y, int width, int height);

	void drawOval(int x, int y, int width, int height);

	void fillOval(int x, int y, int width, int height);

	void drawPath(Path path);

	/**
	 * SWT fills with the background color, so a caller that wants the fill in the line color swaps
	 * it in first, as DrawingKit.drawTriangle2 does.
	 */
	void fillPath(Path path);

	void drawImage(Image image, int srcX, int srcY, int srcWidth, int srcHeight,
			int destX, int destY, int destWidth, int destHeight);

	void drawString(String text, int x, int y, boolean transparent);

	Point stringExtent(String text);

	Font getFont();

	void setFont(Font font);

	Color getForeground();

	void setForeground(Color color);

	Color getBackground();

	void setBackground(Color color);

	LineAttributes getLineAttributes();

	void setLineAttributes(LineAttributes attributes);

	void setLineStyle(int lineStyle);

	void setLineWidth(int lineWidth);

	/**
	 * Copies the current transform into a Transform that the caller creates and must dispose;
	 * DrawingKit.composed pairs this call with setTransform.
	 */
	void getTransform(Transform transform);

	void setTransform(Transform transform);

}
