/*
 * Indexes Models.mo and checks that the resource handler cuts out the exact source text of an
 * element, reading the file as UTF-8.
 */
package com.lorbezo.modelica.index;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

import doelan.index.Element;
import doelan.index.Index;
import junit.framework.TestCase;

public class ModelicaIndexResourceHandlerTests extends TestCase {

	public final void testExtractText() throws Exception {
		File file = new File(getClass().getResource("/index/Lib/Models.mo").toURI());
		Index index = new Index(2);
		ModelicaIndexParser.indexFile(file, index.createHandler());
		Element root = index.getResource(file.getAbsolutePath()).getElements().get(0);
		List<Element> models = root.findElementsByType(ModelicaIndexParser.MODEL_TYPE);
		Charset utf8 = Charset.forName("UTF-8");
		ModelicaIndexResourceHandler handler = new ModelicaIndexResourceHandler(utf8);

		String content = ModelicaIndexResourceHandler.getContent(file, utf8);
		// end C; has six characters, so indexOf plus 5 stops before the semicolon: the expected
		// text runs from model C through end C.
		String c = content.substring(content.indexOf("model C"), content.indexOf("end C;") + 5);
		// Index 1 is model C, which comes after A in depth-first order.
		assertEquals(c, handler.extractText(models.get(1)));
		assertEquals(0, root.getPosition());
		// The root starts at offset 0, and its text is the whole file content.
		assertEquals(content, handler.extractText(root));
		// the package, opening with a model and holding a short class definition, ends at its own end
		Element modelsPackage = root.findElementsByType(ModelicaIndexParser.PACKAGE_TYPE).get(1);
		// In the same way, adding 10 to the position of the eleven-character end Models; leaves
		// out the semicolon.
		assertEquals(content.substring(content.indexOf("package Models"), content.indexOf("end Models;") + 10),
				handler.extractText(modelsPackage));
	}
}
