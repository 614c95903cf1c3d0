/*
 * Walks parsed Modelica stored definitions and copies the graphical annotations they carry onto
 * model objects that already exist, looked up through the compilation context's query. transform
 * resolves each top-level class to a package reference or a base class. transformPackage recurses
 * through nested class definitions. transformBaseClass fills icons, diagrams, component placements
 * and connection lines, then recurses into redeclared packages and nested classes. Graphic items
 * are built by a layered dispatch: parseGraphicsItem and parseFilledShape return a boolean saying
 * whether they consumed an attribute name, and only unclaimed names reach the shape-specific
 * branch. Extents, origins and points pass through transfo, which negates each y coordinate in
 * place, while problems are appended to the context's error list and the pass carries on.
 */
package com.lorbezo.modelica.transfo;

import com.lorbezo.modelica.ast.expression.ASTArrayExpression;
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
import com.lorbezo.modelica.ast.modification.ASTModification;
import com.lorbezo.modelica.ast.modification.ASTNamedClassModification;
import com.lorbezo.modelica.ast.structure.ASTBaseClass;
import com.lorbezo.modelica.ast.structure.ASTComposition;
import com.lorbezo.modelica.ast.structure.ASTCompositionSection;
import com.lorbezo.modelica.ast.structure.ASTElement;
import com.lorbezo.modelica.ast.structure.ASTElementClassDefinition;
import com.lorbezo.modelica.ast.structure.ASTElementSection;
import com.lorbezo.modelica.ast.structure.MRestriction;
import com.lorbezo.modelica.model.MBaseClass;
import com.lorbezo.modelica.model.MBaseClassRef;
import com.lorbezo.modelica.model.MComponent;
import com.lorbezo.modelica.model.MConnection;
import com.lorbezo.modelica.model.MPackage;
import com.lorbezo.modelica.model.MPackageRef;
import com.lorbezo.modelica.model.ModelicaUtil;
import com.lorbezo.modelica.model.StoredDefinition;
import com.lorbezo.modelica.model.vectorial.Bitmap;
import com.lorbezo.modelica.model.vectorial.CoordinateSystem;
import com.lorbezo.modelica.model.vectorial.Ellipse;
import com.lorbezo.modelica.model.vectorial.FilledShape;
import com.lorbezo.modelica.model.vectorial.GraphicItem;
import com.lorbezo.modelica.model.vectorial.Icon;
import com.lorbezo.modelica.model.vectorial.Line;
import com.lorbezo.modelica.model.vectorial.MTransformation;
import com.lorbezo.modelica.model.vectorial.Placement;
import com.lorbezo.modelica.model.vectorial.Polygon;
import com.lorbezo.modelica.model.vectorial.Rectangle;
import com.lorbezo.modelica.model.vectorial.TextElement;
import com.lorbezo.modelica.model.vectorial.enums.Arrow;
import com.lorbezo.modelica.model.vectorial.enums.BorderPattern;
import com.lorbezo.modelica.model.vectorial.enums.FillPattern;
import com.lorbezo.modelica.model.vectorial.enums.LinePattern;
import com.lorbezo.modelica.model.vectorial.enums.Smooth;
import com.lorbezo.modelica.model.vectorial.enums.TextAlignment;
import com.lorbezo.modelica.model.vectorial.enums.TextStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes an AST tree and fill the MBaseClass
 */
public class ASTToModel6
{
	
	/**
	 * Root path handed to FileNormalizer.normalize for every Icon and Diagram, together with the
	 * source folder and source file supplied by the context's localizer.
	 */
	private static final String FILE_ACCESS_PATH = "/";
	
	/**
	 * Shared by every method: it supplies the query used to resolve packages and classes, the
	 * localizer that locates source files, and the error list that error() appends to.
	 */
	private CompilationContext context;

	public ASTToModel6(CompilationContext context) {
		super();
		this.context = context;
	}

	/**
	 * Records a message instead of throwing; callers then fall back to a default such as null, 0
	 * or an unset attribute and continue with the next entry.
	 */
	private void error(String error)
	{
		context.getErrors().add(error);
	}
	
	public void transform(StoredDefinition... storedDefinitions) {
		// Stored definitions are handled one after another, and within each one its classes are
		// handled in declaration order.
		for (StoredDefinition storedDefinition : storedDefinitions) {
			
			// The within clause fixes the parent package against which top-level packages are
			// searched by simple name.
			MPackage parentPackage = context.getQuery().getPackage(storedDefinition.getWithin());
			for (ASTBaseClass baseClass : storedDefinition.getBaseClasses()) {
				// Packages are found through ModelicaUtil.searchPackage under the parent; every
				// other restriction is fetched from the query by full name, so model objects are
				// looked up here, not created.
				if ( baseClass.getRestriction()==MRestriction.PACKAGE ) {
					MPackageRef packageRef = ModelicaUtil.searchPackage(context.getQuery(), parentPackage, baseClass.getClassContent().getName());
					transformPackage(packageRef, baseClass);
				} else {
					MBaseClass mbaseClass = context.getQuery().getBaseClass(baseClass.getFullName());
					transformBaseClass(mbaseClass, baseClass);
				}
			}
		}
	}

	/**
	 * Only element sections are scanned, and within them only class definitions; other section
	 * kinds and other element kinds are passed over.
	 */
	private void transformPackage(MPackageRef packageRef, ASTBaseClass astPackage) {
		ASTComposition composition = astPackage.getClassContent().getComposition();
		if (composition != null) {
			for (ASTCompositionSection section : composition.getSections()) {
				if (section instanceof ASTElementSection) {
					for (ASTElement element : ((ASTElementSection)section).getElements()) {
						if (element instanceof ASTElementClassDefinition) {
							ASTBaseClass baseClass = ((ASTElementClassDefinition)element).getBaseClass();
							if ( baseClass.getRestriction()==MRestriction.PACKAGE ) {
								// The nested package is searched under this package's resolved
								// value, so the lookup path follows the AST nesting one level at a
								// time.
								MPackageRef newPackageRef = ModelicaUtil.searchPackage(context.getQuery(), packageRef.getValue(context.getQuery()), baseClass.getClassContent().getName());
								transformPackage(newPackageRef, baseClass);
							} else {
								MBaseClass mbaseClass = context.getQuery().getBaseClass(baseClass.getFullName());
								transformBaseClass(mbaseClass, baseClass);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Order of work: class annotations, then component placements, then connection lines, then
	 * redeclared packages, then nested classes, each of which gets the same treatment recursively.
	 */
	private void transformBaseClass(MBaseClass mbaseClass, ASTBaseClass baseClass) {
		ASTComposition composition = baseClass.getClassContent().getComposition();
		
		// The class-level annotation and every section's class annotations are gathered into one
		// list in source order, so an Icon or Diagram met later replaces one stored earlier
		// through setIcon or setDiagram.
		ArrayList<ASTAnnotation> annotations = new ArrayList<ASTAnnotation>();
		if (baseClass.getClassContent().getAnnotation() != null) {
			annotations.add(baseClass.getClassContent().getAnnotation());
		}

		if (composition != null) {
			for (ASTCompositionSection section : composition.getSections()) {
				annotations.addAll(section.getClassAnnotations());
			}
		}

		for (ASTAnnotation annotation : annotations) {
			computeAnnotation(mbaseClass, annotation);
		}
		
		// Each component's placement comes from its own declaration annotation; a declaration with
		// no annotation gets a null placement through createPlacement.
		List<MComponent> components = mbaseClass.getComponents();
		for (MComponent component : components) {
			ASTAnnotation annotation = component.getAstComponentDeclaration().getAnnotation();
			computeAnnotation(component, annotation);
		}
		
		// A connect clause without an annotation gets a null line, because parseLine returns null
		// for a null annotation.
		for (MConnection connection : mbaseClass.getConnections()) {
			connection.setLine(parseLine(connection.getConnectClause().getAnnotation()));
		}
		
		for (MPackageRef packageRef : mbaseClass.getRedeclaredPackages()) {
			// Only the first AST package recorded for a redeclared package is transformed.
			ASTBaseClass astPackage = packageRef.getValue(context.getQuery()).getAstPackages().get(0);
			transformPackage(packageRef, astPackage);
		}

		List<MBaseClassRef> nestedClasses = mbaseClass.getNestedClasses();
		for (MBaseClassRef nestedBaseClassRef : nestedClasses) {
			// Each nested class reference is resolved through the query, once for the model object
			// and once more to reach its AST; recursion stops at classes that list no nested
			// classes.
			transformBaseClass(nestedBaseClassRef.getValue(context.getQuery()), nestedBaseClassRef.getValue(context.getQuery()).getAstBaseClass());
		}
	}

	/**
	 * Reads a connect-clause annotation. Only a named Line entry fills the result, and any other
	 * entry is reported. The Line object is still returned, so an annotation that has entries but
	 * no Line yields an empty Line rather than null.
	 */
	private Line parseLine(ASTAnnotation annotation) {
		if (annotation == null)
			return null;
		Line line = new Line();
		
		for (ASTClassModification classModification : annotation.getModifications()) {
			if (classModification instanceof ASTNamedClassModification) {
				String name = ((ASTNamedClassModification)classModification).getName();
				ASTModification modification = ((ASTNamedClassModification)classModification).getModification();
				if ("Line".equals(name)) {
					parseLine(line, modification.getClassModifications());
				} else {
					error("Unknown named modification: "+name);
				}
			} else {
				error("Not a named modification");
			}
		}
		
		return line;
	}

	/**
	 * Replaces the component's placement with whatever createPlacement returns, including null.
	 */
	private void computeAnnotation(MComponent component, ASTAnnotation annotation) {
		Placement placement = createPlacement(annotation);
		component.setPlacement(placement);
	}
	
	/**
	 * Three outcomes: a null annotation gives null; an annotation with no Placement entry gives an
	 * empty Placement; a Placement with neither transformation nor iconTransformation gives null.
	 * For example, Placement(transformation(extent={{-10,-10},{10,10}})) returns a Placement
	 * holding only a transformation.
	 */
	private Placement createPlacement(ASTAnnotation annotation) {
		if (annotation == null) {
			return null;
		}
		List<ASTClassModification> modifications = annotation.getModifications();
		ASTModification modification = getModification(modifications, "Placement");
		Placement placement = new Placement();
		if (modification != null) {
			// transformation and iconTransformation are parsed independently by getTransformation
			// under the same rules; when either one is missing, its field is left unset.
			ASTModification transfoModification = getModification(modification.getClassModifications(), "transformation");
			if (transfoModification != null) {
				placement.setTransformation(getTransformation(transfoModification));
			}
			transfoModification = getModification(modification.getClassModifications(), "iconTransformation");
			if (transfoModification != null) {
				placement.setIconTransformation(getTransformation(transfoModification));
			}
			if (placement.getIconTransformation() == null && placement.getTransformation() == null )
				return null;
		}
		return placement;
	}
	
	/**
	 * Rotation defaults to 0 when absent. Extent and origin are each flattened into one float
	 * list, DynamicSelect is unwrapped first, and an entry that is not an array is reported.
	 */
	private MTransformation getTransformation(ASTModification modification) {
		float[] extent = null;
		float[] origin = null;
		float rotation = 0;
		for (ASTClassModification classModification : modification.getClassModifications()) {
			if (classModification instanceof ASTNamedClassModification) {
				String name = ((ASTNamedClassModification)classModification).getName();
				modification = ((ASTNamedClassModification)classModification).getModification();
				if ("extent".equals(name)) {
					ASTExpression defaultExp = getSelectDefaultExpression(modification.getExpression());
					if (defaultExp instanceof ASTArrayExpression) {
						extent = toFloatArray(convertToFloatArray((ASTArrayExpression) defaultExp));
					} else {
						error("Cannot convert extent");
					}
				} else if ("origin".equals(name)) {
					ASTExpression defaultExp = getSelectDefaultExpression(modification.getExpression());
					if (defaultExp instanceof ASTArrayExpression) {
						origin = toFloatArray(convertToFloatArray((ASTArrayExpression) defaultExp));
					} else {
						error("Cannot convert origin");
					}
				} else if ("rotation".equals(name)) {
					rotation = convertToFloat(getSelectDefaultExpression(modification.getExpression()));
				} else {
					error("Unknown named modification: "+name);
				}
			} else {
				error("not a Named class modification"+classModification);
			}
		}

		MTransformation transformation = new MTransformation();
		transformation.setRotation(rotation);
		// The extent is applied only when flattening gives exactly four numbers. For example,
		// {{-10,-10},{10,10}} becomes [-10,-10,10,10] and then [-10,10,10,-10] after the y flip; a
		// three-number extent is parsed but left off the transformation.
		if ( extent != null && extent.length == 4) {
			transformation.setExtent(transfo(extent));
		}

		// Origin needs exactly two numbers, so {5,3} is stored as [5,-3].
		if ( origin != null && origin.length == 2) {
			transformation.setOrigin(transfo(origin));
		}

		return transformation;
	}
	
	/**
	 * Returns the modification of the first named entry whose name matches, or null; unnamed
	 * entries and later duplicates are ignored.
	 */
	private ASTModification getModification(List<ASTClassModification> classModifications, String modificationName) {
		for (ASTClassModification classModification : classModifications) {
			if (classModification instanceof ASTNamedClassModification) {
				String name = ((ASTNamedClassModification)classModification).getName();
				if ( modificationName.equals(name)) {
					return ((ASTNamedClassModification)classModification).getModification();
				}
			}
		}
		return null;
	}
	
	/**
	 * Only Icon and Diagram entries are used, and any other name is passed over without an error.
	 * Both entries build the same Icon type, normalize it against the source location and store it
	 * on the class.
	 */
	private void computeAnnotation(MBaseClass baseClass, ASTAnnotation annotation) {
		
		FileNormalizer normalizer = new FileNormalizer();
		// The source file is resolved once per annotation and shared by the Icon and Diagram
		// branches.
		File sourceFile = context.getLocalizer().getSourceFile(baseClass.getStoredDefinition());
		
		List<ASTClassModification> modifications = annotation.getModifications();
		for (ASTClassModification modification : modifications) {
			if (modification instanceof ASTNamedClassModification) {
				String name = ((ASTNamedClassModification)modification).getName();
				if ( "Icon".equals(name) ) {
					Icon icon = createIcon(((ASTNamedClassModification)modification).getModification());
					if ( icon != null ) {
						// Normalization runs only on a built icon; a null icon skips it but is
						// still stored on the next line.
						normalizer.normalize(icon, FILE_ACCESS_PATH, context.getLocalizer().getSourceFolder(), sourceFile);
					}
					baseClass.setIcon(icon);
				} else if ( "Diagram".equals(name) ) {
					Icon icon = createIcon(((ASTNamedClassModification)modification).getModification());
					if ( icon != null ) {
						normalizer.normalize(icon, FILE_ACCESS_PATH, context.getLocalizer().getSourceFolder(), sourceFile);
					}
					baseClass.setDiagram(icon);
				}
			}
		}
	}

	/**
	 * Accepts two layouts: a graphics array of constructor calls, and graphic records written
	 * directly as named modifications such as Line(...). Each recognised item is appended to the
	 * icon's graphics in source order. Names it does not recognise are ignored without an error,
	 * unlike parseGraphics, which reports them.
	 */
	private Icon createIcon(ASTModification modification) {
		if (modification == null)
			return null;
		Icon icon = new Icon();
		for (ASTClassModification classModification : modification.getClassModifications()) {
			if (classModification instanceof ASTNamedClassModification) {
				String name = ((ASTNamedClassModification)classModification).getName();
				if ( name.equals("coordinateSystem") ) {
					parseCoordinateSystem(((ASTNamedClassModification)classModification).getModification(), icon);
				} else if (name.equals("graphics")) {
					parseGraphics(((ASTNamedClassModification)classModification).getModification(), icon);

				} else if ("Line".equals(name)) {
					Line graphic = new Line();
					parseLine(
							graphic, 
							((ASTNamedClassModification)classModification).getModification().getClassModifications()
							);
					icon.getGraphics().add(graphic);
					
				} else if (name.equals("Rectangle")) {
					Rectangle graphic = new Rectangle();
					parseRectangle(
							graphic, 
							((ASTNamedClassModification)classModification).getModification().getClassModifications()
							);
					icon.getGraphics().add(graphic);

				} else if (name.equals("Ellipse")) {
					Ellipse graphic = new Ellipse();
					parseEllipse(
							graphic, 
							((ASTNamedClassModification)classModification).getModification().getClassModifications()
							);
					icon.getGraphics().add(graphic);

				} else if (name.equals("Polygon")) {
					Polygon graphic = new Polygon();
					parsePolygon(
							graphic, 
							((ASTNamedClassModification)classModification).getModification().getClassModifications()
							);
					icon.getGraphics().add(graphic);

				} else if (name.equals("Text")) {
					TextElement graphic = new TextElement();
					parseTextElement(
							graphic, 
							((ASTNamedClassModification)classModification).getModification().getClassModifications()
							);
					icon.getGraphics().add(graphic);

				} else if (name.equals("Bitmap")) {
					Bitmap graphic = new Bitmap();
					parseBitmap(
							graphic, 
							((ASTNamedClassModification)classModification).getModification().getClassModifications()
							);
					icon.getGraphics().add(graphic);

				}
			}
		}
		return icon;
	}

	/**
	 * The coordinate system is attached before parsing, so a coordinateSystem with no recognised
	 * entries still leaves a default CoordinateSystem on the icon. Expressions here are used as
	 * written, without DynamicSelect unwrapping.
	 */
	private void parseCoordinateSystem(ASTModification modification, Icon icon) {
		CoordinateSystem coordinateSystem = new CoordinateSystem();
		icon.setCoordinateSystem(coordinateSystem);

		for (ASTClassModification classModification : modification.getClassModifications()) {
			if (classModification instanceof ASTNamedClassModification) {
				String name = ((ASTNamedClassModification)classModification).getName();
				if ("extent".equals(name)) {
					ASTExpression expression = ((ASTNamedClassModification)classModification).getModification().getExpression();
					if (expression instanceof ASTArrayExpression) {
						List<Float> extent = convertToFloatArray((ASTArrayExpression) expression);
						// Extent corners go through transfo, so {{-100,-100},{100,100}} is stored
						// as [-100,100,100,-100].
						coordinateSystem.setExtent(transfo(toFloatArray(extent)));
					} else {
						error("Cannot convert extent");
					}
				} else if ("preserveAspectRatio".equals(name)) {
					ASTExpression expression = ((ASTNamedClassModification)classModification).getModification().getExpression();
					if (expression instanceof ASTLiteralExpression) {
						coordinateSystem.setPreserveAspectRatio(convertToBoolean((ASTLiteralExpression) expression));
					} else {
						error("Cannot convert preserveAspectRatio");
					}
				} else if ("grid".equals(name)) {
					ASTExpression expression = ((ASTNamedClassModification)classModification).getModification().getExpression();
					if (expression instanceof ASTArrayExpression) {
						List<Float> grid = convertToFloatArray((ASTArrayExpression)expression);
						// Grid values are stored as parsed, without the y flip applied to the
						// extent.
						coordinateSystem.setGrid(toFloatArray(grid));
					} else {
						error("Cannot convert grid");
					}
				} else if ("initialScale".equals(name)) {
					ASTExpression expression = ((ASTNamedClassModification)classModification).getModification().getExpression();
					// A non-numeric initialScale is reported by convertToFloat and stored as 0.
					float initialScale = convertToFloat(expression);
					coordinateSystem.setInitialScale(initialScale);
				}
			}
		}
	}

	/**
	 * Expects graphics={Rectangle(...), Line(...), ...}: an array whose elements are calls with a
	 * plain identifier receiver. Each call becomes one graphic in order, and anything else is
	 * reported and skipped; a null modification leaves the icon untouched.
	 */
	private void parseGraphics(ASTModification modification, Icon icon) {
		if (modification == null)
			return;
		
		ASTExpression expression = modification.getExpression();
		if (expression instanceof ASTArrayExpression) {
			List<ASTExpression> arrayExpressions = ((ASTArrayExpression)expression).getExpressions();
			for (ASTExpression e : arrayExpressions) {
				if (e instanceof ASTFunctionCall) {
					ASTFunctionCall fcall = (ASTFunctionCall) e ;
					ASTExpression receiver = fcall.getReceiver();
					if (receiver instanceof ASTIdentifier ) {
						String name = ((ASTIdentifier)receiver).getName();
						
						if (name.equals("Rectangle")) {
							icon.getGraphics().add(parseRectangle(fcall.getArguments()));
						} else if (name.equals("Ellipse")) {
							icon.getGraphics().add(parseEllipse(fcall.getArguments()));
						} else if (name.equals("Line")) {
							icon.getGraphics().add(parseLine(fcall.getArguments()));
						} else if (name.equals("Polygon")) {
							icon.getGraphics().add(parsePolygon(fcall.getArguments()));
						} else if (name.equals("Text")) {
							icon.getGraphics().add(parseTextElement(fcall.getArguments()));
						} else if (name.equals("Bitmap")) {
							icon.getGraphics().add(parseBitmap(fcall.getArguments()));
						} else {
							error("Unknow graphic name: "+name+" : "+receiver);
						}
					} else {
						error("The receiver of function call is not an identifier");
					}
				} else {
					error("not a function call:"+e);
				}
			}
		} else {
			error("Not an array expression "+modification);
		}
	}

	/**
	 * First dispatch level, shared by every graphic type. It returns true when the name is one it
	 * owns, so the caller stops there, and false to let the caller try its own attributes.
	 */
	private boolean parseGraphicsItem(GraphicItem item, String name, ASTExpression e) {
		if (name.equals("visible")) {
			// visible keeps the raw expression, so a DynamicSelect or any other expression is
			// stored without evaluation.
			item.setVisible(e);
		} else if ( name.equals("rotation") ) {
			item.setRotation(convertToFloat(e));
		} else if (name.equals("origin")) {
			if (e instanceof ASTArrayExpression ) {
				List<Float> origin = convertToFloatArray((ASTArrayExpression) e);
				// Origin gets the same y flip as points, so {10,20} becomes [10,-20].
				item.setOrigin(transfo(toFloatArray(origin)));
			} else {
				error("Cannot convert origin");
			}
		} else if (name.equals("style")) {
			error("Not yet implemented parse style");
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Second dispatch level for filled shapes. Common graphic attributes are tried first, then
	 * colours, line thickness and both pattern kinds. It returns false only when neither level
	 * knows the name, and the shape-specific parser then takes over.
	 */
	private boolean parseFilledShape(FilledShape shape, String name, ASTExpression e) {
		if (!parseGraphicsItem(shape, name, e)) {
			if (name.equals("lineColor")) {
				// A colour must flatten to exactly three integers, e.g. {255,0,0} gives [255,0,0];
				// any other size or shape leaves the colour unset and is reported.
				int[] colorResult = convertToColor(e);
				if (colorResult != null) {
					shape.setLineColor(colorResult);
				} else {
					error("cannot retrieve color");
				}
			} else if (name.equals("fillColor")) {
				int[] colorResult = convertToColor(e);
				if (colorResult != null) {
					shape.setFillColor(colorResult);
				} else {
					error("cannot retrieve color");
				}
			} else if (name.equals("lineThickness")) {
				shape.setLineThickness(convertToFloat(e));
			} else if (name.equals("fillPattern")) {
				// The constant is found with valueOf, so the identifier returned by
				// convertToIdentifier must equal a constant name exactly.
				String value = convertToIdentifier(e);
				if (value != null)
					shape.setFillPattern(FillPattern.valueOf(value));
				else
					error("Cannot find Enum value "+e);
			} else if (name.equals("pattern")) {
				String value = convertToIdentifier(e);
				if (value != null)
					shape.setPattern(LinePattern.valueOf(value));
				else
					error("Cannot find Enum value "+e);
			} else {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Annotation-record form: a style entry is handled by parseStyle, and every other named entry
	 * goes to the per-attribute parser. Unnamed entries are skipped without an error.
	 */
	private void parseTextElement(TextElement textElement, List<ASTClassModification> classModifications) {
		for (ASTClassModification classModification : classModifications) {
			if (classModification instanceof ASTNamedClassModification) {
				String name = ((ASTNamedClassModification)classModification).getName();
				ASTModification modification = ((ASTNamedClassModification)classModification).getModification();
				ASTExpression e = modification.getExpression();
				if (!parseStyle(textElement, name, modification)) {
					parseTextElement(textElement, name, e);
				}
			}
		}
	}
	
	/**
	 * Function-call form used by parseGraphics: only named arguments are accepted, positional ones
	 * are reported, and a style record is not recognised here.
	 */
	private TextElement parseTextElement(List<ASTExpression> arguments) {
		TextElement textElement = new TextElement();
		for (ASTExpression arg : arguments) {
			if (arg instanceof ASTNamedArgument) {
				String name = ((ASTNamedArgument)arg).getName();
				ASTExpression e = ((ASTNamedArgument)arg).getExpression();
				parseTextElement(textElement, name, e);
			} else {
				error("Not a named element: "+arg);
			}
		}
		return textElement;
	}

	/**
	 * Third dispatch level for text. It sees only names that parseFilledShape declined, and any
	 * name still unknown is reported.
	 */
	private void parseTextElement(TextElement textElement, String name, ASTExpression e) {
		if (!parseFilledShape(textElement, name, e)) {
			if (name.equals("extent")) {
				// Extent is unwrapped from DynamicSelect before flattening, then flipped like
				// every other extent.
				ASTExpression defaultExp = getSelectDefaultExpression(e);
				if (defaultExp instanceof ASTArrayExpression) {
					List<Float> extent = convertToFloatArray((ASTArrayExpression) defaultExp);
					textElement.setExtent(transfo(toFloatArray(extent)));
				} else {
					error("Cannot convert extent");
				}
			} else if (name.equals("textString") || name.equals("string")) {
				textElement.setText(convertToString(e));
			} else if (name.equals("fontSize")) {
				textElement.setFontSize(convertToFloat(e));
			} else if (name.equals("fontName")) {
				textElement.setFontName(convertToString(e));
			} else if (name.equals("textStyle")) {
				if (e instanceof ASTArrayExpression) {
					// Nested arrays are flattened and each identifier is mapped through
					// TextStyle.valueOf, keeping source order, so two styles give a two-element
					// array.
					List<String> literals = convertToIdentifierArray((ASTArrayExpression) e);
					TextStyle[] textStyles = new TextStyle[literals.size()];
					for (int i=0; i<literals.size(); i++) {
						textStyles[i] = TextStyle.valueOf(literals.get(i));
					}
					textElement.setTextStyle(textStyles);
				} else {
					error("Cannot convert textStyle");
				}
			} else if (name.equals("horizontalAlignment")) {
				String value = convertToIdentifier(e);
				if (value != null)
					textElement.setHorizontalAlignment(TextAlignment.valueOf(value));
				else
					error("Cannot find Enum value "+e);
			} else {
				error("Unknown attribute: "+name);
			}
		}
	}

	/**
	 * Bitmap records take no style entry; every named entry goes straight to the per-attribute
	 * parser, and unnamed entries are skipped.
	 */
	private void parseBitmap(Bitmap bitmap, List<ASTClassModification> classModifications) {
		for (ASTClassModification classModification : classModifications) {
			if (classModification instanceof ASTNamedClassModification) {
				String name = ((ASTNamedClassModification)classModification).getName();
				ASTModification modification = ((ASTNamedClassModification)classModification).getModification();
				ASTExpression e = modification.getExpression();
				parseBitmap(bitmap, name, e);
			}
		}
	}
	
	/**
	 * Function-call form for Bitmap; positional arguments are reported and skipped.
	 */
	private Bitmap parseBitmap(List<ASTExpression> arguments) {
		Bitmap bitmap = new Bitmap();
		for (ASTExpression arg : arguments) {
			if (arg instanceof ASTNamedArgument) {
				String name = ((ASTNamedArgument)arg).getName();
				ASTExpression e = ((ASTNamedArgument)arg).getExpression();
				parseBitmap(bitmap, name, e);
			} else {
				error("Not a named element: "+arg);
			}
		}
		return bitmap;
	}

	/**
	 * Bitmap has only the common graphic attributes plus extent and fileName, so it calls
	 * parseGraphicsItem directly rather than parseFilledShape. Its extent is used as written,
	 * without DynamicSelect unwrapping.
	 */
	private void parseBitmap(Bitmap bitmap, String name, ASTExpression e) {
		if (!parseGraphicsItem(bitmap, name, e)) {
			if (name.equals("extent")) {
				if (e instanceof ASTArrayExpression) {
					List<Float> extent = convertToFloatArray((ASTArrayExpression) e);
					bitmap.setExtent(transfo(toFloatArray(extent)));
				} else {
					error("Cannot convert extent");
				}
			} else if (name.equals("fileName")) {
				bitmap.setFilename(convertToString(e));
			} else {
				error("Unknown attribute: "+name);
			}
		}
	}

	/**
	 * Same record layout as the other shapes: a style entry goes to the filled-shape parseStyle,
	 * and other named entries go to the polygon attribute parser.
	 */
	private void parsePolygon(Polygon polygon, List<ASTClassModification> classModifications) {
		for (ASTClassModification classModification : classModifications) {
			if (classModification instanceof ASTNamedClassModification) {
				String name = ((ASTNamedClassModification)classModification).getName();
				ASTModification modification = ((ASTNamedClassModification)classModification).getModification();
				ASTExpression e = modification.getExpression();
				if (!parseStyle(polygon, name, modification)) {
					parsePolygon(polygon, name, e);
				}
			}
		}
	}
	
	/**
	 * Function-call form for Polygon, fed by parseGraphics.
	 */
	private Polygon parsePolygon(List<ASTExpression> arguments) {
		Polygon polygon = new Polygon();
		for (ASTExpression arg : arguments) {
			if (arg instanceof ASTNamedArgument) {
				String name = ((ASTNamedArgument)arg).getName();
				ASTExpression e = ((ASTNamedArgument)arg).getExpression();
				parsePolygon(polygon, name, e);
			} else {
				error("Not a named element: "+arg);
			}
		}
		return polygon;
	}

	/**
	 * Handles only points and smooth on top of the filled-shape attributes.
	 */
	private void parsePolygon(Polygon polygon, String name, ASTExpression e) {
		if (!parseFilledShape(polygon, name, e)) {
			if (name.equals("points")) {
				ASTExpression defaultExp = getSelectDefaultExpression(e);
				if (defaultExp instanceof ASTArrayExpression) {
					// Points are flattened pair by pair, so {{0,0},{10,5},{20,0}} becomes
					// [0,0,10,5,20,0] and then, after the y flip, [0,0,10,-5,20,0], with zeros
					// staying numerically zero.
					List<Float> points = convertToFloatArray((ASTArrayExpression) defaultExp);
					polygon.setPoints(transfo(toFloatArray(points)));
				} else {
					error("Cannot convert points");
				}
			} else if (name.equals("smooth")) {
				String value = convertToIdentifier(e);
				if (value != null)
					polygon.setSmooth(Smooth.valueOf(value));
				else
					error("Cannot find Enum value "+e);
			} else {
				error("Unknown attribute: "+name);
			}
		}
	}

	/**
	 * Record form for Ellipse; a style entry is read by the filled-shape parseStyle.
	 */
	private void parseEllipse(Ellipse ellipse, List<ASTClassModification> classModifications) {
		for (ASTClassModification classModification : classModifications) {
			if (classModification instanceof ASTNamedClassModification) {
				String name = ((ASTNamedClassModification)classModification).getName();
				ASTModification modification = ((ASTNamedClassModification)classModification).getModification();
				ASTExpression e = modification.getExpression();
				if (!parseStyle(ellipse, name, modification)) {
					parseEllipse(ellipse, name, e);
				}
			}
		}
	}
	
	/**
	 * Function-call form for Ellipse, fed by parseGraphics.
	 */
	private Ellipse parseEllipse(List<ASTExpression> arguments) {
		Ellipse ellipse = new Ellipse();
		for (ASTExpression arg : arguments) {
			if (arg instanceof ASTNamedArgument) {
				String name = ((ASTNamedArgument)arg).getName();
				ASTExpression e = ((ASTNamedArgument)arg).getExpression();
				parseEllipse(ellipse, name, e);
			} else {
				error("Not a named element: "+arg);
			}
		}
		return ellipse;
	}

	/**
	 * Adds extent and the start and end angles to the filled-shape attributes. Angles are stored
	 * as parsed, with no unwrapping and no flip.
	 */
	private void parseEllipse(Ellipse ellipse, String name, ASTExpression e) {
		if (!parseFilledShape(ellipse, name, e)) {
			if (name.equals("extent")) {
				ASTExpression defaultExp = getSelectDefaultExpression(e);
				if (defaultExp instanceof ASTArrayExpression) {
					List<Float> extent = convertToFloatArray((ASTArrayExpression) defaultExp);
					ellipse.setExtent(transfo(toFloatArray(extent)));
				} else {
					error("Cannot convert extent");
				}
			} else if (name.equals("startAngle")) {
				ellipse.setStartAngle(convertToFloat(e));
			} else if (name.equals("endAngle")) {
				ellipse.setEndAngle(convertToFloat(e));
			} else {
				error("Unknown attribute: "+name);
			}
		}
	}

	/**
	 * Record form for Rectangle; a style entry is read by the filled-shape parseStyle.
	 */
	private void parseRectangle(Rectangle rectangle, List<ASTClassModification> classModifications) {
		for (ASTClassModification classModification : classModifications) {
			if (classModification instanceof ASTNamedClassModification) {
				String name = ((ASTNamedClassModification)classModification).getName();
				ASTModification modification = ((ASTNamedClassModification)classModification).getModification();
				ASTExpression e = modification.getExpression();
				if (!parseStyle(rectangle, name, modification)) {
					parseRectangle(rectangle, name, e);
				}
			}
		}
	}
	
	/**
	 * Function-call form for Rectangle, fed by parseGraphics.
	 */
	private Rectangle parseRectangle(List<ASTExpression> arguments) {
		Rectangle rectangle = new Rectangle();
		for (ASTExpression arg : arguments) {
			if (arg instanceof ASTNamedArgument) {
				String name = ((ASTNamedArgument)arg).getName();
				ASTExpression e = ((ASTNamedArgument)arg).getExpression();
				parseRectangle(rectangle, name, e);
			} else {
				error("Not a named element: "+arg);
			}
		}
		return rectangle;
	}

	/**
	 * Adds extent and borderPattern to the filled-shape attributes. The extent gets the same
	 * DynamicSelect unwrapping and y flip as Ellipse.
	 */
	private void parseRectangle(Rectangle rectangle, String name, ASTExpression e) {
		if (!parseFilledShape(rectangle, name, e)) {
			if (name.equals("extent")) {
				ASTExpression defaultExp = getSelectDefaultExpression(e);
				if (defaultExp instanceof ASTArrayExpression) {
					List<Float> extent = convertToFloatArray((ASTArrayExpression) defaultExp);
					rectangle.setExtent(transfo(toFloatArray(extent)));
				} else {
					error("Cannot convert extent");
				}
			} else if (name.equals("borderPattern")) {
				String value = convertToIdentifier(e);
				if (value != null)
					rectangle.setBorderPattern(BorderPattern.valueOf(value));
				else
					error("Cannot find Enum value "+e);
			} else {
				error("Unknown attribute: "+name);
			}
		}
	}

	/**
	 * Record form for Line. Its style entry goes to the Line overload of parseStyle, which writes
	 * colour and thickness onto the line itself.
	 */
	private void parseLine(Line line, List<ASTClassModification> classModifications) {
		for (ASTClassModification classModification : classModifications) {
			if (classModification instanceof ASTNamedClassModification) {
				String name = ((ASTNamedClassModification)classModification).getName();
				ASTModification modification = ((ASTNamedClassModification)classModification).getModification();
				ASTExpression e = modification.getExpression();
				if (!parseStyle(line, name, modification)) {
					parseLine(line, name, e);
				}
			}
		}
	}
	
	/**
	 * Function-call form for Line; the constructed Line is returned even when no argument is
	 * recognised.
	 */
	private Line parseLine(List<ASTExpression> arguments) {
		Line line = new Line();
		for (ASTExpression arg : arguments) {
			if (arg instanceof ASTNamedArgument) {
				String name = ((ASTNamedArgument)arg).getName();
				ASTExpression e = ((ASTNamedArgument)arg).getExpression();
				parseLine(line, name, e);
			} else {
				error("Not a named element: "+arg);
			}
		}
		return line;
	}

	/**
	 * Line is not a filled shape, so only the common graphic attributes are tried before its own.
	 * Its colour, pattern and thickness are separate from the filled-shape fields.
	 */
	private void parseLine(Line line, String name, ASTExpression e) {
		if (!parseGraphicsItem(line, name, e)) {
			if (name.equals("points")) {
				ASTExpression defaultExp = getSelectDefaultExpression(e);
				if (defaultExp instanceof ASTArrayExpression) {
					List<Float> points = convertToFloatArray((ASTArrayExpression) defaultExp);
					line.setPoints(transfo(toFloatArray(points)));
				} else {
					error("Cannot convert points");
				}
			} else if (name.equals("color")) {
				int[] colorResult = convertToColor(e);
				if (colorResult != null) {
					line.setColor(colorResult);
				} else {
					error("cannot retrieve color");
				}
			} else if (name.equals("arrow")) {
				if (e instanceof ASTArrayExpression) {
					// Arrow is usually written as a pair such as {Arrow.None, Arrow.Filled}. It is
					// flattened, and each identifier is mapped in order through Arrow.valueOf.
					List<String> literals = convertToIdentifierArray((ASTArrayExpression) e);
					Arrow[] arrows = new Arrow[literals.size()];
					for (int i=0; i<literals.size(); i++) {
						arrows[i] = Arrow.valueOf(literals.get(i));
					}
					line.setArrow(arrows);
				} else {
					error("Cannot convert arrow");
				}
			} else if (name.equals("pattern")) {
				String value = convertToIdentifier(e);
				if (value != null)
					line.setPattern(LinePattern.valueOf(value));
				else
					error("Cannot find Enum value "+e);
			} else if (name.equals("smooth")) {
				String value = convertToIdentifier(e);
				if (value != null)
					line.setSmooth(Smooth.valueOf(value));
				else
					error("Cannot find Enum value "+e);
			} else if (name.equals("arrowSize")) {
				line.setArrowSize(convertToFloat(e));
			} else if (name.equals("thickness")) {
				line.setThickness(convertToFloat(e));
			} else {
				error("Unknown attribute: "+name);
			}
		}
	}

	/**
	 * Reads a style(...) record into filled-shape fields and returns true only for the name style.
	 * Entries are applied in order, so later ones win: style(rgbfillColor={0,0,255},
	 * fillPattern=0) first sets the fill colour with a Solid pattern, then resets the pattern to
	 * None.
	 */
	private boolean parseStyle(FilledShape shape, String name, ASTModification modification) {
		if ("style".equals(name)) {
			List<ASTClassModification> classModifications = modification.getClassModifications();
			for (ASTClassModification classModification : classModifications) {
				if (classModification instanceof ASTNamedClassModification) {
					String attrName = ((ASTNamedClassModification)classModification).getName();
					ASTExpression e = ((ASTNamedClassModification)classModification).getModification().getExpression();
					if ("rgbcolor".equals(attrName)) {
						int[] colorResult = convertToColor(e);
						if (colorResult != null) {
							shape.setLineColor(colorResult);
						}
					} else if ("rgbfillColor".equals(attrName)) {
						int[] colorResult = convertToColor(e);
						if (colorResult != null) {
							shape.setFillColor(colorResult);
							// A valid fill colour also switches the fill pattern to Solid, so the
							// fill shows without an explicit pattern entry.
							shape.setFillPattern( FillPattern.Solid);
						}
					} else if ("thickness".equals(attrName)) {
						shape.setLineThickness(convertToFloat(e));
					} else if ("pattern".equals(attrName)) {
						// Only the integer 0 changes the line pattern, to None; any other number
						// leaves the pattern as it was.
						int i = convertToInteger(e);
						if ( i==0 ) {
							shape.setPattern(LinePattern.None);
						}
					} else if ("fillPattern".equals(attrName)) {
						// Zero means no fill and any other integer means a Solid fill; the exact
						// nonzero code is not kept.
						int i = convertToInteger(e);
						if ( i==0 ) {
							shape.setFillPattern(FillPattern.None);
						} else {
							shape.setFillPattern(FillPattern.Solid);
						}
					} else {
						error("Unknown attribute: "+attrName);
					}
					
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Line variant of the style reader. rgbcolor sets the line colour and thickness sets the line
	 * thickness; it returns true only for the name style.
	 */
	private boolean parseStyle(Line line, String name, ASTModification modification) {
		if ("style".equals(name)) {
			List<ASTClassModification> classModifications = modification.getClassModifications();
			for (ASTClassModification classModification : classModifications) {
				if (classModification instanceof ASTNamedClassModification) {
					String attrName = ((ASTNamedClassModification)classModification).getName();
					ASTExpression e = ((ASTNamedClassModification)classModification).getModification().getExpression();
					if ("rgbcolor".equals(attrName)) {
						int[] colorResult = convertToColor(e);
						if (colorResult != null) {
							line.setColor(colorResult);
						}
					} else if ("rgbfillColor".equals(attrName)) {
						convertToColor(e);
					} else if ("thickness".equals(attrName)) {
						line.setThickness(convertToFloat(e));
					} else {
						error("Unknown attribute: "+attrName);
					}
					
				}
			}
			return true;
		}
		return false;
	}
	
	// for DynamicSelect(static, dynamic) use the static default value
	private ASTExpression getSelectDefaultExpression(ASTExpression e)
	{
		// Only one level is unwrapped, and a DynamicSelect call with no arguments is returned
		// unchanged. For example, DynamicSelect({0,0,255}, c) yields the array {0,0,255}, and any
		// other expression passes through untouched.
		if (e instanceof ASTFunctionCall ) {
			ASTFunctionCall fcall = (ASTFunctionCall)e;
			ASTExpression receiver = fcall.getReceiver();
			if ( receiver instanceof ASTIdentifier && "DynamicSelect".equals(((ASTIdentifier)receiver).getName())) {
				if ( fcall.getArguments().size() > 0 ) {
					return fcall.getArguments().get(0);
				}
			}
		}
		return e;
	}
	
	/**
	 * Accepts a literal that starts with a double quote and drops its first and last characters,
	 * so the literal "abc" with its quotes gives abc; escape sequences inside are kept as written.
	 * Anything else is reported and gives null.
	 */
	private String convertToString(ASTExpression e) {
		e = getSelectDefaultExpression(e);
		if (e instanceof ASTLiteralExpression) {
			String value = ((ASTLiteralExpression)e).getValue();
			if ( value != null && value.charAt(0) == '\"' ) {
				return  value.substring(1, value.length()-1);
			}
		}
		error("Not a literal: "+e);
		return null;
	}
	
	/**
	 * Flattens nested arrays depth first. An element that is not a component access contributes a
	 * null entry instead of being dropped.
	 */
	private List<String> convertToIdentifierArray(ASTArrayExpression expression) {
		List<ASTExpression> expressions = expression.getExpressions();
		List<String> result = new ArrayList<String>();
		for (ASTExpression astExpression : expressions) {
			if (astExpression instanceof ASTArrayExpression) {
				result.addAll(convertToIdentifierArray((ASTArrayExpression) astExpression));
			} else {
				result.add(convertToIdentifier(astExpression));
			}
		}
		return result;
	}

	/**
	 * Only a component access yields a name; literals and other expressions give null, and callers
	 * then report that no enum value was found.
	 */
	private String convertToIdentifier(ASTExpression e) {
		e = getSelectDefaultExpression(e);
		if (e instanceof ASTComponentAccess ) {
			return ((ASTComponentAccess)e).getName();
		}
		return null;
	}
	
	/**
	 * The whole colour expression is unwrapped from DynamicSelect before the size check, but its
	 * elements are converted without unwrapping.
	 */
	private int[] convertToColor(ASTExpression e) {
		e = getSelectDefaultExpression(e);			
		if (e instanceof ASTArrayExpression) {
			List<Integer> color = convertToIntegerArray((ASTArrayExpression) e);
			if (color.size() == 3) {
				return toIntArray(color);
			}
		}
		return null;
	}
	
	/**
	 * Flattens nested arrays depth first, so {{1,2},{3}} gives [1,2,3]. Each element that cannot
	 * be converted contributes 0 and an error.
	 */
	private List<Integer> convertToIntegerArray(ASTArrayExpression expression) {
		List<ASTExpression> expressions = expression.getExpressions();
		List<Integer> result = new ArrayList<Integer>();
		for (ASTExpression astExpression : expressions) {
			if (astExpression instanceof ASTArrayExpression) {
				result.addAll(convertToIntegerArray((ASTArrayExpression) astExpression));
			} else {
				result.add(convertToInteger(astExpression));
			}
		}
		return result;
	}
	
	/**
	 * Literals go through Integer.parseInt, so a value like 1.5 fails, is reported, and gives 0. A
	 * unary minus negates its operand, so -3 gives -3, and any other unary operator returns the
	 * operand unchanged.
	 */
	private int convertToInteger(ASTExpression astExpression) {
		if (astExpression instanceof ASTLiteralExpression) {
			try {
				return Integer.parseInt(((ASTLiteralExpression)astExpression).getValue());
			} catch (Exception e) {
				error(e.getMessage());
				return 0;
			}
		} 
		if ( astExpression instanceof ASTUnaryExpression) {
			int result = convertToInteger(((ASTUnaryExpression)astExpression).getExpression());
			if ( ((ASTUnaryExpression) astExpression).getOperator()==ASTOperator.minus ) {
				return -result;
			} else {
				return result;
			}
		}
		error("cannot convert to integer: " + astExpression);
		return 0;
	}
	
	/**
	 * Same depth-first flattening as the integer version; {{-10,-10},{10,10}} gives
	 * [-10,-10,10,10].
	 */
	private List<Float> convertToFloatArray(ASTArrayExpression expression) {
		List<ASTExpression> expressions = expression.getExpressions();
		List<Float> result = new ArrayList<Float>();
		for (ASTExpression astExpression : expressions) {
			if (astExpression instanceof ASTArrayExpression) {
				result.addAll(convertToFloatArray((ASTArrayExpression) astExpression));
			} else {
				result.add(convertToFloat(astExpression));
			}
		}
		return result;
	}
	
	/**
	 * Literals go through Float.parseFloat, which also accepts forms like 1e2 (giving 100). An
	 * unparsable literal or an unsupported expression is reported and gives 0. DynamicSelect is
	 * not unwrapped here, so callers that need that call getSelectDefaultExpression first.
	 */
	private float convertToFloat(ASTExpression astExpression) {
		if (astExpression instanceof ASTLiteralExpression) {
			try {
				return Float.parseFloat(((ASTLiteralExpression)astExpression).getValue());
			} catch (Exception e) {
				error(e.getMessage());
				return 0;
			}
		} 
		if ( astExpression instanceof ASTUnaryExpression) {
			float result = convertToFloat(((ASTUnaryExpression)astExpression).getExpression());
			if ( ((ASTUnaryExpression) astExpression).getOperator()==ASTOperator.minus ) {
				return -result;
			} else {
				return result;
			}
		}
		error("cannot convert to float: " + astExpression);
		return 0;
	}
	
	/**
	 * Boolean.parseBoolean returns true only for the text true in any letter case, so any other
	 * literal, including 1, gives false.
	 */
	private boolean convertToBoolean(ASTLiteralExpression astExpression) {
		try {
			return Boolean.parseBoolean(astExpression.getValue());
		} catch (Exception e) {
			error(e.getMessage());
			return false;
		}
	}

	/**
	 * Copies the list into a primitive array of the same length and order by unboxing each
	 * element.
	 */
	private static int[] toIntArray(List<Integer> ints) {
		int[] array = new int[ints.size()];
		for (int i=0; i<array.length; i++) {
			array[i] = ints.get(i);
		}
		return array;
	}

	/**
	 * Same copy for floats; the result is the array that transfo then modifies in place.
	 */
	private static float[] toFloatArray(List<Float> floats) {
		float[] array = new float[floats.size()];
		for (int i=0; i<array.length; i++) {
			array[i] = floats.get(i);
		}
		return array;
	}


	/**
	 * Works on consecutive x,y pairs and changes the given array in place before returning it. For
	 * example, [-100,-100,100,100] becomes [-100,100,100,-100], so callers must not reuse the
	 * input expecting the original values.
	 */
	private static float[] transfo(float[] points) {
		for (int i=0; i<points.length; i+=2) {
			points[i] = transfox(points[i]);
			points[i+1] = transfoy(points[i+1]);
		}
		return points;
	}
	
	
	private static float transfoy(float y) {
		// invert y axis
		return -y;
	}

	/**
	 * x is passed through unchanged; only the y half of each pair is altered.
	 */
	private static float transfox(float x) {
		return x;
	}

}
