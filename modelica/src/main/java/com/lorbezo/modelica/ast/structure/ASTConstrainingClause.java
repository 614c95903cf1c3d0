/*
 * Represents a constraining clause: a constraining type name, its class modifications, and an
 * optional comment and annotation. The comment and annotation are set only through setters. The
 * modification list starts empty and is either appended to or replaced, depending on the
 * constructor used.
 */
package com.lorbezo.modelica.ast.structure;

import com.lorbezo.modelica.ast.modification.ASTAnnotation;
import com.lorbezo.modelica.ast.modification.ASTClassModification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ASTConstrainingClause implements Serializable{

	private int begin;
	private int end;
	private String  name;
	/**
	 * Initialised here so that the single-modification constructor can add to it without creating
	 * a list.
	 */
	private List<ASTClassModification> classModifications = new ArrayList<ASTClassModification>();
	private String comment;
	private ASTAnnotation annotation;
	
	/**
	 * Appends the given modification even if it is null, which produces a one-element list holding
	 * null.
	 */
	public ASTConstrainingClause(String  name, ASTClassModification  classModification, int begin, int end) {
		this.begin = begin;
		this.end = end;
		this.name = name;
		classModifications.add(classModification);
	}
	
	/**
	 * Replaces the default list with the caller's list without copying it. A null argument makes
	 * getClassModifications return null.
	 */
	public ASTConstrainingClause(String name, List<ASTClassModification> classModifications, int begin, int end) {
		this.begin = begin;
		this.end = end;
		this.name = name;
		this.classModifications = classModifications;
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<ASTClassModification> getClassModifications() {
		return classModifications;
	}
	public void setClassModifications(List<ASTClassModification> classModifications) {
		this.classModifications = classModifications;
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
		return "ConstrainingClause" + " [name=" + name + ", begin=" + begin + ", end="+ end + "]";
	}
}
