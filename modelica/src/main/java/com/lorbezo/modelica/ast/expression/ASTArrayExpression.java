/*
 * Holds a Modelica array literal or matrix and writes it back as source. As a plain list its
 * elements print inside braces; as a matrix the elements are its rows, each itself an
 * ASTArrayExpression.
 */
package com.lorbezo.modelica.ast.expression;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.List;

/**
 * {a, b} or a matrix [a, b; c, d] held as its rows.
 */
public class ASTArrayExpression extends ASTExpression implements Serializable {

	private List<ASTExpression> expressions;
	/**
	 * False unless the four-argument constructor sets it.
	 */
	private boolean matrix;

	public ASTArrayExpression(List<ASTExpression> expressions, int begin, int end) {
		super(begin, end);
		this.expressions = expressions;
	}

	public ASTArrayExpression(List<ASTExpression> rows, boolean matrix, int begin, int end) {
		this(rows, begin, end);
		this.matrix = matrix;
	}

	public List<ASTExpression> getExpressions() {
		return expressions;
	}

	public void serialize(Writer w) throws IOException {
		if (!matrix) {
			w.write("{");
			serialize(w, expressions);
			w.write("}");
			return;
		}
		// Each row must be an ASTArrayExpression, or the cast throws ClassCastException. Only the
		// rows' elements are written, so rows {a, b} and {c, d} give "[a, b; c, d]".
		w.write("[");
		for (int i = 0; i < expressions.size(); i++) {
			if (i > 0) {
				w.write("; ");
			}
			serialize(w, ((ASTArrayExpression) expressions.get(i)).getExpressions());
		}
		w.write("]");
	}

	@Override
	public String toString() {
		return "ArrayExpression" + " [begin=" + begin + ", end=" + end + "]";
	}
}
