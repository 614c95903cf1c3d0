/*
 * Stores a conditional expression as condition, then-branch and else-branch, and writes it back as
 * Modelica text. serialize emits the opening if once and hands the rest to serializeBranches. That
 * method recurses whenever the else-branch is itself an if-expression, so a chain prints flat as
 * if ... elseif ... else rather than as nested ifs.
 */
package com.lorbezo.modelica.ast.expression;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;

/**
 * if condition then expression else elseExpression; an elseif is a nested
 * ASTIfExpression in elseExpression.
 */
public class ASTIfExpression extends ASTExpression implements Serializable {

	private ASTExpression condition;
	private ASTExpression expression;
	private ASTExpression elseExpression;

	public ASTIfExpression(ASTExpression condition, ASTExpression expression, ASTExpression elseExpression, int begin, int end) {
		super(begin, end);
		this.condition = condition;
		this.expression = expression;
		this.elseExpression = elseExpression;
	}

	public ASTExpression getCondition() {
		return condition;
	}

	public ASTExpression getExpression() {
		return expression;
	}

	public ASTExpression getElseExpression() {
		return elseExpression;
	}

	public void serialize(Writer w) throws IOException {
		w.write("if ");
		serializeBranches(w);
	}

	private void serializeBranches(Writer w) throws IOException {
		condition.serialize(w);
		w.write(" then ");
		expression.serialize(w);
		// An if-expression in the else slot is written as elseif plus its branches, with no second
		// if: if a then 1 else (if b then 2 else 3) prints as if a then 1 elseif b then 2 else 3.
		if (elseExpression instanceof ASTIfExpression) {
			w.write(" elseif ");
			((ASTIfExpression) elseExpression).serializeBranches(w);
		} else {
			// Every chain ends in a plain else branch, and it is always written, so the last
			// else-expression must be set.
			w.write(" else ");
			elseExpression.serialize(w);
		}
	}

	@Override
	public String toString() {
		return "IfExpression" + " [begin=" + begin + ", end=" + end + "]";
	}
}
