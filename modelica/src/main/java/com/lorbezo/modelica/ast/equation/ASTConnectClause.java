/*
 * Links a source and a target expression as one equation; it uses the span-only ASTEquation
 * constructor, so comment and annotation stay null unless set later.
 */
package com.lorbezo.modelica.ast.equation;

import com.lorbezo.modelica.ast.expression.ASTExpression;

import java.io.Serializable;

public class ASTConnectClause  extends ASTEquation implements Serializable {
	private ASTExpression source;
	private ASTExpression target;
	public ASTConnectClause(ASTExpression source, ASTExpression target,
			int begin, int end) {
		super(begin, end);
		this.source = source;
		this.target = target;
	}
	public ASTExpression getSource() {
		return source;
	}
	public ASTExpression getTarget() {
		return target;
	}
	
}
