/*
 * A name = expression function argument; serialize writes the name, an equals sign and then the
 * serialized expression.
 */
package com.lorbezo.modelica.ast.expression;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;

/**
 * name = expression, as a function call argument.
 */
public class ASTNamedArgument extends ASTExpression implements Serializable {

	private String name;
	private ASTExpression expression;

	public ASTNamedArgument(String name, ASTExpression expression, int begin, int end) {
		super(begin, end);
		this.name = name;
		this.expression = expression;
	}

	public String getName() {
		return name;
	}

	public ASTExpression getExpression() {
		return expression;
	}

	public void serialize(Writer w) throws IOException {
		// No spaces go around the equals sign, so f(x, n=2) prints back unchanged, as the
		// round-trip test expects.
		w.write(name);
		w.write("=");
		expression.serialize(w);
	}

	@Override
	public String toString() {
		return "NamedArgument" + " [name=" + name + ", begin=" + begin + ", end=" + end + "]";
	}
}
