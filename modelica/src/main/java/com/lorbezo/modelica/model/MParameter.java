/*
 * Pairs a parameter definition with the value expression given for it on a component;
 * ModelicaUtil.convertToBoolean matches entries by the definition's name.
 */
package com.lorbezo.modelica.model;

import com.lorbezo.modelica.ast.expression.ASTExpression;

import java.io.Serializable;

public class MParameter implements Serializable {

	private MParameterDefinition definition;
	/**
	 * Value kept as a parsed expression, not evaluated.
	 */
	private ASTExpression value;

	public MParameter() {
	}

	public MParameter(MParameterDefinition definition, ASTExpression value) {
		this.definition = definition;
		this.value = value;
	}

	public ASTExpression getValue() {
		return value;
	}

	public void setValue(ASTExpression value) {
		this.value = value;
	}

	public MParameterDefinition getDefinition() {
		return definition;
	}

	public void setDefinition(MParameterDefinition definition) {
		this.definition = definition;
	}

}
