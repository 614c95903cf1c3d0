/*
 * Holds the scope state of transformation passes over one stored definition at a time, together
 * with the query directory, factory, localizer and error list they use. newContext resets three
 * stacks: enclosing model packages, AST classes being walked, and import levels, which are one per
 * pushed class plus a bottom level with the imports of the within package and its ancestors. push
 * and pop keep a class and its import level in step; pushPackage and popPackage do the same for
 * packages. searchBaseClass tries nested classes, redeclared packages, enclosing packages and then
 * imports; searchPackage tries the absolute name and then stacked packages.
 */
package com.lorbezo.modelica.transfo;

import com.lorbezo.modelica.ast.structure.ASTBaseClass;
import com.lorbezo.modelica.ast.structure.ASTComposition;
import com.lorbezo.modelica.ast.structure.ASTCompositionSection;
import com.lorbezo.modelica.ast.structure.ASTElement;
import com.lorbezo.modelica.ast.structure.ASTElementSection;
import com.lorbezo.modelica.ast.structure.ASTImportClause;
import com.lorbezo.modelica.model.MBaseClass;
import com.lorbezo.modelica.model.MBaseClassRef;
import com.lorbezo.modelica.model.MPackage;
import com.lorbezo.modelica.model.MPackageRef;
import com.lorbezo.modelica.model.ModelicaDirectory;
import com.lorbezo.modelica.model.ModelicaFactory;
import com.lorbezo.modelica.model.ModelicaUtil;
import com.lorbezo.modelica.model.StoredDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Stack;

public class CompilationContext {

  /**
   * Classes being walked, innermost on top; importClauses always holds one more level than this
   * stack.
   */
  private Stack<ASTBaseClass> baseClasses;

  /**
   * Enclosing model packages, innermost on top; the bottom entry is the within package.
   */
  private Stack<MPackage> packages;

  /**
   * One list of import clauses per scope level.
   */
  private Stack<List<ASTImportClause>> importClauses;

  private StoredDefinition storedDefinition;

  private MPackage withinPackage;

  private ModelicaDirectory query;

  private ModelicaFactory factory;

  private ModelicaResourceLocalizer localizer;

  /**
   * Supplied by the caller; every message from this context and the passes using it is appended
   * here.
   */
  private List<String> errors;

  /**
   * The stacks stay null until newContext runs, so push, peek, getImportClauses and the package
   * searches need newContext first.
   */
  public CompilationContext(ModelicaDirectory query, ModelicaFactory factory, ModelicaResourceLocalizer localizer, List<String> errors) {
    super();
    this.query = query;
    this.factory = factory;
    this.localizer = localizer;
    this.errors = errors;
  }

  public void newContext(StoredDefinition storedDefinition, MPackage withinPackage) {
    this.withinPackage = withinPackage;
    this.storedDefinition = storedDefinition;
    baseClasses = new Stack<ASTBaseClass>();
    packages = new Stack<MPackage>();
    importClauses = new Stack<List<ASTImportClause>>();
    // The within package forms the bottom of the package stack, so relative searches fall back to
    // it once all pushed packages are popped.
    packages.push(withinPackage);

    // Initialize imports with importClause from within packages
    ArrayList<ASTImportClause> imports = new ArrayList<ASTImportClause>();
    // Climbs the parent chain from the within package, collecting imports declared directly in
    // each AST package behind each level; all go into one bottom import level, innermost package's
    // imports first.
    MPackage currentPackage = withinPackage;
    while (currentPackage != null) {
      for (ASTBaseClass p : currentPackage.getAstPackages()) {
        ASTComposition composition = p.getClassContent().getComposition();
        if (composition != null) {
          for (ASTCompositionSection section : composition.getSections()) {
            if (section instanceof ASTElementSection) {
              for (ASTElement element : ((ASTElementSection) section).getElements()) {
                if (element instanceof ASTImportClause) {
                  imports.add((ASTImportClause) element);
                }
              }
            }
          }
        }
      }

      // The climb ends at a package with no parent ref.
      if (currentPackage.getParent() != null) {
        currentPackage = currentPackage.getParent().getValue(query);
      } else {
        currentPackage = null;
      }
    }
    importClauses.push(imports);

  }

  /**
   * Gets the query attribute of the CompilationContext object.
   * 
   * @return the query attribute of the CompilationContext object
   */
  public ModelicaDirectory getQuery() {
    return query;
  }

  public ModelicaFactory getFactory() {
    return factory;
  }

  public ModelicaResourceLocalizer getLocalizer() {
    return localizer;
  }

  /**
   * Gets the errors attribute of the CompilationContext object.
   * 
   * @return the errors attribute of the CompilationContext object
   */
  public List<String> getErrors() {
    return errors;
  }

  /**
   * Error.
   * 
   * @param error the error
   */
  private void error(String error) {
    errors.add(error);
  }

  /**
   * Gets the storedDefinition.
   * 
   * @return Returns the storedDefinition.
   */
  public StoredDefinition getStoredDefinition() {
    return storedDefinition;
  }

  /**
   * Gets the withinPackage.
   * 
   * @return Returns the withinPackage.
   */
  public MPackage getWithinPackage() {
    return withinPackage;
  }

  /**
   * Peek.
   * 
   * @return the aST base class
   */
  public ASTBaseClass peek() {
    // Throws EmptyStackException when no class has been pushed.
    return baseClasses.peek();
  }

  /**
   * Push package.
   * 
   * @param mpackage the package
   */
  public void pushPackage(MPackage mpackage) {
    this.packages.push(mpackage);
  }

  /**
   * Pop package.
   * 
   * @param mpackage the package
   */
  public void popPackage(MPackage mpackage) {
    // Removes the top entry whatever mpackage is, so calls must pair with pushPackage in reverse
    // order.
    this.packages.pop();
  }

  /**
   * Push.
   * 
   * @param baseClass the base class
   */
  public void push(ASTBaseClass baseClass) {
    // Each class opens its own import level, so imports added while inside it are dropped at the
    // matching pop.
    baseClasses.push(baseClass);
    importClauses.push(new ArrayList<ASTImportClause>());
  }

  /**
   * Adds the import clause.
   * 
   * @param importClauses the import clause
   */
  public void addImportClause(ASTImportClause... importClauses) {
    for (ASTImportClause importClause : importClauses) {
      // Adds to the innermost level only.
      this.importClauses.peek().add(importClause);
    }
  }

  /**
   * Pop.
   */
  public void pop() {
    this.baseClasses.pop();
    this.importClauses.pop();
  }

  /**
   * Return imports parentslevels
   * 
   * @return list of import clauses
   */
  public List<ASTImportClause> getImportClauses() {
    // The iterator starts at the end, which is the top of the stack, so the result lists the
    // innermost scope's imports first and the within-package imports last; the import search
    // therefore prefers nearer imports.
    ListIterator<List<ASTImportClause>> i = this.importClauses.listIterator(this.importClauses.size());
    ArrayList<ASTImportClause> importClauses = new ArrayList<ASTImportClause>();
    while (i.hasPrevious()) {
      importClauses.addAll(i.previous());
    }
    return importClauses;
  }

  // *********************************************************************************************
  // NESTED CLASSES
  // *********************************************************************************************

  /**
   * Search base class.
   * 
   * @param context the class context
   * @param name the name
   * 
   * @return the m base class ref
   */
  public MBaseClassRef searchBaseClass(MBaseClass context, String name) {

    // A null name is reported rather than thrown.
    if (name == null) {
      error("Base Class Name is null");
      return null;
    }

    // Order: nested classes of this class and its supertypes, then redeclared packages, then
    // enclosing packages, then imports; the first match wins, so a nested class shadows an
    // imported one of the same name.
    MBaseClassRef resultref;

    // Search in same class
    resultref = searchInNestedClasses(context, name);
    if (resultref != null) {
      return resultref;
    }

    // Search in redeclare Packages
    resultref = searchInRedeclarePackages(context, name);
    if (resultref != null) {
      return resultref;
    }

    // Search in all levels packages without imports
    resultref = searchClassWithoutImports(name);
    if (resultref != null) {
      return resultref;
    }

    // Search in Imports
    List<ASTImportClause> imports = getImportClauses();
    // Tried innermost scope first and, within a level, in declaration order.
    for (ASTImportClause importClause : imports) {
      // Wildcard import: the name is qualified with the imported name and looked up.
      if (importClause.isAll()) {
        MBaseClass result = query.getBaseClass(ModelicaUtil.qualified(importClause.getName(), name));
        if (result != null) {
          // The ref is built from the found class's qualified name, not from the looked-up string.
          return new MBaseClassRef(result.getQualifiedName());
        }
      } else if (importClause.getAlias() != null) {
        String prefix = ModelicaUtil.getRoot(name);
        if (prefix.equals(importClause.getAlias())) {
          MBaseClass result = query.getBaseClass(ModelicaUtil.qualified(importClause.getName(), ModelicaUtil.getChild(name)));
          if (result != null) {
            return new MBaseClassRef(result.getQualifiedName());
          }
        }
      } else {
        // Plain import: the root of the name must equal the simple name of the import, and the
        // whole name is then qualified with the parent of the imported name.
        String simpleNameImport = ModelicaUtil.getSimpleName(importClause.getName());
        if (ModelicaUtil.getRoot(name).equals(simpleNameImport)) {
          MBaseClass result = query.getBaseClass(ModelicaUtil.qualified(ModelicaUtil.getParent(importClause.getName()), name));
          if (result != null) {
            return new MBaseClassRef(result.getQualifiedName());
          }
        }
      }
    }

    // Finally...
    error("Cannot find base class: " + name + " in " + storedDefinition);
    return null;

  }

  private MBaseClassRef searchInNestedClasses(MBaseClass context, String name) {

    // Search in nestedClasses
    List<MBaseClassRef> nestedClasses = context.getNestedClasses();
    for (MBaseClassRef nestedClass : nestedClasses) {
      // Matched against each nested class's name after resolving its ref through the query; the
      // first match in declaration order wins.
      if (name.equals(nestedClass.getValue(query).getName())) {
        return nestedClass;
      }
    }

    // Search in Inheritances
    List<MBaseClassRef> superClasses = context.getSuperClasses();
    // Supertypes are searched depth-first, each with its own nested classes before its own
    // supertypes.
    for (MBaseClassRef baseClassRef : superClasses) {
      MBaseClassRef result = searchInNestedClasses(baseClassRef.getValue(query), name);
      if (result != null) {
        return result;
      }
    }
    return null;
  }

  private MBaseClassRef searchInRedeclarePackages(MBaseClass context, String name) {

    // Search in RedeclarePackages
    MBaseClassRef result = null;
    for (MPackageRef redeclaredPackage : context.getRedeclaredPackages()) {
      String packageName = redeclaredPackage.getValue(query).getName();
      // name must be qualified by the package name
      if (name.startsWith(packageName + ".")) {
        String simpleName = name.substring(packageName.length() + 1);
        result = ModelicaUtil.searchBaseClass(query, redeclaredPackage.getValue(query), simpleName);
        if (result != null) {
          return result;
        }
      }
    }

    // Search in Inheritances
    for (MBaseClassRef baseClassRef : context.getSuperClasses()) {
      // Inherited redeclared packages are tried after this class's own.
      result = searchInRedeclarePackages(baseClassRef.getValue(query), name);
      if (result != null) {
        return result;
      }
    }

    // Null at this point, since every non-null result has already returned.
    return result;
  }

  private MBaseClassRef searchClassWithoutImports(String name) {
    // Search in all levels packages without imports
    MPackage parentPackage;
    // question : name is an absolute path ?
    MBaseClass result = null;

    // The name is first tried as a fully qualified name.
    result = query.getBaseClass(name);
    if (result != null) {
      return new MBaseClassRef(result.getQualifiedName());
    }

    // Starts at the innermost pushed package and climbs its parent chain rather than the rest of
    // the stack.
    parentPackage = packages.peek();
    while (parentPackage != null) {
      // Tries the name qualified with each enclosing package's qualified name, innermost first.
      result = query.getBaseClass(ModelicaUtil.qualified(parentPackage.getQualifiedName(), name));
      if (result != null) {
        return new MBaseClassRef(result.getQualifiedName());
      }

      // When the name's root equals this package's own name, it is also tried under the parent
      // package, so a name that begins with the enclosing package's name still resolves.
      if (parentPackage.getParent() != null && ModelicaUtil.getRoot(name).equals(parentPackage.getName())) {
        result = query.getBaseClass(ModelicaUtil.qualified(parentPackage.getParent().getValue(query).getQualifiedName(), name));
        if (result != null) {
          return new MBaseClassRef(result.getQualifiedName());
        }
      }

      if (parentPackage.getParent() != null) {
        parentPackage = parentPackage.getParent().getValue(query);
      } else {
        parentPackage = null;
      }

    }
    return null;
  }

  public MPackageRef searchPackage(String name) {
    // The absolute name is tried first.
    MPackage result = query.getPackage(name);
    if (result != null) {
      return new MPackageRef(result.getQualifiedName());
    }
    // Then the name is tried under every stacked package from innermost to outermost; unlike
    // searchClassWithoutImports this walks the stack, not the parent chain.
    ListIterator<MPackage> i = packages.listIterator(packages.size());
    MPackage mpackage = null;
    while (i.hasPrevious()) {
      mpackage = i.previous();
      result = query.getPackage(ModelicaUtil.qualified(mpackage.getQualifiedName(), name));
      if (result != null) {
        return new MPackageRef(result.getQualifiedName());
      }
    }
    // After the loop mpackage is the bottom of the stack, the within package, and a last try
    // qualifies the name with its parent.
    if (mpackage != null && mpackage.getParent() != null) {
      result = query.getPackage(ModelicaUtil.qualified(mpackage.getParent().getValue(query).getQualifiedName(), name));
      if (result != null) {
        return new MPackageRef(result.getQualifiedName());
      }
    }

    // Unresolved packages are reported and null is returned.
    error("Cannot find package: " + name + " in " + storedDefinition);
    return null;
  }
}
