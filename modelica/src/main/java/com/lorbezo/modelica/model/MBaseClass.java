/*
 * Holds one Modelica class in a serializable model: its name, restriction, graphics, connector
 * direction, super classes, nested classes, components and connections. Links to other classes and
 * packages are stored as refs keyed by qualified name and resolved through a ModelicaDirectory
 * when needed. AST nodes, the stored definition and the icon and diagram caches are transient and
 * are not written out. getIcons and getDiagrams walk the inheritance chain through the directory
 * and cache the collected list on the first call.
 */
package com.lorbezo.modelica.model;

import com.lorbezo.modelica.ast.component.ASTInputOutput;
import com.lorbezo.modelica.ast.structure.ASTBaseClass;
import com.lorbezo.modelica.ast.structure.MRestriction;
import com.lorbezo.modelica.model.vectorial.Icon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MBaseClass implements Serializable {

	private String name;
	private Icon icon;
	private Icon diagram;
	private MRestriction restriction;
	private ASTInputOutput inputOutput;
	/**
	 * References to the extended classes, in declaration order; getIcons, getDiagrams and
	 * ModelicaUtil.searchComponent visit them in this order.
	 */
	private List<MBaseClassRef> superClasses = new ArrayList<MBaseClassRef>(0);
	/**
	 * Package that holds the class; when it is null, getQualifiedName returns the bare name.
	 */
	private MPackageRef containerPackage;

	private List<MBaseClassRef> nestedClasses = new ArrayList<MBaseClassRef>(0);
	private List<MPackageRef> redeclaredPackages = new ArrayList<MPackageRef>(
			0);
	private List<MComponent> components = new ArrayList<MComponent>(0);
	private List<MConnection> connections = new ArrayList<MConnection>(0);

	/**
	 * Lazy caches filled by getDiagrams and getIcons; being transient, they read back as null on a
	 * deserialized copy and are rebuilt on the next call.
	 */
	transient private List<Icon> diagrams;
	transient private List<Icon> icons;
	/**
	 * Parser nodes behind this class; being transient, they are not serialized and read back as
	 * null on a deserialized copy.
	 */
	transient private ASTBaseClass astBaseClass;
	transient private ASTBaseClass astPackage;
	transient private StoredDefinition storedDefinition;

	public MBaseClass() {
	}

	public MBaseClass(String name, MRestriction restriction) {
		this.name = name;
		this.restriction = restriction;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Prefixes the container package's qualified name, so container "Lib.Blocks" and name "Gain"
	 * give "Lib.Blocks.Gain".
	 */
	public String getQualifiedName() {
		return ModelicaUtil.qualified(getContainerPackage(), name);
	}

	public MRestriction getRestriction() {
		return restriction;
	}

	public void setRestriction(MRestriction restriction) {
		this.restriction = restriction;
	}

	public List<MBaseClassRef> getSuperClasses() {
		return superClasses;
	}

	public void setAstBaseClass(ASTBaseClass astBaseClass) {
		this.astBaseClass = astBaseClass;
	}

	public ASTBaseClass getAstBaseClass() {
		return astBaseClass;
	}

	public ASTBaseClass getAstPackage() {
		return astPackage;
	}

	public void setAstPackage(ASTBaseClass astPackage) {
		this.astPackage = astPackage;
	}

	public MPackageRef getContainerPackage() {
		return containerPackage;
	}

	public void setContainerPackage(MPackageRef containerPackage) {
		this.containerPackage = containerPackage;
	}

	public StoredDefinition getStoredDefinition() {
		return storedDefinition;
	}

	public void setStoredDefinition(StoredDefinition storedDefinition) {
		this.storedDefinition = storedDefinition;
	}

	public List<MBaseClassRef> getNestedClasses() {
		return nestedClasses;
	}

	public List<MComponent> getComponents() {
		return components;
	}

	public void addComponent(MComponent component) {
		components.add(component);
	}

	public List<MPackageRef> getRedeclaredPackages() {
		return redeclaredPackages;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public Icon getDiagram() {
		return diagram;
	}

	public void setDiagram(Icon diagram) {
		this.diagram = diagram;
	}

	public List<MConnection> getConnections() {
		return connections;
	}

	public void setInputOutput(ASTInputOutput inputOutput) {
		this.inputOutput = inputOutput;
	}

	public ASTInputOutput getInputOutput() {
		return inputOutput;
	}

	/**
	 * Builds the list once: this class's own icon first, then each super class's full list in
	 * declaration order, depth first. Later calls return the same cached list, so icon or
	 * superClasses changes made after the first call do not show up in it.
	 */
	public List<Icon> getIcons(ModelicaDirectory directory) {
		if (this.icons == null) {
			this.icons = new ArrayList<Icon>();

			// add current class icon
			Icon icon = this.getIcon();
			if (icon != null) {
				this.icons.add(icon);
			}

			// add super class icons
			for (MBaseClassRef superClassRef : this.getSuperClasses()) {
				// Recursing fills the super class's own cache as well.
				this.icons
						.addAll(superClassRef.getValue(directory).getIcons(directory));
			}
		}

		return this.icons;
	}

	/**
	 * Uses the same scheme as getIcons with diagram graphics: own diagram first, then super class
	 * diagrams recursively, cached after the first call.
	 */
	public List<Icon> getDiagrams(ModelicaDirectory directory) {
		if (this.diagrams == null) {
			this.diagrams = new ArrayList<Icon>();

			// add current class diagram
			Icon diagram = this.getDiagram();
			if (diagram != null) {
				diagrams.add(diagram);
			}

			// add super class diagrams
			for (MBaseClassRef superClassRef : this.getSuperClasses()) {
				diagrams.addAll(superClassRef.getValue(directory).getDiagrams(directory));
			}
		}

		return diagrams;
	}

	@Override
	public String toString() {
		return new StringBuilder("MBaseClass [").append("name=").append(name).append("]")
				.toString();
	}

}
