/*
 * Holds a parsed annotation as a list of class modifications plus the source positions it spans;
 * the positions are only exposed through toString.
 */
package com.lorbezo.modelica.ast.modification;

import java.io.Serializable;
import java.util.List;

public class ASTAnnotation implements Serializable{
	
	private List<ASTClassModification> modifications;
	private int begin;
	private int end;

	public ASTAnnotation(List<ASTClassModification> modifications,int begin, int end) {
		this.modifications=modifications;
		this.begin = begin;
		this.end = end;
	}

	/**
	 * Leaves modifications null, so getModifications returns null for annotations built this way.
	 */
	public ASTAnnotation(int begin, int end) {
		this.begin = begin;
		this.end = end;
	}

	public List<ASTClassModification> getModifications() {
		return modifications;
	}

	@Override
	public String toString() {
		return "Annotation" + " [begin=" + begin + ", end="+ end + "]";
	}	
}
