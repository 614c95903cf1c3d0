/*
 * Base node for every statement kind, holding its source span and an optional comment and
 * annotation. Subclasses choose the span-only constructor or the one that also sets comment and
 * annotation; either way both can be replaced later through the setters.
 */
package com.lorbezo.modelica.ast.equation;

import com.lorbezo.modelica.ast.modification.ASTAnnotation;

import java.io.Serializable;

public class ASTStatement implements Serializable {
	private int begin;
	private int end;
	private String comment;
	private ASTAnnotation annotation;

	/**
	 * Leaves comment and annotation null; readers of any statement built this way must allow for
	 * that.
	 */
	public ASTStatement(int begin, int end) {
		this.begin = begin;
		this.end = end;
	}

	public ASTStatement(String comment, ASTAnnotation annotation, int begin, int end) {
		this.comment = comment;
		this.annotation = annotation;
		this.begin = begin;
		this.end = end;
	}

	public int getBeginPosition() {
		return begin;
	}

	public int getEndPosition() {
		return end;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getComment() {
		return comment;
	}

	public ASTAnnotation getAnnotation() {
		return annotation;
	}

	public void setAnnotation(ASTAnnotation annotation) {
		this.annotation = annotation;
	}

	/**
	 * Prints only the span, and subclasses without their own toString print the same way; a span
	 * from 5 to 11 gives Statement [begin=5, end=11].
	 */
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("Statement [");
		b.append("begin=").append(begin);
		b.append(", end=").append(end);
		b.append("]");
		return b.toString();
	}
}
