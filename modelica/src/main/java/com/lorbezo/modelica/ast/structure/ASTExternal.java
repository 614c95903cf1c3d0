package com.lorbezo.modelica.ast.structure;

import com.lorbezo.modelica.ast.modification.ASTAnnotation;

import java.io.Serializable;

public class ASTExternal implements Serializable {

    private int begin;

    private int end;

    private String name;

    private ASTAnnotation annotation;

    private ASTAnnotation extraAnnotation;

    private ASTExternalFunctionCall externalFunctionCall;

    public ASTExternal(final String name, final ASTAnnotation annotation, final ASTAnnotation extraAnnotation, final int begin, final int end) {
        this.begin = begin;
        this.end = end;
        this.name = name;
        this.annotation = annotation;
        this.extraAnnotation = extraAnnotation;
    }

    public ASTExternal(final ASTAnnotation annotation, final ASTAnnotation extraAnnotation, final int begin, final int end) {
        this.begin = begin;
        this.end = end;
        this.annotation = annotation;
        this.extraAnnotation = extraAnnotation;
    }

    public ASTExternal(final String name, final ASTExternalFunctionCall externalFunctionCall, final ASTAnnotation annotation, final ASTAnnotation extraAnnotation, final int begin, final int end) {
        this.begin = begin;
        this.end = end;
        this.name = name;
        this.externalFunctionCall = externalFunctionCall;
        this.annotation = annotation;
        this.extraAnnotation = extraAnnotation;
    }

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

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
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
        return "External" + " [begin=" + begin + ", end=" + end + "]";
    }
}
