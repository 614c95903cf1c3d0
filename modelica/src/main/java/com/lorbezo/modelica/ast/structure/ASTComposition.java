/*
 * Represents a class composition as an optional external clause plus an ordered list of sections.
 * The list is created empty and has no setter, so sections are added by mutating the list returned
 * from getSections.
 */
package com.lorbezo.modelica.ast.structure;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ASTComposition implements Serializable {
	
	private int begin;
	private int end;
	private ASTExternal external;
	/**
	 * Created eagerly, so getSections never returns null and starts empty.
	 */
	private List<ASTCompositionSection> sections = new ArrayList<ASTCompositionSection>();

	public ASTComposition(ASTExternal external, int begin, int end) {
		this.begin = begin;
		this.end = end;
		this.external = external;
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

	public ASTExternal getExternal() {
		return external;
	}

	public void setExternal(ASTExternal external) {
		this.external = external;
	}

	@Override
	public String toString() {
		return "Composition" + " [begin=" + begin + ", end="+ end + "]";
	}

	/**
	 * Returns the live list, not a copy; changes made by callers change this node.
	 */
	public List<ASTCompositionSection> getSections() {
		return sections;
	}
	
	
}
