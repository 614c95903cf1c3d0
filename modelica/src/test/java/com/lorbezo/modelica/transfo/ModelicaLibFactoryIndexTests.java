/*
 * Checks the index that ModelicaLibFactory keeps from files to models, using the Lib test
 * resource. Models in Models.mo are listed with nested ones after their parent, and unloading the
 * library drops them.
 */
package com.lorbezo.modelica.transfo;

import java.io.File;
import java.util.Arrays;

import junit.framework.TestCase;

public class ModelicaLibFactoryIndexTests extends TestCase {

	private File folder;
	private File models;

	@Override
	protected void setUp() throws Exception {
		// File(URI) needs the resource to sit on the file system, as it does in an unpacked test
		// classpath.
		folder = new File(getClass().getResource("/index/Lib").toURI());
		models = new File(folder, "Models.mo");
	}

	public final void testFindModels() throws Exception {
		ModelicaLibFactory factory = new ModelicaLibFactory();
		factory.loadLibrary(folder);
		assertEquals(Arrays.asList("Lib.Models.A", "Lib.Models.C", "Lib.Models.C.D"), factory.findModels(models));
	}

	public final void testUnloadLibrary() throws Exception {
		ModelicaLibFactory factory = new ModelicaLibFactory();
		ModelicaLib lib = factory.loadLibrary(folder);
		factory.unloadLibrary(lib);
		try {
			factory.findModels(models);
			fail();
		} catch (NullPointerException e) {
			// the index no longer holds the file
		}
		// A second unload of the same library is refused with an exception.
		try {
			factory.unloadLibrary(lib);
			fail();
		} catch (Exception e) {
			assertEquals("cannot unload this library because is not part of this factory", e.getMessage());
		}
	}
}
