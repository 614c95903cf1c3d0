/*
 * Second pass that links packages of the model to the packages they extend and records import
 * clauses on the shared context while it walks. Each stored definition gets a fresh context under
 * the package named by its within clause. From there the walk descends through package bodies,
 * nested packages, packages redeclared in classes and nested classes. Each visited scope is pushed
 * on entry and popped on exit, so context.searchPackage resolves names from the scope being
 * walked. Failures go to the context's error list rather than being thrown.
 */
package com.lorbezo.modelica.transfo;

import com.lorbezo.modelica.ast.structure.ASTBaseClass;
import com.lorbezo.modelica.ast.structure.ASTComposition;
import com.lorbezo.modelica.ast.structure.ASTCompositionSection;
import com.lorbezo.modelica.ast.structure.ASTElement;
import com.lorbezo.modelica.ast.structure.ASTElementClassDefinition;
import com.lorbezo.modelica.ast.structure.ASTElementSection;
import com.lorbezo.modelica.ast.structure.ASTExtendClause;
import com.lorbezo.modelica.ast.structure.ASTImportClause;
import com.lorbezo.modelica.ast.structure.MRestriction;
import com.lorbezo.modelica.model.MBaseClass;
import com.lorbezo.modelica.model.MBaseClassRef;
import com.lorbezo.modelica.model.MPackage;
import com.lorbezo.modelica.model.MPackageRef;
import com.lorbezo.modelica.model.ModelicaUtil;
import com.lorbezo.modelica.model.StoredDefinition;

import java.util.List;

public class ASTToModel2 {

	/**
	 * Holds the model query, the scope pushes, the imports and the error list that every method
	 * here uses.
	 */
	private CompilationContext context;

	public ASTToModel2(CompilationContext context) {
		super();
		this.context = context;
	}

	private void error(String error) {
		context.getErrors().add(error);
	}

	public void transform(StoredDefinition... storedDefinitionArray) {
		for (StoredDefinition storedDefinition : storedDefinitionArray) {
			// Top-level classes of this file belong to the package named by its within clause,
			// which newContext takes as the file's starting scope.
			MPackage parentPackage = context.getQuery().getPackage(storedDefinition.getWithin());
			context.newContext(storedDefinition, parentPackage);
			for (ASTBaseClass astPackage : storedDefinition.getBaseClasses()) {
				if (astPackage.getRestriction() == MRestriction.PACKAGE) {
					// Packages are found by simple name below that parent package, and other
					// classes by full name.
					MPackageRef mPackageRef = ModelicaUtil.searchPackage(context.getQuery(), parentPackage, astPackage
							.getClassContent().getName());
					transformPackage(mPackageRef, astPackage);
					if (mPackageRef == null)
						error("Error transforming, transform: " + astPackage);
				} else {
					MBaseClass baseClass = context.getQuery().getBaseClass(astPackage.getFullName());
					transformBaseClass(baseClass);
				}
			}
		}
	}

	/**
	 * A null ref is reported and skipped. A base name in the package header that cannot be
	 * resolved is dropped without an error, while an unresolved extends clause in the body is
	 * reported.
	 */
	private void transformPackage(MPackageRef packageRef, ASTBaseClass packageClass) {
		if (packageRef == null) {
			error("Cannot find package for " + packageClass + "in " + context.getStoredDefinition());
			return;
		}

		String packageBaseName = packageClass.getClassContent().getBaseClassName();
		if (packageBaseName != null) {
			MPackageRef basePackage = context.searchPackage(packageBaseName);
			if (basePackage != null)
				packageRef.getValue(context.getQuery()).getExtendsPackages().add(basePackage);
		}

		context.push(packageClass);
		context.pushPackage(packageRef.getValue(context.getQuery()));

		ASTComposition composition = packageClass.getClassContent().getComposition();
		if (composition != null) {
			// Go down
			for (ASTCompositionSection section : composition.getSections()) {
				if (section instanceof ASTElementSection) {
					ASTElementSection elementSection = (ASTElementSection) section;
					for (ASTElement e : elementSection.getElements()) {
						if (e instanceof ASTElementClassDefinition) {
							ASTBaseClass astBaseClass = ((ASTElementClassDefinition) e).getBaseClass();
							if (astBaseClass.getRestriction() == MRestriction.PACKAGE) {
								// astBaseClass is a package
								MPackageRef newPackageRef = ModelicaUtil.searchPackage(context.getQuery(), packageRef
										.getValue(context.getQuery()), astBaseClass.getClassContent().getName());
								// Nested packages are resolved relative to this model package and
								// walked recursively while it stays pushed.
								transformPackage(newPackageRef, astBaseClass);
							} else {
								MBaseClass baseClass = context.getQuery().getBaseClass(astBaseClass.getFullName());
								transformBaseClass(baseClass);
							}

						} else if (e instanceof ASTExtendClause) {
							MPackageRef superPackage = context.searchPackage(((ASTExtendClause) e).getName());
							if (superPackage != null) {
								packageRef.getValue(context.getQuery()).getExtendsPackages().add(superPackage);
							} else
								error("cannot find package :" + ((ASTExtendClause) e).getName());
						} else if (e instanceof ASTImportClause) {
							context.addImportClause((ASTImportClause) e);
						}
					}
				}
			}
		}

		context.popPackage(packageRef.getValue(context.getQuery()));
		context.pop();
	}

	/**
	 * Non-package classes are visited only to collect their imports and to reach packages
	 * redeclared in them and their nested classes.
	 */
	private void transformBaseClass(MBaseClass baseClass) {
		context.push(baseClass.getAstBaseClass());
		addImports(baseClass.getAstBaseClass());
		for (MPackageRef packageRef : baseClass.getRedeclaredPackages()) {
			// Uses the first AST package of the redeclared package, so that list must not be
			// empty.
			ASTBaseClass astPackage = packageRef.getValue(context.getQuery()).getAstPackages().get(0);
			transformPackage(packageRef, astPackage);
		}
		List<MBaseClassRef> nestedClasses = baseClass.getNestedClasses();
		for (MBaseClassRef nestedBaseClassRef : nestedClasses) {
			transformBaseClass(nestedBaseClassRef.getValue(context.getQuery()));
		}
		context.pop();
	}

	/**
	 * Only import clauses in element sections are taken; a class without composition adds nothing.
	 */
	private void addImports(ASTBaseClass astBaseClass) {
		ASTComposition composition = astBaseClass.getClassContent().getComposition();
		if (composition == null)
			return;

		for (ASTCompositionSection section : composition.getSections()) {
			if (section instanceof ASTElementSection) {
				ASTElementSection elementSection = (ASTElementSection) section;
				for (ASTElement e : elementSection.getElements()) {
					if (e instanceof ASTImportClause) {
						context.addImportClause((ASTImportClause) e);
					}
				}
			}
		}
	}

}
