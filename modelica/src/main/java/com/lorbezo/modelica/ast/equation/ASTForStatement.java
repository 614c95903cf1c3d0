/*
 * Represents a for statement as a list of ASTForEach iterator clauses applied to a body of
 * statements, with both lists stored as given and only the span passed up.
 */
package com.lorbezo.modelica.ast.equation;

import java.io.Serializable;
import java.util.List;

public class ASTForStatement  extends ASTStatement implements Serializable {
	private List<ASTForEach> forEach;
	private List<ASTStatement> statements;
	
	public ASTForStatement(List<ASTForEach> forEach,
			List<ASTStatement> statements, int begin, int end) {
		super(begin, end);
		this.forEach = forEach;
		this.statements = statements;
	}

	public List<ASTForEach> getForEach() {
		return forEach;
	}

	public List<ASTStatement> getStatements() {
		return statements;
	}

	
}
