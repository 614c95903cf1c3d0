/*
 * Collects the statements of one algorithm section in the order they are added, plus a flag
 * telling whether it is an initial section.
 */
package com.lorbezo.modelica.ast.equation;

import com.lorbezo.modelica.ast.modification.ASTAnnotation;
import com.lorbezo.modelica.ast.structure.ASTCompositionSection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ASTAlgorythmSection extends ASTCompositionSection implements Serializable {
	/**
	 * Filled through addStatement; getStatements returns this live list, so edits through it
	 * change the section.
	 */
	private List<ASTStatement> statements = new ArrayList<ASTStatement>();
	/**
	 * Stays false unless setInitial is called.
	 */
	private boolean initial = false;

	/**
	 * Hands the annotations to the inherited addClassAnnotations before any statement is added.
	 */
	public ASTAlgorythmSection(List<ASTAnnotation> annotations) {
		addClassAnnotations(annotations);
	}
	
	public List<ASTStatement> getStatements() {
		return statements;
	}

	public void addStatement(ASTStatement statement) {
		statements.add(statement);
	}

	public void setInitial(boolean initial) {
		this.initial = initial;
	}

	public boolean isInitial() {
		return initial;
	}
}
