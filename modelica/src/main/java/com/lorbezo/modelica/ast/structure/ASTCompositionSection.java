/*
 * Base for composition sections, collecting the class annotations found in a section.
 */
package com.lorbezo.modelica.ast.structure;

import com.lorbezo.modelica.ast.modification.ASTAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ASTCompositionSection implements Serializable {
	
	protected List<ASTAnnotation> annotations = new ArrayList<ASTAnnotation>();
	
	/**
	 * A null argument is ignored. Otherwise all entries are appended in order, duplicates
	 * included.
	 */
	public void addClassAnnotations(List<ASTAnnotation> annotations){
		if(annotations != null) this.annotations.addAll(annotations);
	}

	public List<ASTAnnotation> getClassAnnotations() {
		return annotations;
	}
}
