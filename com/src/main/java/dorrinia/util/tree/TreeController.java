/*
 * Fills an SWT tree lazily from a TreePresenter. setInput creates the root items, and each item
 * that has children gets a single placeholder child. When an item expands, or when findItem walks
 * a path through it, checkChildren replaces that placeholder with real items built by
 * initTreeItem. Each item stores its element as data, which is how selection and path lookup map
 * items back to elements.
 */
package dorrinia.util.tree;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/** Класс, управляющий деревом, но не являющийся SWT-деревом. */
public class TreeController<I, E> {
	public final Tree tree;
	public final TreePresenter<I, E> treePresenter; 
	
	@SuppressWarnings("unchecked")
	public TreeController(Tree tree, TreePresenter<I, E> presenter) {
		this.tree = tree;
		this.treePresenter = presenter;
		
		// Registers the Expand listener that drives lazy loading; without it, expanded items would
		// keep showing the placeholder.
		installListeners();
	}
	
	public void setInput(I input) {
		tree.removeAll();
		for (E element : treePresenter.getRoots(input)) {
			TreeItem item = new TreeItem(tree, SWT.NONE);
			initTreeItem(element, item);
		}
	}
	
	@SuppressWarnings("unchecked")
	public E getSelection() {
		TreeItem[] treeItems = tree.getSelection();
		if (treeItems.length == 0) return null;
		// When several items are selected, only the first one's element is returned.
		return (E) treeItems[0].getData();
	}
	
	public interface CompareFunction<T1, T2> {
		boolean match(T1 x1, T2 x2);
	}

	public <P> List<TreeItem> selectPath(List<P> path, CompareFunction<E, P> compareFunction, boolean select, boolean expose) {
		List<TreeItem> itemPath = findItem(path, compareFunction);
		// Shows and selects only when every path member was found; a partial match still returns
		// the items found so far.
		if (itemPath.size() == path.size() && itemPath.size() > 0) {
			TreeItem lastItem = itemPath.get(itemPath.size()-1);
			if (expose) tree.showItem(lastItem);
			if (select) tree.select(lastItem);
		}
		return itemPath;
	}
	
	public List<TreeItem> selectPath(List<E> elementPath) {
		return selectPath(elementPath, new CompareFunction<E, E>() {
			@Override
			public boolean match(E x1, E x2) {
				return x1.equals(x2);
			}
		}, true, true);
	}
	
	@SuppressWarnings("unchecked")
	public <P> List<TreeItem> findItem(List<P> path, CompareFunction<E, P> compareFunction) {
		List<TreeItem> pathItems = new ArrayList<TreeItem>(path.size());
		if (path.isEmpty()) return pathItems;
		
		TreeItem[] items = tree.getItems();
		int lastIndex = path.size() - 1;
		for (int index = 0; index <= lastIndex; index++) {
			P pathMember = path.get(index);
			TreeItem currentItem = null;
			for (int i = 0; i < items.length; i++) {
				E element = (E) items[i].getData();
				// There is no break, so when several siblings match, the last one wins.
				if (compareFunction.match(element, pathMember)) currentItem = items[i];
			}
			if (currentItem == null) return pathItems;
			pathItems.add(currentItem);
			
			if (index != lastIndex) {
				// Loads the children of a collapsed intermediate item so the next path member can
				// be matched against them.
				if (!currentItem.getExpanded()) checkChildren(currentItem, false);
			}
			items = currentItem.getItems(); 
		}
		return pathItems;
	}
	
	public void initTreeItem(E element, TreeItem item) {
		item.setData(element);
		item.setText(treePresenter.getText(element));
		item.setImage(treePresenter.getImage(element));
		if (treePresenter.hasChildren(element)) {
			// This placeholder child has no data, which lets SWT show an expand arrow until the
			// real children are loaded.
			TreeItem treeItem = new TreeItem(item, SWT.NONE);
			treeItem.setText("...");
		}
	}
	
	protected void installListeners() {
		tree.addListener(SWT.Expand, new Listener() {
			public void handleEvent(Event event) {
				TreeItem item = (TreeItem) event.item;
				checkChildren(item, false);
			}
		});
	}
	
	@SuppressWarnings("unchecked")
	protected void checkChildren(TreeItem parentItem, boolean forceUpdate) {
		TreeItem [] items = parentItem.getItems();
		// A lone child with null data is the placeholder from initTreeItem; items already loaded
		// are left alone unless forceUpdate is true.
		boolean refresh = forceUpdate || (items.length == 1 && items[0].getData() == null);
		if (!refresh) return;
		for (int i = 0; i < items.length; i++) {
			items[i].dispose();
		}
		E parentElement = (E) parentItem.getData();
		for (E element : treePresenter.getChildren(parentElement)) {
			TreeItem item = new TreeItem(parentItem, SWT.NONE);
			initTreeItem(element, item);
		}
	}
}
