/*
 * Holds one iterator clause of a for loop: the iterator name, the expression it ranges over, and
 * its source span.
 */
package com.lorbezo.modelica.ast.equation;

import com.lorbezo.modelica.ast.expression.ASTExpression;

import java.io.Serializable;

public class ASTForEach implements Serializable {
	/**
	 * Read only by toString; a null name prints as the text null.
	 */
	private String iterator;
	private ASTExpression expression;
	private int begin;
	private int end;

	public ASTForEach(String iterator, ASTExpression expression, int begin, int end) {
		this.begin = begin;
		this.end = end;
		this.iterator = iterator;
		this.expression = expression;
	}

	public ASTExpression getExpression() {
		return expression;
	}

	public int getBeginPosition() {
		return begin;
	}

	public int getEndPosition() {
		return end;
	}

	/**
	 * Shows the iterator name with the span; iterator i spanning 3 to 9 gives ForEach [iterator=i,
	 * begin=3, end=9].
	 */
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("ForEach [");
		b.append("iterator=").append(iterator);
		b.append(", begin=").append(begin);
		b.append(", end=").append(end);
		b.append("]");
		return b.toString();
	}
}
