/*
 * Holds the condition expression of a component declaration together with its own begin and end
 * positions. It is not an ASTExpression and has no serialize.
 */
package com.lorbezo.modelica.ast.expression;

import java.io.Serializable;

/**
 * The if condition of a component declaration.
 */
public class ASTConditionalAttribute implements Serializable {

	private int begin;
	private int end;
	private ASTExpression expression;

	public ASTConditionalAttribute(ASTExpression expression, int begin, int end) {
		this.begin = begin;
		this.end = end;
		this.expression = expression;
	}

	public int getBeginPosition() {
		return begin;
	}

	public int getEndPosition() {
		return end;
	}

	public ASTExpression getExpression() {
		return expression;
	}

	@Override
	public String toString() {
		return "ConditionalAttribute" + " [begin=" + begin + ", end=" + end + "]";
	}
}
