package com.lorbezo.modelica.ast.equation;

import com.lorbezo.modelica.ast.expression.ASTExpression;

import java.io.Serializable;
import java.util.List;

public class ASTIfElseStatement extends ASTStatement implements Serializable {
	private ASTExpression condition;
	private List<ASTStatement> thenStatements;
	private Object elseIfStatements;
	private Object elseStatements;
	
	public ASTIfElseStatement(ASTExpression condition,
			List<ASTStatement> thenStatements,
			List<ASTElseIfStatement> elseIfStatementt,
			List<ASTStatement> elseStatements, int begin, int end) {
		super(begin, end);
		this.condition = condition;
		this.thenStatements = thenStatements;
		this.elseIfStatements = elseIfStatementt;
		this.elseStatements = elseStatements;
	}

	public ASTExpression getCondition() {
		return condition;
	}

	public List<ASTStatement> getThenStatements() {
		return thenStatements;
	}

	public Object getElseIfStatements() {
		return elseIfStatements;
	}

	public Object getElseStatements() {
		return elseStatements;
	}
}
