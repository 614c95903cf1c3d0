/*
 * Represents a for equation as a list of ASTForEach iterator clauses applied to a body of
 * equations, with both lists stored as given and only the span passed up.
 */
package com.lorbezo.modelica.ast.equation;

import java.io.Serializable;
import java.util.List;

public class ASTForEquation extends ASTEquation implements Serializable {
	private List<ASTForEach> forEach;
	private List<ASTEquation> equations;

	public ASTForEquation(List<ASTForEach> forEach,
			List<ASTEquation> equations, int begin, int end) {
		super(begin, end);
		this.forEach = forEach;
		this.equations = equations;
	}

	public List<ASTForEach> getForEach() {
		return forEach;
	}

	public List<ASTEquation> getEquations() {
		return equations;
	}
}
