/*
 * Represents a class definition header: its restriction, the encapsulated, partial and expandable
 * prefixes, and the content body, together with source positions. fullName is not set by either
 * constructor. It stays null until setFullName is called, so code that reads it depends on some
 * later step having filled it in.
 */
package com.lorbezo.modelica.ast.structure;

import java.io.Serializable;

public class ASTBaseClass implements Serializable{

	protected int begin;
	protected int end;
	
	protected MRestriction restriction;
	protected boolean encapsulated;
	protected boolean partial;
	protected ASTClassContent classContent;
	protected boolean expandable;
	/**
	 * Private, unlike the other fields, so subclasses must go through getFullName and setFullName.
	 */
	private String fullName;

	/**
	 * Full form, which also records the expandable prefix.
	 */
	public ASTBaseClass(
			MRestriction restriction, 
			boolean encapsulated, 
			boolean partial,
			boolean expandable,
			ASTClassContent classContent,
			int begin,
			int end){
		
		this.restriction = restriction;
		this.encapsulated = encapsulated;
		this.partial = partial;
		this.classContent = classContent;
		this.begin = begin;
		this.end = end;
		this.expandable = expandable;
	}
	
	/**
	 * Omits expandable, so that flag keeps its default of false.
	 */
	public ASTBaseClass(
			MRestriction restriction, 
			boolean encapsulated, 
			boolean partial, 
			ASTClassContent classContent,
			int begin,
			int end) {
		this.restriction = restriction;
		this.encapsulated = encapsulated;
		this.partial = partial;
		this.classContent = classContent;
		this.begin = begin;
		this.end = end;
	}

	public MRestriction getRestriction() {
		return restriction;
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

	public boolean isEncapsulated() {
		return encapsulated;
	}

	public void setEncapsulated(boolean encapsulated) {
		this.encapsulated = encapsulated;
	}

	public boolean isPartial() {
		return partial;
	}

	public void setPartial(boolean partial) {
		this.partial = partial;
	}

	public ASTClassContent getClassContent() {
		return classContent;
	}

	public void setClassContent(ASTClassContent classContent) {
		this.classContent = classContent;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getFullName() {
		return fullName;
	}	
	
	@Override
	public String toString() {
		return "BaseClass" + " [begin=" + begin + ", end="+ end + "]";
	}
}
