/*
 * Presents the local file system as a tree. Each filesystem root is a top-level node, directories
 * can be expanded, and each node is labelled by its name with no icon.
 */
package dorrinia.util.tree;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.graphics.Image;

public class FileTreePresenter implements TreePresenter<Object, File> {
	@Override
	public List<? extends File> getRoots(Object input) {
		return Arrays.asList(File.listRoots());
	}

	@Override
	public boolean hasChildren(File node) {
		return node.isDirectory();
	}

	@Override
	public List<? extends File> getChildren(File node) {
		File[] files = node.listFiles();
		// listFiles() yields null for unreadable directories
		if (files == null)
			return Collections.<File>emptyList();
		return Arrays.asList(files);
	}

	@Override
	public String getText(File node) {
		String text = node.getName();
		// Roots such as "/" have an empty name, so their full path string is shown instead.
		if (text.length() == 0)
			text = node.toString();
		return text;
	}

	@Override
	public Image getImage(File node) {
		return null;
	}
}
