/*
 * Represents an assignment statement with one target expression and one value expression, carrying
 * comment, annotation and span through ASTStatement.
 */
package com.lorbezo.modelica.ast.equation;

import com.lorbezo.modelica.ast.expression.ASTExpression;
import com.lorbezo.modelica.ast.modification.ASTAnnotation;

import java.io.Serializable;

public class ASTAssignStatement  extends ASTStatement implements Serializable{
	/**
	 * Unlike ASTAssignLHSStatement, the left side is a single expression and the right side may be
	 * any expression, not only a function call.
	 */
	private ASTExpression left;
	private ASTExpression expression;
	
	public ASTAssignStatement(ASTExpression left, ASTExpression expression,
			String comment, ASTAnnotation annotation, int begin, int end) {
		super(comment, annotation, begin, end);
		this.left = left;
		this.expression = expression;
	}

	public ASTExpression getLeft() {
		return left;
	}

	public ASTExpression getExpression() {
		return expression;
	}
}
