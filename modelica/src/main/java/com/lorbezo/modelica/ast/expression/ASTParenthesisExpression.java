/*
 * A parenthesized expression or output list that prints its expressions between round brackets.
 */
package com.lorbezo.modelica.ast.expression;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.List;

/**
 * (expression) or an output expression list (a, , b): omitted elements are null.
 */
public class ASTParenthesisExpression extends ASTExpression implements Serializable {

	private List<ASTExpression> expressions;

	public ASTParenthesisExpression(List<ASTExpression> expressions, int begin, int end) {
		super(begin, end);
		this.expressions = expressions;
	}

	public List<ASTExpression> getExpressions() {
		return expressions;
	}

	public void serialize(Writer w) throws IOException {
		w.write("(");
		// The list is written by the two-argument serialize of the expression base type; the
		// round-trip test expects (a, , b) to print back with its empty slot.
		serialize(w, expressions);
		w.write(")");
	}

	@Override
	public String toString() {
		return "ParenthesisExpression" + " [begin=" + begin + ", end=" + end + "]";
	}
}
