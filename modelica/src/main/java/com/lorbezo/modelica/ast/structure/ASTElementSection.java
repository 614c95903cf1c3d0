/*
 * Represents one element section of a composition: an ordered list of elements, a visibility that
 * starts as PUBLIC, and the section annotations inherited from ASTCompositionSection. Elements are
 * added one by one through addElement.
 */
package com.lorbezo.modelica.ast.structure;

import com.lorbezo.modelica.ast.equation.ASTEquationVisibility;
import com.lorbezo.modelica.ast.modification.ASTAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ASTElementSection extends ASTCompositionSection implements Serializable {
	
	private int begin;
	private int end;
	private List<ASTElement> elements = new ArrayList<ASTElement>();
	/**
	 * Defaults to PUBLIC, so a section whose visibility is never set counts as public.
	 */
	private ASTEquationVisibility visibility = ASTEquationVisibility.PUBLIC;

	/**
	 * Passes the annotations to addClassAnnotations, so a null list yields an empty annotation
	 * list.
	 */
	public ASTElementSection(List<ASTAnnotation> annotations, int begin, int end) {
		this.begin = begin;
		this.end = end;
		this.addClassAnnotations(annotations);
	}

	public int getBeginPosition() {
		return begin;
	}

	public void setBeginPosition(int begin) {
		this.begin = begin;
	}

	public int getEndPosition() {
		return end;
	}

	public void setEndPosition(int end) {
		this.end = end;
	}

	public void addElement(ASTElement element){
		elements.add(element);
	}

	/**
	 * Returns the live element list; callers that modify it change this section.
	 */
	public List<ASTElement> getElements() {
		return elements;
	}

	public void setVisibility(ASTEquationVisibility visibility){
		this.visibility = visibility;
	}
	
	public ASTEquationVisibility getVisibility(){
		return visibility;
	}
	
	@Override
	public String toString() {
		return "ElementSection" + " [begin=" + begin + ", end="+ end + "]";
	}	
}
