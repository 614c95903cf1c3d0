/*
 * Loads resource libraries through ModelicaLibFactory and checks the model built in its global
 * directory. The first test walks TestLib from package layout through superclasses, imports,
 * parameters and placements, then connections and icon and diagram graphics. The second test loads
 * BadLib together with TestLib. It checks both the reported errors and how connection ends that
 * lie off their ports are moved.
 */
package com.lorbezo.modelica.transfo;

import com.lorbezo.modelica.ast.component.ASTInputOutput;
import com.lorbezo.modelica.model.MBaseClass;
import com.lorbezo.modelica.model.MComponent;
import com.lorbezo.modelica.model.MConnection;
import com.lorbezo.modelica.model.MPackageRef;
import com.lorbezo.modelica.model.ModelicaDirectory;
import com.lorbezo.modelica.model.ModelicaUtil;
import com.lorbezo.modelica.model.vectorial.Bitmap;
import com.lorbezo.modelica.model.vectorial.Ellipse;
import com.lorbezo.modelica.model.vectorial.GraphicItem;
import com.lorbezo.modelica.model.vectorial.Line;
import com.lorbezo.modelica.model.vectorial.Polygon;
import com.lorbezo.modelica.model.vectorial.Rectangle;
import com.lorbezo.modelica.model.vectorial.TextElement;
import com.lorbezo.modelica.model.vectorial.enums.FillPattern;
import com.lorbezo.modelica.model.vectorial.enums.LinePattern;
import com.lorbezo.modelica.model.vectorial.enums.Smooth;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import junit.framework.TestCase;

public class ModelicaLibFactoryTests extends TestCase {

	/**
	 * Resolves a classpath resource to a File; the name is relative to this class's package unless
	 * it starts with a slash.
	 */
	private File resource(String name) throws Exception {
		return new File(getClass().getResource(name).toURI());
	}

	/**
	 * Compares coordinate arrays element by element within 1e-4, naming the failing index in the
	 * message.
	 */
	private static void assertPoints(float[] expected, float[] actual) {
		assertEquals(expected.length, actual.length);
		for (int i = 0; i < expected.length; i++) {
			assertEquals("at " + i, expected[i], actual[i], 1e-4f);
		}
	}

	/**
	 * Returns the value of the component's i-th parameter rendered as Modelica text, such as "3".
	 */
	private static String value(MComponent component, int i) {
		return ModelicaUtil.toString(component.getParameters().get(i).getValue());
	}

	public final void testLoadLibrary() throws Exception {
		ModelicaLibFactory factory = new ModelicaLibFactory();
		File folder = resource("TestLib");
		ModelicaLib lib = factory.loadLibrary(folder);
		// An empty error list means nothing was reported while loading TestLib.
		assertEquals(Collections.emptyList(), lib.getErrors());
		// A file inside the library folder maps back to the library that loaded it.
		assertSame(lib, factory.findLibrary(new File(folder, "Blocks/Gain.mo")));
		ModelicaDirectory dir = factory.getGlobalDirectory();

		// package.order, within, packages as folders and files
		List<String> names = new ArrayList<String>();
		for (MPackageRef p : dir.getPackage("TestLib").getSubPackages()) {
			// Sub-packages are held as references and are resolved through the directory to reach
			// their names.
			names.add(p.getValue(dir).getName());
		}
		assertEquals(Arrays.asList("Interfaces", "Examples", "Blocks"), names);
		// Sources sits one level below Blocks, so nested packages are reached by their full dotted
		// name.
		assertEquals("Constant", dir.getBaseClass("TestLib.Blocks.Sources.Constant").getName());

		// superclasses: extends clause and short class definition
		assertEquals("TestLib.Interfaces.SISO",
				dir.getBaseClass("TestLib.Blocks.Gain").getSuperClasses().get(0).getQualifiedName());
		assertEquals("Real",
				dir.getBaseClass("TestLib.Interfaces.RealInput").getSuperClasses().get(0).getQualifiedName());

		// components resolved through the three import forms, ports in and out
		MBaseClass chain = dir.getBaseClass("TestLib.Examples.Chain");
		// Components are indexed in declaration order: the constant source c first, then the gains
		// g1 and g2.
		MComponent c = chain.getComponents().get(0);
		MComponent g1 = chain.getComponents().get(1);
		MComponent g2 = chain.getComponents().get(2);
		assertEquals("TestLib.Blocks.Sources.Constant", c.getBaseClass().getQualifiedName());
		assertEquals("TestLib.Blocks.Gain", g1.getBaseClass().getQualifiedName());
		// The port y is looked up inside the Constant class that c instantiates, not on c itself.
		MComponent y = ModelicaUtil.searchComponent(dir, c.getBaseClass(), "y");
		assertEquals("TestLib.Interfaces.RealOutput", y.getBaseClass().getQualifiedName());
		assertEquals(ASTInputOutput.output, y.getInputOutput(dir));
		assertEquals(ASTInputOutput.input, ModelicaUtil.searchComponent(dir, g1.getBaseClass(), "u").getInputOutput(dir));

		// parameters: modified values and default value
		assertEquals("3", value(c, 0));
		assertEquals("5", value(g1, 0));
		// g2 sets no value for k, so its parameter falls back to the declared default of 1.
		assertEquals("1", value(g2, 0));
		assertEquals("k", g2.getParameters().get(0).getDefinition().getName());

		// placements, y inverted
		assertEquals(90f, g1.getPlacement().getTransformation().getRotation());
		// Extents are flat arrays of two corner points, each given as x then y.
		assertPoints(new float[] { 60, 10, 40, -10 }, g2.getPlacement().getTransformation().getExtent());

		// connections: ends on the ports' centres stay as written
		MConnection connection = chain.getConnections().get(1);
		assertEquals("g1.y", ModelicaUtil.toString(connection.getSource()));
		assertEquals("g2.u", ModelicaUtil.toString(connection.getTarget()));
		// Line points alternate x and y, so this route has four points.
		assertPoints(new float[] { 0, -11, 0, -30, 61, -30, 61, 0 }, connection.getLine().getPoints());
		assertPoints(new float[] { -39, 0, 0, 0, 0, 11 }, chain.getConnections().get(0).getLine().getPoints());
		// Colours are read into int arrays indexed by component; only the third component is
		// checked here.
		assertEquals(127, connection.getLine().getColor()[2]);

		// graphics
		Rectangle rectangle = (Rectangle) dir.getBaseClass("TestLib.Interfaces.SISO").getIcon().getGraphics().get(0);
		assertEquals(FillPattern.Solid, rectangle.getFillPattern());
		assertEquals(127, rectangle.getLineColor()[2]);
		assertPoints(new float[] { -100, 100, 100, -100 }, rectangle.getExtent());
		assertPoints(new float[] { -100, 100, 100, -100 }, chain.getDiagram().getCoordinateSystem().getExtent());
		// Diagram graphics keep their annotation order: ellipse, polygon, line, text and bitmap.
		List<GraphicItem> graphics = chain.getDiagram().getGraphics();
		Ellipse ellipse = (Ellipse) graphics.get(0);
		assertPoints(new float[] { -80, -60, -60, -40 }, ellipse.getExtent());
		assertEquals(180f, ellipse.getEndAngle());
		assertEquals(255, ellipse.getLineColor()[0]);
		assertEquals(FillPattern.None, ellipse.getFillPattern());
		Polygon polygon = (Polygon) graphics.get(1);
		assertPoints(new float[] { -20, -60, 0, -80, 20, -60 }, polygon.getPoints());
		assertEquals(Smooth.Bezier, polygon.getSmooth());
		assertEquals(255, polygon.getFillColor()[1]);
		assertEquals(FillPattern.Solid, polygon.getFillPattern());
		Line line = (Line) graphics.get(2);
		assertEquals(LinePattern.Dash, line.getPattern());
		assertEquals(0.5f, line.getThickness());
		TextElement text = (TextElement) graphics.get(3);
		assertEquals("Chain", text.getText());
		assertPoints(new float[] { -80, 60, 80, 80 }, text.getExtent());
		Bitmap bitmap = (Bitmap) graphics.get(4);
		// The bitmap file name is kept exactly as the string given.
		assertEquals("/chain.png", bitmap.getFilename());
		assertPoints(new float[] { 60, 40, 80, 60 }, bitmap.getExtent());
	}

	public final void testErrorsAndFloatingConnection() throws Exception {
		ModelicaLibFactory factory = new ModelicaLibFactory();
		ModelicaLib testLib = factory.loadLibrary(resource("TestLib"));
		// BadLib.mo is a single file, loaded with the already loaded TestLib passed as a further
		// argument.
		ModelicaLib lib = factory.loadLibrary(resource("BadLib.mo"), testLib);

		// Joining the errors into one string lets each check use it as the failure message, so a
		// failure shows every reported error.
		String errors = lib.getErrors().toString();
		assertTrue(errors, errors.contains("Cannot find base class: Unknown.Thing in"));
		assertTrue(errors, errors.contains("correct connection in BadLib.M"));

		// the source end, away from g.y, goes to g.y's centre; the target end,
		// within g2.u's extent, stays
		MConnection connection = factory.getGlobalDirectory().getBaseClass("BadLib.M").getConnections().get(0);
		assertPoints(new float[] { 11, 0, 30, 0 }, connection.getLine().getPoints());
		// past the connection of free, which has no placement: the end off g2.y
		// goes to its centre, the end within the port of the mirrored g stays
		connection = factory.getGlobalDirectory().getBaseClass("BadLib.Mirrored").getConnections().get(1);
		assertPoints(new float[] { -79, 0, 401, 0 }, connection.getLine().getPoints());
	}
}
