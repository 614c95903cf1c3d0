/*
 * Holds a location and its root elements; the list starts empty and IndexHandler fills it in
 * place.
 */
package doelan.index;

import java.util.ArrayList;
import java.util.List;

/**
 * An indexed file and its root elements.
 */
public class Resource {

	private final String location;
	private final List<Element> elements = new ArrayList<Element>();

	Resource(String location) {
		this.location = location;
	}

	public String getLocation() {
		return location;
	}

	public List<Element> getElements() {
		return elements;
	}
}
