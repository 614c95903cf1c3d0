/*
 * Represents a statement that pairs one function call with a list of left-hand expressions,
 * passing comment, annotation and span up to ASTStatement.
 */
package com.lorbezo.modelica.ast.equation;

import com.lorbezo.modelica.ast.expression.ASTExpression;
import com.lorbezo.modelica.ast.expression.ASTFunctionCall;
import com.lorbezo.modelica.ast.modification.ASTAnnotation;

import java.io.Serializable;
import java.util.List;

public class ASTAssignLHSStatement extends ASTStatement implements Serializable {
	/**
	 * Stored as passed, not copied, so the caller's list is the one getLeft returns.
	 */
	private List<ASTExpression> left;
	private ASTFunctionCall functionCall;
	
	public ASTAssignLHSStatement(List<ASTExpression> left,
			ASTFunctionCall functionCall, String comment,
			ASTAnnotation annotation, int begin, int end) {
		super(comment, annotation, begin, end);
		this.left = left;
		this.functionCall = functionCall;
		
	}
	public List<ASTExpression> getLeft() {
		return left;
	}
	public ASTFunctionCall getFunctionCall() {
		return functionCall;
	}
}
