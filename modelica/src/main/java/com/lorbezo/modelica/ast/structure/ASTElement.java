/*
 * Base node for structural syntax elements, holding the begin and end positions that subclasses
 * pass in through the constructor.
 */
package com.lorbezo.modelica.ast.structure;

import java.io.Serializable;

public class ASTElement implements Serializable {

	protected int begin;
	protected int end;

	public ASTElement(int begin, int end) {
		this.begin = begin;
		this.end = end;
	}

	public int getBeginPosition() {
		return begin;
	}

	public int getEndPosition() {
		return end;
	}

	@Override
	public String toString() {
		return "Element" + " [begin=" + begin + ", end=" + end + "]";
	}
}
