/*
 * Builds SWT cool-bar toolbars for a DiagramController: one with caller-chosen buttons plus a zoom
 * combo, and one whose buttons follow the primary selection's actions. Every button and menu entry
 * runs its action through the controller's execute. updateZoom, called from the controller
 * whenever zoom or scroll changes, keeps the combo text and toggle states current. The selection
 * toolbar listens for the controller's "selection" property and rebuilds later on the UI thread.
 */
package dorrinia.diagrams;

import dorrinia.actions.Action;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.CoolBar;
import org.eclipse.swt.widgets.CoolItem;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The toolbars of a diagram controller: zoom, and the actions of the
 * selection.
 */
public class ToolManager {

	/**
	 * Combo percentages; entries after these are the combo actions, so index i of 5 or more runs
	 * comboActions[i - 5].
	 */
	private static final int[] ZOOMS = { 25, 50, 100, 200, 400 };

	private DiagramController controller;

	private ToolBar zoomToolBar;

	private Combo zoomCombo;

	/**
	 * Set while a rebuild is queued, so a burst of selection changes queues only one.
	 */
	private boolean rebuildPending;

	ToolManager(DiagramController controller) {
		this.controller = controller;
	}

	/**
	 * A cool item with a button per action and a zoom combo: percentages,
	 * then the combo actions
	 */
	public void createZoomToolbar(CoolBar coolBar, List<Action> buttonActions, final List<Action> comboActions,
			int orientation) {
		zoomToolBar = new ToolBar(coolBar, SWT.FLAT | orientation);
		for (Action action : buttonActions) {
			createItem(zoomToolBar, action);
		}
		zoomCombo = new Combo(zoomToolBar, SWT.DROP_DOWN);
		for (int zoom : ZOOMS) {
			zoomCombo.add(zoom + "%");
		}
		for (Action action : comboActions) {
			zoomCombo.add(action.getLabel());
		}
		Listener listener = new Listener() {
			public void handleEvent(Event e) {
				int index = zoomCombo.getSelectionIndex();
				// Typed text fires DefaultSelection and is always parsed, as is a picked
				// percentage: "150 %" gives scale 1.5.
				if (e.type == SWT.Selection && index >= ZOOMS.length) {
					controller.execute(comboActions.get(index - ZOOMS.length));
					return;
				}
				try {
					controller.zoomTo(Float.parseFloat(zoomCombo.getText().replace("%", "").trim()) / 100);
				} catch (NumberFormatException ex) {
					// the text is shown back as it was
				}
				// Refreshes the scroll bars, the canvas and the combo text after the zoom.
				controller.zoomOrScrollChanged();
			}
		};
		zoomCombo.addListener(SWT.Selection, listener);
		zoomCombo.addListener(SWT.DefaultSelection, listener);
		// A separator item is how an SWT toolbar hosts a control; its width is set to the combo's
		// preferred width.
		ToolItem comboItem = new ToolItem(zoomToolBar, SWT.SEPARATOR);
		comboItem.setControl(zoomCombo);
		comboItem.setWidth(zoomCombo.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
		addCoolItem(coolBar, zoomToolBar);
		// Shows the current scale and toggle states straight away.
		updateZoom();
	}

	/**
	 * A cool item showing the actions of the primary selection, rebuilt at
	 * every selection change
	 */
	public void createSelectionDependentToolbar(CoolBar coolBar, int orientation) {
		final ToolBar toolBar = new ToolBar(coolBar, SWT.FLAT | orientation);
		final CoolItem coolItem = addCoolItem(coolBar, toolBar);
		// a row of its own: beside the zoom toolbar it is cut off in a narrow editor
		coolBar.setWrapIndices(new int[] { coolBar.indexOf(coolItem) });
		controller.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (!"selection".equals(evt.getPropertyName()) || rebuildPending) {
					return;
				}
				// later: the change may come from one of the items being removed
				rebuildPending = true;
				toolBar.getDisplay().asyncExec(new Runnable() {
					public void run() {
						// Cleared first, so a selection change during this rebuild can queue
						// another.
						rebuildPending = false;
						// The toolbar may be gone by the time this runs.
						if (toolBar.isDisposed()) {
							return;
						}
						for (ToolItem item : toolBar.getItems()) {
							// Disposing an item also disposes its drop-down menu, through the
							// item's Dispose listener.
							item.dispose();
						}
						Element primary = controller.getPrimarySelection();
						if (primary != null) {
							for (Action action : primary.getActions(controller)) {
								createItem(toolBar, action);
							}
						}
						// Resizes the cool item to the new toolbar, also when it is now empty.
						pack(coolItem, toolBar);
					}
				});
			}
		});
	}

	/**
	 * The actions of the other selected elements with the same id
	 */
	public List<Action> getCompatibleSecondarySelectionsActions(Action action) {
		List<Action> result = new ArrayList<Action>();
		List<Element> selection = controller.getSelectedElements();
		// Starts at 1, skipping the primary selection; results keep selection order.
		for (int i = 1; i < selection.size(); i++) {
			for (Action other : selection.get(i).getActions(controller)) {
				if (other.getId().equals(action.getId())) {
					result.add(other);
				}
			}
		}
		return result;
	}

	void updateZoom() {
		if (zoomToolBar == null || zoomToolBar.isDisposed()) {
			return;
		}
		// Scale 1.25 shows as 125%.
		zoomCombo.setText(Math.round(controller.getScale() * 100) + "%");
		for (ToolItem item : zoomToolBar.getItems()) {
			// Only toggle controller actions get their check state refreshed, found through the
			// action stored as item data.
			if (item.getData() instanceof DiagramController.ControllerAction
					&& ((DiagramController.ControllerAction) item.getData()).isToggle()) {
				item.setSelection(((DiagramController.ControllerAction) item.getData()).isChecked());
			}
		}
	}

	/**
	 * A button running the action, a check button for a toggle, a drop-down
	 * menu for an action with sub-actions (kept as the item's "menu" data)
	 */
	private void createItem(final ToolBar toolBar, Action action) {
		List<Action> subActions = action.getActions();
		int style = SWT.PUSH;
		// Sub-actions win over toggling: such an item becomes a drop-down.
		if (subActions != null) {
			style = SWT.DROP_DOWN;
		} else if (action instanceof DiagramController.ControllerAction
				&& ((DiagramController.ControllerAction) action).isToggle()) {
			style = SWT.CHECK;
		}
		final ToolItem item = new ToolItem(toolBar, style);
		item.setData(action);
		if (action.getImage() != null) {
			item.setImage(action.getImage());
		} else {
			item.setText(action.getLabel());
		}
		item.setToolTipText(action.getLabel());
		// A visibility other than 1 disables the item rather than hiding it.
		item.setEnabled(action.getVisibility() == 1);
		if (subActions == null) {
			item.addListener(SWT.Selection, runner(action));
			return;
		}
		// The menu belongs to the shell, so the item's Dispose listener below is what disposes it.
		final Menu menu = new Menu(toolBar.getShell(), SWT.POP_UP);
		for (Action subAction : subActions) {
			MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
			menuItem.setText(subAction.getLabel());
			menuItem.setImage(subAction.getImage());
			menuItem.setEnabled(subAction.getVisibility() == 1);
			menuItem.addListener(SWT.Selection, runner(subAction));
		}
		item.setData("menu", menu);
		item.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				Rectangle r = item.getBounds();
				// Opens just below the item, converting toolbar coordinates to display
				// coordinates.
				menu.setLocation(toolBar.toDisplay(r.x, r.y + r.height));
				menu.setVisible(true);
			}
		});
		item.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event e) {
				if (!menu.isDisposed()) {
					menu.dispose();
				}
			}
		});
	}

	private Listener runner(final Action action) {
		return new Listener() {
			public void handleEvent(Event e) {
				controller.execute(action);
			}
		};
	}

	private CoolItem addCoolItem(CoolBar coolBar, ToolBar toolBar) {
		CoolItem coolItem = new CoolItem(coolBar, SWT.NONE);
		coolItem.setControl(toolBar);
		pack(coolItem, toolBar);
		return coolItem;
	}

	private void pack(CoolItem coolItem, ToolBar toolBar) {
		toolBar.pack();
		Point size = toolBar.getSize();
		// computeSize turns the toolbar size into the cool item size, trim included.
		coolItem.setSize(coolItem.computeSize(size.x, size.y));
	}
}
