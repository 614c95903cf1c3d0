/*
 * Wraps a function call used as a whole equation, passing comment, annotation and span to
 * ASTEquation so all three are set from the start.
 */
package com.lorbezo.modelica.ast.equation;

import com.lorbezo.modelica.ast.expression.ASTFunctionCall;
import com.lorbezo.modelica.ast.modification.ASTAnnotation;

import java.io.Serializable;

public class ASTFunctionCallEquation extends ASTEquation implements Serializable {
	private ASTFunctionCall functionCall;
	
	public ASTFunctionCallEquation(ASTFunctionCall functionCall, String comment,
			ASTAnnotation annotation, int begin, int end) {
		super(comment, annotation, begin, end);
		this.functionCall = functionCall;
	}

	public ASTFunctionCall getFunctionCall() {
		return functionCall;
	}
	
	
}
