/*
 * Creates package refs from qualified names and registers a class, returning a ref to it.
 */
package com.lorbezo.modelica.model;

public interface ModelicaFactory {

	public MPackageRef createPackage(String packageQualifiedName);

	public MBaseClassRef register(MBaseClass baseClass);

	public MPackageRef createOrphanPackage(String packageQualifiedName);

}
