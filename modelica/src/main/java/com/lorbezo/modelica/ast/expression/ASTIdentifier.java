/*
 * An expression node for a bare name with its source span; serialize writes the name exactly as
 * stored, and toString reports the name and both span positions.
 */
package com.lorbezo.modelica.ast.expression;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;

public class ASTIdentifier extends ASTExpression implements Serializable {

	private String name;

	public ASTIdentifier(String name, int begin, int end) {
		super(begin, end);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void serialize(Writer w) throws IOException {
		w.write(name);
	}

	@Override
	public String toString() {
		return "Identifier" + " [name=" + name + ", begin=" + begin + ", end=" + end + "]";
	}
}
