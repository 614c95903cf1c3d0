/*
 * Represents an indexing expression as a receiver plus its subscript expressions, keeps the source
 * positions from ASTExpression, and writes itself back as Modelica text.
 */
package com.lorbezo.modelica.ast.expression;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.List;

/**
 * receiver[subscripts]
 */
public class ASTArrayAccess extends ASTExpression implements Serializable {

	private ASTExpression receiver;
	private List<ASTExpression> subscripts;

	public ASTArrayAccess(ASTExpression receiver, List<ASTExpression> subscripts, int begin, int end) {
		super(begin, end);
		this.receiver = receiver;
		this.subscripts = subscripts;
	}

	public ASTExpression getReceiver() {
		return receiver;
	}

	public List<ASTExpression> getSubscripts() {
		return subscripts;
	}

	/**
	 * For example, receiver a with subscripts 1 and i writes "a[1, i]"; a null subscript leaves an
	 * empty slot between the commas.
	 */
	public void serialize(Writer w) throws IOException {
		receiver.serialize(w);
		w.write("[");
		serialize(w, subscripts);
		w.write("]");
	}

	@Override
	public String toString() {
		// Names the node and its positions only, not its receiver or subscripts.
		return "ArrayAccess" + " [begin=" + begin + ", end=" + end + "]";
	}
}
