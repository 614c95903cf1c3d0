package com.lorbezo.modelica.ast.expression;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;

/**
 * A number, a string (with its quotes), true, false, or end and : in subscripts.
 */
public class ASTLiteralExpression extends ASTExpression implements Serializable {

	private String value;

	public ASTLiteralExpression(String value, int begin, int end) {
		super(begin, end);
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void serialize(Writer w) throws IOException {
		// Written verbatim, so a string value must already carry its quotes and any escapes.
		w.write(value);
	}

	@Override
	public String toString() {
		return "LiteralExpression" + " [value=" + value + ", begin=" + begin + ", end=" + end + "]";
	}
}
