/*
 * Holds one else-if branch of an if equation: the condition and the equations that belong to it,
 * stored as given along with the span. Comment and annotation start null because only the span
 * reaches ASTEquation.
 */
package com.lorbezo.modelica.ast.equation;

import com.lorbezo.modelica.ast.expression.ASTExpression;

import java.io.Serializable;
import java.util.List;

public class ASTElseIfEquation extends ASTEquation implements Serializable {
	private ASTExpression condition;
	private List<ASTEquation> equations;

	public ASTElseIfEquation(ASTExpression condition,
			List<ASTEquation> equations, int begin, int end) {
		super(begin, end);
		this.condition = condition;
		this.equations = equations;
	}

	public ASTExpression getCondition() {
		return condition;
	}

	public List<ASTEquation> getEquations() {
		return equations;
	}
}
