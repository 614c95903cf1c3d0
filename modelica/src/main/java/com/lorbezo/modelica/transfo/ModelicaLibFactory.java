/*
 * Builds ModelicaLib instances from .mo files or directory trees, keeps them keyed by source file,
 * and records their elements in one shared index. The constructor loads the predefined types from
 * a bundled resource into a system library, which each later library consults first. Loading
 * collects stored definitions in package.order order, indexes each file, and then parses every
 * definition and converts the syntax trees into the model. Unloading removes the library from the
 * map and its resources from the index. getGlobalDirectory resolves names across all loaded
 * libraries.
 */
package com.lorbezo.modelica.transfo;

import com.lorbezo.modelica.index.ModelicaIndexParser;
import com.lorbezo.modelica.index.ModelicaIndexResourceHandler;
import com.lorbezo.modelica.model.MBaseClass;
import com.lorbezo.modelica.model.MPackage;
import com.lorbezo.modelica.model.ModelicaDirectory;
import com.lorbezo.modelica.model.ModelicaResource;
import com.lorbezo.modelica.model.StoredDefinition;
import com.lorbezo.modelica.parser.ModelicaLex;
import com.lorbezo.modelica.parser.ModelicaParser;
import com.lorbezo.modelica.parser.Terminals;

import doelan.index.Element;
import doelan.index.Index;
import doelan.index.IndexHandler;
import doelan.index.Resource;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java_cup.runtime.Symbol;

public class ModelicaLibFactory  {

	private final ModelicaLib systemLib;
	/**
	 * Keyed by the File exactly as passed to loadLibrary, so getLibrary needs an equal File.
	 */
	private final Map<File, ModelicaLib> libs = new HashMap<File, ModelicaLib>();
	private final Index index = new Index(2);
	/**
	 * Every indexed file from every library goes through this single handler into the one shared
	 * index.
	 */
	private final IndexHandler handler = index.createHandler();
	
	public static final String PREDEFINED_TYPES_RESOURCE_NAME = "PredefinedTypes.mo";
	public static final String [] TYPE_NAMES = {"root", "package", "class", "model", "function", "block", "connector", "type", "record"};
	public static final String [] FILE_EXTENSIONS = {".mo"};
	public static final String PACKAGE_ORDER_FILE_NAME = "package.order";
	public static final ModelicaIndexResourceHandler INDEX_RESOURCE_HANDLER = new ModelicaIndexResourceHandler(Charset.forName("UTF-8"));
	
	public static final ModelicaResource systemLibResource = new ModelicaResource() {
		@Override
		public InputStream open() {
			// Resolved relative to this class's package on the classpath.
			return ModelicaLibFactory.class.getResourceAsStream(PREDEFINED_TYPES_RESOURCE_NAME);
		}
	};
	
	/**
	 * Static, so every factory instance adds and parses this same object.
	 */
	public static final StoredDefinition systemLibStoredDefinition = new StoredDefinition(systemLibResource);
	
	public ModelicaLibFactory() {
		systemLib = new ModelicaLib(index, null, null);
		systemLib.setName("Predefined Types");
		systemLib.addStoredDefinition(systemLibStoredDefinition);
		// The system library is never put into libs. getLibs and findLibrary do not return it, but
		// lookups still reach it through each library's systemLib.
		internalLoadLibrary(null, systemLib);
	}
	
	public Collection<ModelicaLib> getLibs() {
		return libs.values();
	}
	
	public ModelicaLib getLibrary(File sourceFile) {
		return libs.get(sourceFile);
	}
	
	/**
	 * Looks the file up by absolute path and returns the qualified names of the model elements
	 * found under each of its top-level elements.
	 */
	public List<String> findModels(File file) {
		Resource resource = index.getResource(file.getAbsolutePath());
		List<Element> list = resource.getElements();
		List<Element> models = new ArrayList<Element>();
		for (Element e : list) {
			models.addAll(e.findElementsByType(ModelicaIndexParser.MODEL_TYPE));
		}
		List<String> r = new ArrayList<String>();
		for (Element e : models) {
			r.add(e.getQualifiedName());
		}
		return r;
	}
	
	public void unloadLibrary(ModelicaLib modelicaLib) throws Exception {
		Iterator<Map.Entry<File, ModelicaLib>> i = libs.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry<File, ModelicaLib> entry = i.next();
			// Libraries are matched by identity. An unregistered library reaches the exception
			// below.
			if (entry.getValue()==modelicaLib) {
				internalUnload(entry.getKey(), modelicaLib);
				i.remove();
				return;
			}
		}
		throw new Exception("cannot unload this library because is not part of this factory");
	}

	private void internalUnload(File file, ModelicaLib modelicaLib) {
		String absolutePath = file.getAbsolutePath();
		// Removes every index resource found for the library's absolute source path.
		List<Resource> resources = index.findResources(absolutePath);
		index.removeResources(resources.toArray(new Resource[resources.size()]));
	}
	
	public ModelicaLib loadLibrary(File sourceFile, ModelicaDirectory...dependencies) throws Exception {
		ModelicaLib modelicaLib = new ModelicaLib(index, systemLib, Arrays.asList(dependencies));
		modelicaLib.setName(sourceFile.getName());
		// The library is registered before its files are collected, so the failure path can find
		// it through unloadLibrary, clear index entries for files already indexed, and rethrow.
		libs.put(sourceFile, modelicaLib);
		try {
			computeStoredDefinitions(modelicaLib, sourceFile);
		} catch (Exception e) {
			unloadLibrary(modelicaLib);
			throw e;
		}
		// Failures from here on are only printed, so the library is still returned.
		internalLoadLibrary(sourceFile, modelicaLib);
		return modelicaLib;
	}
	
	/**
	 * All definitions are parsed before any is transformed. ASTToModel then gets the whole array
	 * in one call, with this library serving as both directory and factory and its error list
	 * collecting the messages.
	 */
	private void internalLoadLibrary(File source, ModelicaLib modelicaLib) {
		try {
			for (StoredDefinition storedDefinition : modelicaLib.getStoredDefinitions()) {
				parse(storedDefinition);
			}
			for (StoredDefinition storedDefinition : modelicaLib.getStoredDefinitions()) {
				transform(storedDefinition);
			}
			ASTToModel astToModel = new ASTToModel(new CompilationContext(modelicaLib, modelicaLib, createResourceLocalizer(source), modelicaLib.getErrors()));
			StoredDefinition[] array = modelicaLib.getStoredDefinitions().toArray(new StoredDefinition[modelicaLib.getStoredDefinitions().size()]);
			astToModel.transform(array);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void parse(StoredDefinition storedDefinition) throws Exception {
		BufferedInputStream in = new BufferedInputStream(storedDefinition.getResource().open());
		ModelicaLex lexer = new ModelicaLex(in) {
			boolean first = true;
			@Override
			public Symbol next_token() throws IOException {
				if (first) {
					first = false;
					// start symbol emitted before the first real token
					return new Symbol(Terminals.STORED_DEFINITION);
				} else {
					return super.next_token();
				}
			}
		};
		ModelicaParser modelicaParser = new ModelicaParser(lexer, storedDefinition);
		Symbol symbol;
		try {
			// The stream is closed even when the parser throws.
			symbol = modelicaParser.parse();
		} finally {
			in.close();
		}
		// Success means the parser's result is this exact definition object. Only then is the
		// parse time recorded; any other result throws.
		if(symbol!=null && symbol.value==storedDefinition) {
			storedDefinition.setParseTime(System.currentTimeMillis());
			return; // everything looks fine
		}
		throw new Exception("Error occured when parsing: "+storedDefinition);
	}
	
	public void transform(StoredDefinition storedDefinition) {
		// TODO have to implement transform phase
	}
	
	private ModelicaResourceLocalizer createResourceLocalizer(final File source) {
		return new ModelicaResourceLocalizer() {
			@Override
			public File getSourceFolder() {
				// This is the path given to loadLibrary, which may be a single .mo file. It is
				// null for the system library.
				return source;
			}
			@Override
			public File getSourceFile(StoredDefinition storedDefinition) {
				if (storedDefinition.getResource() instanceof ModelicaFileResource)
					return ((ModelicaFileResource)storedDefinition.getResource()).getFile();
				// Resources that are not files, such as the bundled predefined types, have no
				// source file.
				return null;
			}
		};
	}
	
	public static ModelicaResource createFileResource(File file) {
		return new ModelicaFileResource(file);
	}
	
	public void computeStoredDefinitions(ModelicaLib modelicaLib, File file) throws Exception {
		// A directory is walked with its own package.order. A regular file is indexed and added
		// only if its name ends with a listed extension; other files and nonexistent paths are
		// skipped silently.
		if (file.isDirectory()) {
			computeStoredDefinitionsRec(modelicaLib, file, new File(file, PACKAGE_ORDER_FILE_NAME));
		} else if (file.isFile()){
			for (int i = 0; i< FILE_EXTENSIONS.length; i++) {
				if (file.getName().endsWith(FILE_EXTENSIONS[i])) {
					try {
						ModelicaIndexParser.indexFile(file, handler);
						modelicaLib.addStoredDefinition(new StoredDefinition(createFileResource(file)));
					} catch (Exception e) {
						System.err.println("Parse error on file: " + file);
						System.err.println(e.getMessage());
						throw e;
					}
				}
			}
		}
	}
	
	private void computeStoredDefinitionsRec(ModelicaLib modelicaLib, File modelicaFolder, File packageOrderFile) throws Exception {
		List<String> order = readPackageOrder(packageOrderFile);
		List<String> fileNames = new ArrayList<String>();
		// Each name is removed from this list once it is handled, so no entry is processed twice.
		for (String fileName : modelicaFolder.list()) {
			fileNames.add(fileName);
		}
		for (String fileName : order) {
			// An order entry first matches an exact name such as a sub-folder "Sub", otherwise
			// "Sub.mo". For order [B, A] in a folder holding A.mo, B and package.mo, this
			// processes B, then A.mo, then package.mo.
			if (fileNames.remove(fileName)) {
				File file = new File(modelicaFolder, fileName);
				computeStoredDefinitions(modelicaLib, file);
			} else {
				for (int i = 0; i < FILE_EXTENSIONS.length; i++) {
					if (fileNames.remove(fileName + FILE_EXTENSIONS[i])) {
						File file = new File(modelicaFolder, fileName + FILE_EXTENSIONS[i]);
						computeStoredDefinitions(modelicaLib, file);
					}
				}
			}
		}
		// Entries not named in package.order come last, in whatever order File.list returned them.
		for (String fileName : fileNames) {
			computeStoredDefinitions(modelicaLib, new File(modelicaFolder, fileName));
		}
	}
	
	public static List<String> readPackageOrder(File packageOrderFile) throws IOException {
		List<String> order = new ArrayList<String>();
		// A missing order file yields an empty list. Lines are trimmed and blank ones skipped.
		if (packageOrderFile.exists()) {
			BufferedReader reader = new BufferedReader(new FileReader(packageOrderFile));
			String readLine = reader.readLine();
			while (readLine != null) {
				readLine = readLine.trim();
				if (readLine.length() > 0)
					order.add(readLine);
				readLine = reader.readLine();
			}
			reader.close();
		}
		return order;
	}
	
	// --- utils ------------------------------------------------------------

	public ModelicaLib findLibrary(File file) {
		Set<Map.Entry<File, ModelicaLib>> entrySet = libs.entrySet();
		Path location = file.getAbsoluteFile().toPath();
		for (Map.Entry<File, ModelicaLib> entry : entrySet) {
			// Path.startsWith compares whole name components, so /lib/A does not match /lib/AB. If
			// libraries are nested, which one is returned depends on HashMap iteration order.
			if (location.startsWith(entry.getKey().getAbsoluteFile().toPath()))
				return entry.getValue();
		}
		return null;
	}
	
	public File findLibrarySourceFolder(File file) {
		Set<Map.Entry<File, ModelicaLib>> entrySet = libs.entrySet();
		Path location = file.getAbsoluteFile().toPath();
		for (Map.Entry<File, ModelicaLib> entry : entrySet) {
			if (location.startsWith(entry.getKey().getAbsoluteFile().toPath()))
				return entry.getKey();
		}
		return null;
	}
	
	public ModelicaDirectory getGlobalDirectory() {
		// Each call returns a new view that reads the live map, so libraries loaded later are
		// included.
		return new ModelicaDirectory() {
			@Override
			public MPackage getPackage(String qualifiedName) {
				for (ModelicaLib modelicaLib : libs.values()) {
					MPackage p = modelicaLib.getPackage(qualifiedName);
					if (p!=null)
						return p;
				}
				return null;
			}
			@Override
			public MBaseClass getBaseClass(String qualifiedName) {
				for (ModelicaLib modelicaLib : libs.values()) {
					MBaseClass b = modelicaLib.getBaseClass(qualifiedName);
					if (b!=null)
						return b;
				}
				return null;
			}
		};
	}
}
