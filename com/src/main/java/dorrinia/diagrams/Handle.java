/*
 * A draggable part of an element: the controller finds it in feedback by its bounds and passes it
 * back to that element's move; index and type are stored for the element's own use.
 */
package dorrinia.diagrams;

public interface Handle extends Displayable {
	Element getElement();

	int getIndex();

	void setIndex(int index);

	int getType();

	void setType(int type);

	public static abstract class Stub implements Handle {
		protected Element element;
		protected int index;
		protected int type;

		public Element getElement() {
			return element;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}
