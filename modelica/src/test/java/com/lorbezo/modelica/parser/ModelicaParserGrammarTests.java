/*
 * Parses a fixture file and single expressions, then checks the resulting syntax tree node by
 * node. testStoredDefinition loads Constructs.mo through an anonymous ModelicaResource and runs
 * ModelicaLibFactory.parse to fill the StoredDefinition. It then drills into sections, elements,
 * equations, statements and annotation graphics by index, and the private helpers do the casts
 * these lookups need. testExpressionRoundTrip parses expressions, prints them with
 * ModelicaUtil.toString and requires the text to come back unchanged; it then checks grouping and
 * validation.
 */
package com.lorbezo.modelica.parser;

import com.lorbezo.modelica.ast.component.ASTComponent;
import com.lorbezo.modelica.ast.component.ASTComponentDeclaration;
import com.lorbezo.modelica.ast.component.ASTFlowStream;
import com.lorbezo.modelica.ast.component.ASTInputOutput;
import com.lorbezo.modelica.ast.component.ASTTypeVariability;
import com.lorbezo.modelica.ast.equation.ASTAlgorythmSection;
import com.lorbezo.modelica.ast.equation.ASTAssignEquation;
import com.lorbezo.modelica.ast.equation.ASTAssignLHSStatement;
import com.lorbezo.modelica.ast.equation.ASTConnectClause;
import com.lorbezo.modelica.ast.equation.ASTEquation;
import com.lorbezo.modelica.ast.equation.ASTEquationSection;
import com.lorbezo.modelica.ast.equation.ASTEquationVisibility;
import com.lorbezo.modelica.ast.equation.ASTForEach;
import com.lorbezo.modelica.ast.equation.ASTForEquation;
import com.lorbezo.modelica.ast.equation.ASTStatement;
import com.lorbezo.modelica.ast.expression.ASTArrayExpression;
import com.lorbezo.modelica.ast.expression.ASTBinaryExpression;
import com.lorbezo.modelica.ast.expression.ASTComponentAccess;
import com.lorbezo.modelica.ast.expression.ASTExpression;
import com.lorbezo.modelica.ast.expression.ASTFunctionCall;
import com.lorbezo.modelica.ast.expression.ASTIdentifier;
import com.lorbezo.modelica.ast.expression.ASTLiteralExpression;
import com.lorbezo.modelica.ast.expression.ASTNamedArgument;
import com.lorbezo.modelica.ast.expression.ASTOperator;
import com.lorbezo.modelica.ast.expression.ASTUnaryExpression;
import com.lorbezo.modelica.ast.modification.ASTAnnotation;
import com.lorbezo.modelica.ast.modification.ASTClassModification;
import com.lorbezo.modelica.ast.modification.ASTNamedClassModification;
import com.lorbezo.modelica.ast.structure.ASTBaseClass;
import com.lorbezo.modelica.ast.structure.ASTClassContent;
import com.lorbezo.modelica.ast.structure.ASTCompositionSection;
import com.lorbezo.modelica.ast.structure.ASTElement;
import com.lorbezo.modelica.ast.structure.ASTElementClassDefinition;
import com.lorbezo.modelica.ast.structure.ASTElementComponent;
import com.lorbezo.modelica.ast.structure.ASTElementSection;
import com.lorbezo.modelica.ast.structure.ASTEnumerationContent;
import com.lorbezo.modelica.ast.structure.ASTExtendClause;
import com.lorbezo.modelica.ast.structure.ASTImportClause;
import com.lorbezo.modelica.ast.structure.MRestriction;
import com.lorbezo.modelica.model.ModelicaResource;
import com.lorbezo.modelica.model.ModelicaUtil;
import com.lorbezo.modelica.model.StoredDefinition;
import com.lorbezo.modelica.transfo.ModelicaLibFactory;

import java.io.InputStream;
import java.util.List;

import junit.framework.TestCase;

public class ModelicaParserGrammarTests extends TestCase {

	/**
	 * Assumes a named modification; a redeclaration such as the one checked further down would
	 * fail this cast with a ClassCastException.
	 */
	private static String name(ASTClassModification modification) {
		return ((ASTNamedClassModification) modification).getName();
	}

	/**
	 * Only the first modification is read, so annotation(Icon(...)) yields Icon.
	 */
	private static String name(ASTAnnotation annotation) {
		return name(annotation.getModifications().get(0));
	}

	/**
	 * The section must be an element section, because equation and algorithm sections would fail
	 * the cast.
	 */
	private static ASTElement element(ASTCompositionSection section, int i) {
		return ((ASTElementSection) section).getElements().get(i);
	}

	/**
	 * The element must be a component clause; i selects one of the declarations that share its
	 * type prefix.
	 */
	private static ASTComponentDeclaration declaration(ASTElement element, int i) {
		return ((ASTElementComponent) element).getComponent().getComponentDeclarations().get(i);
	}

	/**
	 * The element must be a nested class definition; the helper returns the content of its base
	 * class.
	 */
	private static ASTClassContent content(ASTElement element) {
		return ((ASTElementClassDefinition) element).getBaseClass().getClassContent();
	}

	public final void testStoredDefinition() throws Exception {
		// getResourceAsStream with a relative name resolves against this class's package, so the
		// fixture sits next to the test in com/lorbezo/modelica/parser.
		StoredDefinition storedDefinition = new StoredDefinition(new ModelicaResource() {
			public InputStream open() {
				return ModelicaParserGrammarTests.class.getResourceAsStream("Constructs.mo");
			}
		});
		// parse fills storedDefinition in place; every assertion below reads from it.
		new ModelicaLibFactory().parse(storedDefinition);
		assertEquals("Lib.Sub", storedDefinition.getWithin());
		// The file holds two top-level classes, and the first one is the encapsulated partial
		// model M.
		assertEquals(2, storedDefinition.getBaseClasses().size());
		ASTBaseClass m = storedDefinition.getBaseClasses().get(0);
		assertTrue(m.getRestriction() == MRestriction.MODEL && m.isEncapsulated() && m.isPartial());
		assertEquals("M", m.getClassContent().getName());
		assertEquals("doc more", m.getClassContent().getComment());
		assertEquals("Icon", name(m.getClassContent().getAnnotation()));
		assertEquals("Documentation", name(storedDefinition.getBaseClasses().get(1).getClassContent().getAnnotation()));

		// sections in source order, standing annotations kept by their section
		List<ASTCompositionSection> sections = m.getClassContent().getComposition().getSections();
		// The seven sections in source order are: the leading element section, protected, public,
		// initial equation, equation, initial algorithm and algorithm.
		assertEquals(7, sections.size());
		assertEquals(ASTEquationVisibility.PROTECTED, ((ASTElementSection) sections.get(1)).getVisibility());
		assertEquals(ASTEquationVisibility.PUBLIC, ((ASTElementSection) sections.get(2)).getVisibility());
		assertTrue(((ASTEquationSection) sections.get(3)).isInitial() && !((ASTEquationSection) sections.get(4)).isInitial());
		assertTrue(((ASTAlgorythmSection) sections.get(5)).isInitial() && !((ASTAlgorythmSection) sections.get(6)).isInitial());
		// A standing annotation stays with the section it appears in: Documentation in the first
		// section and Diagram in the equation section.
		assertEquals("Documentation", name(sections.get(0).getClassAnnotations().get(0)));
		assertEquals("Diagram", name(sections.get(4).getClassAnnotations().get(0)));
		assertEquals("C", m.getClassContent().getComposition().getExternal().getLanguage());

		// imports, extends
		ASTImportClause alias = (ASTImportClause) element(sections.get(0), 0);
		ASTImportClause single = (ASTImportClause) element(sections.get(0), 1);
		ASTImportClause all = (ASTImportClause) element(sections.get(0), 2);
		// One string covers all three imports. The ? marker appears only if the plain import
		// reports a wildcard or an alias, and .* is appended because the wildcard name excludes
		// it.
		assertEquals("SI=Modelica.SIunits Modelica.Constants Modelica.Math.*", alias.getAlias() + "=" + alias.getName()
				+ " " + single.getName() + (single.isAll() || single.getAlias() != null ? "?" : "")
				+ " " + all.getName() + (all.isAll() ? ".*" : ""));
		// Element 3 is extends Base; its second modification is n, marked final.
		ASTExtendClause extend = (ASTExtendClause) element(sections.get(0), 3);
		assertEquals("Base", extend.getName());
		assertEquals("n", name(extend.getModifications().get(1)));
		assertTrue(extend.getModifications().get(1).isFinal());

		// components
		ASTComponentDeclaration k = declaration(element(sections.get(0), 4), 0);
		assertEquals(ASTTypeVariability.parameter, ((ASTElementComponent) element(sections.get(0), 4)).getComponent().getTypeVariability());
		assertEquals(":", ((ASTLiteralExpression) k.getSubscripts().get(1)).getValue());
		assertEquals("{1, 2}", ModelicaUtil.toString(k.getModification().getExpression()));
		assertEquals("gain", k.getComment());
		ASTComponent x = ((ASTElementComponent) element(sections.get(0), 5)).getComponent();
		// Element 5 combines the flow, input and discrete prefixes on a single component.
		assertTrue(x.getFlowStream() == ASTFlowStream.flow && x.getInputOutput() == ASTInputOutput.input
				&& x.getTypeVariability() == ASTTypeVariability.discrete);
		ASTComponentDeclaration xd = x.getComponentDeclarations().get(0);
		// The conditional attribute, if k > 1, keeps only its expression.
		assertEquals("k > 1", ModelicaUtil.toString(xd.getConditionalAttribute().getExpression()));
		assertEquals("Placement", name(xd.getAnnotation()));
		List<ASTClassModification> xm = xd.getModification().getClassModifications();
		// each attaches to the second class modification, fixed.
		assertTrue(name(xm.get(1)).equals("fixed") && xm.get(1).isEach());
		// Element 7 declares two components in one clause, and element 8 has a subscript 2 on its
		// type, stored on the component rather than on each declaration.
		assertEquals(2, ((ASTElementComponent) element(sections.get(0), 7)).getComponent().getComponentDeclarations().size());
		assertEquals("2", ModelicaUtil.toString(((ASTElementComponent) element(sections.get(0), 8)).getComponent().getSubscripts().get(0)));

		// nested classes
		ASTElementClassDefinition medium = (ASTElementClassDefinition) element(sections.get(0), 6);
		assertTrue(medium.isReplaceable());
		assertEquals("Modelica.Media.PartialMedium", medium.getConstrainingClause().getName());
		assertEquals("Modelica.Media.Water", medium.getBaseClass().getClassContent().getBaseClassName());
		// Element 9 is a connector, and element 10 is an enumeration with two literals.
		assertTrue(((ASTElementClassDefinition) element(sections.get(0), 9)).getBaseClass().getRestriction() == MRestriction.CONNECTOR);
		assertEquals(2, ((ASTEnumerationContent) content(element(sections.get(0), 10))).getLiterals().size());
		ASTClassContent s = content(element(sections.get(0), 12));
		// Element 12 is a short class with an input prefix, base Real, one subscript and a unit
		// modification.
		assertTrue(s.getInputOutput() == ASTInputOutput.input && "Real".equals(s.getBaseClassName())
				&& s.getSubscripts().size() == 1 && "unit".equals(name(s.getClassModifications().get(0))));
		assertEquals("Q", content(element(sections.get(0), 14)).getBaseClassName());
		// Element 14 is a short class of Q, and element 15 is an operator function.
		assertEquals(MRestriction.OPERATOR_FUNCTION, ((ASTElementClassDefinition) element(sections.get(0), 15)).getBaseClass().getRestriction());
		ASTClassContent extendsClass = content(element(sections.get(0), 17));
		// For element 17, both the content name and the base class name are Inner.
		assertEquals("Inner Inner", extendsClass.getName() + " " + extendsClass.getBaseClassName());
		List<ASTClassModification> redeclarations = declaration(element(sections.get(2), 1), 0).getModification().getClassModifications();
		// In the public section, the first modification of element 1 is a redeclaration, so it is
		// not a named modification.
		assertFalse(redeclarations.get(0) instanceof ASTNamedClassModification);

		// equations and statements
		List<ASTEquation> equations = ((ASTEquationSection) sections.get(4)).getEquations();
		ASTConnectClause connect = (ASTConnectClause) equations.get(0);
		ASTComponentAccess source = (ASTComponentAccess) connect.getSource();
		// The source a.p is a component access with the identifier a as receiver and p as name.
		assertEquals("a p", ((ASTIdentifier) source.getReceiver()).getName() + " " + source.getName());
		assertEquals("b[1].n", ModelicaUtil.toString(connect.getTarget()));
		assertEquals("Line", name(connect.getAnnotation()));
		ASTBinaryExpression sum = (ASTBinaryExpression) ((ASTAssignEquation) equations.get(1)).getExpression();
		// The sum's left operand is a unary minus and its right is a product, so the minus binds
		// only to its operand and the product binds tighter than the sum.
		assertEquals(ASTOperator.minus, ((ASTUnaryExpression) sum.getLeft()).getOperator());
		assertEquals(ASTOperator.mult, ((ASTBinaryExpression) sum.getRight()).getOperator());
		// The equation section holds seven equations; the sixth is a for-equation.
		assertEquals(7, equations.size());
		List<ASTForEach> forEach = ((ASTForEquation) equations.get(5)).getForEach();
		assertEquals("1:3", ModelicaUtil.toString(forEach.get(0).getExpression()));
		// The second iterator has no range, so its expression is null.
		assertNull(forEach.get(1).getExpression());
		List<ASTStatement> statements = ((ASTAlgorythmSection) sections.get(6)).getStatements();
		ASTAssignLHSStatement multiple = (ASTAssignLHSStatement) statements.get(0);
		// Statement 0 is a multiple assignment whose empty second target is null, and its call has
		// a named second argument y.
		assertNull(multiple.getLeft().get(1));
		List<ASTExpression> arguments = multiple.getFunctionCall().getArguments();
		assertEquals("y", ((ASTNamedArgument) arguments.get(1)).getName());
		assertEquals(6, statements.size());

		// the graphics of the closing annotation
		ASTNamedClassModification icon = (ASTNamedClassModification) m.getClassContent().getAnnotation().getModifications().get(0);
		// This follows Icon(graphics={Rectangle(...)}): the graphics value is an array expression
		// whose first element is the Rectangle call.
		ASTNamedClassModification graphics = (ASTNamedClassModification) icon.getModification().getClassModifications().get(0);
		ASTFunctionCall rectangle = (ASTFunctionCall) ((ASTArrayExpression) graphics.getModification().getExpression()).getExpressions().get(0);
		assertEquals("Rectangle", ((ASTIdentifier) rectangle.getReceiver()).getName());
		ASTExpression fillPattern = ((ASTNamedArgument) rectangle.getArguments().get(1)).getExpression();
		// FillPattern.X parses as a component access with FillPattern as its receiver.
		assertEquals("FillPattern", ((ASTIdentifier) ((ASTComponentAccess) fillPattern).getReceiver()).getName());
		ASTExpression corner = ((ASTArrayExpression) ((ASTNamedArgument) rectangle.getArguments().get(0)).getExpression()).getExpressions().get(0);
		ASTUnaryExpression minus100 = (ASTUnaryExpression) ((ASTArrayExpression) corner).getExpressions().get(0);
		// -100 is a unary minus applied to the literal 100, not a negative literal.
		assertEquals("100", ((ASTLiteralExpression) minus100.getExpression()).getValue());
	}

	public final void testExpressionRoundTrip() throws Exception {
		// The cases cover precedence and parentheses, an elseif chain with a matrix, a stepped
		// range, a reduction with a string operand, a function argument and an output list with a
		// gap.
		String[] expressions = {
				"2*k + 1",
				"-(a + b)*c^(-2) ./ d[1, end].e - x",
				"if x > 1 and not y or z then {1, 2} elseif w then [1, 2; 3, 4] else f(x, n=2)",
				"1:2:n",
				"sum(v[i]*w[i] for i in 1:n) <> 2.5e-3 .+ \"s\"",
				"g(function h(c=true), (a, , b))" };
		for (String expression : expressions) {
			String printed = ModelicaUtil.toString(ModelicaUtil.parseExpression(expression));
			// The first check requires the printer to reproduce the source exactly, spacing
			// included; the second requires printing to stay the same after reparsing.
			assertEquals(expression, printed);
			assertEquals(printed, ModelicaUtil.toString(ModelicaUtil.parseExpression(printed)));
		}
		ASTBinaryExpression e = (ASTBinaryExpression) ModelicaUtil.parseExpression("a - b - c*d");
		// Subtraction groups to the left: a - b - c*d becomes (a - b) - (c*d).
		assertEquals("a - b", ModelicaUtil.toString(e.getLeft()));
		assertEquals("c*d", ModelicaUtil.toString(e.getRight()));

		// validateExpression returns null for a valid expression and non-null for text it cannot
		// parse, such as 2* with its missing operand.
		assertNull(ModelicaUtil.validateExpression(null, null, "2*k + 1"));
		assertNotNull(ModelicaUtil.validateExpression(null, null, "2*"));
	}
}
