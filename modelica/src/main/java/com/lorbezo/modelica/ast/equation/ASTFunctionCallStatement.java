/*
 * Wraps a function call used as a whole statement, passing comment, annotation and span to
 * ASTStatement so all three are set from the start.
 */
package com.lorbezo.modelica.ast.equation;

import com.lorbezo.modelica.ast.expression.ASTFunctionCall;
import com.lorbezo.modelica.ast.modification.ASTAnnotation;

import java.io.Serializable;

public class ASTFunctionCallStatement extends ASTStatement implements Serializable {
	private ASTFunctionCall functionCall;
	
	public ASTFunctionCallStatement(ASTFunctionCall functionCall,
			String comment, ASTAnnotation annotation, int begin, int end) {
		super(comment, annotation, begin, end);
		this.functionCall = functionCall;
	}

	public ASTFunctionCall getFunctionCall() {
		return functionCall;
	}
}
