/*
 * Looks up packages and classes by fully qualified, dot-separated name; refs resolve through it.
 */
package com.lorbezo.modelica.model;

public interface ModelicaDirectory {

	public MPackage getPackage(String qualifedName);

	public MBaseClass getBaseClass(String qualifedName);

}
