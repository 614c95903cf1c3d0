/*
 * Represents a when statement: a condition, the statements it runs, and an ordered list of
 * elsewhen branches, each an ASTElseWhenStatement with its own condition. Only the span reaches
 * ASTStatement.
 */
package com.lorbezo.modelica.ast.equation;

import com.lorbezo.modelica.ast.expression.ASTExpression;

import java.io.Serializable;
import java.util.List;

public class ASTWhenStatement extends ASTStatement implements Serializable {
	private ASTExpression condition;
	private  List<ASTStatement> statements;
	/**
	 * Stored as given; with no elsewhen branches it may hold an empty list or null, depending on
	 * what was passed.
	 */
	private List<ASTElseWhenStatement> elseWhenStatements;
	
	public ASTWhenStatement(ASTExpression condition,
			List<ASTStatement> statements,
			List<ASTElseWhenStatement> elseWhenStatements, int begin, int end) {
		super(begin, end);
		this.condition = condition;
		this.statements = statements;
		this.elseWhenStatements = elseWhenStatements;
	}

	public ASTExpression getCondition() {
		return condition;
	}

	public  List<ASTStatement> getStatements() {
		return statements;
	}

	public List<ASTElseWhenStatement> getElseWhenStatements() {
		return elseWhenStatements;
	}
}
