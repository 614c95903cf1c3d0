package com.lorbezo.modelica.ast.component;

import java.io.Serializable;

/**
 * The input or output prefix of a component defines whether this component is
 * an input or output component at the placement of a class instantiation.
 * 
 */
public enum ASTInputOutput implements Serializable {

	/**
	 * Defines an output component.
	 */
	output,

	/**
	 * Defines an input component.
	 */
	input;
}
