/*
 * Lists two visibility levels, PROTECTED and PUBLIC, in that declaration order.
 */
package com.lorbezo.modelica.ast.equation;

import java.io.Serializable;

public enum ASTEquationVisibility implements Serializable {
	PROTECTED, PUBLIC
}
