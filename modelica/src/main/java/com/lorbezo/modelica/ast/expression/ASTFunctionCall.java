/*
 * A call node holding a receiver expression and an argument list, optionally marked as the
 * function form, which writes a leading function keyword.
 */
package com.lorbezo.modelica.ast.expression;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.List;

/**
 * receiver(arguments), or the function argument function receiver(arguments).
 */
public class ASTFunctionCall extends ASTExpression implements Serializable {

	private ASTExpression receiver;
	private List<ASTExpression> arguments;
	/**
	 * False unless the five-argument constructor sets it.
	 */
	private boolean function;

	public ASTFunctionCall(ASTExpression receiver, List<ASTExpression> arguments, int begin, int end) {
		super(begin, end);
		this.receiver = receiver;
		this.arguments = arguments;
	}

	public ASTFunctionCall(ASTExpression receiver, List<ASTExpression> arguments, boolean function, int begin, int end) {
		this(receiver, arguments, begin, end);
		this.function = function;
	}

	public ASTExpression getReceiver() {
		return receiver;
	}

	public List<ASTExpression> getArguments() {
		return arguments;
	}

	/**
	 * Receiver f with arguments x and y writes "f(x, y)", or "function f(x, y)" when the flag is
	 * set.
	 */
	public void serialize(Writer w) throws IOException {
		if (function) {
			w.write("function ");
		}
		receiver.serialize(w);
		w.write("(");
		serialize(w, arguments);
		w.write(")");
	}

	@Override
	public String toString() {
		return "FunctionCall" + " [begin=" + begin + ", end=" + end + "]";
	}
}
