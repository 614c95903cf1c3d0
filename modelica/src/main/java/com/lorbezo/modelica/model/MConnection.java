/*
 * A connection between two connector expressions, with the Line drawn for it and the parsed
 * connect clause it came from.
 */
package com.lorbezo.modelica.model;

import com.lorbezo.modelica.ast.equation.ASTConnectClause;
import com.lorbezo.modelica.ast.expression.ASTExpression;
import com.lorbezo.modelica.model.vectorial.Line;

import java.io.Serializable;

public class MConnection implements Serializable {

	private ASTExpression source;
	private ASTExpression target;
	private Line line;

	/**
	 * Because it is transient, the connect clause is left out of Java serialization and is null
	 * after deserialization, while source, target and line are part of the serialized form.
	 */
	transient private ASTConnectClause connectClause;

	public MConnection() {
	}

	public ASTConnectClause getConnectClause() {
		return connectClause;
	}

	public void setConnectClause(ASTConnectClause connectClause) {
		this.connectClause = connectClause;
	}

	public ASTExpression getSource() {
		return source;
	}

	public void setSource(ASTExpression source) {
		this.source = source;
	}

	public ASTExpression getTarget() {
		return target;
	}

	public void setTarget(ASTExpression target) {
		this.target = target;
	}

	public Line getLine() {
		return line;
	}

	public void setLine(Line line) {
		this.line = line;
	}

}
