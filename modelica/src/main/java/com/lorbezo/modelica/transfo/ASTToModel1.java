/*
 * First conversion pass: it creates packages and registers each non-package class with the
 * context's factory, recursing through packages and nested classes. A package inside another
 * package becomes a qualified package. A package declared inside a class becomes an orphan
 * package, recorded as a redeclared package of that class. Class bodies yield components, with
 * parameters carrying their default expression, and connections from connect clauses. Extends and
 * import clauses are skipped in this pass. Problems go to the context's error list as strings, and
 * processing continues.
 */
package com.lorbezo.modelica.transfo;

import com.lorbezo.modelica.ast.component.ASTComponent;
import com.lorbezo.modelica.ast.component.ASTComponentDeclaration;
import com.lorbezo.modelica.ast.component.ASTTypeVariability;
import com.lorbezo.modelica.ast.equation.ASTConnectClause;
import com.lorbezo.modelica.ast.equation.ASTEquation;
import com.lorbezo.modelica.ast.equation.ASTEquationSection;
import com.lorbezo.modelica.ast.expression.ASTExpression;
import com.lorbezo.modelica.ast.modification.ASTModification;
import com.lorbezo.modelica.ast.structure.ASTBaseClass;
import com.lorbezo.modelica.ast.structure.ASTComposition;
import com.lorbezo.modelica.ast.structure.ASTCompositionSection;
import com.lorbezo.modelica.ast.structure.ASTElement;
import com.lorbezo.modelica.ast.structure.ASTElementClassDefinition;
import com.lorbezo.modelica.ast.structure.ASTElementComponent;
import com.lorbezo.modelica.ast.structure.ASTElementSection;
import com.lorbezo.modelica.ast.structure.ASTExtendClause;
import com.lorbezo.modelica.ast.structure.ASTImportClause;
import com.lorbezo.modelica.ast.structure.MRestriction;
import com.lorbezo.modelica.model.MBaseClass;
import com.lorbezo.modelica.model.MBaseClassRef;
import com.lorbezo.modelica.model.MComponent;
import com.lorbezo.modelica.model.MConnection;
import com.lorbezo.modelica.model.MPackage;
import com.lorbezo.modelica.model.MPackageRef;
import com.lorbezo.modelica.model.MParameterDefinition;
import com.lorbezo.modelica.model.ModelicaUtil;
import com.lorbezo.modelica.model.StoredDefinition;

import java.util.ArrayList;
import java.util.List;

public class ASTToModel1 {
	
	private CompilationContext context;

	public ASTToModel1(CompilationContext context) {
		this.context = context;
	}
	/**
	 * Errors are collected rather than thrown, so one bad element does not stop the rest of the
	 * pass.
	 */
	private void error(String error) {
		context.getErrors().add(error);
	}

	/**
	 * Transform a set of AST model fragments into packages and classes.
	 * @param storedDefinitions the Modelica storedDefinition parsed to transform
	 */
	public void transform(StoredDefinition... storedDefinitions) {
		for (StoredDefinition storedDefinition : storedDefinitions) {
			MPackageRef mpackageRef = context.getFactory().createPackage(storedDefinition.getWithin());
			for (ASTBaseClass baseClass : storedDefinition.getBaseClasses()) {
				// Top-level packages get their own package qualified by the within path. Other
				// top-level classes are attached to the within package with no AST package.
				if (baseClass.getRestriction() == MRestriction.PACKAGE) {
					transformPackage(baseClass, storedDefinition.getWithin(), storedDefinition, false);
				} else {
					MBaseClassRef baseClassRef = transformBaseClass(baseClass, mpackageRef, null, storedDefinition);
					mpackageRef.getValue(context.getQuery())
						.getClasses().add(baseClassRef);
				}
			}
		}
	}

	/**
	 * nested false gives a package named from withinPackage plus the class name. nested true gives
	 * an orphan package with the bare name, and withinPackage is not used for it.
	 */
	private MPackageRef transformPackage(ASTBaseClass packageBaseClass, String withinPackage, StoredDefinition storedDefinition, boolean nested) {
		MPackageRef mpackageRef = null;
		if (!nested) {
			String qpname = ModelicaUtil.qualified(withinPackage, packageBaseClass.getClassContent().getName());
			mpackageRef = context.getFactory().createPackage(qpname);
		} else {
			mpackageRef = context.getFactory().createOrphanPackage(packageBaseClass.getClassContent().getName());
		}
		MPackage mpackage = mpackageRef.getValue(context.getQuery());
		// Records this AST fragment on the package, so the package keeps every fragment that
		// declared it.
		mpackage.getAstPackages().add(packageBaseClass);
		ASTComposition composition = packageBaseClass.getClassContent().getComposition();
		if (composition != null) {
			for (ASTCompositionSection section : composition.getSections()) {
				if (section instanceof ASTElementSection) {
					for (ASTElement element : ((ASTElementSection)section).getElements()) {
						if (element instanceof ASTElementClassDefinition) {
							ASTBaseClass baseClass = ((ASTElementClassDefinition)element).getBaseClass();
							if (baseClass.getRestriction() == MRestriction.PACKAGE) {
								// Sub-packages are placed within the qualified name built from
								// withinPackage and the model package's own name.
								transformPackage(baseClass, ModelicaUtil.qualified(withinPackage, mpackage.getName()), storedDefinition, false);
							} else {
								// Classes inside a package carry that package's AST as their AST
								// package.
								MBaseClassRef baseClassRef = transformBaseClass(baseClass, mpackageRef, packageBaseClass, storedDefinition);
								mpackageRef.getValue(context.getQuery()).getClasses().add(baseClassRef);
							}							
						} else if (element instanceof ASTExtendClause) {
						} else if (element instanceof ASTImportClause) {
						} else if (element instanceof ASTElementComponent) {
							// Package-level components are not turned into model objects here; any
							// that is not declared constant is reported.
							if (((ASTElementComponent) element).getComponent().getTypeVariability() 
									!= ASTTypeVariability.constant) { 
								error("Not a constant "+element); //$NON-NLS-1$
							}
						}
					}
				} else {
					// Any section other than an element section, such as equations, is reported
					// for packages.
					error("Not an ASTElementSection "+section); //$NON-NLS-1$
				}
			}
			return mpackageRef;
		}
		return mpackageRef;
	}
	
	/**
	 * Builds the class from its name and restriction, links it to its container package and AST
	 * origin, then registers it. If register returns null, an error is reported and the body is
	 * still processed with a null ref.
	 */
	private MBaseClassRef transformBaseClass(ASTBaseClass baseClass, MPackageRef packageRef, ASTBaseClass astPackage, StoredDefinition storedDefinition) {
		MBaseClass mbaseClass = new MBaseClass(baseClass.getClassContent().getName(), baseClass.getRestriction());
		mbaseClass.setInputOutput(baseClass.getClassContent().getInputOutput());
		mbaseClass.setContainerPackage(packageRef);
		mbaseClass.setAstBaseClass(baseClass); 
		mbaseClass.setAstPackage(astPackage); 
		mbaseClass.setStoredDefinition(storedDefinition); 
		MBaseClassRef baseClassRef = context.getFactory().register(mbaseClass);
		if (baseClassRef == null) {
			error("Error transforming, transform: "+baseClass); //$NON-NLS-1$
		} else {
			// The qualified name is written back onto the AST only when registration succeeded.
			baseClass.setFullName(mbaseClass.getQualifiedName()); 
		}
		ASTComposition composition = baseClass.getClassContent().getComposition();
		if (composition != null) {
			ASTElementSection elementSection;
			for (ASTCompositionSection section : composition.getSections()) {
				if (section instanceof ASTElementSection) {
					elementSection = (ASTElementSection) section;
					// Loops over a copy, so changes to the section's element list during the loop
					// do not affect it.
					List<ASTElement> elements = new ArrayList<ASTElement>(elementSection.getElements());
					for (ASTElement element : elements) {
						if (element instanceof ASTElementClassDefinition) {
							ASTBaseClass nestedBaseClass = ((ASTElementClassDefinition)element).getBaseClass(); 
							if (nestedBaseClass.getRestriction() == MRestriction.PACKAGE) {
								// A package declared inside a class becomes an orphan package
								// stored in the class's redeclared packages.
								mbaseClass.getRedeclaredPackages().add(transformPackage(nestedBaseClass, null, storedDefinition, true));
							} else {
								// Nested classes get the outer class's package and AST package,
								// not the enclosing class, as their container.
								MBaseClassRef nestedBaseClassRef = transformBaseClass(nestedBaseClass, packageRef, astPackage, storedDefinition);
								mbaseClass.getNestedClasses().add(nestedBaseClassRef);
							}							
						} else if (element instanceof ASTElementComponent) {
							// One component is created per declarator, so two names in one
							// component clause give two components. An empty result is reported.
							List<MComponent> components = createComponents(baseClassRef, elementSection, (ASTElementComponent)element);
							if (components.size() != 0) {
								for (MComponent component : components) {
									mbaseClass.addComponent(component);
								}
							} else {
								error("Error creating component "+element + "in " + storedDefinition);  //$NON-NLS-1$//$NON-NLS-2$
							}
						} else if (element instanceof ASTExtendClause) {
						} else if (element instanceof ASTImportClause) {
						}
					}
				} else if (section instanceof ASTEquationSection) {
					List<ASTEquation> equations = ((ASTEquationSection)section).getEquations();
					for (ASTEquation equation : equations) {
						// Only connect clauses become connections; other equations are ignored in
						// this pass.
						if (equation instanceof ASTConnectClause) {
							mbaseClass.getConnections().add(createConnection((ASTConnectClause)equation));
						}
					}
				}
			}
			return baseClassRef;
		}
		return baseClassRef;
	}
	/**
	 * Variability, input/output and section come from the shared component clause, while name,
	 * condition and modification come from each declarator. For example, "parameter Real k = 2,
	 * m;" gives two parameter definitions, k with default expression 2 and m with null.
	 */
	private List<MComponent> createComponents(MBaseClassRef baseClassRef, ASTElementSection section, ASTElementComponent elementComponent) {
		List<MComponent> components = new ArrayList<MComponent>(1);
		MComponent component;
		ASTComponent astComponent = elementComponent.getComponent();
		for (ASTComponentDeclaration astComponentDeclaration : astComponent.getComponentDeclarations()) {
			if (astComponent.getTypeVariability() == ASTTypeVariability.parameter) {
				component = new MParameterDefinition(astComponentDeclaration.getName(), section, astComponent, astComponentDeclaration, baseClassRef);
				((MParameterDefinition)component).setParameterDefaultValue(getDefaultValue(component));				
			} else {
				component = new MComponent(astComponentDeclaration.getName(), section, astComponent, astComponentDeclaration, baseClassRef);
			}
			if (astComponentDeclaration.getConditionalAttribute() != null) {
				component.setConditionalAttribute(astComponentDeclaration.getConditionalAttribute().getExpression());
			}
			component.setInputOutput(astComponent.getInputOutput());
			components.add(component);
		}
		return components;
	}
	/**
	 * Returns null when the declarator has no modification, or when its modification has no value
	 * expression.
	 */
	private ASTExpression getDefaultValue(MComponent component) {
		ASTComponentDeclaration componentDeclaration = component.getAstComponentDeclaration();
		ASTModification modification = componentDeclaration.getModification();
		if (modification != null && modification.getExpression() != null) {
			return modification.getExpression();
		}
		return null;
	}
	/**
	 * Only wraps the clause; connect endpoints are not resolved in this pass.
	 */
	private MConnection createConnection(ASTConnectClause connectClause) {
		MConnection connection = new MConnection();
		connection.setConnectClause(connectClause);
		return connection;
	}
}
