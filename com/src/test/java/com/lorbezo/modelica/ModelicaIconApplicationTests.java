/*
 * Generates 24x24 icons for the library under ../stubs/modelica_libs into a temporary folder and
 * checks them. The test expects 38 files, including Circuits.Controller.png, each with more than
 * one color. The color (255,200,0) must appear in the Sine icon and in no other. Each file is
 * deleted once checked, then the folder itself.
 */
package com.lorbezo.modelica;

import com.lorbezo.modelica.transfo.ModelicaLib;
import com.lorbezo.modelica.transfo.ModelicaLibFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class ModelicaIconApplicationTests extends TestCase {

	public final void testGenerateIcons() throws Exception {
		ModelicaLib lib = new ModelicaLibFactory().loadLibrary(new File("../stubs/modelica_libs"));
		assertEquals("[]", lib.getErrors().toString());
		File folder = Files.createTempDirectory("modelica_icons").toFile();
		Display display = new Display();
		try {
			ModelicaIconApplication.generateIcons(lib, lib.getRootPackage().getValue(lib), folder, 24, 24);
		} finally {
			display.dispose();
		}
		File[] files = folder.listFiles();
		assertEquals(38, files.length);
		assertTrue(new File(folder, "Circuits.Controller.png").isFile());
		for (File file : files) {
			Set<RGB> colors = colors(new ImageData(file.getPath()));
			// A single color would mean a blank image with nothing drawn on it.
			assertTrue(file.getName(), colors.size() > 1);
			// the Bitmap of Sine's icon is drawn from sine.png, a picture filled with (255,200,0)
			assertEquals(file.getName(), file.getName().equals("Modelica.Blocks.Sources.Sine.png"),
					colors.contains(new RGB(255, 200, 0)));
			file.delete();
		}
		folder.delete();
	}

	private static Set<RGB> colors(ImageData data) {
		Set<RGB> colors = new HashSet<RGB>();
		for (int x = 0; x < data.width; x++) {
			for (int y = 0; y < data.height; y++) {
				// getPixel returns a raw pixel value that palette.getRGB maps to an RGB, so the
				// color set works for both indexed and direct palettes.
				colors.add(data.palette.getRGB(data.getPixel(x, y)));
			}
		}
		return colors;
	}
}
