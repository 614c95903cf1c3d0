/*
 * Extends class content with a list of enumeration literals. The name, comment and annotation
 * constructor of ASTClassContent is reused, so composition, base class name and modifications stay
 * null. The literals list is stored as given.
 */
package com.lorbezo.modelica.ast.structure;

import com.lorbezo.modelica.ast.modification.ASTAnnotation;

import java.io.Serializable;
import java.util.List;

/**
 * Enumeration class definition
 * 
 */
public class ASTEnumerationContent extends ASTClassContent implements Serializable{

	private List<ASTEnumerationLiteral> literals;
	
	public ASTEnumerationContent(String name, List<ASTEnumerationLiteral> literals, String comment, ASTAnnotation annotation, int begin, int end) {
		super(name, comment, annotation, begin, end);
		this.literals = literals;
	}

	public List<ASTEnumerationLiteral> getLiterals() {
		return literals;
	}

	public void setLiterals(List<ASTEnumerationLiteral> literals) {
		this.literals = literals;
	}

	@Override
	public String toString() {
		// Prints the literals through the list's toString, so each entry shows its literal name
		// and positions.
		return "EnumerationContent" + " [name=" + name + ", literals=" + literals + ", begin=" + begin + ", end="+ end + "]";
	}	
}
