/*
 * Walks each stored definition's packages and classes, resolves each AST class against the model
 * held by the context's query directory, and fills in the source and target of every connection of
 * each resolved model class from its connect clause. A scope is pushed on the CompilationContext
 * stacks before a package or class body is walked and popped after it, so import clauses collected
 * on the way land at the matching level. Redeclared packages and nested classes of a model class
 * are walked recursively inside that class's scope. Packages or classes that cannot be resolved
 * are recorded in the context's error list and skipped.
 */
package com.lorbezo.modelica.transfo;

import com.lorbezo.modelica.ast.equation.ASTConnectClause;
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
import com.lorbezo.modelica.model.MConnection;
import com.lorbezo.modelica.model.MPackage;
import com.lorbezo.modelica.model.MPackageRef;
import com.lorbezo.modelica.model.ModelicaUtil;
import com.lorbezo.modelica.model.StoredDefinition;

import java.util.List;

/**
 * The Class ASTToModel5.
 */
public class ASTToModel5 {

  /** The context. */
  private CompilationContext context;

  /**
   * Instantiates a new ASTToModel5.
   * 
   * @param context the context
   */
  public ASTToModel5(CompilationContext context) {
    this.context = context;
  }

  /**
   * Error.
   * 
   * @param error the error
   */
  private void error(String error) {
    // Appends to the list owned by the context, so messages from this pass accumulate with those
    // of any other user of the same context.
    context.getErrors().add(error);
  }

  /**
   * Transform.
   * 
   * @param storedDefinitions the stored definitions
   */
  public void transform(StoredDefinition... storedDefinitions) {
    for (StoredDefinition storedDefinition : storedDefinitions) {
      // Get Within package
      MPackage parentPackage = context.getQuery().getPackage(storedDefinition.getWithin());
      // newContext must run before any push: it replaces the stacks and seeds the bottom import
      // level with the within package's imports, so scopes never carry over between stored
      // definitions.
      context.newContext(storedDefinition, parentPackage);
      for (ASTBaseClass baseClass : storedDefinition.getBaseClasses()) {

        // Top-level packages are located by simple name relative to the within package, while
        // other classes are looked up by their full name.
        if (baseClass.getRestriction() == MRestriction.PACKAGE) {
          // Search for package
          MPackageRef packageRef = ModelicaUtil.searchPackage(context.getQuery(), parentPackage,
              baseClass.getClassContent().getName());
          transformPackage(packageRef, baseClass);
        } else {
          // Search for BaseClass
          MBaseClass mbaseClass = context.getQuery().getBaseClass(baseClass.getFullName());
          transformBaseClass(mbaseClass, baseClass);
        }
      }

    }
  }

  /**
   * Transform package.
   * 
   * @param packageRef the package ref
   * @param packageClass the package class
   */
  private void transformPackage(MPackageRef packageRef, ASTBaseClass packageClass) {
    // A missing package is reported and its whole subtree skipped; returning before any push keeps
    // the context stacks balanced.
    if (packageRef == null) {
      error("Cannot find package for " + packageClass + "in " + context.getStoredDefinition());
      return;
    }
    // Pushing the AST class opens a fresh import level, and pushing the model package makes it the
    // innermost package for context name searches; both are undone in reverse order at the end.
    context.push(packageClass);
    context.pushPackage(packageRef.getValue(context.getQuery()));

    ASTComposition composition = packageClass.getClassContent().getComposition();
    if (composition != null) {
      for (ASTCompositionSection section : composition.getSections()) {
        // Only element sections are inspected; other kinds of composition sections are passed
        // over.
        if (section instanceof ASTElementSection) {
          for (ASTElement element : ((ASTElementSection) section).getElements()) {
            if (element instanceof ASTElementClassDefinition) {
              ASTBaseClass baseClass = ((ASTElementClassDefinition) element).getBaseClass();
              // Nested packages are resolved by simple name inside the current model package, so
              // each recursion searches one level deeper.
              if (baseClass.getRestriction() == MRestriction.PACKAGE) {

                // Search for package
                MPackageRef newPackageRef = ModelicaUtil.searchPackage(context.getQuery(), packageRef.getValue(context.getQuery()),
                    baseClass.getClassContent().getName());
                transformPackage(newPackageRef, baseClass);
              } else {
                // Search for BaseClass
                MBaseClass mbaseClass = context.getQuery().getBaseClass(baseClass.getFullName());
                transformBaseClass(mbaseClass, baseClass);
              }
            } else if (element instanceof ASTImportClause) {
              // Imports go into the level opened by the push above, but only as they are reached,
              // so a class defined before an import in the same section is walked without that
              // import.
              context.addImportClause((ASTImportClause) element);
            }
          }
        }
      }
    }

    // Removes the package pushed above; the argument does not select which entry is removed.
    context.popPackage(packageRef.getValue(context.getQuery()));
    context.pop();
  }

  /**
   * Transform base class.
   * 
   * @param mbaseClass the model of the base class
   * @param baseClass the base class
   */
  private void transformBaseClass(MBaseClass mbaseClass, ASTBaseClass baseClass) {
    // As with packages, an unresolved class is reported and skipped before any push.
    if (mbaseClass == null) {
      error("Cannot find baseClassRef for " + baseClass + " in " + context.getStoredDefinition());
      return;
    }

    // A class pushes no model package, so context package searches still start from the enclosing
    // package.
    context.push(baseClass);
    ASTComposition composition = baseClass.getClassContent().getComposition();
    if (composition != null) {
      for (ASTCompositionSection section : composition.getSections()) {
        if (section instanceof ASTElementSection) {
          for (ASTElement element : ((ASTElementSection) section).getElements()) {
            if (element instanceof ASTImportClause) {
              context.addImportClause((ASTImportClause) element);
            }
          }
        }
      }
    }

    // -----------------------------------------------------------------------------
    // Connections: search source and target
    // -----------------------------------------------------------------------------
    for (MConnection connection : mbaseClass.getConnections()) {
      transformConnection(connection, mbaseClass);
    }

    // Redeclared packages
    for (MPackageRef packageRef : mbaseClass.getRedeclaredPackages()) {
      // Only the first AST package behind a redeclared package is walked; an empty list here would
      // throw IndexOutOfBoundsException.
      ASTBaseClass astPackage = packageRef.getValue(context.getQuery()).getAstPackages().get(0);
      transformPackage(packageRef, astPackage);
    }

    // Nested classes
    List<MBaseClassRef> nestedClasses = mbaseClass.getNestedClasses();
    for (MBaseClassRef nestedBaseClassRef : nestedClasses) {
      // Each nested class is resolved through its ref twice, once for the model and once for its
      // AST class, and walked inside this class's import scope.
      transformBaseClass(nestedBaseClassRef.getValue(context.getQuery()), nestedBaseClassRef.getValue(context.getQuery())
          .getAstBaseClass());
    }

    // Popped only after redeclared packages and nested classes are walked, so they still see this
    // class's imports.
    context.pop();

  }

  /**
   * transform connection.
   * 
   * @param connection the connection to transform to source / target
   */
  private void transformConnection(MConnection connection, MBaseClass baseClass) {
    // Copies the connect clause's source and target references onto the model connection; nothing
    // is resolved here.
    ASTConnectClause connectClause = connection.getConnectClause();

    connection.setSource(connectClause.getSource());
    connection.setTarget(connectClause.getTarget());

  }

}
