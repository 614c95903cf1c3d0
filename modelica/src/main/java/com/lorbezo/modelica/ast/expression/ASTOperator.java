package com.lorbezo.modelica.ast.expression;

import java.io.Serializable;

/**
 * Lists the expression operators, each paired with the text printed for it.
 */
public enum ASTOperator implements Serializable {
	/**
	 * Each symbol carries its own spacing: additive, element-wise and comparison operators are
	 * padded, while *, / and ^ are not, so a*b + c prints tight around the product.
	 */
	plus(" + "), minus(" - "), mult("*"), div("/"), power("^"),
	floatPlus(" .+ "), floatMinus(" .- "), floatMult(" .* "), floatDiv(" ./ "), floatPower(" .^ "),
	less(" < "), lessEq(" <= "), greater(" > "), greaterEq(" >= "), eqEq(" == "), lessGt(" <> "),
	and(" and "), or(" or "), not("not ");

	private String symbol;

	private ASTOperator(String symbol) {
		this.symbol = symbol;
	}

	/**
	 * The operator as written between its operands.
	 */
	public String getSymbol() {
		return symbol;
	}
}
