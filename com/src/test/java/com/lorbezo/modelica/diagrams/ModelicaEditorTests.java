/*
 * Drives a ModelicaEditor inside a real SWT shell with synthetic mouse and key events, then checks
 * both the drawn diagram and the model behind it. setUp loads the Sig test library from the
 * class's resources, opens a 720 by 600 shell and shows Sig.Loop. Every test then shares the
 * display, editor, controller, canvas and loop model that setUp leaves, and tearDown disposes the
 * display. Helpers turn diagram coordinates into canvas pixels with pixel, fire events with send,
 * and find elements through component, port and element. pixel is right only after a test has
 * fixed the scale to 4 with the window origin at -100, -100.
 */
package com.lorbezo.modelica.diagrams;

import com.lorbezo.modelica.ModelicaIconApplication;
import com.lorbezo.modelica.model.MBaseClass;
import com.lorbezo.modelica.model.MBaseClassRef;
import com.lorbezo.modelica.model.MComponent;
import com.lorbezo.modelica.model.MConnection;
import com.lorbezo.modelica.model.ModelicaDirectory;
import com.lorbezo.modelica.model.ModelicaUtil;
import com.lorbezo.modelica.model.vectorial.MTransformation;
import com.lorbezo.modelica.transfo.ModelicaLib;
import com.lorbezo.modelica.transfo.ModelicaLibFactory;

import dorrinia.actions.Action;
import dorrinia.diagrams.DiagramController;
import dorrinia.diagrams.Element;
import dorrinia.geometry.Geometry;

import java.io.File;
import java.util.Arrays;

import junit.framework.TestCase;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.CoolBar;
import org.eclipse.swt.widgets.CoolItem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class ModelicaEditorTests extends TestCase {
	private Display display;
	private ModelicaEditor editor;
	private DiagramController controller;
	private Canvas canvas;
	/**
	 * Model shown by the editor. testMoveByIconTransformation reassigns it after showing another
	 * model, so component and port then search that model.
	 */
	private MBaseClass loop;
	/**
	 * Kept so tests can load more libraries through the same factory and global directory that the
	 * editor reads.
	 */
	private ModelicaLibFactory factory;

	protected void setUp() throws Exception {
		factory = new ModelicaLibFactory();
		// getResource gives a URL and toURI turns it into a path a File accepts. An error list
		// printed as "[]" means the library loaded with no errors.
		ModelicaLib lib = factory.loadLibrary(new File(getClass().getResource("Sig").toURI()));
		assertEquals("[]", lib.getErrors().toString());
		display = new Display();
		Shell shell = new Shell(display);
		shell.setLayout(new FillLayout());
		editor = new ModelicaEditor();
		// The editor resolves models from the factory's global directory, so libraries loaded
		// later through the same factory can be shown too, as
		// testComponentBitmapFromAnotherLibrary does.
		editor.setDirectory(factory.getGlobalDirectory());
		editor.create(shell);
		// the editor's width in the window: 8 parts of 10 of 900
		shell.setSize(720, 600);
		shell.open();
		editor.showModel(new MBaseClassRef("Sig.Loop"));
		controller = editor.getDiagramController();
		// The controller's control is the canvas that all synthetic events are sent to.
		canvas = (Canvas) controller.getControl();
		loop = editor.getDiagram().getModel();
	}

	protected void tearDown() {
		// Disposing the display also disposes the shell and every widget created on it.
		display.dispose();
	}

	public final void testExportToImage() throws Exception {
		// Builds an icon diagram of Sig.Source on its own, apart from the editor; build must run
		// before the export.
		ModelicaIconDiagram diagram = new ModelicaIconDiagram(factory.getGlobalDirectory().getBaseClass("Sig.Source"),
				factory.getGlobalDirectory());
		diagram.build();
		File file = File.createTempFile("Source", ".png");
		ModelicaIconApplication.exportToImage(diagram, file, 40, 40, SWT.IMAGE_PNG);
		// The PNG is read back from disk, and the palette maps each pixel value to an RGB whatever
		// the image depth.
		ImageData data = new ImageData(file.getPath());
		file.delete();
		// the icon's blue square spans x and y -110..110 of -110..130 wide, its port is on the right
		assertEquals(new RGB(0, 0, 255), data.palette.getRGB(data.getPixel(3, 20)));
		assertEquals(new RGB(0, 0, 255), data.palette.getRGB(data.getPixel(34, 20)));
		assertFalse(new RGB(0, 0, 255).equals(data.palette.getRGB(data.getPixel(38, 20))));
		assertFalse(new RGB(0, 0, 255).equals(data.palette.getRGB(data.getPixel(20, 38))));
	}

	public final void testShowModelAndSelect() throws Exception {
		// s, g1, g2, the 5 ports of their classes, one connection
		int components = 0, ports = 0;
		// Components are matched by exact class, so subclasses of ComponentElement are not
		// counted. Ports are matched with instanceof.
		for (Element element : editor.getDiagram().getElements()) {
			components += element.getClass() == ComponentElement.class ? 1 : 0;
			ports += element instanceof PortElement ? 1 : 0;
		}
		assertEquals(3, components);
		assertEquals(5, ports);
		assertNotNull(editor.getDiagram().findElement(ConnectionElement.class, loop.getConnections().get(0)));
		// Selects through the editor's API rather than by clicking.
		editor.select(component("g2"));
		assertEquals(1, controller.getSelectedElements().size());
		assertSame(component("g2"), controller.getPrimarySelection().getModel());
	}

	public final void testComponentBitmapFromAnotherLibrary() throws Exception {
		// The path is relative to the working directory, and the empty array gives the standard
		// library no dependencies.
		ModelicaLib modelica = factory.loadLibrary(new File("../stubs/modelica_libs/ModelicaStandardLibrary_3.1-build-6"),
				new ModelicaDirectory[0]);
		// Waves is given the standard library as a dependency, so names it uses from there can be
		// resolved.
		ModelicaLib waves = factory.loadLibrary(new File(getClass().getResource("Waves").toURI()),
				new ModelicaDirectory[] { modelica });
		assertEquals("[]", waves.getErrors().toString());
		editor.showModel(new MBaseClassRef("Waves.TwoSines"));
		File file = File.createTempFile("TwoSines", ".png");
		ModelicaIconApplication.exportToImage(editor.getDiagram(), file, 200, 200, SWT.IMAGE_PNG);
		ImageData data = new ImageData(file.getPath());
		file.delete();
		// the Bitmap of Sine's icon is drawn from sine.png, beside Sine's file, a picture filled with (255,200,0)
		int sinePixels = 0;
		// Scans every pixel, though a single pixel of the colour is enough to pass.
		for (int x = 0; x < data.width; x++) {
			for (int y = 0; y < data.height; y++) {
				sinePixels += new RGB(255, 200, 0).equals(data.palette.getRGB(data.getPixel(x, y))) ? 1 : 0;
			}
		}
		assertTrue(sinePixels > 0);
	}

	public final void testFitToPage() throws Exception {
		// Hovers over the canvas's top-left and bottom-right pixels to get them in diagram
		// coordinates. They are stored as points 0 and 1 of visible, a {x1, y1, x2, y2} rectangle.
		Rectangle area = canvas.getClientArea();
		float[] visible = new float[4];
		Geometry.copyPoints(mouseAt(0, 0), 0, 1, visible, 0);
		Geometry.copyPoints(mouseAt(area.width, area.height), 0, 1, visible, 1);
		float[] r = new float[4];
		for (Element element : editor.getDiagram().getElements()) {
			// r is reset to the null rectangle before each element writes its bounds into it.
			Geometry.setNullRectangle(r);
			element.getBounds(r, controller);
			// If both corners of an element's box are inside the visible rectangle, the whole box
			// is inside.
			assertTrue(Geometry.rectangleContainsPoint(visible, new float[] { r[0], r[1] }));
			assertTrue(Geometry.rectangleContainsPoint(visible, new float[] { r[2], r[3] }));
		}
		// the diagram's frame, -100..100, fills the canvas's height
		assertTrue(visible[3] - visible[1] < 220);
	}

	public final void testSelectMoveRotateDelete() throws Exception {
		// Scale 4 with window origin -100, -100 maps diagram point (x, y) to pixel ((x + 100) * 4,
		// (y + 100) * 4). For example (0, 0) lands at (400, 400), and pixel() relies on exactly
		// this mapping.
		controller.setScaleWindowAndMediumOrigin(4, new float[] { -100, -100 }, new float[] { 0, 0 });
		MComponent g1 = component("g1");
		MConnection connection = loop.getConnections().get(0);
		click(element(ComponentElement.class, g1).getMiddlePoint());
		assertSame(g1, controller.getPrimarySelection().getModel());
		// The cool bar is the first child of the canvas's parent.
		CoolBar coolBar = (CoolBar) canvas.getParent().getChildren()[0];
		for (CoolItem item : coolBar.getItems()) {
			// Each cool item must be at least as wide as its preferred size, so none of its tools
			// is cut off.
			assertTrue(item.getSize() + " " + item.getPreferredSize(), item.getSize().x >= item.getPreferredSize().x);
		}
		// The second cool item holds the tool bar whose tooltips are checked next.
		ToolBar toolBar = (ToolBar) coolBar.getItems()[1].getControl();
		assertEquals("[Open Subsystem, Delete, Transformations...]", tips(toolBar));

		// drag by 20, 10: the connection's end follows the port
		int[] p = pixel(element(ComponentElement.class, g1).getMiddlePoint());
		send(SWT.MouseDown, p[0], p[1]);
		send(SWT.MouseMove, p[0] + 40, p[1] + 20);
		send(SWT.MouseMove, p[0] + 80, p[1] + 40);
		send(SWT.MouseUp, p[0] + 80, p[1] + 40);
		assertEquals("[20.0, 10.0]", Arrays.toString(g1.getPlacement().getTransformation().getOrigin()));
		float[] line = connection.getLine().getPoints();
		// The connection's last point (9, 10) sits 11 units to the left of g1's new origin (20,
		// 10).
		assertEquals("[9.0, 10.0]", Arrays.toString(new float[] { line[line.length - 2], line[line.length - 1] }));

		// rotate through the drop-down menu of the rebuilt toolbar
		while (display.readAndDispatch()) {
		}
		assertSame(g1, controller.getPrimarySelection().getModel());
		// The third tool item, Transformations..., keeps its drop-down menu under the data key
		// "menu".
		Menu menu = (Menu) toolBar.getItem(2).getData("menu");
		menu.getItem(0).notifyListeners(SWT.Selection, new Event());
		assertEquals(270f, g1.getPlacement().getTransformation().getRotation());
		line = connection.getLine().getPoints();
		// The rotation turns the port's offset (-11, 0) from origin (20, 10) into (0, -11), which
		// gives the end point (20, -1).
		assertEquals("[20.0, -1.0]", Arrays.toString(new float[] { line[line.length - 2], line[line.length - 1] }));

		Event event = new Event();
		event.keyCode = SWT.DEL;
		// DEL on the canvas deletes the selected g1, takes its connection with it and clears the
		// selection.
		canvas.notifyListeners(SWT.KeyDown, event);
		assertFalse(loop.getComponents().contains(g1));
		assertEquals(0, loop.getConnections().size());
		assertEquals(0, editor.getDiagram().selectElementsByModel1(ComponentElement.class, g1).size());
		assertEquals(0, controller.getSelectedElements().size());
	}

	public final void testMoveByIconTransformation() throws Exception {
		editor.showModel(new MBaseClassRef("Sig.Placed"));
		loop = editor.getDiagram().getModel();
		controller.setScaleWindowAndMediumOrigin(4, new float[] { -100, -100 }, new float[] { 0, 0 });
		// shown by its icon transformation, g follows the mouse
		int[] p = pixel(element(ComponentElement.class, component("g")).getMiddlePoint());
		send(SWT.MouseDown, p[0], p[1]);
		send(SWT.MouseMove, p[0] + 40, p[1] + 20);
		send(SWT.MouseMove, p[0] + 80, p[1] + 40);
		send(SWT.MouseUp, p[0] + 80, p[1] + 40);
		assertEquals("[-30.0, 10.0]", Arrays.toString(element(ComponentElement.class, component("g")).getMiddlePoint()));
		// The port stays 11 units to the left of g's middle: -30 - 11 = -41.
		assertEquals("[-41.0, 10.0]", Arrays.toString(port("g", "u").getMiddlePoint()));
		// the connection's end follows the port
		float[] line = loop.getConnections().get(0).getLine().getPoints();
		assertEquals("[-41.0, 10.0]", Arrays.toString(new float[] { line[line.length - 2], line[line.length - 1] }));
	}

	public final void testFailingActionRebuildsAndReports() throws Exception {
		final MComponent g2 = component("g2");
		try {
			editor.executeAction(new Action.Stub("Fail") {
				public void run() {
					loop.getComponents().remove(g2);
					throw new IllegalStateException("failed");
				}
			});
			// Reached only if executeAction does not rethrow the action's exception.
			fail();
		} catch (IllegalStateException e) {
			assertEquals("failed", e.getMessage());
		}
		// Even though the action failed, the diagram no longer shows g2: it was rebuilt from the
		// model the action had already changed.
		assertEquals(0, editor.getDiagram().selectElementsByModel1(ComponentElement.class, g2).size());
	}

	public final void testConnectPorts() throws Exception {
		controller.setScaleWindowAndMediumOrigin(4, new float[] { -100, -100 }, new float[] { 0, 0 });
		// Dragging from g1's output y to g2's input u adds a connection after the existing one, at
		// index 1.
		drag(port("g1", "y"), port("g2", "u"));
		assertEquals(2, loop.getConnections().size());
		MConnection connection = loop.getConnections().get(1);
		assertEquals("g1.y", ModelicaUtil.toString(connection.getSource()));
		assertEquals("g2.u", ModelicaUtil.toString(connection.getTarget()));
		assertNotNull(editor.getDiagram().findElement(ConnectionElement.class, connection));
		// two outputs
		drag(port("g2", "y"), port("s", "y"));
		assertEquals(2, loop.getConnections().size());
	}

	/**
	 * Hovers first with MouseMove, then presses, passes the midpoint and releases on the target
	 * port.
	 */
	private void drag(PortElement from, PortElement to) {
		int[] p = pixel(from.getMiddlePoint());
		int[] q = pixel(to.getMiddlePoint());
		send(SWT.MouseMove, p[0], p[1]);
		send(SWT.MouseDown, p[0], p[1]);
		send(SWT.MouseMove, (p[0] + q[0]) / 2, (p[1] + q[1]) / 2);
		send(SWT.MouseMove, q[0], q[1]);
		send(SWT.MouseUp, q[0], q[1]);
	}

	/**
	 * Matches the port by its container through getModel2 and by its name. The AssertionError
	 * names the port that was not found.
	 */
	private PortElement port(String component, String port) {
		MComponent container = component(component);
		for (Element element : editor.getDiagram().getElements()) {
			if (element instanceof PortElement && element.getModel2() == container
					&& ((PortElement) element).getModel().getName().equals(port)) {
				return (PortElement) element;
			}
		}
		throw new AssertionError(component + "." + port);
	}

	/**
	 * Searches the current loop model, which is the one showModel last displayed if a test
	 * reassigned loop.
	 */
	private MComponent component(String name) {
		for (MComponent component : loop.getComponents()) {
			if (component.getName().equals(name)) {
				return component;
			}
		}
		throw new AssertionError(name);
	}

	private <T extends Element> T element(Class<T> c, Object model) {
		// Takes the first element for the model, so it fails if none exists.
		return editor.getDiagram().selectElementsByModel1(c, model).get(0);
	}

	private static String tips(ToolBar toolBar) {
		StringBuilder tips = new StringBuilder();
		for (ToolItem item : toolBar.getItems()) {
			// Joins the tooltips with ", " and brackets them, in the same form as List.toString.
			tips.append(tips.length() == 0 ? "" : ", ").append(item.getToolTipText());
		}
		return "[" + tips + "]";
	}

	private int[] pixel(float[] point) {
		// Inverse of the mapping set by setScaleWindowAndMediumOrigin(4, {-100, -100}, ...),
		// rounded to whole pixels.
		return new int[] { Math.round((point[0] + 100) * 4), Math.round((point[1] + 100) * 4) };
	}

	private float[] mouseAt(int x, int y) {
		send(SWT.MouseMove, x, y);
		// The controller converts the last mouse position into diagram coordinates.
		return controller.getMousePoint();
	}

	private void click(float[] point) {
		int[] p = pixel(point);
		send(SWT.MouseDown, p[0], p[1]);
		send(SWT.MouseUp, p[0], p[1]);
		// Dispatches pending events so that the selection change has been processed before the
		// caller checks it.
		while (display.readAndDispatch()) {
		}
	}

	/**
	 * Sends button-1 events straight to the canvas's listeners, without going through the OS event
	 * queue.
	 */
	private void send(int type, int x, int y) {
		Event event = new Event();
		event.x = x;
		event.y = y;
		event.button = 1;
		canvas.notifyListeners(type, event);
	}
}
