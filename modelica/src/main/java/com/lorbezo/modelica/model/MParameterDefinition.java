/*
 * Marks a component declaration as a parameter: it carries everything an MComponent does plus an
 * optional default value expression, and isParameter reports true.
 */
package com.lorbezo.modelica.model;

import com.lorbezo.modelica.ast.component.ASTComponent;
import com.lorbezo.modelica.ast.component.ASTComponentDeclaration;
import com.lorbezo.modelica.ast.expression.ASTExpression;
import com.lorbezo.modelica.ast.structure.ASTElementSection;

public class MParameterDefinition extends MComponent {

	/**
	 * Declared default, which stays null until set; it is separate from the value an MParameter
	 * binds on a component.
	 */
	private ASTExpression parameterDefaultValue = null;

	public MParameterDefinition() {
	}

	public MParameterDefinition(String componentName,
			ASTElementSection componentSection, ASTComponent astComponent,
			ASTComponentDeclaration astComponentDeclaration,
			MBaseClassRef container
			) {
		super(componentName, componentSection, astComponent,
				astComponentDeclaration, container);
	}

	public void setParameterDefaultValue(ASTExpression parameterDefaultValue) {
		this.parameterDefaultValue = parameterDefaultValue;
	}

	public ASTExpression getParameterDefaultValue() {
		return parameterDefaultValue;
	}

	@Override
	public boolean isParameter() {
		return true;
	}
}
