/*
 * Represents an if equation as a chain: the first condition with its then equations, an ordered
 * list of else-if branches, and the final else equations. Every list is stored as given, and only
 * the span reaches ASTEquation, so comment and annotation start null.
 */
package com.lorbezo.modelica.ast.equation;

import com.lorbezo.modelica.ast.expression.ASTExpression;

import java.io.Serializable;
import java.util.List;

public class ASTIfElseEquation extends ASTEquation implements Serializable {
	private ASTExpression condition;
	private List<ASTEquation> thenEquations;
	private List<ASTElseIfEquation> elseIfEquations;
	/**
	 * The constructor stores whatever is passed, so an absent else part may arrive as null or as
	 * an empty list.
	 */
	private List<ASTEquation> elseEquation;

	public ASTIfElseEquation(ASTExpression condition,
			List<ASTEquation> thenEquations,
			List<ASTElseIfEquation> elseIfEquations,
			List<ASTEquation> elseEquation, int begin, int end) {
		super(begin, end);
		this.condition = condition;
		this.thenEquations = thenEquations;
		this.elseIfEquations = elseIfEquations;
		this.elseEquation = elseEquation;
	}

	public ASTExpression getCondition() {
		return condition;
	}

	public List<ASTEquation> getThenEquations() {
		return thenEquations;
	}

	public List<ASTElseIfEquation> getElseIfEquations() {
		return elseIfEquations;
	}

	public List<ASTEquation> getElseEquation() {
		return elseEquation;
	}

}
