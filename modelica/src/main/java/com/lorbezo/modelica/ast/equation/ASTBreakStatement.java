/*
 * Marks a break statement; it carries no data beyond the comment, annotation and span it passes to
 * ASTStatement.
 */
package com.lorbezo.modelica.ast.equation;

import com.lorbezo.modelica.ast.modification.ASTAnnotation;

import java.io.Serializable;

public class ASTBreakStatement extends ASTStatement implements Serializable {
	
	public ASTBreakStatement(String comment, ASTAnnotation annotation,
			int begin, int end) {
		super(comment, annotation, begin, end);
	}
}
