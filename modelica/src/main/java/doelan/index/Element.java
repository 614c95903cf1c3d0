package doelan.index;

import java.util.ArrayList;
import java.util.List;

/**
 * A named element of a resource (a class in a Modelica file), with its type,
 * its position in the resource and the elements it holds.
 */
public class Element {

	private final Resource resource;
	private final Element parent;
	private final String name;
	private final int type;
	private final int position;
	private final List<Element> children = new ArrayList<Element>();

	Element(Resource resource, Element parent, String name, int type, int position) {
		this.resource = resource;
		this.parent = parent;
		this.name = name;
		this.type = type;
		this.position = position;
	}

	public Resource getResource() {
		return resource;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Package-private, so only IndexHandler builds the tree.
	 */
	Element getParent() {
		return parent;
	}

	List<Element> getChildren() {
		return children;
	}

	/**
	 * A null name is skipped. A parent named "Lib" and the name "Models" give "Lib.Models".
	 */
	public String getQualifiedName() {
		String qn = parent == null ? null : parent.getQualifiedName();
		if (name == null)
			return qn;
		return qn == null ? name : qn + "." + name;
	}

	/**
	 * Pre-order and depth-first, including this element itself.
	 */
	public List<Element> findElementsByType(int type) {
		List<Element> r = new ArrayList<Element>();
		if (this.type == type)
			r.add(this);
		for (Element child : children) {
			r.addAll(child.findElementsByType(type));
		}
		return r;
	}
}
