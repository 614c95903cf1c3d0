/*
 * Holds the argument of an array constructor or reduction: a body expression followed by a for
 * clause with one or more iterators. serialize prints the body and then each iterator, adding its
 * range only when one is present.
 */
package com.lorbezo.modelica.ast.expression;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.List;

/**
 * expression for i in range, j: the argument of an array constructor or a
 * reduction (ranges null when absent).
 */
public class ASTIteratorExpression extends ASTExpression implements Serializable {

	private ASTExpression expression;
	private List<String> iterators;
	private List<ASTExpression> ranges;

	public ASTIteratorExpression(ASTExpression expression, List<String> iterators, List<ASTExpression> ranges, int begin, int end) {
		super(begin, end);
		this.expression = expression;
		this.iterators = iterators;
		this.ranges = ranges;
	}

	public ASTExpression getExpression() {
		return expression;
	}

	public void serialize(Writer w) throws IOException {
		expression.serialize(w);
		w.write(" for ");
		// iterators and ranges are read in step by index, so ranges needs an entry for every
		// iterator; for v[i] for i in 1:n, j this prints i in 1:n, then a bare j.
		for (int i = 0; i < iterators.size(); i++) {
			if (i > 0) {
				w.write(", ");
			}
			w.write(iterators.get(i));
			if (ranges.get(i) != null) {
				w.write(" in ");
				ranges.get(i).serialize(w);
			}
		}
	}

	@Override
	public String toString() {
		return "IteratorExpression" + " [begin=" + begin + ", end=" + end + "]";
	}
}
