/*
 * Represents a when equation: a condition, the equations it applies, and an ordered list of
 * elsewhen branches, each an ASTElseWhenEquation with its own condition. Only the span reaches
 * ASTEquation.
 */
package com.lorbezo.modelica.ast.equation;

import com.lorbezo.modelica.ast.expression.ASTExpression;

import java.io.Serializable;
import java.util.List;

public class ASTWhenEquation extends ASTEquation implements Serializable {
	private ASTExpression condition;
	private List<ASTEquation> equations;
	/**
	 * Stored as given; with no elsewhen branches it may hold an empty list or null, depending on
	 * what was passed.
	 */
	private List<ASTElseWhenEquation> elseWhenEquations;

	public ASTWhenEquation(ASTExpression condition,
			List<ASTEquation> equations,
			List<ASTElseWhenEquation> elseWhenEquations, int begin, int end) {
		super(begin, end);
		this.condition = condition;
		this.equations = equations;
		this.elseWhenEquations = elseWhenEquations;
	}

	public ASTExpression getCondition() {
		return condition;
	}

	public List<ASTEquation> getEquations() {
		return equations;
	}

	public List<ASTElseWhenEquation> getElseWhenEquations() {
		return elseWhenEquations;
	}
}
