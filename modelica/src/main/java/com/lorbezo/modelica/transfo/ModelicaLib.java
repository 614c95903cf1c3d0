/*
 * Holds one library's stored definitions and the package and class tables built from them, and
 * resolves qualified names for the model. Packages and classes are kept in maps keyed by qualified
 * name, with the root package under the empty name. Callers hold name-only references that resolve
 * back through this directory. Lookups try the system library first, then this library's own maps,
 * then each dependency in list order, so a system-library name hides a local one. Package paths
 * are walked one segment at a time through sub-packages, and fall back to packages named in
 * extends clauses.
 */
package com.lorbezo.modelica.transfo;

import com.lorbezo.modelica.model.MBaseClass;
import com.lorbezo.modelica.model.MBaseClassRef;
import com.lorbezo.modelica.model.MPackage;
import com.lorbezo.modelica.model.MPackageRef;
import com.lorbezo.modelica.model.ModelicaDirectory;
import com.lorbezo.modelica.model.ModelicaFactory;
import com.lorbezo.modelica.model.ModelicaUtil;
import com.lorbezo.modelica.model.StoredDefinition;

import doelan.index.Index;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelicaLib implements ModelicaDirectory, ModelicaFactory {

	private ModelicaDirectory systemLib;
	private List<ModelicaDirectory> dependencies;
	private List<String> errors = new ArrayList<String>();
	
	private MPackage rootPackage;
	private MPackageRef rootPackageRef;
	private Map<String, MPackage> packages = new HashMap<String, MPackage>();
	private Map<String, MBaseClass> classes = new HashMap<String, MBaseClass>();
	private List<StoredDefinition> storedDefinitions = new ArrayList<StoredDefinition>();
	
	private String name;
	
	// Constructor -------------------------------------------------------------------
	
	public ModelicaLib(Index index, ModelicaDirectory systemLib, List<ModelicaDirectory> dependencies) {
		// The root package is seeded under the empty name so that getPackage("") and every path
		// walk from rootPackageRef can resolve. A null dependency list becomes an empty list so
		// lookups can loop without a null check.
		rootPackage = new MPackage(null, "");
		packages.put("", rootPackage);
		rootPackageRef = new MPackageRef("");
		this.systemLib = systemLib;
		if (dependencies==null)
			this.dependencies = Collections.emptyList();
		else
			this.dependencies = dependencies;
	}
	
	// Properties --------------------------------------------------------------------
	
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addStoredDefinition(StoredDefinition... definitions) {
		for (StoredDefinition storedDefinition : definitions) {
			storedDefinitions.add(storedDefinition);
		}
	}

	public void addStoredDefinitions(List<StoredDefinition> definitions) {
		storedDefinitions.addAll(definitions);
	}

	public List<StoredDefinition> getStoredDefinitions() {
		return storedDefinitions;
	}

	public List<String> getErrors() {
		return errors;
	}
	
	public MPackageRef getRootPackage() {
		return rootPackageRef;
	}
	
	// Model Factory -----------------------------------------------------------------
	
	private MPackageRef createPackage(MPackageRef parent, String name) {
		MPackage p = new MPackage(parent, name);
		String fullName = p.getQualifiedName();
		packages.put(fullName, p);
		return new MPackageRef(fullName);
	}
	
	@Override
	public MPackageRef createOrphanPackage(String name) {
		return createPackage(null, name);
	}

	@Override
	public MPackageRef createPackage(String qpname) {
		if (qpname==null || qpname.length()==0)
			return rootPackageRef;
		String[] names = ModelicaUtil.segments(qpname);
		MPackageRef currentPackage = rootPackageRef;
		MPackageRef foundPackage;
		for (int i = 0; i < names.length; i++) {
			String name = names[i];
			// For "A.B.C", each existing segment is reused (found directly or through extends),
			// and each missing one is created under the package reached so far.
			foundPackage = searchPackage(currentPackage.getValue(this), name);
			if (foundPackage==null) {
				foundPackage = createPackage(currentPackage, name);
				// Attaching the new package to its parent's sub-packages lets later segment
				// searches find it instead of creating a duplicate.
				currentPackage.getValue(this).getSubPackages().add(foundPackage);
			}
			currentPackage = foundPackage;
		}
		return currentPackage;
	}
	
	@Override
	public MBaseClassRef register(MBaseClass baseClass) {
		String fullName = baseClass.getQualifiedName();
		// A class with the same qualified name replaces the earlier entry.
		classes.put(fullName, baseClass);
		return new MBaseClassRef(fullName);
	}
	
	@Override
	public MPackage getPackage(String qualifiedName) {
		if (qualifiedName==null || "".equals(qualifiedName))
			return rootPackage;
		if (systemLib!=null) {
			MPackage p = systemLib.getPackage(qualifiedName);
			if (p!=null)
				return p;
		}
		MPackage p = packages.get(qualifiedName);
		if (p!=null) 
			return p;
		for (ModelicaDirectory d : dependencies) {
			p = d.getPackage(qualifiedName);
			if (p!=null)
				return p;
		}
		return null;
	}
	
	public List<MPackage> getPackages(List<String> refs) {
		ArrayList<MPackage> p = new ArrayList<MPackage>();
		for (String ref : refs) {
			// An unresolved name adds null, so the result keeps the same length and order as refs.
			p.add(getPackage(ref));
		}
		return p;
	}
	
	@Override
	public MBaseClass getBaseClass(String qualifiedName) {
		if (systemLib!=null) {
			MBaseClass c = systemLib.getBaseClass(qualifiedName);
			if (c!=null)
				return c;
		}
		MBaseClass c = classes.get(qualifiedName);
		if (c!=null)
			return c;
		for (ModelicaDirectory d : dependencies) {
			c = d.getBaseClass(qualifiedName);
			if (c!=null)
				return c;
		}
		return null;
	}
	
	public List<MBaseClass> getBaseClasses(List<String> refs) {
		ArrayList<MBaseClass> b = new ArrayList<MBaseClass>();
		for (String ref : refs) {
			b.add(getBaseClass(ref));
		}
		return b;
	}

	/**
	 * Walks the same path as createPackage but never creates anything, returning null at the first
	 * segment that cannot be found.
	 */
	private MPackageRef searchPackage(String qpname) {
		if (qpname==null || qpname.length()==0)
			return rootPackageRef;
		String[] names = ModelicaUtil.segments(qpname);
		MPackageRef currentPackage = rootPackageRef;
		MPackageRef foundPackage;
		for (int i = 0; i < names.length; i++) {
			String name = names[i];
			foundPackage = searchPackage(currentPackage.getValue(this), name);
			currentPackage = foundPackage;
			if (currentPackage==null)
				return null;
		}
		return currentPackage;
	}
	
	private MPackageRef searchPackage(MPackage currentPackage, String name) {
		// Matches direct sub-packages by simple name first; the extends fallback runs only when
		// none matches.
		for (MPackageRef subPackageRef : currentPackage.getSubPackages()) {
			if (name.equals(subPackageRef.getValue(this).getName())) {
				return subPackageRef;
			}
		}
		return searchPackageInPackageRedefinition(currentPackage, name);
	}
	
	private MPackageRef searchPackageInPackageRedefinition(MPackage mpackage, String name) {
		MPackageRef result = null;
		for (MPackageRef superPackage : mpackage.getExtendsPackages()) {
			// Tries the name qualified under each extended package in turn, and returns the first
			// hit.
			result = searchPackage(ModelicaUtil.qualified(superPackage.getValue(this).getQualifiedName(), name));
			if (result!=null)
				return result;
			else if (superPackage.getValue(this).getParent()!=null && ModelicaUtil.getRoot(name).equals(superPackage.getValue(this).getName())) {
				// replaceable package case.
				result = searchPackage(ModelicaUtil.qualified(superPackage.getValue(this).getParent().getValue(this).getQualifiedName(), name));
				if (result!=null)
					return result;
			}
		}
		return result;
	}
}
