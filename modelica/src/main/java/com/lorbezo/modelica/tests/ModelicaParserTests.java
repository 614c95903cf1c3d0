/*
 * Loads a Modelica library from a fixed folder, prints the load time, then prints each collected
 * error to standard error. The test fails only if loading throws.
 */
package com.lorbezo.modelica.tests;

import com.lorbezo.modelica.transfo.ModelicaLib;
import com.lorbezo.modelica.transfo.ModelicaLibFactory;

import java.io.File;
import java.util.List;

import junit.framework.TestCase;

public class ModelicaParserTests extends TestCase {

	public final void testParser() throws Exception {
		long t = System.currentTimeMillis();
		
		ModelicaLibFactory modelicaLibFactory = new ModelicaLibFactory();
		ModelicaLib lib = modelicaLibFactory.loadLibrary(new File("c:/modelica_libs"));

		System.out.println("Total time: " + (System.currentTimeMillis() - t));
		
		List<String> errors = lib.getErrors();
		for (String error : errors) {
			System.err.println(error);
		}
	}
	
	/**
	 * Pairs an elapsed time with a file.
	 */
	static class Result {
		long time;
		File file;
		
		public Result(long time, File file) {
			this.time = time;
			this.file = file;
		}		
	}
	
}
