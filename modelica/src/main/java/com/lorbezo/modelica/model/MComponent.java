/*
 * Describes one component declared inside a class: its name, placement, connector direction,
 * parameter values and an optional condition. It also keeps refs to the declaring class
 * (container) and to the class it instantiates (baseClass). Graphics come from the base class
 * resolved through a ModelicaDirectory, and so does the input/output prefix when none is set
 * locally. The AST links are transient, and MParameterDefinition subclasses this to mark
 * parameters.
 */
package com.lorbezo.modelica.model;

import com.lorbezo.modelica.ast.component.ASTComponent;
import com.lorbezo.modelica.ast.component.ASTComponentDeclaration;
import com.lorbezo.modelica.ast.component.ASTInputOutput;
import com.lorbezo.modelica.ast.expression.ASTExpression;
import com.lorbezo.modelica.ast.structure.ASTElementSection;
import com.lorbezo.modelica.model.vectorial.Icon;
import com.lorbezo.modelica.model.vectorial.Placement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MComponent implements Serializable {

	private String name;
	private Placement placement;
	/**
	 * Class in which this component is declared, as opposed to baseClass, which is its type.
	 */
	private MBaseClassRef container;
	private MBaseClassRef baseClass;
	private ASTInputOutput inputOutput;
	private List<MParameter> parameters = new ArrayList<MParameter>();
	private ASTExpression conditionalAttribute;

	transient private ASTElementSection section;
	transient private ASTComponent astComponent;
	transient private ASTComponentDeclaration astComponentDeclaration;

	public MComponent() {
	}

	public MComponent(String componentName,
			ASTElementSection componentSection,
			ASTComponent astComponent,
			ASTComponentDeclaration astComponentDeclaration,
			MBaseClassRef container
			) {
		this.name = componentName;
		this.section = componentSection;
		this.astComponent = astComponent;
		this.astComponentDeclaration = astComponentDeclaration;
		this.container = container;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setContainer(MBaseClassRef container) {
		this.container = container;
	}

	public MBaseClassRef getContainer() {
		return container;
	}

	public MBaseClassRef getBaseClass() {
		return baseClass;
	}

	public void setBaseClass(MBaseClassRef baseClass) {
		this.baseClass = baseClass;
	}

	public ASTComponent getAstComponent() {
		return astComponent;
	}

	public ASTExpression getConditionalAttribute() {
		return conditionalAttribute;
	}

	public void setConditionalAttribute(ASTExpression conditionalAttribute) {
		this.conditionalAttribute = conditionalAttribute;
	}

	public ASTComponentDeclaration getAstComponentDeclaration() {
		return astComponentDeclaration;
	}

	public ASTElementSection getSection() {
		return section;
	}

	public void setPlacement(Placement placement) {
		this.placement = placement;
	}

	public Placement getPlacement() {
		return placement;
	}

	public void setInputOutput(ASTInputOutput inputOutput) {
		this.inputOutput = inputOutput;
	}

	/**
	 * Falls back to the base class's direction only when none was set on the component itself.
	 * Returns null if neither is set or the base class does not resolve.
	 */
	public ASTInputOutput getInputOutput(ModelicaDirectory directory) {
		if (inputOutput == null && baseClass != null
				&& baseClass.getValue(directory) != null) {
			return baseClass.getValue(directory).getInputOutput();
		}

		return inputOutput;
	}

	/**
	 * Delegates to the base class, whose list includes inherited icons; a missing or unresolved
	 * base class yields an immutable empty list.
	 */
	public List<Icon> getIcons(ModelicaDirectory directory) {
		if (baseClass != null && baseClass.getValue(directory) != null) {
			return baseClass.getValue(directory).getIcons(directory);
		}

		return Collections.emptyList();
	}

	public List<Icon> getDiagrams(ModelicaDirectory directory) {
		if (baseClass != null && baseClass.getValue(directory) != null) {
			return baseClass.getValue(directory).getDiagrams(directory);
		}

		return Collections.emptyList();
	}

	public List<MParameter> getParameters() {
		return parameters;
	}

	/**
	 * MParameterDefinition overrides this to return true.
	 */
	public boolean isParameter() {
		return false;
	}

	@Override
	public String toString() {
		// The AST nodes print as null on a deserialized copy, since those fields are transient.
		StringBuilder builder = new StringBuilder();
		builder.append("MComponent [name=");
		builder.append(name);
		builder.append(", astComponentDeclaration=");
		builder.append(astComponentDeclaration);
		builder.append(", astComponent=");
		builder.append(astComponent);
		builder.append("]");
		return builder.toString();
	}

}
