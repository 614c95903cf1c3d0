/*
 * Keeps indexed resources in a hash map keyed by location. The map is filled through IndexHandler,
 * whose end calls addResource once for each finished resource.
 */
package doelan.index;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The resources indexed so far, by location.
 */
public class Index {

	private final Map<String, Resource> resources;

	/**
	 * size is only the initial capacity of the map, not a limit.
	 */
	public Index(int size) {
		resources = new HashMap<String, Resource>(size);
	}

	public IndexHandler createHandler() {
		return new IndexHandler(this);
	}

	public Resource getResource(String location) {
		return resources.get(location);
	}

	public List<Resource> findResources(String location) {
		List<Resource> r = new ArrayList<Resource>();
		for (Resource resource : resources.values()) {
			// Path.startsWith compares whole name elements, so a location /lib matches /lib/A.mo
			// but not /library/A.mo; every resource is scanned.
			if (new File(resource.getLocation()).toPath().startsWith(location))
				r.add(resource);
		}
		return r;
	}

	public void removeResources(Resource... list) {
		for (Resource resource : list) {
			resources.remove(resource.getLocation());
		}
	}

	void addResource(Resource resource) {
		// A resource at a location that is already indexed replaces the earlier one.
		resources.put(resource.getLocation(), resource);
	}
}
