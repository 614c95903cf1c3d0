package dorrinia;

import dorrinia.graphics.GC;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Display;

/**
 * Images, colors and fonts of a device, made once and disposed together.
 * Images are read from the classpath, relative to the package of the
 * resources' class.
 */
public class SwtResources {

	/**
	 * One shared instance per resources class. It is replaced once its device is disposed.
	 */
	private static Map<Class<?>, SwtResources> sharedInstances = new HashMap<Class<?>, SwtResources>();

	protected Device device;

	private Map<String, Image> images = new HashMap<String, Image>();

	private Map<RGB, Color> colors = new HashMap<RGB, Color>();

	private Map<FontData, Font> fonts = new HashMap<FontData, Font>();

	private LinkedList<Transform> transformations = new LinkedList<Transform>();

	/** A transform to work with, for anyone drawing with these resources */
	public Transform transform;

	/** The color of feedback lines */
	public Color drawColor;

	public SwtResources(Device device) {
		this.device = device;
		transform = new Transform(device);
		drawColor = getColor(new RGB(0, 0, 255));
	}

	/**
	 * The resources of that class on the current display, made at the first
	 * call through its (Device) constructor.
	 */
	public static SwtResources getSharedInstance(Class<? extends SwtResources> resourcesClass) {
		SwtResources resources = sharedInstances.get(resourcesClass);
		if (resources == null || resources.device.isDisposed()) {
			try {
				// The class needs a public (Device) constructor. Display.getCurrent() is the
				// calling thread's display, so this is meant for the UI thread. Reflection
				// failures are rethrown unchecked.
				resources = resourcesClass.getConstructor(Device.class).newInstance(Display.getCurrent());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			sharedInstances.put(resourcesClass, resources);
		}
		return resources;
	}

	public Image getImage(String path) {
		Image image = images.get(path);
		if (image == null) {
			// The path is resolved relative to the package of the runtime class. The stream is
			// closed once the image is read, and each image is made once per path.
			try (InputStream in = getClass().getResourceAsStream(path)) {
				image = new Image(device, in);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			images.put(path, image);
		}
		return image;
	}

	/**
	 * There is one Color per distinct RGB value, owned and disposed by these resources, so callers
	 * must not dispose it.
	 */
	public Color getColor(RGB rgb) {
		Color color = colors.get(rgb);
		if (color == null) {
			color = new Color(device, rgb);
			colors.put(rgb, color);
		}
		return color;
	}

	public Font getFont(FontData fontData) {
		Font font = fonts.get(fontData);
		if (font == null) {
			font = new Font(device, fontData);
			fonts.put(fontData, font);
		}
		return font;
	}

	public Cursor getSystemCursor(int id) {
		return ((Display) device).getSystemCursor(id);
	}

	/**
	 * Push the current transform of the GC
	 */
	public void saveTransformation(GC gc) {
		// Saves form a stack: each one must be matched by a restore in reverse order. Restore
		// disposes the saved copy, and restoring with nothing saved throws NoSuchElementException.
		Transform saved = new Transform(device);
		gc.getTransform(saved);
		transformations.addLast(saved);
	}

	/**
	 * Give back to the GC the last transform saved
	 */
	public void restoreTransformation(GC gc) {
		Transform saved = transformations.removeLast();
		gc.setTransform(saved);
		saved.dispose();
	}

	public void dispose() {
		// Dropping itself from the shared map makes getSharedInstance build a new instance next
		// time.
		sharedInstances.values().remove(this);
		for (Image image : images.values()) {
			image.dispose();
		}
		for (Color color : colors.values()) {
			color.dispose();
		}
		for (Font font : fonts.values()) {
			font.dispose();
		}
		for (Transform saved : transformations) {
			saved.dispose();
		}
		transform.dispose();
		images.clear();
		colors.clear();
		fonts.clear();
		transformations.clear();
	}

}
