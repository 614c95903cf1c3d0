/*
 * A named element modification with optional each and final flags. The name and the nested
 * modification are its own fields, while each and isFinal are set on fields inherited from
 * ASTClassModification.
 */
package com.lorbezo.modelica.ast.modification;

import java.io.Serializable;

/**
 * Element modification: [each] [final] name [modification]
 */
public class ASTNamedClassModification extends ASTClassModification implements Serializable {

	private String name;
	private ASTModification modification;

	public ASTNamedClassModification(String name, ASTModification modification, boolean each, boolean isFinal, int begin, int end) {
		super(begin, end);
		this.name = name;
		this.modification = modification;
		this.each = each;
		this.isFinal = isFinal;
	}

	public String getName() {
		return name;
	}

	public ASTModification getModification() {
		return modification;
	}

	@Override
	public String toString() {
		return "NamedClassModification" + " [name=" + name + ", begin=" + begin + ", end=" + end + "]";
	}
}
