/*
 * Holds one enumeration literal: its name, optional comment and annotation, and source positions.
 * All of them are set by the constructor and can be replaced through setters.
 */
package com.lorbezo.modelica.ast.structure;

import com.lorbezo.modelica.ast.modification.ASTAnnotation;

import java.io.Serializable;

public class ASTEnumerationLiteral implements Serializable {

	private int begin;
	private int end;
	private String literal;
	private String comment;
	private ASTAnnotation annotation;
	
	public ASTEnumerationLiteral(
			String literal, 
			String comment,
			ASTAnnotation annotation,
			int begin, 
			int end) {
		
		this.begin = begin;
		this.end = end;
		this.literal = literal;
		this.comment = comment;
		this.annotation = annotation;
	}
	
	public int getBeginPosition() {
		return begin;
	}
	public void setBeginPosition(int begin) {
		this.begin = begin;
	}
	public int getEndPosition() {
		return end;
	}
	public void setEndPosition(int end) {
		this.end = end;
	}
	public String getLiteral() {
		return literal;
	}
	public void setLiteral(String literal) {
		this.literal = literal;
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

	@Override
	public String toString() {
		// Shows only the literal and positions; comment and annotation are left out.
		return "EnumerationLiteral" + " [literal=" + literal + ", begin=" + begin + ", end="+ end + "]";
	}
	
	
}
