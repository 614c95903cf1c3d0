/*
 * Holds the parsed form of an external clause. It keeps an optional language string, an optional
 * external function call, two annotations and the clause's begin and end source positions. The
 * four constructors cover each combination of language and call being present, and any field a
 * constructor does not take stays null. Everything except the function call can be changed later
 * through setters.
 */
package com.lorbezo.modelica.ast.structure;

import com.lorbezo.modelica.ast.modification.ASTAnnotation;

import java.io.Serializable;

public class ASTExternal implements Serializable {

    private int begin;

    private int end;

    /**
     * Null when built by a constructor that takes no language argument.
     */
    private String language;

    private ASTAnnotation annotation;

    private ASTAnnotation extraAnnotation;

    /**
     * Null unless built by one of the two constructors that take a call, and no setter replaces it
     * afterwards.
     */
    private ASTExternalFunctionCall externalFunctionCall;

    public ASTExternal(final String language, final ASTAnnotation annotation, final ASTAnnotation extraAnnotation, final int begin, final int end) {
        this.begin = begin;
        this.end = end;
        this.language = language;
        this.annotation = annotation;
        this.extraAnnotation = extraAnnotation;
    }

    /**
     * Leaves both the language and the function call null.
     */
    public ASTExternal(final ASTAnnotation annotation, final ASTAnnotation extraAnnotation, final int begin, final int end) {
        this.begin = begin;
        this.end = end;
        this.annotation = annotation;
        this.extraAnnotation = extraAnnotation;
    }

    public ASTExternal(final String language, final ASTExternalFunctionCall externalFunctionCall, final ASTAnnotation annotation, final ASTAnnotation extraAnnotation, final int begin, final int end) {
        this.begin = begin;
        this.end = end;
        this.language = language;
        this.externalFunctionCall = externalFunctionCall;
        this.annotation = annotation;
        this.extraAnnotation = extraAnnotation;
    }

    /**
     * Sets the call but leaves the language null.
     */
    public ASTExternal(final ASTExternalFunctionCall externalFunctionCall, final ASTAnnotation annotation, final ASTAnnotation extraAnnotation, final int begin, final int end) {
        this.begin = begin;
        this.end = end;
        this.externalFunctionCall = externalFunctionCall;
        this.annotation = annotation;
        this.extraAnnotation = extraAnnotation;
    }

    public int getBeginPosition() {
        return begin;
    }

    public void setBeginPosition(final int begin) {
        this.begin = begin;
    }

    public int getEndPosition() {
        return end;
    }

    public void setEndPosition(final int end) {
        this.end = end;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public ASTAnnotation getAnnotation() {
        return annotation;
    }

    public void setAnnotation(final ASTAnnotation annotation) {
        this.annotation = annotation;
    }

    public ASTAnnotation getExtraAnnotation() {
        return extraAnnotation;
    }

    public void setExtraAnnotation(final ASTAnnotation extraAnnotation) {
        this.extraAnnotation = extraAnnotation;
    }

    public ASTExternalFunctionCall getExternalFunctionCall() {
        return externalFunctionCall;
    }

    @Override
    public String toString() {
        // Prints only the span, so language, call and annotations are left out and two clauses
        // with the same span print alike.
        return "External" + " [begin=" + begin + ", end=" + end + "]";
    }
}
