/*
 * A prefix operator applied to one operand, printed as the operator's symbol directly before that
 * operand.
 */
package com.lorbezo.modelica.ast.expression;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;

public class ASTUnaryExpression extends ASTExpression implements Serializable {

	private ASTOperator operator;
	private ASTExpression expression;

	public ASTUnaryExpression(ASTOperator operator, ASTExpression expression, int begin, int end) {
		super(begin, end);
		this.operator = operator;
		this.expression = expression;
	}

	public ASTOperator getOperator() {
		return operator;
	}

	public ASTExpression getExpression() {
		return expression;
	}

	public void serialize(Writer w) throws IOException {
		// Symbols are padded for binary use, so the padding is trimmed: minus becomes - and -x
		// prints with no gap.
		w.write(operator.getSymbol().trim());
		// not trims to the bare keyword, so one space is put back to keep not y from printing as
		// noty.
		if (operator == ASTOperator.not) {
			w.write(" ");
		}
		expression.serialize(w);
	}

	@Override
	public String toString() {
		return "UnaryExpression" + " [operator=" + operator + ", begin=" + begin + ", end=" + end + "]";
	}
}
