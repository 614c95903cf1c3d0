/*
 * Holds the result of parsing one Modelica resource: the resource, its within prefix, the
 * top-level classes and a parse time value. The resource is fixed at construction, while the other
 * fields stay null or zero until their setters run.
 */
package com.lorbezo.modelica.model;

import com.lorbezo.modelica.ast.structure.ASTBaseClass;

import java.io.Serializable;
import java.util.List;

public class StoredDefinition implements Serializable {

	private ModelicaResource resource;
	private String within;
	private List<ASTBaseClass> baseClasses;
	private long parseTime;

	public StoredDefinition(ModelicaResource resource) {
		this.resource = resource;
	}

	public ModelicaResource getResource() {
		return resource;
	}

	public String getWithin() {
		return within;
	}

	public void setWithin(String within) {
		this.within = within;
	}

	public List<ASTBaseClass> getBaseClasses() {
		return baseClasses;
	}

	public void setBaseClasses(List<ASTBaseClass> baseClasses) {
		this.baseClasses = baseClasses;
	}

	public long getParseTime() {
		return parseTime;
	}

	public void setParseTime(long parseTime) {
		this.parseTime = parseTime;
	}

	@Override
	public String toString() {
		// The class list is left out of the text, so the printed form stays short however many
		// classes were parsed.
		return "StoredDefinition [resource=" + resource + ", within=" + within
				+ ", parseTime=" + parseTime + "]";
	}
}
