/*
 * Exercises TagManager on a fresh temporary folder for each test. It covers lookups in both
 * directions, removal of emptied tags, reloading through a second manager after saveAll or
 * saveIncrementally, and incremental saves that run while another thread keeps tagging.
 */
package com.lorbezo.modelica.tag;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import junit.framework.TestCase;

public class TagManagerTests extends TestCase {
	private File folder;

	@Override
	protected void setUp() throws Exception {
		// The unique temp file name is reused for an empty folder by deleting the file and
		// creating a directory under the same path.
		folder = File.createTempFile("tags", "");
		folder.delete();
		folder.mkdir();
	}

	@Override
	protected void tearDown() throws Exception {
		// Files are deleted first because File.delete leaves a non-empty directory in place.
		for (File file : folder.listFiles()) {
			file.delete();
		}
		folder.delete();
	}

	public final void testSaveAllAndLoadAll() throws Exception {
		TagManager manager = new TagManager(folder);
		manager.tag("electrical", "Lib.Resistor", "Lib.Capacitor");
		manager.tag("favourite", "Lib.Resistor");
		manager.saveAll();

		TagManager loaded = new TagManager(folder);
		loaded.loadAll();
		assertEquals(set("Lib.Resistor", "Lib.Capacitor"), loaded.findReferences("electrical"));
		assertEquals(set("electrical", "favourite"), loaded.findTags("Lib.Resistor"));
	}

	public final void testTagUntagAndFind() throws Exception {
		TagManager manager = new TagManager(folder);
		manager.tag("a", "r1", "r2");
		manager.tag("b", "r2", "r3");
		assertEquals(set("r1", "r2", "r3"), manager.findReferences("a", "b", "unknown"));
		assertEquals(set("a", "b"), manager.findTags("r2"));
		assertEquals(set("a"), manager.findTags("r1", "unknown"));

		// Removing both references empties a, so the tag no longer exists and r1 is left with no
		// tag.
		manager.untag("a", "r1", "r2");
		assertFalse(manager.exists("a"));
		assertFalse(manager.tagged("r1"));
		assertEquals(set("b"), manager.findTags("r2"));
		assertTrue(manager.findReferences("a").isEmpty());
	}

	public final void testSaveIncrementally() throws Exception {
		TagManager manager = new TagManager(folder);
		manager.tag("a", "r1");
		// Because it is made with false, tag b gets no file from the saveIncrementally call below.
		manager.tag("b", false, "r2");
		manager.saveIncrementally();
		assertTrue(new File(folder, "a").exists());
		assertFalse(new File(folder, "b").exists());

		manager.untag("a", "r1");
		manager.saveIncrementally();
		assertFalse(new File(folder, "a").exists());
	}

	public final void testTagWhileSavingIncrementally() throws Exception {
		final TagManager manager = new TagManager(folder);
		Thread tagger = new Thread() {
			public void run() {
				for (int i = 0; i < 5000; i++) {
					manager.tag("a", "r" + i);
				}
			}
		};
		tagger.start();
		while (tagger.isAlive()) {
			manager.saveIncrementally();
		}
		// A last save after the thread ends writes the references added since the loop's final
		// save, so all 5000 are found on reload.
		manager.saveIncrementally();
		TagManager loaded = new TagManager(folder);
		loaded.loadAll();
		assertEquals(5000, loaded.findReferences("a").size());
	}

	private static HashSet<String> set(String... values) {
		return new HashSet<String>(Arrays.asList(values));
	}
}
