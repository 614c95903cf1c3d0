/*
 * Fourth pass that resolves the type of each component declared in a class and gives the component
 * one parameter object per parameter defined in that type and its superclasses. The walk over
 * stored definitions, packages, redeclared packages and nested classes matches the earlier passes
 * and registers imports on the context as it goes. Parameters start with the default value from
 * their definition and are then overwritten by the component's own modifications, so a declaration
 * T c(k=2) ends with parameter k set to the expression 2. Inherited parameters come from the
 * superclass lists, which must already be filled, as ASTToModel3 does.
 */
package com.lorbezo.modelica.transfo;

import com.lorbezo.modelica.ast.component.ASTComponentDeclaration;
import com.lorbezo.modelica.ast.expression.ASTExpression;
import com.lorbezo.modelica.ast.expression.ASTIdentifier;
import com.lorbezo.modelica.ast.modification.ASTClassModification;
import com.lorbezo.modelica.ast.modification.ASTModification;
import com.lorbezo.modelica.ast.modification.ASTNamedClassModification;
import com.lorbezo.modelica.ast.structure.ASTBaseClass;
import com.lorbezo.modelica.ast.structure.ASTComposition;
import com.lorbezo.modelica.ast.structure.ASTCompositionSection;
import com.lorbezo.modelica.ast.structure.ASTElement;
import com.lorbezo.modelica.ast.structure.ASTElementClassDefinition;
import com.lorbezo.modelica.ast.structure.ASTElementSection;
import com.lorbezo.modelica.ast.structure.ASTImportClause;
import com.lorbezo.modelica.ast.structure.MRestriction;
import com.lorbezo.modelica.model.MBaseClass;
import com.lorbezo.modelica.model.MBaseClassRef;
import com.lorbezo.modelica.model.MComponent;
import com.lorbezo.modelica.model.MPackage;
import com.lorbezo.modelica.model.MPackageRef;
import com.lorbezo.modelica.model.MParameter;
import com.lorbezo.modelica.model.MParameterDefinition;
import com.lorbezo.modelica.model.ModelicaUtil;
import com.lorbezo.modelica.model.StoredDefinition;

import java.util.List;

public class ASTToModel4 {

	/**
	 * Shared with the earlier passes: the model query, scope pushes, imports and error list.
	 */
	private CompilationContext context;

	public ASTToModel4(CompilationContext context) {
		super();
		this.context = context;
	}

	private void error(String error) {
		context.getErrors().add(error);
	}

	public void transform(StoredDefinition... storedDefinitionArray) {
		for (StoredDefinition storedDefinition : storedDefinitionArray) {
			MPackage parentPackage = context.getQuery().getPackage(storedDefinition.getWithin());
			context.newContext(storedDefinition, parentPackage);
			// An unresolved top-level package is reported only inside transformPackage, once.
			for (ASTBaseClass astPackage : storedDefinition.getBaseClasses())
				if (astPackage.getRestriction() == MRestriction.PACKAGE) {
					MPackageRef mPackageRef = ModelicaUtil.searchPackage(context.getQuery(), parentPackage, astPackage
							.getClassContent().getName());
					transformPackage(mPackageRef, astPackage);
				} else {
					MBaseClass baseClass = context.getQuery().getBaseClass(astPackage.getFullName());
					transformBaseClass(baseClass, astPackage);
				}
		}
	}

	/**
	 * Walks a package body as the earlier passes do, but only to reach classes and register
	 * imports; package supertypes are not touched here.
	 */
	private void transformPackage(MPackageRef packageRef, ASTBaseClass packageClass) {
		if (packageRef == null) {
			error("Cannot find package for " + packageClass + "in " + context.getStoredDefinition());
			return;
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
								transformPackage(newPackageRef, astBaseClass);
							} else {
								MBaseClass baseClass = context.getQuery().getBaseClass(astBaseClass.getFullName());
								transformBaseClass(baseClass, astBaseClass);
							}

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
	 * Imports are registered before any component is resolved, and redeclared packages and nested
	 * classes follow, all under this class's scope.
	 */
	private void transformBaseClass(MBaseClass baseClass, ASTBaseClass astBaseClass) {
		if (baseClass == null) {
			error("Cannot find baseClassRef for " + astBaseClass + " in " + context.getStoredDefinition());
			return;
		}
		context.push(astBaseClass);
		ASTComposition composition = astBaseClass.getClassContent().getComposition();
		if (composition != null) {
			// Go down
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

		for (MComponent component : baseClass.getComponents()) {
			transformComponent(component, baseClass);
		}

		for (MPackageRef packageRef : baseClass.getRedeclaredPackages()) {
			ASTBaseClass astPackage = packageRef.getValue(context.getQuery()).getAstPackages().get(0);
			transformPackage(packageRef, astPackage);
		}

		for (MBaseClassRef nestedBaseClassRef : baseClass.getNestedClasses()) {
			transformBaseClass(nestedBaseClassRef.getValue(context.getQuery()), nestedBaseClassRef.getValue(
					context.getQuery()).getAstBaseClass());
		}
		context.pop();
	}

	/**
	 * Resolves the declared type name against the owning class. When nothing is found, the
	 * component keeps no type and no parameters, and no error is recorded. Parameters are created
	 * before modifications apply because the fill step only updates parameters that already exist.
	 */
	private void transformComponent(MComponent component, MBaseClass baseClass) {
		String baseClassName = component.getAstComponent().getBaseClassRef();
		MBaseClassRef baseClassRef = context.searchBaseClass(baseClass, baseClassName);
		if (baseClassRef != null) {
			component.setBaseClass(baseClassRef);

			createParameters(component,baseClassRef.getValue(context.getQuery()));
			fillNewParametersValue(component);
		}
	}

	/**
	 * Applies named modifications of the declaration in order. Unnamed modifications, named ones
	 * whose modification has no expression, and names that match no parameter change nothing. If
	 * one name is modified twice, the later value wins.
	 */
	private void fillNewParametersValue(MComponent component) {
		ASTComponentDeclaration astComponentDeclaration = component.getAstComponentDeclaration();
		ASTModification modification = astComponentDeclaration.getModification();
		if (modification == null)
			return;
		List<ASTClassModification> classModifications = modification.getClassModifications();
		if (classModifications == null)
			return;
		for (ASTClassModification classModification : classModifications) {
			if (classModification instanceof ASTNamedClassModification) {
				String name = ((ASTNamedClassModification) classModification).getName();
				ASTModification valueModification = ((ASTNamedClassModification) classModification).getModification();
				if (valueModification == null) {
					// a modification without value: the parameter gets its own name as value
					for (MParameter parameter : component.getParameters()) {

						if (name.equals(parameter.getDefinition().getName())) {
							parameter.setValue(new ASTIdentifier(name, -1, -1));
						}
					}
				} else {
					ASTExpression expression = valueModification.getExpression();
					if (expression != null) {
						fillNewParameterValue(component, name, expression);

					}
				}
			}
		}
	}

	/**
	 * Every parameter whose definition name matches gets the same expression object, so a
	 * parameter collected twice through two superclass paths is set in both copies.
	 */
	private void fillNewParameterValue(MComponent component, String name, ASTExpression expression) {
		for (MParameter parameter : component.getParameters()) {
			if (name.equals(parameter.getDefinition().getName())) {
				parameter.setValue(expression);
			}
		}
	}

	/**
	 * Collects parameters depth first: the given class's direct components that report
	 * isParameter, then recursively each superclass in list order. With C extends B and B extends
	 * A, a component of type C gets C's parameters, then B's, then A's. A class reached by two
	 * paths contributes its parameters twice.
	 */
	private void createParameters(MComponent component,MBaseClass baseClass) {
		for (MComponent subComp : baseClass.getComponents()) {
			if (subComp.isParameter()) {
				// The cast relies on isParameter being true only for MParameterDefinition
				// components.
				MParameterDefinition def = (MParameterDefinition) subComp;
				// use the definition value as default value
				component.getParameters().add(new MParameter(def, def.getParameterDefaultValue()));
			}
		}

		List<MBaseClassRef> superClasses = baseClass.getSuperClasses();
		for (MBaseClassRef superClassRef : superClasses) {
			createParameters(component,superClassRef.getValue(context.getQuery()));
		}
	}

}
