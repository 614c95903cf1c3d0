/*
 * Represents an extends clause as an element: the name of the class being extended and the class
 * modifications applied to it. The modification list is stored and returned as given, and the
 * positions go to ASTElement.
 */
package com.lorbezo.modelica.ast.structure;

import com.lorbezo.modelica.ast.modification.ASTClassModification;

import java.io.Serializable;
import java.util.List;

public class ASTExtendClause extends ASTElement implements Serializable{

	private String  name;
	private List<ASTClassModification> modifications;

	public ASTExtendClause(String name, List<ASTClassModification> modifications, int begin, int end) {
		super(begin, end);
		this.name = name;
		this.modifications = modifications;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the list passed in, which may be null if the caller supplied null.
	 */
	public List<ASTClassModification> getModifications() {
		return modifications;
	}
	
	public void setModifications(List<ASTClassModification> modifications) {
		this.modifications = modifications;
	}	
}
