/*
 * Represents a call inside an external clause. It holds the called function's name, its argument
 * expressions and an optional left-hand expression. Source positions are stored by ASTElement
 * through the super constructor.
 */
package com.lorbezo.modelica.ast.structure;

import com.lorbezo.modelica.ast.expression.ASTExpression;

import java.io.Serializable;
import java.util.List;

public class ASTExternalFunctionCall extends ASTElement implements Serializable {

    /**
     * Null when built by the constructor that takes no left expression.
     */
    private ASTExpression left;

    private String functionName;

    /**
     * The caller's list is stored as given, and getArguments hands back that same reference.
     */
    private List<ASTExpression> arguments;

    public ASTExternalFunctionCall(final ASTExpression left, final String functionName, final List<ASTExpression> arguments, final int begin, final int end) {
        super(begin, end);
        this.left = left;
        this.functionName = functionName;
        this.arguments = arguments;
    }

    public ASTExternalFunctionCall(final String functionName, final List<ASTExpression> arguments, final int begin, final int end) {
        super(begin, end);
        this.functionName = functionName;
        this.arguments = arguments;

    }

    public ASTExpression getLeft() {
        return left;
    }

    public String getFunctionName() {
        return functionName;
    }

    public List<ASTExpression> getArguments() {
        return arguments;
    }

}
