/*
 * Base class of the expression nodes. It keeps each node's begin and end source positions and
 * requires a serialize that writes the node back as Modelica text, with a shared helper for
 * comma-separated lists.
 */
package com.lorbezo.modelica.ast.expression;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.List;

public abstract class ASTExpression implements Serializable {

	protected int begin;
	protected int end;

	public ASTExpression(int begin, int end) {
		this.begin = begin;
		this.end = end;
	}

	public int getBeginPosition() {
		return begin;
	}

	public int getEndPosition() {
		return end;
	}

	/**
	 * Writes the expression back as Modelica source.
	 */
	public abstract void serialize(Writer w) throws IOException;

	/**
	 * Separates items with ", ". A null item writes nothing but keeps its separators, so [a, null,
	 * b] gives "a, , b", and an empty list writes nothing.
	 */
	protected static void serialize(Writer w, List<ASTExpression> expressions) throws IOException {
		for (int i = 0; i < expressions.size(); i++) {
			if (i > 0) {
				w.write(", ");
			}
			if (expressions.get(i) != null) {
				expressions.get(i).serialize(w);
			}
		}
	}
}
