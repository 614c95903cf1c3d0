/*
 * Static helpers for dot-separated qualified names, lookup across the model and expression
 * parsing. The string helpers split and rebuild names such as "A.B.C". The search helpers resolve
 * a name first in a package or class and then along its extends or super-class list, turning refs
 * into objects through a ModelicaDirectory. Text expressions are parsed with the project's lexer
 * and parser, and resolved components or literals are turned back into expressions or booleans.
 */
package com.lorbezo.modelica.model;

import com.lorbezo.modelica.ast.expression.ASTArrayAccess;
import com.lorbezo.modelica.ast.expression.ASTComponentAccess;
import com.lorbezo.modelica.ast.expression.ASTExpression;
import com.lorbezo.modelica.ast.expression.ASTIdentifier;
import com.lorbezo.modelica.ast.expression.ASTLiteralExpression;
import com.lorbezo.modelica.parser.ModelicaLex;
import com.lorbezo.modelica.parser.ModelicaParser;
import com.lorbezo.modelica.parser.Terminals;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import java_cup.runtime.Symbol;

public class ModelicaUtil {

	/**
	 * A null name gives an empty array; otherwise the name is trimmed and split on the literal
	 * dot, so " A.B " gives {"A","B"}.
	 */
	public static String[] segments(String qualifiedName) {
		if (qualifiedName == null) {
			return new String[] {};
		}

		return qualifiedName.trim().split("\\.");
	}

	/**
	 * Returns a string with the given array where '.' is used to separate each
	 * elements.
	 */
	public static String qualified(String[] segments) {
		return join(segments, 0, ".");
	}

	/**
	 * Linear scan returning the index of the first equal segment; {"A","B"} with "B" gives 1, and
	 * a null or absent s gives -1.
	 */
	public static int search(String[] segments, String s) {
		if (s == null) {
			return -1;
		}

		for (int j = 0; j < segments.length; j++) {
			String segment = segments[j];
			if (s.equals(segment)) {
				return j;
			}
		}

		return -1;
	}

	/**
	 * Returns null, not an empty string, for a null or empty array or a begin past the end;
	 * join({"A","B","C"}, 1, ".") gives "B.C".
	 */
	public static String join(String[] segments, int begin, String pattern) {
		if (segments == null || segments.length == 0 || begin >= segments.length) {
			return null;
		}

		StringBuffer buf = new StringBuffer();

		for (int i = begin; i < segments.length; i++) {
			String segment = segments[i];
			if (i != begin) {
				buf.append(pattern);
			}
			buf.append(segment);
		}

		return buf.toString();
	}

	/**
	 * Drops the first segment, so "A.B.C" gives "B.C"; a name without a dot gives null.
	 */
	public static String getChild(String qualifiedName) {
		if (qualifiedName == null) {
			return null;
		}

		int index = qualifiedName.indexOf('.');
		if (index != -1) {
			return qualifiedName.substring(index + 1);
		} else {
			return null;
		}
	}

	/**
	 * First segment, so "A.B.C" gives "A"; a name without a dot is returned whole.
	 */
	public static String getRoot(String qualifiedName) {
		if (qualifiedName == null) {
			return null;
		}

		int index = qualifiedName.indexOf('.');
		if (index != -1) {
			return qualifiedName.substring(0, index);
		} else {
			return qualifiedName;
		}
	}

	/**
	 * Everything before the last dot, so "A.B.C" gives "A.B"; a top-level name gives null.
	 */
	public static String getParent(String qualifiedName) {
		if (qualifiedName == null) {
			return null;
		}

		int index = qualifiedName.lastIndexOf('.');
		if (index != -1) {
			return qualifiedName.substring(0, index);
		} else {
			return null;
		}
	}

	/**
	 * Counts the dots, so "A.B.C" gives 2. There is no null check here, so the name must be
	 * non-null.
	 */
	public static int nbParent(String qualifiedName) {
		int count = 0;
		for (int i = 0; i < qualifiedName.length(); i++) {
			if (qualifiedName.charAt(i) == '.') {
				count++;
			}
		}
		return count;
	}

	/**
	 * A null or empty namespace returns the simple name unchanged; "A.B" with "C" gives "A.B.C".
	 */
	public static String qualified(String namespace, String simpleName) {
		if (namespace == null || namespace.length() == 0) {
			return simpleName;
		} else {
			return namespace + "." + simpleName;
		}
	}

	/**
	 * Last segment, so "A.B.C" gives "C"; a name without a dot is returned whole.
	 */
	public static String getSimpleName(String transientQualifiedName) {
		if (transientQualifiedName == null) {
			return null;
		}

		int index = transientQualifiedName.lastIndexOf('.');
		if (index != -1) {
			return transientQualifiedName.substring(index + 1);
		} else {
			return transientQualifiedName;
		}
	}

	/**
	 * A null ref means top level, so the simple name is returned as is.
	 */
	public static String qualified(MPackageRef namespaceRef, String simpleName) {
		if (namespaceRef == null) {
			return simpleName;
		}

		return ModelicaUtil.qualified(namespaceRef.getQualifiedName(), simpleName);
	}

	/**
	 * Compares packageName exactly with each sub-package's name, and the first match wins before
	 * any extended package is consulted.
	 */
	public static MPackageRef searchPackage(ModelicaDirectory directory, MPackage searchPackage,
			String packageName) {
		// search directly as subpackage
		for (MPackageRef subPackageRef : searchPackage.getSubPackages()) {
			if (packageName.equals(subPackageRef.getValue(directory).getName())) {
				return subPackageRef;
			}
		}

		// not found directly, search in the extended packages
		return searchPackageInPackageRedefinition(directory, searchPackage, packageName);
	}

	/**
	 * Works through each extended package in order. It first tries "<extended>.<packageName>". If
	 * that fails, the extended package has a parent, and packageName starts with the extended
	 * package's own name, it retries under the parent. For example, extending "Lib.Base" and
	 * asking for "Base.Sub" tries "Lib.Base.Base.Sub" and then "Lib.Base.Sub". Returns a new ref
	 * to the first hit, or null.
	 */
	private static MPackageRef searchPackageInPackageRedefinition(
			ModelicaDirectory directory, MPackage searchPackage, String packageName) {
		// search the package in the extended packages
		MPackage lastFoundPackage = null;

		for (MPackageRef superPackageRef : searchPackage.getExtendsPackages()) {

			lastFoundPackage = directory.getPackage(ModelicaUtil.qualified(superPackageRef
					.getValue(directory).getQualifiedName(), packageName));

			if (lastFoundPackage != null) {
				return new MPackageRef(lastFoundPackage.getQualifiedName());
			}

			if (superPackageRef.getValue(directory).getParent() != null) {
				String superPackageName = superPackageRef.getValue(directory).getName();
				String root = ModelicaUtil.getRoot(packageName);
				if (root.equals(superPackageName)) {
					lastFoundPackage = directory.getPackage(ModelicaUtil.qualified(superPackageRef
							.getValue(directory).getParent().getValue(directory)
							.getQualifiedName(), packageName));
					if (lastFoundPackage != null) {
						return new MPackageRef(lastFoundPackage.getQualifiedName());
					}
				}
			}
		}

		return null;
	}

	/**
	 * A null name gives null; otherwise the package's own classes are matched by exact name before
	 * the extended packages are searched.
	 */
	public static MBaseClassRef searchBaseClass(ModelicaDirectory directory,
			MPackage searchPackage, String baseClassName) {

		if (baseClassName == null) {
			return null;
		}

		// search directly among the classes of the package
		for (MBaseClassRef classRef : searchPackage.getClasses()) {
			if (baseClassName.equals(classRef.getValue(directory).getName())) {
				return classRef;
			}
		}

		// not found directly, search in the extended packages
		return searchBaseClassInPackageRedefinition(directory, searchPackage, baseClassName);
	}

	/**
	 * Uses the same two-step lookup as the package variant, but through directory.getBaseClass.
	 * The returned ref is built from the found class's qualified name, which comes from its
	 * container package.
	 */
	private static MBaseClassRef searchBaseClassInPackageRedefinition(
			ModelicaDirectory directory, MPackage searchPackage, String baseClassName) {
		// search the class in the extended packages
		MBaseClass lastFoundClass = null;

		for (MPackageRef superPackageRef : searchPackage.getExtendsPackages()) {

			String fullClassName = ModelicaUtil.qualified(superPackageRef
					.getValue(directory).getQualifiedName(), baseClassName);
			lastFoundClass = directory.getBaseClass(fullClassName);

			if (lastFoundClass != null) {
				return new MBaseClassRef(lastFoundClass.getQualifiedName());
			}

			if (superPackageRef.getValue(directory).getParent() != null) {
				String superPackageName = superPackageRef.getValue(directory).getName();
				String root = ModelicaUtil.getRoot(baseClassName);
				if (root.equals(superPackageName)) {
					fullClassName = ModelicaUtil.qualified(superPackageRef
							.getValue(directory).getParent().getValue(directory)
							.getQualifiedName(), baseClassName);
					lastFoundClass = directory.getBaseClass(fullClassName);
					if (lastFoundClass != null) {
						return new MBaseClassRef(lastFoundClass.getQualifiedName());
					}
				}
			}
		}

		return null;
	}

	/**
	 * Resolves "a" to [a], and "a.b" to [a, b] with b looked up in a's base class. Subscripts are
	 * dropped first, so "a[2].b" acts like "a.b". Entries are null when not found; with no a, both
	 * entries are null. A receiver that is neither an identifier nor a subscripted one, or any
	 * other expression kind, gives an empty list.
	 */
	public static List<MComponent> searchComponents(
			ModelicaDirectory directory, MBaseClass searchClass, ASTExpression componentAccess) {

		List<MComponent> list = new ArrayList<MComponent>(2);
		if (componentAccess instanceof ASTArrayAccess) {
			componentAccess = ((ASTArrayAccess) componentAccess).getReceiver();
		}

		if (componentAccess instanceof ASTComponentAccess) {
			ASTComponentAccess expr = (ASTComponentAccess) componentAccess;
			ASTExpression subExpr = expr.getReceiver();
			if (subExpr instanceof ASTArrayAccess) {
				subExpr = ((ASTArrayAccess) subExpr).getReceiver();
			}
			if (subExpr instanceof ASTIdentifier) {
				String subName = ((ASTIdentifier) subExpr).getName();
				MComponent subComponent = ModelicaUtil.searchComponent(directory, searchClass,
						subName);
				list.add(subComponent);

				if (subComponent == null) {
					list.add(null);
				} else {
					MComponent leafComponent = ModelicaUtil.searchComponent(directory, subComponent
							.getBaseClass(), expr.getName());
					list.add(leafComponent);
				}
			}
		} else if (componentAccess instanceof ASTIdentifier) {
			String rootName = ((ASTIdentifier) componentAccess).getName();
			MComponent rootComponent = ModelicaUtil.searchComponent(directory, searchClass,
					rootName);
			list.add(rootComponent);
		}

		return list;
	}

	/**
	 * Search for the component identified by the name in the given class. If
	 * not found and this class is extending some super classes, the super
	 * classes are recursivelly searched too.
	 */
	public static MComponent searchComponent(ModelicaDirectory directory, MBaseClass searchClass,
			String rootName) {
		if (searchClass == null) {
			return null;
		}

		List<MComponent> components = searchClass.getComponents();
		for (MComponent component : components) {
			if (rootName.equals(component.getName())) {
				return component;
			}
		}

		// search in super classes
		for (MBaseClassRef superClassRef : searchClass.getSuperClasses()) {
			MComponent superClassComponent = ModelicaUtil.searchComponent(directory,
					superClassRef.getValue(directory), rootName);
			if (superClassComponent != null) {
				return superClassComponent;
			}
		}

		return null;
	}

	/**
	 * A null ref, or a class the directory returns null for, gives null.
	 */
	public static MComponent searchComponent(ModelicaDirectory directory, MBaseClassRef rootRef,
			String rootName) {
		if (rootRef == null) {
			return null;
		}
		return ModelicaUtil.searchComponent(directory, directory.getBaseClass(rootRef
				.getQualifiedName()), rootName);
	}

	/**
	 * Skips leading nulls: the first non-null component becomes the identifier and each later one
	 * wraps it as an access. For (null, a, b), i stops at 2 with "a", then "b" is added to give
	 * "a.b". All nulls give null, and no null may follow the first non-null component.
	 */
	public static ASTExpression createComponentAccessExpression(MComponent... resolvedComponents) {
		int i = 0;

		ASTExpression expr = null;

		// skip all the null components
		for (MComponent component : resolvedComponents) {
			// Incrementing before the check leaves i past the chosen component after break.
			i++;
			if (component != null) {
				expr = new ASTIdentifier(component.getName(), -1, -1);
				break;
			}
		}

		// build the recursive dotted expression a.b.c.d
		while (i < resolvedComponents.length) {
			expr = new ASTComponentAccess(expr, resolvedComponents[i].getName(), -1, -1);
			i++;
		}

		return expr;
	}

	/**
	 * Only checks that the text parses, returning the exception message or null on success.
	 */
	public static String validateExpression(
			MBaseClass context, MComponent component, String value) {
		try {
			parseExpression(value);
		} catch (Exception ex) {
			return ex.getMessage();
		}
		return null;
	}

	public static ASTExpression parseExpression(String value) throws Exception {

		StringReader in = new StringReader(value);
		// The anonymous lexer emits one extra EXPRESSION symbol before the real tokens; the first
		// flag limits this to once per lexer.
		ModelicaLex lexer = new ModelicaLex(in) {
			boolean first = true;

			@Override
			public Symbol next_token() throws IOException {
				if (first) {
					first = false;
					// leading token that makes the parser read a single expression
					return new Symbol(Terminals.EXPRESSION);
				}
				return super.next_token();
			}
		};

		ModelicaParser modelicaParser = new ModelicaParser(lexer);

		// A null result or a non-expression value both become exceptions, so the caller gets an
		// expression or an error.
		Symbol s = modelicaParser.parse();
		if (s == null) {
			throw new Exception("Error occured when parsing: " + value);
		}
		if (s.value instanceof ASTExpression) {
			return (ASTExpression) s.value;
		}
		throw new Exception("Not an expression" + value);
	}

	/**
	 * Null prints as an empty string; an IOException from serialize is only printed, and whatever
	 * was written is returned.
	 */
	public static String toString(ASTExpression expr) {
		if (expr == null) {
			return "";
		} else {
			StringWriter w = new StringWriter();
			try {
				expr.serialize(w);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return w.toString();
		}
	}

	/**
	 * Literals use Boolean.parseBoolean, so only "true" in any letter case gives true. An
	 * identifier that names one of the component's parameters is replaced by that parameter's
	 * value and evaluated again; for example, "use" bound to literal false gives false. Anything
	 * else, including an unknown name, defaults to true.
	 */
	public static boolean convertToBoolean(MComponent component, ASTExpression expr) {
		if (expr instanceof ASTLiteralExpression) {
			try {
				return Boolean.parseBoolean(((ASTLiteralExpression) expr).getValue());
			} catch (Exception ex) {
				return true;
			}
		} else {
			// if the expression is an identifier search the value =>
			// it must be a
			// parameter
			if (component != null && expr instanceof ASTIdentifier) {

				String paramName = ((ASTIdentifier) expr).getName();

				for (MParameter parameter : component.getParameters()) {
					if (paramName.equals(parameter.getDefinition().getName())) {
						return ModelicaUtil.convertToBoolean(component, parameter.getValue());
					}
				}
			}

			return true;
		}
	}

}
