/*
 * Keeps a two-way many-to-many index between tag names and reference strings, stored as one
 * plain-text file per tag in a folder with one reference per line. tag and untag change both maps
 * under the instance lock, so each tag-to-reference link also appears from the reference side.
 * touch marks a tag as dirty: saveIncrementally writes only dirty tags, while saveAll writes every
 * tag held in memory. On save, a tag with no references has its file deleted. Lookups return a new
 * set that is the union over all arguments.
 */
package com.lorbezo.modelica.tag;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class TagManager {
	private File folder;

	/**
	 * Maps each tag to its references; refs below holds the inverse, reference to tags.
	 */
	private Map<String, Collection<String>> tags = new HashMap<String, Collection<String>>();
	private Map<String, Collection<String>> refs = new HashMap<String, Collection<String>>();
	/**
	 * Tags touched since the last incremental save, including tags that have since been removed.
	 */
	private Set<String> modifiedTags = new HashSet<String>();
	
	public TagManager(File folder) {
		this.folder = folder;
	}
	
	/**
	 * Each regular file's name becomes a tag and each non-blank trimmed line a reference;
	 * subfolders are skipped. Entries are merged into the current maps without touch, so loaded
	 * tags are not marked dirty.
	 */
	public void loadAll() throws IOException {
		for (File file : folder.listFiles()) {
			if (file.isFile()) {
				String tag = file.getName();
				try (BufferedReader r = new BufferedReader(new FileReader(file))) {
					Collection<String> references = new HashSet<String>();
					String line;
					while ((line = r.readLine()) != null) {
						line = line.trim();
						if (line.length() > 0) {
							references.add(line);
						}
					}
					tag(tag, false,
							references.toArray(new String[references.size()]));
				}
			}
		}
	}

	/**
	 * A tag entry is created even when no references are passed, so exists returns true for it
	 * afterwards.
	 */
	public void tag(String tag, boolean touch, String... references) {
		synchronized (this) {
			Collection<String> referencesTagged = tags.get(tag);
			if (referencesTagged == null) {
				referencesTagged = new HashSet<String>();
				tags.put(tag, referencesTagged);
			}
			
			for (String ref : references) {
				Collection<String> refTags = refs.get(ref);
				if (refTags == null) {
					refTags = new HashSet<String>(1);
					refs.put(ref, refTags);
				}
				refTags.add(tag);
				
				referencesTagged.add(ref);
			}
			
			if (touch) {
				touch(tag);
			}
		}
	}

	public void tag(String tag, String... references) {
		tag(tag, true, references);
	}

	/**
	 * Removes a tag once it has no references, and a reference once it has no tags. A touch is
	 * still recorded for an unknown tag, and the next save then deletes that tag's file.
	 */
	public void untag(String tag, boolean touch, String... references) {
		synchronized (this) {
			Collection<String> referencesTagged = tags.get(tag);
			if (referencesTagged != null) {
				for (String ref : references) {
					referencesTagged.remove(ref);
				}
				if (referencesTagged.size() == 0) {
					tags.remove(tag);
				}
			}
			
			for (String ref : references) {
				Collection<String> refTags = refs.get(ref);
				if (refTags != null) {
					refTags.remove(tag);
					if (refTags.size() == 0) {
						refs.remove(ref);
					}
				}
			}
			
			if (touch) {
				touch(tag);
			}
		}
	}

	public void untag(String tag, String... references) {
		untag(tag, true, references);
	}
	
	public synchronized boolean exists(String tag) {
		return tags.containsKey(tag);
	}
	
	public synchronized boolean tagged(String reference) {
		return refs.containsKey(reference);
	}
	
	public synchronized void touch(String tag) {
		modifiedTags.add(tag);
	}
	
	public synchronized Collection<String> findReferences(String... tags) {
		HashSet<String> refs = new HashSet<String>();
		for (String tag : tags) {
			Collection<String> references = this.tags.get(tag);
			if (references != null) {
				refs.addAll(references);
			}
		}
		return refs;
	}

	public synchronized Collection<String> findTags(String... refs) {
		HashSet<String> tags = new HashSet<String>();
		for (String ref : refs) {
			Collection<String> ts = this.refs.get(ref);
			if (ts != null) {
				tags.addAll(ts);
			}
		}
		return tags;
	}
	
	public synchronized void saveAll() throws IOException {
		for (Map.Entry<String, Collection<String>> tag : tags.entrySet()) {
			saveTag(tag.getKey(), tag.getValue());
		}
	}
	
	/**
	 * The dirty set is swapped out first, and each tag is removed from it once written. If a write
	 * fails, only the unwritten tags go back: with three dirty tags and a failure on the second,
	 * the second and third are restored.
	 */
	public synchronized void saveIncrementally() throws IOException {
		Set<String> tagsToSave = modifiedTags;
		modifiedTags = new HashSet<String>();
		try {
			Iterator<String> i = tagsToSave.iterator();
			while (i.hasNext()) {
				String tag = i.next();
				saveTag(tag, tags.get(tag));
				i.remove();
			}
		} catch (IOException e) {
			modifiedTags.addAll(tagsToSave);
			throw e;
		}
	}

	private void saveTag(String tag, Collection<String> refs) throws IOException {
		File tagFile = getTagFile(tag);
		// Null covers a touched tag that untag has since removed.
		if (refs == null || refs.size() == 0) {
			if (tagFile.exists()) {
				tagFile.delete();
			}
		} else {
			try (BufferedWriter writer = new BufferedWriter(new FileWriter(tagFile))) {
				for (String qn : new ArrayList<String>(refs)) {
					writer.write(qn);
					writer.newLine();
				}
			}
		}
	}

	private File getTagFile(String tag) {
		return new File(folder, tag);
	}
}
