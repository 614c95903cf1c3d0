/*
 * Represents an if statement as a chain: the first condition with its then statements, an ordered
 * list of else-if branches, and the final else statements. Every list is stored as given, and only
 * the span reaches ASTStatement, so comment and annotation start null.
 */
package com.lorbezo.modelica.ast.equation;

import com.lorbezo.modelica.ast.expression.ASTExpression;

import java.io.Serializable;
import java.util.List;

public class ASTIfElseStatement extends ASTStatement implements Serializable {
	private ASTExpression condition;
	private List<ASTStatement> thenStatements;
	private List<ASTElseIfStatement> elseIfStatements;
	/**
	 * The constructor stores whatever is passed, so an absent else part may arrive as null or as
	 * an empty list.
	 */
	private List<ASTStatement> elseStatements;
	
	public ASTIfElseStatement(ASTExpression condition,
			List<ASTStatement> thenStatements,
			List<ASTElseIfStatement> elseIfStatements,
			List<ASTStatement> elseStatements, int begin, int end) {
		super(begin, end);
		this.condition = condition;
		this.thenStatements = thenStatements;
		this.elseIfStatements = elseIfStatements;
		this.elseStatements = elseStatements;
	}

	public ASTExpression getCondition() {
		return condition;
	}

	public List<ASTStatement> getThenStatements() {
		return thenStatements;
	}

	public List<ASTElseIfStatement> getElseIfStatements() {
		return elseIfStatements;
	}

	public List<ASTStatement> getElseStatements() {
		return elseStatements;
	}
}
