/*
 * Indexes a fixed Modelica library folder through a handler from a new Index and prints the
 * elapsed milliseconds; it makes no assertions.
 */
package com.lorbezo.modelica.tests;

import com.lorbezo.modelica.index.ModelicaIndexParser;

import doelan.index.Index;
import doelan.index.IndexHandler;

import java.io.File;

public class ModelicaIndexTests {

	public final void testIndex() throws Exception {
		long t = System.currentTimeMillis();
		File modelicaFolder = new File("c:/modelica_libs");
		Index index = new Index(2);
		IndexHandler handler = index.createHandler();
		ModelicaIndexParser.indexFolder(modelicaFolder, handler);

		System.out.println("Total time: " + (System.currentTimeMillis() - t));
	}

}
