/*
 * Exercises TreeController on a real SWT Tree, with presenters that supply roots, children, text
 * and images. MapPresenter builds its tree from strings naming a parent and its children, and
 * FileTreePresenter reads the file system. The tests show the lazy scheme: an item whose node has
 * children first gets a single "..." placeholder with no data, and an Expand event replaces it
 * with the real children. selectPath expands along a list of nodes and returns one item for each
 * level it reached.
 */
package dorrinia.util.tree;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class TreeControllerTests extends TestCase {
	private Display display;
	private Tree tree;

	/**
	 * Texts are upper-cased so that the checks can tell an item's text from its data.
	 */
	private static class MapPresenter implements TreePresenter<String, String> {
		Map<String, List<String>> children = new HashMap<String, List<String>>();

		MapPresenter(String... parentAndChildren) {
			for (String s : parentAndChildren) {
				String[] names = s.split(" ");
				// "a a1 a2" maps a to [a1, a2]; a string with only a parent maps it to an empty
				// list.
				children.put(names[0], Arrays.asList(names).subList(1, names.length));
			}
		}

		public List<String> getRoots(String input) {
			// The roots are the input's children, so the input itself gets no item.
			return getChildren(input);
		}

		public boolean hasChildren(String node) {
			return !getChildren(node).isEmpty();
		}

		public List<String> getChildren(String node) {
			List<String> list = children.get(node);
			// A node with no entry gets an empty list and is therefore a leaf.
			return list == null ? Collections.<String>emptyList() : list;
		}

		public String getText(String node) {
			return node.toUpperCase();
		}

		public Image getImage(String node) {
			return null;
		}
	}

	@Override
	protected void setUp() throws Exception {
		display = new Display();
		// The shell is never opened; the tree's items are checked without showing it.
		tree = new Tree(new Shell(display), SWT.NONE);
	}

	@Override
	protected void tearDown() throws Exception {
		display.dispose();
	}

	public final void testSetInputAndExpand() throws Exception {
		TreeController<String, String> controller = new TreeController<String, String>(tree,
				new MapPresenter("in a b", "a a1 a2", "a1 x"));
		controller.setInput("in");
		assertEquals("[A, B]", texts(tree.getItems()));
		TreeItem a = tree.getItem(0);
		assertEquals("[...]", texts(a.getItems()));
		// The placeholder carries no data, which tells it apart from a real node.
		assertNull(a.getItem(0).getData());
		assertEquals(0, tree.getItem(1).getItemCount());

		expand(a);
		assertEquals("[A1, A2]", texts(a.getItems()));
		assertEquals("a1", a.getItem(0).getData());
		assertEquals("[...]", texts(a.getItem(0).getItems()));
		assertEquals(0, a.getItem(1).getItemCount());

		// children already there are kept
		expand(a);
		assertEquals("[A1, A2]", texts(a.getItems()));
	}

	public final void testSelectPath() throws Exception {
		TreeController<String, String> controller = new TreeController<String, String>(tree,
				new MapPresenter("in a b", "a a1 a2", "a2 x"));
		controller.setInput("in");
		assertNull(controller.getSelection());

		// The path lists the nodes from the root down, and one item comes back for each level
		// found.
		List<TreeItem> items = controller.selectPath(Arrays.asList("a", "a2", "x"));
		assertEquals(3, items.size());
		assertEquals("x", controller.getSelection());
		assertTrue(tree.getItem(0).getExpanded());
		assertTrue(tree.getItem(0).getItem(1).getExpanded());

		// a path leading nowhere selects nothing
		tree.deselectAll();
		// Stops after a2 because y is not one of its children, so only 2 items come back.
		assertEquals(2, controller.selectPath(Arrays.asList("a", "a2", "y")).size());
		assertNull(controller.getSelection());
	}

	public final void testFileTreePresenter() throws Exception {
		// Reserves a unique temporary name, then deletes the file so a folder of that name can be
		// created.
		File folder = File.createTempFile("tree", "").getAbsoluteFile();
		folder.delete();
		File sub = new File(folder, "sub");
		sub.mkdirs();
		File file = new File(folder, "file.txt");
		file.createNewFile();
		try {
			TreeController<Object, File> controller = new TreeController<Object, File>(tree,
					new FileTreePresenter());
			// With a null input the presenter gives a single root, shown as "/".
			controller.setInput(null);
			assertEquals("[/]", texts(tree.getItems()));

			List<File> path = new ArrayList<File>();
			// Builds the path from the root down to the file by putting each parent in front.
			for (File f = file; f != null; f = f.getParentFile()) {
				path.add(0, f);
			}
			List<TreeItem> items = controller.selectPath(path);
			assertEquals(path.size(), items.size());
			assertEquals(file, controller.getSelection());
			// The second-to-last item is the folder, with two children: sub and file.txt.
			TreeItem folderItem = items.get(items.size() - 2);
			assertEquals(folder.getName(), folderItem.getText());
			assertEquals(2, folderItem.getItemCount());
			for (TreeItem item : folderItem.getItems()) {
				// The directory sub shows one child item and the plain file none.
				assertEquals(item.getText().equals("sub") ? 1 : 0, item.getItemCount());
			}
		} finally {
			// The file and sub are deleted before the folder, since File.delete fails on a
			// directory that is not empty.
			file.delete();
			sub.delete();
			folder.delete();
		}
	}

	/**
	 * setExpanded sends no Expand event, so the event is fired at the tree first. That lets the
	 * controller fill the item before it is marked expanded.
	 */
	private static void expand(TreeItem item) {
		Event event = new Event();
		event.item = item;
		item.getParent().notifyListeners(SWT.Expand, event);
		item.setExpanded(true);
	}

	private static String texts(TreeItem[] items) {
		List<String> texts = new ArrayList<String>();
		for (TreeItem item : items) {
			texts.add(item.getText());
		}
		return texts.toString();
	}
}
