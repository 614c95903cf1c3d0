/*
 * Holds one component clause: its prefixes (flow or stream, variability, input or output), the
 * referenced type name, shared array subscripts, and one or more declarations that share those
 * prefixes. Either constructor fills every field at once, and the getters only read them back, so
 * the node changes after construction only through the lists it returns. begin and end are the
 * source positions of the clause.
 */
package com.lorbezo.modelica.ast.component;

import com.lorbezo.modelica.ast.expression.ASTExpression;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ASTComponent implements Serializable {
	private int begin;
	private int end;
	private String baseClassRef;
	/**
	 * Starts empty so the single-declaration constructor can add to it; the list constructor
	 * replaces it outright.
	 */
	private List<ASTComponentDeclaration> componentDeclarations = new ArrayList<ASTComponentDeclaration>(
			0);
	private ASTFlowStream flowStream;
	private ASTTypeVariability typeVariability;
	private ASTInputOutput inputOutput;
	private List<ASTExpression> subscripts;

	public ASTComponent(ASTFlowStream flowStream,
			ASTTypeVariability typeVariability, ASTInputOutput inputOutput,
			String baseClassRef, List<ASTExpression> subscripts,
			ASTComponentDeclaration componentDeclaration, int begin, int end) {
		this.begin = begin;
		this.end = end;
		this.baseClassRef = baseClassRef;
		// Wraps the one declaration in a list so both forms are read the same way; a null argument
		// gives a one-element list holding null.
		componentDeclarations.add(componentDeclaration);
		this.flowStream = flowStream;
		this.typeVariability = typeVariability;
		this.inputOutput = inputOutput;
		this.subscripts = subscripts;
	}

	public ASTComponent(ASTFlowStream flowStream,
			ASTTypeVariability typeVariability, ASTInputOutput inputOutput,
			String baseClassRef, List<ASTExpression> subscripts,
			List<ASTComponentDeclaration> componentDeclarations, int begin,
			int end) {
		this.begin = begin;
		this.end = end;
		this.baseClassRef = baseClassRef;
		// Stores the caller's list itself, not a copy, so later changes to it show through
		// getComponentDeclarations.
		this.componentDeclarations = componentDeclarations;
		this.flowStream = flowStream;
		this.typeVariability = typeVariability;
		this.inputOutput = inputOutput;
		this.subscripts = subscripts;
	}

	public int getBeginPosition() {
		return begin;
	}

	public int getEndPosition() {
		return end;
	}
	
	public ASTTypeVariability getTypeVariability() {
		return typeVariability;
	}

	/**
	 * Prints only the positions; a span from 4 to 20 gives Component [begin=4, end=20].
	 */
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("Component [");
		b.append("begin=").append(begin);
		b.append(", end=").append(end);
		b.append("]");
		return b.toString();
	}

	public String getBaseClassRef() {
		return baseClassRef;
	}

	public List<ASTComponentDeclaration> getComponentDeclarations() {
		return componentDeclarations;
	}

	public ASTFlowStream getFlowStream() {
		return flowStream;
	}

	public ASTInputOutput getInputOutput() {
		return inputOutput;
	}

	public List<ASTExpression> getSubscripts() {
		return subscripts;
	}
}
