/*
 * Describes one modification entry with its prefix flags (each, final), a redeclare/replaceable
 * mode and an optional constraining clause. The target is one of three things: a component, a base
 * class or a nested modification of the same type. Each full constructor fills exactly one target
 * and leaves the other two null. Begin and end positions can be changed after construction.
 */
package com.lorbezo.modelica.ast.modification;

import com.lorbezo.modelica.ast.component.ASTComponent;
import com.lorbezo.modelica.ast.structure.ASTBaseClass;
import com.lorbezo.modelica.ast.structure.ASTConstrainingClause;

import java.io.Serializable;

public class ASTClassModification implements Serializable{

	/**
	 * Values for redeclareOrReplaceable. Only one mode is stored, so an entry is never marked both
	 * redeclare and replaceable.
	 */
	public static final int NONE = 0;
	public static final int REDECLARE = 1;
	public static final int REPLACEABLE = 2;
	
	protected int begin;
	protected int end;
	
	/**
	 * Starts as NONE, so entries built with the position-only constructor report no redeclare or
	 * replaceable mode.
	 */
	protected int redeclareOrReplaceable=NONE;
	protected boolean each;
	protected boolean isFinal;
	protected ASTComponent component;
	protected ASTBaseClass baseClass;
	protected ASTClassModification elementModification;
	protected ASTConstrainingClause constrainingClause;
	
	/**
	 * Builds a bare entry: each and isFinal are false, the mode is NONE and every target and the
	 * constraining clause stay null.
	 */
	public ASTClassModification(int begin,int end){
		this.begin = begin;
		this.end = end;
	}
	
	/**
	 * Component target; baseClass and elementModification stay null.
	 */
	public ASTClassModification(
			int redeclareOrReplaceable,
			boolean each, 
			boolean isFinal, 
			ASTComponent component,
			ASTConstrainingClause constrainingClause,
			int begin,
			int end){
		this.begin = begin;
		this.end = end;
		this.redeclareOrReplaceable = redeclareOrReplaceable;
		this.each = each;
		this.isFinal = isFinal;
		this.constrainingClause = constrainingClause;
		this.component = component;
	}
	
	/**
	 * Base-class target; component and elementModification stay null.
	 */
	public ASTClassModification(int redeclareOrReplaceable, boolean each, boolean isFinal, ASTBaseClass baseClass,
		ASTConstrainingClause constrainingClause, int begin, int end) {
		this.begin = begin;
		this.end = end;
		this.redeclareOrReplaceable = redeclareOrReplaceable;
		this.each = each;
		this.isFinal = isFinal;
		this.constrainingClause = constrainingClause;
		this.baseClass = baseClass;
	}
	
	/**
	 * Nested target, which lets modifications form a chain through elementModification; component
	 * and baseClass stay null.
	 */
	public ASTClassModification(int redeclareOrReplaceable, boolean each, boolean isFinal, ASTClassModification elementModification,
			ASTConstrainingClause constrainingClause, int begin, int end) {
		this.begin = begin;
		this.end = end;
		this.redeclareOrReplaceable = redeclareOrReplaceable;
		this.each = each;
		this.isFinal = isFinal;
		this.constrainingClause = constrainingClause;
		this.elementModification = elementModification;
	}
	
	public int getBeginPosition(){
		return this.begin;
	} 
	
	public int getEndPosition(){
		return this.end;
	}

	public boolean isEach() {
		return each;
	}

	public void setEach(boolean each) {
		this.each = each;
	}

	public boolean isFinal() {
		return isFinal;
	}

	public void setFinal(boolean isFinal) {
		this.isFinal = isFinal;
	}
	
	public void setBeginPosition(int begin) {
		this.begin = begin;
	}

	public void setEndPosition(int end) {
		this.end = end;
	}
	
	@Override
	public String toString() {
		// The label reads ElementModification, not the class name, and includes only the
		// positions.
		return "ElementModification" + " [begin=" + begin + ", end="+ end + "]";
	}	
}
