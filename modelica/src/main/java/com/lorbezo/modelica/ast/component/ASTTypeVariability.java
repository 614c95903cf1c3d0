package com.lorbezo.modelica.ast.component;

import java.io.Serializable;

/**
 * Declares whether a component has a constant, discrete-time or variable value.
 */
public enum ASTTypeVariability implements Serializable {
	
	/**
	 * Defines a constant value that cannot be changed.
	 * A constant component must always get a value at
	 * the point of instantiation.
	 */
	constant, 
	
	/**
	 * Declares a parameter. It can be changed
	 * before simulation starts.
	 */
	parameter, 
	
	/**
	 * Declares a discrete-time component. 
	 * It can be changed only during the events.
	 */
	discrete;
}
