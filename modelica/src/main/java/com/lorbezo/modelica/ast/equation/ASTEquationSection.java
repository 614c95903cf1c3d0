/*
 * Collects the equations of one equation section in the order they are added, and records whether
 * the section is an initial one.
 */
package com.lorbezo.modelica.ast.equation;

import com.lorbezo.modelica.ast.modification.ASTAnnotation;
import com.lorbezo.modelica.ast.structure.ASTCompositionSection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ASTEquationSection extends ASTCompositionSection implements
		Serializable {
	/**
	 * Filled by addEquation; getEquations hands out this same list, so edits through it change the
	 * section.
	 */
	private List<ASTEquation> equations = new ArrayList<ASTEquation>();
	/**
	 * Stays false unless setInitial is called.
	 */
	private boolean initial = false;

	/**
	 * Hands the annotations to the inherited addClassAnnotations before any equation is added.
	 */
	public ASTEquationSection(List<ASTAnnotation> annotations) {
		addClassAnnotations(annotations);
	}

	public List<ASTEquation> getEquations() {
		return equations;
	}

	public void addEquation(ASTEquation equation) {
		equations.add(equation);
	}

	public void setInitial(boolean initial) {
		this.initial = initial;
	}

	public boolean isInitial() {
		return initial;
	}
}
