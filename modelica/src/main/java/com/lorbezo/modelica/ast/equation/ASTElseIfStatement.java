/*
 * Holds one else-if branch of an if statement, pairing its condition with the statements of that
 * branch. The list is stored as given, and comment and annotation start null because only the span
 * reaches ASTStatement.
 */
package com.lorbezo.modelica.ast.equation;

import com.lorbezo.modelica.ast.expression.ASTExpression;

import java.io.Serializable;
import java.util.List;

public class ASTElseIfStatement extends ASTStatement implements Serializable {
	private List<ASTStatement> statements;
	private ASTExpression condition;
	
	public ASTElseIfStatement(ASTExpression condition,	List<ASTStatement> statements, int begin, int end) {
		super(begin, end);
		this.condition = condition;
		this.statements = statements;
	}

	public List<ASTStatement> getStatements() {
		return statements;
	}

	public ASTExpression getCondition() {
		return condition;
	}
}
