package dorrinia.actions;

import java.util.List;

import org.eclipse.swt.graphics.Image;

public interface Action {
	String getId();

	String getLabel();

	Image getImage();

	/** 1: shown and enabled. */
	int getVisibility();

	/** 0: run as is, 1: run inside the editor's transaction. */
	int getExecutionModel();

	/** Style bit 16: the action applies to the other selected elements too. */
	boolean hasStyle(int style);

	/** The sub-actions, or null. */
	List<Action> getActions();

	void run();

	/**
	 * Defaults: the id is the label, the action is shown and enabled, it runs inside the
	 * transaction, and it has no sub-actions. run does nothing unless overridden.
	 */
	public static abstract class Stub implements Action {
		protected String label;
		protected Image image;
		protected int style;

		public Stub(String label) {
			this(label, null, 0);
		}

		public Stub(String label, Image image) {
			this(label, image, 0);
		}

		public Stub(String label, Image image, int style) {
			this.label = label;
			this.image = image;
			this.style = style;
		}

		public String getId() {
			return label;
		}

		public String getLabel() {
			return label;
		}

		public Image getImage() {
			return image;
		}

		public int getVisibility() {
			return 1;
		}

		public int getExecutionModel() {
			return 1;
		}

		/**
		 * True when style shares any bit with the argument.
		 */
		public boolean hasStyle(int bit) {
			return (style & bit) != 0;
		}

		public List<Action> getActions() {
			return null;
		}

		public void run() {
		}
	}
}
