/*
 * Adapts an input into tree elements, giving their roots, children, labels and icons.
 */
package dorrinia.util.tree;

import java.util.List;

import org.eclipse.swt.graphics.Image;

public interface TreePresenter<I, E> {
	List<? extends E> getRoots(I input);
	boolean hasChildren(E node);
	List<? extends E> getChildren(E node);
	String getText(E node);
	Image getImage(E node);
}
