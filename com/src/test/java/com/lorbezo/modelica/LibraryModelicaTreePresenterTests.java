/*
 * Checks the tree that TreeController builds through LibraryModelicaTreePresenter over the small
 * library in the Tiny test resource. The test asserts the library loads without errors, then
 * builds the tree in a fresh Display and Shell. It walks the tree one level at a time: an Expand
 * event populates each level, which is then checked for item texts and for the image that
 * ModelicaResources gives. The Display is disposed in finally, even when an assertion fails.
 */
package com.lorbezo.modelica;

import com.lorbezo.modelica.transfo.ModelicaLib;
import com.lorbezo.modelica.transfo.ModelicaLibFactory;

import dorrinia.util.tree.TreeController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class LibraryModelicaTreePresenterTests extends TestCase {
	/**
	 * Set only after the Display exists, because check compares item images against it.
	 */
	private ModelicaResources resources;

	public final void testLibraryTree() throws Exception {
		ModelicaLibFactory factory = new ModelicaLibFactory();
		ModelicaLib lib = factory.loadLibrary(new File(getClass().getResource("Tiny").toURI()));
		assertEquals("[]", lib.getErrors().toString());
		Display display = new Display();
		try {
			resources = new ModelicaResources(display);
			Tree tree = new Tree(new Shell(display), SWT.NONE);
			new TreeController<ModelicaLibFactory, Object>(tree,
					new LibraryModelicaTreePresenter(resources, factory.getGlobalDirectory())).setInput(factory);
			TreeItem[] libs = check(tree.getItems(), "[Tiny]", "obj16/project.png");
			TreeItem[] packages = check(expand(libs[0]), "[Tiny]", "obj16/package.gif");
			TreeItem[] items = expand(packages[0]);
			assertEquals("[Parts, System]", texts(items));
			TreeItem[] classes = check(expand(items[0]), "[Part]", "obj16/class.gif");
			// Part is a leaf, so the walk stops at the class level.
			assertEquals(0, classes[0].getItemCount());
			check(expand(items[1]), "[p1, p2]", "obj16/component.gif");
		} finally {
			display.dispose();
		}
	}

	private TreeItem[] check(TreeItem[] items, String texts, String image) {
		assertEquals(texts, texts(items));
		for (TreeItem item : items) {
			// assertSame requires the very Image object that resources returns for that path, not
			// just an equal one.
			assertSame(resources.getImage(image), item.getImage());
		}
		return items;
	}

	private static TreeItem[] expand(TreeItem item) {
		Event event = new Event();
		event.item = item;
		// The Expand event is fired by hand, as a user's click would fire it, so that the tree
		// controller adds the children before getItems reads them.
		item.getParent().notifyListeners(SWT.Expand, event);
		return item.getItems();
	}

	private static String texts(TreeItem[] items) {
		List<String> texts = new ArrayList<String>();
		for (TreeItem item : items) {
			texts.add(item.getText());
		}
		return texts.toString();
	}
}
