/*
 * Indexes a fixture folder and checks which elements each file yields, by type and by qualified
 * name.
 */
package com.lorbezo.modelica.index;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import doelan.index.Element;
import doelan.index.Index;
import doelan.index.Resource;
import junit.framework.TestCase;

public class ModelicaIndexParserTests extends TestCase {

	public final void testIndexFolder() throws Exception {
		File folder = new File(getClass().getResource("/index/Lib").toURI());
		Index index = new Index(2);
		ModelicaIndexParser.indexFolder(folder, index.createHandler());

		// Resources are keyed by absolute path, so each lookup builds the absolute path of the
		// file.
		Resource packageFile = index.getResource(new File(folder, "package.mo").getAbsolutePath());
		assertEquals(Arrays.asList("Lib"), names(packageFile, ModelicaIndexParser.PACKAGE_TYPE));
		Resource models = index.getResource(new File(folder, "Models.mo").getAbsolutePath());
		// Models.mo yields both Lib and Lib.Models as packages, because qualified names are built
		// from the parent chain.
		assertEquals(Arrays.asList("Lib", "Lib.Models"), names(models, ModelicaIndexParser.PACKAGE_TYPE));
		// findElementsByType walks depth first and visits a parent before its children, which
		// gives the order A, C, C.D.
		assertEquals(Arrays.asList("Lib.Models.A", "Lib.Models.C", "Lib.Models.C.D"), names(models, ModelicaIndexParser.MODEL_TYPE));
		assertEquals(Arrays.asList("Lib.Models.B"), names(models, ModelicaIndexParser.BLOCK_TYPE));
		assertEquals(Arrays.asList("Lib.Models.T"), names(models, ModelicaIndexParser.TYPE_TYPE));
		// The folder path is a prefix of both file paths, so both resources are found.
		assertEquals(2, index.findResources(folder.getAbsolutePath()).size());
	}

	private static List<String> names(Resource resource, int type) {
		List<String> names = new ArrayList<String>();
		// The subtree under each root is searched, and the qualified names are collected in that
		// order.
		for (Element root : resource.getElements()) {
			for (Element e : root.findElementsByType(type)) {
				names.add(e.getQualifiedName());
			}
		}
		return names;
	}
}
