/*
 * Represents a class definition used as an element, wrapping an ASTBaseClass with the redeclare,
 * final, inner, outer and replaceable prefixes and an optional constraining clause. There are no
 * setters, so everything is fixed at construction apart from the positions passed to ASTElement.
 */
package com.lorbezo.modelica.ast.structure;

import java.io.Serializable;

public class ASTElementClassDefinition extends ASTElement implements Serializable{

	private boolean redeclare;
	private boolean isfinal;
	private boolean inner;
	private boolean outer;
	private boolean replaceable;
	private ASTConstrainingClause constrainingClause;
	private ASTBaseClass baseClass;

	public ASTElementClassDefinition(
			boolean redeclare, 
			boolean isfinal, 
			boolean inner,
			boolean outer,
			boolean replaceable, 
			ASTBaseClass baseClass,
			ASTConstrainingClause constrainingClause,
			int begin,
			int end) {
		
		super(begin, end);
		this.redeclare = redeclare;
		this.isfinal = isfinal;
		this.inner = inner;
		this.outer = outer;
		this.replaceable = replaceable;
		this.baseClass = baseClass;
		this.constrainingClause = constrainingClause;
	}
	
	public ASTBaseClass getBaseClass() {
		return baseClass;
	}

	public boolean isRedeclare() {
		return redeclare;
	}

	/**
	 * Reports the final prefix under the accessor name isIsfinal.
	 */
	public boolean isIsfinal() {
		return isfinal;
	}

	public boolean isInner() {
		return inner;
	}

	public boolean isOuter() {
		return outer;
	}

	public boolean isReplaceable() {
		return replaceable;
	}

	public ASTConstrainingClause getConstrainingClause() {
		return constrainingClause;
	}
}
