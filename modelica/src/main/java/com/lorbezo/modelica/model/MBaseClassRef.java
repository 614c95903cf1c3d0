/*
 * A serializable reference to a base class, kept as its qualified name.
 */
package com.lorbezo.modelica.model;

import java.io.Serializable;

public class MBaseClassRef implements Serializable {

	private String qualifiedName;

	public MBaseClassRef() {
	}

	public MBaseClassRef(String qualifiedName) {
		this.qualifiedName = qualifiedName;
	}

	public String getQualifiedName() {
		return qualifiedName;
	}

	/**
	 * Only the name is kept, and each call looks it up again in the directory passed in.
	 */
	public MBaseClass getValue(ModelicaDirectory directory) {
		return directory.getBaseClass(qualifiedName);
	}

	@Override
	public String toString() {
		return new StringBuilder("MBaseClassRef [").append("id=").append(qualifiedName)
				.append("]").toString();
	}

}
