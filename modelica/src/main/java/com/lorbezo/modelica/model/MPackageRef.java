/*
 * Refers to a package by qualified name only, so the reference serializes as a string and is
 * resolved on demand.
 */
package com.lorbezo.modelica.model;

import java.io.Serializable;

public class MPackageRef implements Serializable {

	private String qualifiedName;

	public MPackageRef() {
	}

	public MPackageRef(String qualifiedName) {
		this.qualifiedName = qualifiedName;
	}

	public String getQualifiedName() {
		return qualifiedName;
	}

	/**
	 * Looks the name up in the given directory on every call; nothing is cached here.
	 */
	public MPackage getValue(ModelicaDirectory directory) {
		return directory.getPackage(qualifiedName);
	}

	@Override
	public String toString() {
		return new StringBuilder("MPackageRef [").append("id=").append(qualifiedName)
				.append("]").toString();
	}

}
