/*
 * A member access node holding a receiver expression and a name, written back as receiver.name.
 */
package com.lorbezo.modelica.ast.expression;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;

/**
 * receiver.name
 */
public class ASTComponentAccess extends ASTExpression implements Serializable {

	private ASTExpression receiver;
	private String name;

	public ASTComponentAccess(ASTExpression receiver, String name, int begin, int end) {
		super(begin, end);
		this.receiver = receiver;
		this.name = name;
	}

	public ASTExpression getReceiver() {
		return receiver;
	}

	public String getName() {
		return name;
	}

	/**
	 * A receiver that is itself an access, such as a.b with name c, writes "a.b.c".
	 */
	public void serialize(Writer w) throws IOException {
		receiver.serialize(w);
		w.write(".");
		w.write(name);
	}

	@Override
	public String toString() {
		return "ComponentAccess" + " [name=" + name + ", begin=" + begin + ", end=" + end + "]";
	}
}
