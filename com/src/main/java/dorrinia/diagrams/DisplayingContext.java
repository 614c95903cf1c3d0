package dorrinia.diagrams;

import dorrinia.SwtResources;

/**
 * Passed to every displayable for bounding and drawing; the scale converts pixels into diagram
 * units.
 */
public interface DisplayingContext {
	Diagram getDiagram();

	SwtResources getResources();

	/** Pixels per diagram unit. */
	float getScale();
}
