/*
 * Lists the kinds a Modelica class declaration can be restricted to.
 */
package com.lorbezo.modelica.ast.structure;

public enum MRestriction {
    PACKAGE,
    CLASS,
    MODEL,
    BLOCK,
    TYPE,
    ENUMERATION,
    FUNCTION,
    OPERATOR_FUNCTION,
    RECORD,
    CONNECTOR;
}
