/*
 * An import clause: a qualified name, an optional alias and a flag for wildcard imports.
 */
package com.lorbezo.modelica.ast.structure;

import java.io.Serializable;

/**
 * import A.B.C; import D = A.B.C; import A.B.*;
 */
public class ASTImportClause extends ASTElement implements Serializable {

	private String name;
	private String alias;
	/**
	 * For import A.B.*, all is true and name holds A.B without the .* suffix; alias stays null
	 * unless the clause renames the import.
	 */
	private boolean all;

	public ASTImportClause(String name, String alias, boolean all, int begin, int end) {
		super(begin, end);
		this.name = name;
		this.alias = alias;
		this.all = all;
	}

	public String getName() {
		return name;
	}

	public String getAlias() {
		return alias;
	}

	public boolean isAll() {
		return all;
	}

	@Override
	public String toString() {
		return "ImportClause" + " [name=" + name + ", begin=" + begin + ", end=" + end + "]";
	}
}
