/*
 * Holds one declared name inside a component clause, with its own subscripts, optional
 * modification and source span. Name, subscripts and modification are fixed at construction.
 * Comment, annotation and conditional attribute start null and are attached afterwards through
 * setters, and the span can also be changed later.
 */
package com.lorbezo.modelica.ast.component;

import com.lorbezo.modelica.ast.expression.ASTConditionalAttribute;
import com.lorbezo.modelica.ast.expression.ASTExpression;
import com.lorbezo.modelica.ast.modification.ASTAnnotation;
import com.lorbezo.modelica.ast.modification.ASTModification;

import java.io.Serializable;
import java.util.List;

public class ASTComponentDeclaration implements Serializable {
	/**
	 * This field and the next two stay null until their setters are called, so readers must allow
	 * for null.
	 */
	private String comment;
	private ASTAnnotation annotation;
	private ASTConditionalAttribute conditionalAttribute;
	private int begin;
	private int end;
	private String name;
	private List<ASTExpression> subscripts;
	private ASTModification modification;

	public ASTComponentDeclaration(String name, List<ASTExpression> subscripts,
			ASTModification modification, int begin, int end) {
		this.name = name;
		this.begin = begin;
		this.end = end;
		this.subscripts = subscripts;
		this.modification = modification;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public ASTAnnotation getAnnotation() {
		return annotation;
	}

	public void setAnnotation(ASTAnnotation annotation) {
		this.annotation = annotation;
	}

	public void setConditionalAttribute(ASTConditionalAttribute conditionalAttribute) {
		this.conditionalAttribute = conditionalAttribute;
	}

	public ASTConditionalAttribute getConditionalAttribute() {
		return conditionalAttribute;
	}
	
	public int getBeginPosition() {
		return begin;
	}

	/**
	 * The span setters let the positions change after construction; nothing here checks that begin
	 * stays at or below end.
	 */
	public void setBeginPosition(int begin) {
		this.begin = begin;
	}

	public int getEndPosition() {
		return end;
	}

	public void setEndPosition(int end) {
		this.end = end;
	}

	public String getName() {
		return name;
	}

	public List<ASTExpression> getSubscripts() {
		return subscripts;
	}

	public ASTModification getModification() {
		return modification;
	}

	/**
	 * Prints only the positions, not the name, so two declarations with the same span print alike.
	 */
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("ComponentDeclaration [");
		b.append("begin=").append(begin);
		b.append(", end=").append(end);
		b.append("]");
		return b.toString();
	}
}
