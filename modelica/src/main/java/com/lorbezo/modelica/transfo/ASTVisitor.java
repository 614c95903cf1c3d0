/*
 * Declares callbacks for a stored definition and for AST class, import and extends nodes;
 * implementations decide the traversal and what each visit does.
 */
package com.lorbezo.modelica.transfo;

import com.lorbezo.modelica.ast.structure.ASTBaseClass;
import com.lorbezo.modelica.ast.structure.ASTExtendClause;
import com.lorbezo.modelica.ast.structure.ASTImportClause;
import com.lorbezo.modelica.model.StoredDefinition;

public interface ASTVisitor {

  public void visitStoredDefinition(StoredDefinition storedDefinition);

  public void visitASTBaseClass(ASTBaseClass type);

  public void visitASTImportClause(ASTImportClause clause);

  public void visitASTExtendsClause(ASTExtendClause clause);

}
