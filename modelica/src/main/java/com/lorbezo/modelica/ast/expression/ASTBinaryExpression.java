/*
 * A binary operation node that keeps its two operand expressions and an ASTOperator, with its
 * source positions held by ASTExpression.
 */
package com.lorbezo.modelica.ast.expression;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;

public class ASTBinaryExpression extends ASTExpression implements Serializable {

	private ASTExpression left;
	private ASTOperator operator;
	private ASTExpression right;

	public ASTBinaryExpression(ASTExpression left, ASTOperator operator, ASTExpression right, int begin, int end) {
		super(begin, end);
		this.left = left;
		this.operator = operator;
		this.right = right;
	}

	public ASTExpression getLeft() {
		return left;
	}

	public ASTOperator getOperator() {
		return operator;
	}

	public ASTExpression getRight() {
		return right;
	}

	/**
	 * Writes the left operand, the operator's symbol and the right operand with nothing added
	 * between them. No parentheses are written, for nested operations either.
	 */
	public void serialize(Writer w) throws IOException {
		left.serialize(w);
		w.write(operator.getSymbol());
		right.serialize(w);
	}

	@Override
	public String toString() {
		return "BinaryExpression" + " [operator=" + operator + ", begin=" + begin + ", end=" + end + "]";
	}
}
