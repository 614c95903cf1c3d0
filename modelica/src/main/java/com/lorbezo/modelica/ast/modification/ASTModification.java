/*
 * Represents a modification: a list of class modifications, an optional expression and an assign
 * code saying how that expression was attached. Every field has a setter, so a node can be filled
 * in after construction. The list is stored as given, not copied.
 */
package com.lorbezo.modelica.ast.modification;

import com.lorbezo.modelica.ast.expression.ASTExpression;

import java.io.Serializable;
import java.util.List;

public class ASTModification implements Serializable{
	
	/**
	 * Codes for the assign field. NONE means no expression was attached, which matches the case
	 * where expression is null.
	 */
	public static final int NONE = 0;
	public static final int ASSIGN = 1;
	public static final int EQUALS = 2;
	
	private List<ASTClassModification> classModifications;
	private ASTExpression expression;
	private int assign = NONE;

	private int begin;
	private int end;
	
	public ASTModification(List<ASTClassModification> classModifications, ASTExpression expression, int assign, int begin, int end) {
		this.begin=begin;
		this.end=end;
		this.classModifications=classModifications;
		this.expression=expression;
		this.assign=assign;
	}
	
	/**
	 * Modification list only: expression stays null and assign keeps its NONE default.
	 */
	public ASTModification(List<ASTClassModification> classModifications, int begin, int end) {
		this.begin=begin;
		this.end=end;
		this.classModifications=classModifications;
	}
	
	public List<ASTClassModification> getClassModifications() {
		return classModifications;
	}
	public void setClassModifications(List<ASTClassModification> classModifications) {
		this.classModifications = classModifications;
	}
	public ASTExpression getExpression() {
		return expression;
	}
	public void setExpression(ASTExpression expression) {
		this.expression = expression;
	}
	public int getAssign() {
		return assign;
	}
	
	public void setAssign(int assign) {
		this.assign = assign;
	}
	
	public int getBeginPosition(){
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

	@Override
	public String toString() {
		return "Modification" + " [begin=" + begin + ", end="+ end + "]";
	}
}
