/*
 * A range node that prints start, an optional step and stop, separated by colons.
 */
package com.lorbezo.modelica.ast.expression;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;

/**
 * start:stop or start:step:stop (step null when absent).
 */
public class ASTRangeExpression extends ASTExpression implements Serializable {

	private ASTExpression start;
	private ASTExpression step;
	private ASTExpression stop;

	public ASTRangeExpression(ASTExpression start, ASTExpression step, ASTExpression stop, int begin, int end) {
		super(begin, end);
		this.start = start;
		this.step = step;
		this.stop = stop;
	}

	public ASTExpression getStart() {
		return start;
	}

	public ASTExpression getStep() {
		return step;
	}

	public ASTExpression getStop() {
		return stop;
	}

	public void serialize(Writer w) throws IOException {
		start.serialize(w);
		w.write(":");
		// The step is stored second but printed between start and stop: 1:2:n prints start, step
		// and stop, while with a null step only 1:n is written.
		if (step != null) {
			step.serialize(w);
			w.write(":");
		}
		stop.serialize(w);
	}

	@Override
	public String toString() {
		return "RangeExpression" + " [begin=" + begin + ", end=" + end + "]";
	}
}
