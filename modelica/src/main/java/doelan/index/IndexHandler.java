/*
 * Callers invoke begin, then balanced beginElement and endElement calls, then end. current tracks
 * the innermost open element, and end hands the finished resource to the index and clears the
 * state.
 */
package doelan.index;

/**
 * Fills an {@link Index}: one resource at a time, its elements nested by
 * beginElement / endElement.
 */
public class IndexHandler {

	private final Index index;
	private Resource resource;
	private Element current;

	IndexHandler(Index index) {
		this.index = index;
	}

	public void begin(String location, long lastModified) {
		resource = new Resource(location);
		current = null;
	}

	public void beginElement(String name, int type, int position) {
		Element element = new Element(resource, current, name, type, position);
		// With no open element, the new element becomes a root of the resource.
		if (current == null)
			resource.getElements().add(element);
		else
			current.getChildren().add(element);
		current = element;
	}

	public void endElement() {
		// An extra endElement at the top level is ignored.
		if (current != null)
			current = current.getParent();
	}

	public void end() {
		index.addResource(resource);
		resource = null;
		current = null;
	}
}
