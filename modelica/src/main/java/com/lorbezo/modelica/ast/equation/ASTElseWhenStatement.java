/*
 * Holds one elsewhen branch of a when statement: its condition and the statements that belong to
 * it, stored as given. Only the span reaches ASTStatement, so comment and annotation start null.
 */
package com.lorbezo.modelica.ast.equation;

import com.lorbezo.modelica.ast.expression.ASTExpression;

import java.io.Serializable;
import java.util.List;

public class ASTElseWhenStatement extends ASTStatement implements Serializable {
	private ASTExpression condition;
	private List<ASTStatement> statements;
	
	public ASTElseWhenStatement(ASTExpression condition, List<ASTStatement> statements,
			int begin, int end) {
		super(begin, end);
		this.condition = condition;
		this.statements = statements;
	}

	public ASTExpression getCondition() {
		return condition;
	}

	public List<ASTStatement> getStatements() {
		return statements;
	}
}
