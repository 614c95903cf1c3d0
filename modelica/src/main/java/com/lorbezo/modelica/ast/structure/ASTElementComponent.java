/*
 * Represents a component used as an element, wrapping an ASTComponent with the same five prefixes
 * as a class-definition element and an optional constraining clause. The fields have no setters,
 * and only the component has a getter.
 */
package com.lorbezo.modelica.ast.structure;

import com.lorbezo.modelica.ast.component.ASTComponent;

import java.io.Serializable;

public class ASTElementComponent extends ASTElement implements Serializable{

	private boolean redeclare;
	private boolean isfinal;
	private boolean inner;
	private boolean outer;
	private boolean replaceable;
	private ASTComponent  component;
	private ASTConstrainingClause constrainingClause;

	public ASTElementComponent(
			boolean redeclare, 
			boolean isfinal, 
			boolean inner,
			boolean outer,
			boolean replaceable, 
			ASTComponent  component,
			ASTConstrainingClause constrainingClause,
			int begin,
			int end) {
		
		super(begin, end);
		this.redeclare = redeclare;
		this.isfinal = isfinal;
		this.inner = inner;
		this.outer = outer;
		this.replaceable = replaceable;
		this.component = component;
		this.constrainingClause = constrainingClause;
	}
	
	public ASTComponent getComponent() {
		return component;
	}

	@Override
	public String toString() {
		// Prints the component and constraining clause through their own toString, which shows the
		// clause's name and positions. No positions are printed for this element itself.
		return "ASTElementComponent [component=" + component
				+ ", constrainingClause=" + constrainingClause + ", inner="
				+ inner + ", isfinal=" + isfinal + ", outer=" + outer
				+ ", redeclare=" + redeclare + ", replaceable=" + replaceable
				+ "]";
	}
}
