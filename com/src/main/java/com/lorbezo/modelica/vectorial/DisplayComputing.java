/*
 * Draws Modelica graphic annotations (ellipses, lines, polygons, rectangles, text and bitmaps)
 * onto a GC, acting as a visitor over the graphic items. A display call stores the GC, context,
 * layer and component in fields, and the visit methods read them from there. The visit methods
 * wrap their drawing in applyTransform and releaseTransform. These rotate around the item's origin
 * using the context's saved transformation and, for filled shapes, save and restore colours and
 * line attributes. Text has %name and %parameter placeholders replaced from the component, and
 * bitmaps are loaded from files near the owning class's source and cached until dispose.
 */
package com.lorbezo.modelica.vectorial;

import com.lorbezo.modelica.ast.expression.ASTExpression;
import com.lorbezo.modelica.model.MBaseClass;
import com.lorbezo.modelica.model.MComponent;
import com.lorbezo.modelica.model.MParameter;
import com.lorbezo.modelica.model.ModelicaDirectory;
import com.lorbezo.modelica.model.ModelicaResource;
import com.lorbezo.modelica.model.ModelicaUtil;
import com.lorbezo.modelica.model.StoredDefinition;
import com.lorbezo.modelica.model.vectorial.Bitmap;
import com.lorbezo.modelica.model.vectorial.Ellipse;
import com.lorbezo.modelica.model.vectorial.FilledShape;
import com.lorbezo.modelica.model.vectorial.GraphicItem;
import com.lorbezo.modelica.model.vectorial.GraphicsVisitor;
import com.lorbezo.modelica.model.vectorial.Icon;
import com.lorbezo.modelica.model.vectorial.Line;
import com.lorbezo.modelica.model.vectorial.MTransformation;
import com.lorbezo.modelica.model.vectorial.Polygon;
import com.lorbezo.modelica.model.vectorial.Rectangle;
import com.lorbezo.modelica.model.vectorial.TextElement;
import com.lorbezo.modelica.model.vectorial.enums.Arrow;
import com.lorbezo.modelica.model.vectorial.enums.FillPattern;
import com.lorbezo.modelica.model.vectorial.enums.LinePattern;
import com.lorbezo.modelica.model.vectorial.enums.Smooth;
import com.lorbezo.modelica.model.vectorial.enums.TextStyle;
import com.lorbezo.modelica.transfo.ModelicaFileResource;

import dorrinia.diagrams.DisplayingContext;
import dorrinia.geometry.Geometry;
import dorrinia.geometry.GeometrySWT;
import dorrinia.graphics.DrawingKit;
import dorrinia.graphics.GC;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.LineAttributes;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.RGB;

public class DisplayComputing implements GraphicsVisitor {

	/**
	 * Layer values compared in convertMMToPixel: the diagram layer divides the converted thickness
	 * by 3, and any other layer multiplies it by 3.
	 */
	public static int DIAGRAM_LAYER = 0;
	public static int ICON_LAYER = 1;

	/**
	 * These fields are set by each display call and read by the visit methods, so they only hold
	 * meaningful values while a display call is running.
	 */
	private GC gc;
	private DisplayingContext context;
	private int layer;
	private MComponent component;
	private boolean showText = true;

	/**
	 * Single backup slot filled by applyTransform(FilledShape) and emptied by
	 * releaseTransform(FilledShape), so each shape's apply must be matched by its release before
	 * the next shape is applied.
	 */
	private Color lineColorBak;
	private Color fillColorBak;
	private LineAttributes lineAttributes;

	/**
	 * Class used to locate bitmap files when no component is being drawn; see getImage.
	 */
	private MBaseClass baseClass;

	/**
	 * Cache keyed by absolute file path; these images are owned here and freed only by dispose.
	 */
	private Map<String, Image> images;

	private ModelicaDirectory directory;

	public DisplayComputing(ModelicaDirectory directory) {
		this.directory = directory;
		images = new HashMap<String, Image>();
	}

	public DisplayComputing(ModelicaDirectory directory, boolean showText) {
		this(directory);
		this.showText = showText;
	}

	/**
	 * Display a graphic item on a Graphics object
	 * 
	 * @param g
	 * @param gc
	 * @param context
	 * @param layer
	 * @param component
	 */
	public void display(GraphicItem g, GC gc,
			DisplayingContext context, int layer, MComponent component) {
		// The state is stored before accept because the visit methods take only the item and read
		// everything else from these fields.
		this.gc = gc;
		this.context = context;
		this.layer = layer;
		this.component = component;

		g.accept(this);
	}

	/**
	 * Display an vectorial icon
	 * 
	 * @param icon
	 * @param gc
	 * @param context
	 * @param layer
	 * @param component
	 */
	public void display(Icon icon, GC gc,
			DisplayingContext context, int layer, MComponent component) {
		this.gc = gc;
		this.context = context;
		this.layer = layer;
		this.component = component;

		// Items are drawn in list order, so later items paint over earlier ones.
		for (GraphicItem g : icon.getGraphics()) {
			g.accept(this);
		}
	}

	/**
	 * Draw an ellipse
	 */
	public void visit(Ellipse ellipse) {
		// Visibility is decided against the current component, which may be null when a class is
		// drawn on its own.
		if (ellipse.isVisible(component)) {
			applyTransform(ellipse);
			// r is read as left, top, right, bottom; for example r = {-10,-5,10,5} gives an oval
			// at (-10,-5) that is 20 wide and 10 high.
			float[] r = MTransformation.toExtent(Geometry.copyPoints(ellipse.getExtent()));
			// The fill is drawn before the outline so the outline stays on top of it.
			if (ellipse.getFillPattern() != FillPattern.None) {
				gc.fillOval(Math.round(r[0]), Math.round(r[1]),
						Math.round(r[2] - r[0]),
						Math.round(r[3] - r[1]));
			}
			if (ellipse.getPattern() != LinePattern.None) {
				gc.drawOval(Math.round(r[0]), Math.round(r[1]),
						Math.round(r[2] - r[0]),
						Math.round(r[3] - r[1]));
			}
			releaseTransform(ellipse);
		}
	}

	/**
	 * Draw a Line
	 */
	public void visit(Line line) {
		if (line.isVisible(component)) {
			applyTransform(line);
			gc.setLineAttributes(new LineAttributes(convertMMToPixel(line.getThickness())));
			gc.setForeground(context.getResources().getColor(
					new RGB(line.getColor()[0], line.getColor()[1], line.getColor()[2])));
			// Arrow #0
			drawArrow(
					gc,
					line,
					line.getArrow()[0],
					line.getPoints()[0],
					line.getPoints()[1],
					Geometry.positionOfPointRelativeToPoint(line.getPoints()[0], line.getPoints()[1], line.getPoints()[2],
							line.getPoints()[3]));
			// Arrow #1
			drawArrow(
					gc,
					line,
					line.getArrow()[1],
					line.getPoints()[line.getPoints().length - 2],
					line.getPoints()[line.getPoints().length - 1],
					Geometry.positionOfPointRelativeToPoint(line.getPoints()[line.getPoints().length - 2],
							line.getPoints()[line.getPoints().length - 1], line.getPoints()[line.getPoints().length - 4],
							line.getPoints()[line.getPoints().length - 3]));
			// With pattern None the arrows are still drawn, but the line body is not.
			if (line.getPattern() != LinePattern.None) {
				// The Bezier form needs at least three points. For (0,0),(10,0),(10,10) it runs
				// moveTo(0,0), lineTo(5,0), then quadTo with control (10,0) ending at (10,5), then
				// lineTo(10,10).
				if (line.getSmooth() == Smooth.Bezier && line.getPoints().length > 4) {
					// Quadratic curve through the midpoints of the segments
					Path path = new Path(gc.getDevice());
					path.moveTo(line.getPoints()[0], line.getPoints()[1]);
					path.lineTo((line.getPoints()[0] + line.getPoints()[2])/2, (line.getPoints()[1]
							+ line.getPoints()[3])/2);
					for (int i = 2; i < line.getPoints().length - 2; i+=2) {
						path.quadTo(line.getPoints()[i], line.getPoints()[i + 1],
								(line.getPoints()[i] + line.getPoints()[i + 2])/2, (line.getPoints()[i + 1] + line.getPoints()[i + 3])/2);
					}
					path.lineTo(line.getPoints()[line.getPoints().length - 2], line.getPoints()[line.getPoints().length - 1]);
					gc.drawPath(path);
					// Path holds a native resource, so it is disposed as soon as it has been
					// drawn.
					path.dispose();
				} else {
					DrawingKit.displayPolyline(gc, line.getPoints());
				}
			}
			releaseTransform(line);
		}
	}

	/**
	 * Open and Half both pass true as the last drawTriangle2 argument and Filled passes false. Any
	 * other arrow value matches no case and draws nothing.
	 */
	private void drawArrow(GC gc, Line line, Arrow arrow, float x, float y,
			int direction) {
		switch (arrow) {
		case Open:
			DrawingKit.drawTriangle2(gc, x, y, line.getArrowSize(),
					line.getArrowSize(), direction, true);
			break;
		case Filled:
			DrawingKit.drawTriangle2(gc, x, y, line.getArrowSize(),
					line.getArrowSize(), direction, false);
			break;
		case Half:
			DrawingKit.drawTriangle2(gc, x, y, line.getArrowSize(),
					line.getArrowSize(), direction, true);
			break;
		}
	}

	/**
	 * Draw a Polygon
	 */
	public void visit(Polygon polygon) {
		if (polygon.isVisible(component)) {
			applyTransform(polygon);
			Path path = new Path(gc.getDevice());
			if (polygon.getSmooth() == Smooth.Bezier && polygon.getPoints().length > 4) {
					path.moveTo((polygon.getPoints()[0] + polygon.getPoints()[2])/2,
							(polygon.getPoints()[1] + polygon.getPoints()[3])/2);
					for (int i = 2; i < polygon.getPoints().length - 2; i+=2) {
						path.quadTo(polygon.getPoints()[i], polygon.getPoints()[i + 1],
								(polygon.getPoints()[i + 2] + polygon.getPoints()[i])/2,
								(polygon.getPoints()[i + 3] + polygon.getPoints()[i + 1])/2);
					}
					path.quadTo(polygon.getPoints()[polygon.getPoints().length - 2],
							polygon.getPoints()[polygon.getPoints().length - 1],
							(polygon.getPoints()[polygon.getPoints().length - 2] + polygon.getPoints()[polygon.getPoints().length - 4])/2,
							(polygon.getPoints()[polygon.getPoints().length - 1] + polygon.getPoints()[polygon.getPoints().length - 3])/2);
					path.quadTo(polygon.getPoints()[0], polygon.getPoints()[1],
							(polygon.getPoints()[2] + polygon.getPoints()[0])/2, (polygon.getPoints()[3] + polygon.getPoints()[1])/2);
			} else {
					// In the straight form each point is joined in turn, and close links the last
					// point back to the first.
					path.moveTo(polygon.getPoints()[0], polygon.getPoints()[1]);
					for (int i = 2; i < polygon.getPoints().length; i+=2) {
						path.lineTo(polygon.getPoints()[i], polygon.getPoints()[i + 1]);
					}
					path.close();
			}
			// The path is filled first, then outlined, so the outline is not covered by the fill.
			if (polygon.getFillPattern() != FillPattern.None) {
				gc.fillPath(path);
			}
			if (polygon.getPattern() != LinePattern.None) {
				gc.drawPath(path);
			}
			path.dispose();
			releaseTransform(polygon);
		}
	}

	/**
	 * Draw a Rectangle
	 */
	public void visit(Rectangle rectangle) {
		if (rectangle.isVisible(component)) {
			applyTransform(rectangle);
			// A zero radius picks a plain rectangle; otherwise the radius is used for both arc
			// dimensions. The fill flag passed is true when no fill is requested.
			if (rectangle.getRadius() == 0) {
				DrawingKit.drawRectangle(gc, rectangle.getExtent(),
						rectangle.getFillPattern() == FillPattern.None,
						rectangle.getPattern() != LinePattern.None);
			} else {
				DrawingKit.drawRoundRectangle(gc, rectangle.getExtent(),
						rectangle.getRadius(), rectangle.getRadius(),
						rectangle.getFillPattern() == FillPattern.None,
						rectangle.getPattern() != LinePattern.None);
			}
			releaseTransform(rectangle);
		}
	}

	public void visit(TextElement textElement) {
		if (textElement.isVisible(component) && showText) {
			applyTransform(textElement);

			// This save is paired with the restore at the end, which runs before releaseTransform
			// undoes any rotation, so the two are unwound in reverse order.
			context.getResources().saveTransformation(gc);

			float fsize = textElement.getFontSize();
			float[] extent = MTransformation.toExtent(textElement.getExtent());

			// A font size of 0 means the text fits the extent height; for example, y from -10 to
			// 10 gives a size of 20.
			if (fsize == 0) {
				fsize = Math.abs(extent[3] - extent[1]);
			}

			Font oldFont = gc.getFont();

			int style = 0;
			for (TextStyle ts : textElement.getTextStyle()) {
				switch (ts) {
				case Bold:
					style |= SWT.BOLD;
					break;
				case Italic:
					style |= SWT.ITALIC;
					break;
				// UnderLine adds nothing to the SWT style bits.
				case UnderLine:
					style |= 0;
					break;
				}
			}
			float width = Math.abs(extent[2] - extent[0]);
			FontData fontData = new FontData(computeFontName(textElement.getFontName()),
					Math.round(fsize), style);
			gc.setFont(context.getResources().getFont(fontData));

			gc.getTransform(context.getResources().transform);

			// Two passes: shrink the font when the text is wider than the extent
			float[] stringExtent = GeometrySWT.fromSWTPoint(gc.stringExtent(getText(textElement)));
			// When the measured text is wider than the extent, the size becomes text height × 0.67
			// × width / text width. For example, width 40 with text 80 wide and 20 high gives
			// ratio 0.335 and size 6.7, rounded to 7. The width > 0 test keeps a flat extent from
			// dividing by zero.
			if (width > 0 && Math.abs(stringExtent[0]) > width) {
				// new font size
				float ratio = 0.67f * width / Math.abs(stringExtent[0]);
				fsize = Math.abs(stringExtent[1]) * ratio;
				fontData = new FontData(computeFontName(textElement.getFontName()),
						Math.round(fsize), style);
				gc.setFont(context.getResources().getFont(fontData));
			}

			// The text is measured again so that centring uses the font that was finally chosen.
			stringExtent = GeometrySWT.fromSWTPoint(gc.stringExtent(getText(textElement)));

			// The top-left corner is placed so the text's centre lands on the extent's centre.
			float x = Math.round((extent[2] + extent[0] - stringExtent[0]) / 2);
			float y = Math.round((extent[3] + extent[1] - stringExtent[1]) / 2);

			// A negative current scale on an axis flips the text about the extent centre, undoing
			// a mirror so the text still reads normally.
			float tx = (extent[2] + extent[0]) / 2;
			float ty = (extent[3] + extent[1]) / 2;

			// Flip the text around its center so it stays readable when mirrored
			gc.getTransform(context.getResources().transform);
			context.getResources().transform.translate(tx, ty);
			context.getResources().transform.scale(
					textElement.getCurrentScalex() > 0 ? 1 : -1,
					textElement.getCurrentScaley() > 0 ? 1 : -1);
			context.getResources().transform.translate(-tx, -ty);
			gc.setTransform(context.getResources().transform);
			String text = getText(textElement);
			DrawingKit.drawStringAligned(gc, text, x, y, 5,
					textElement.getFillPattern() == FillPattern.None);

			// The previous font is put back so later items are not drawn with this text's font.
			gc.setFont(oldFont);

			context.getResources().restoreTransformation(gc);
			releaseTransform(textElement);
		}
	}

	/**
	 * Keeps the part before the first comma, so "Arial,Helvetica" gives "Arial"; a name with no
	 * comma, or one starting with a comma, is returned whole.
	 */
	private String computeFontName(String fontName) {
		int fontNameIndex = fontName.indexOf(",");
		if (fontNameIndex > 0) {
			return fontName.substring(0, fontNameIndex);
		}
		return fontName;
	}

	/**
	 * A null display text gives an empty string. %name is replaced first, then each parameter's
	 * %-name is replaced by its value printed through ModelicaUtil, or by the bare name when it
	 * has no value. With no component the text is returned unchanged.
	 */
	private String getText(TextElement textElement) {
		String text = textElement.getDisplayText();
		if (text == null) {
			return "";
		}
		if (component != null) {
			text = text.replace("%name", component.getName());
			List<MParameter> parameters = component.getParameters();
			for (MParameter parameter : parameters) {
				String name = parameter.getDefinition().getName();
				ASTExpression value = parameter.getValue();
				if (value == null) {
					text = text.replace("%" + name, name);
				} else {
					text = text.replace("%" + name,
							ModelicaUtil.toString(value));
				}
			}
			return text;
		} else {
			return text;
		}
	}

	/**
	 * The transform is applied only once an image is found, which keeps apply and release paired.
	 * A missing image only prints a message and draws nothing.
	 */
	public void visit(Bitmap bitmap) {
		if (bitmap.isVisible(component)) {
			Image image = getImage(component, bitmap.getFilename());
			if (image != null) {
				applyTransform(bitmap);
				float[] e = bitmap.getExtent();
				org.eclipse.swt.graphics.Rectangle imageBounds = image.getBounds();
				// The whole source image is stretched to fill the extent rectangle.
				gc.drawImage(image, imageBounds.x, imageBounds.y,
						imageBounds.width, imageBounds.height, Math.round(e[0]), Math
								.round(e[1]), Math.round(e[2] - e[0]), Math.round(e[3]
								- e[1]));
				releaseTransform(bitmap);
			} else {
				System.err.println("Cannot display " + bitmap.getFilename()
						+ " of component " + component);
			}
		}
	}

	/**
	 * Apply a series of transformation to a filled shape
	 * 
	 * @param shaped
	 */
	private void applyTransform(FilledShape shaped) {
		applyTransform((GraphicItem) shaped);
		// The current colours and line attributes are saved before they are overwritten, so
		// releaseTransform can put them back.
		lineColorBak = gc.getForeground();
		fillColorBak = gc.getBackground();
		lineAttributes = gc.getLineAttributes();
		gc.setForeground(context.getResources().getColor(
				new RGB(shaped.getLineColor()[0], shaped.getLineColor()[1],
						shaped.getLineColor()[2])));
		// The background is changed only when the shape is filled; otherwise it keeps its previous
		// value.
		if (shaped.getFillPattern() != FillPattern.None) {
			gc.setBackground(context.getResources().getColor(
					new RGB(shaped.getFillColor()[0], shaped.getFillColor()[1],
							shaped.getFillColor()[2])));
		}
		gc.setLineAttributes(new LineAttributes(convertMMToPixel(shaped
				.getLineThickness())));
		applyLineStyle(gc, shaped.getPattern());
	}

	private void applyLineStyle(GC gc, LinePattern pattern) {
		switch (pattern) {
		// None still sets solid; callers skip the outline for None, but the GC style is left in a
		// known state.
		case None:
			gc.setLineStyle(SWT.LINE_SOLID);
			break;
		case Solid:
			gc.setLineStyle(SWT.LINE_SOLID);
			break;
		case Dash:
			gc.setLineStyle(SWT.LINE_DASH);
			break;
		case Dot:
			gc.setLineStyle(SWT.LINE_DOT);
			break;
		case DashDot:
			gc.setLineStyle(SWT.LINE_DASHDOT);
			break;
		case DashDotDot:
			gc.setLineStyle(SWT.LINE_DASHDOTDOT);
			break;
		default:
			gc.setLineStyle(SWT.LINE_SOLID);
		}
	}

	/**
	 * Release the transformations applied to a filled shape
	 * 
	 * @param shaped
	 */
	private void releaseTransform(FilledShape shaped) {
		// The rotation is undone first, then the saved colours and line attributes are restored.
		releaseTransform((GraphicItem) shaped);
		gc.setForeground(lineColorBak);
		gc.setBackground(fillColorBak);
		gc.setLineAttributes(lineAttributes);
	}

	/**
	 * Apply rotation to origin transformation
	 * 
	 * @param item
	 */
	private void applyTransform(GraphicItem item) {
		// Rotation turns around the item's origin by translating there, rotating, and translating
		// back. A zero rotation skips both the save here and the matching restore, since
		// releaseTransform uses the same test.
		if (item.getRotation() != 0f) {
			context.getResources().saveTransformation(gc);
			gc.getTransform(context.getResources().transform);
			context.getResources().transform.translate(item.getOrigin()[0], item
					.getOrigin()[1]);
			context.getResources().transform.rotate(item.getRotation());
			context.getResources().transform.translate(-item.getOrigin()[0], -item
					.getOrigin()[1]);
			gc.setTransform(context.getResources().transform);
		}
	}

	/**
	 * Release the rotation transformation
	 * 
	 * @param item
	 */
	private void releaseTransform(GraphicItem item) {
		if (item.getRotation() != 0f) {
			context.getResources().restoreTransformation(gc);
		}
	}

	/**
	 * With 72 px per inch, 1 mm is 72/25.4 ≈ 2.835 px. For example, 0.25 mm gives 0.709, which
	 * becomes 0.236 on the diagram layer and 2.126 on any other layer.
	 */
	public float convertMMToPixel(float mm) {
		// 1px = 1 / 72inch --- 1mm = 0,03937 inch
		float result = mm * 72f / 25.4f;
		if (layer == DIAGRAM_LAYER) {
			return result / 3f;
		}
		return result * 3f;
	}

	public void setBaseClass(MBaseClass baseClass) {
		this.baseClass = baseClass;
	}

	/**
	 * Frees every cached image and empties the cache; it should be called once drawing is
	 * finished, because SWT images hold native resources.
	 */
	public void dispose() {
		for (Image image : images.values()) {
			image.dispose();
		}
		images.clear();
	}

	private Image getImage(MComponent component, String filename) {
		// The file name is relative to the library of the class holding the Bitmap: the component's class when drawing one
		MBaseClass baseClass = component == null ? this.baseClass : component.getBaseClass().getValue(directory);
		if (baseClass != null) {
			StoredDefinition storedDefinition = baseClass.getStoredDefinition();
			ModelicaResource resource = storedDefinition.getResource();
			if (resource instanceof ModelicaFileResource) {
				// The file name is relative to the library folder, found above the base class's file
				File folder = ((ModelicaFileResource) resource).getFile().getParentFile();
				// The search walks up from the class file's folder until the file is found or the
				// root is reached. For example, for /lib/A/B.mo and "icons/x.png" it tries
				// /lib/A/icons/x.png, then /lib/icons/x.png, and so on.
				while (!new File(folder, filename).isFile() && folder.getParentFile() != null) {
					folder = folder.getParentFile();
				}
				File file = new File(folder, filename);
				String absolutePath = file.getAbsolutePath();
				// If the file was never found, this check fails even at the root, and null is
				// returned.
				if (file.exists() && file.isFile()) {
					// Repeat requests for the same absolute path reuse the cached image rather
					// than loading the file again.
					Image image = images.get(absolutePath);
					if (image == null) {
						image = new Image(gc.getDevice(), absolutePath);
						images.put(absolutePath, image);
					}
					return image;
				}
			}
		}
		return null;
	}
}
