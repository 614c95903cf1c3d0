/*
 * Represents one package in the model tree, holding its simple name and refs to its parent, the
 * packages it extends, its sub-packages and its classes, all resolved through a ModelicaDirectory.
 * The ModelicaUtil search helpers look in subPackages or classes first and then in
 * extendsPackages. The parsed AST definitions are transient.
 */
package com.lorbezo.modelica.model;

import com.lorbezo.modelica.ast.structure.ASTBaseClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MPackage implements Serializable {

	private MPackageRef parent;
	private String name;
	/**
	 * Extended packages, tried in order by the ModelicaUtil search helpers when a name is not
	 * found directly.
	 */
	private List<MPackageRef> extendsPackages = new ArrayList<MPackageRef>(0);
	private List<MPackageRef> subPackages = new ArrayList<MPackageRef>();
	private List<MBaseClassRef> classes = new ArrayList<MBaseClassRef>();

	transient private List<ASTBaseClass> astPackages = new ArrayList<ASTBaseClass>(
			1);

	public MPackage() {
	}

	public MPackage(MPackageRef parent, String name) {
		this.name = name;
		setParent(parent);
	}

	public MPackageRef getParent() {
		return parent;
	}

	public void setParent(MPackageRef parent) {
		this.parent = parent;
	}

	public String getName() {
		return name;
	}

	public String getQualifiedName() {
		return ModelicaUtil.qualified(getParent(), name);
	}

	public List<MPackageRef> getSubPackages() {
		return subPackages;
	}

	public List<MBaseClassRef> getClasses() {
		return classes;
	}

	public List<MPackageRef> getExtendsPackages() {
		return extendsPackages;
	}

	public List<ASTBaseClass> getAstPackages() {
		return astPackages;
	}

	@Override
	public String toString() {
		return new StringBuilder("MPackage [").append("name=").append(name).append("]")
				.toString();
	}

}
