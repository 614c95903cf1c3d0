/*
 * Walks stored definitions, packages, redeclared packages and nested classes the same way as
 * ASTToModel5, and straightens connection lines whose end points fall outside the port they
 * connect. For each connection with a line, the source and target references are resolved to a
 * port and, optionally, the component holding it. The port's placement bounds are mapped through
 * the component's transformation matrix and widened by a margin. An end point outside that box is
 * moved to the box center, and one message per corrected connection goes to the context's error
 * list. The context is used only for its query directory and error list; no scopes are pushed.
 */
package com.lorbezo.modelica.transfo;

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
import com.lorbezo.modelica.model.vectorial.Icon;
import com.lorbezo.modelica.model.vectorial.MTransformation;

import java.util.List;

/**
 * The Class ASTToModel7.
 */
public class ASTToModel7 {

  /**
   * Coordinate extent handed to getTransformationMatrix when a component's class cannot be
   * resolved or has no icon, in the same x, y, x, y order that rectangleContainsPoint reads.
   */
  public static final float[] defaultExtent = new float[] { -100, 100, 100, -100 };

  /** The context. */
  private CompilationContext context;

  /**
   * Instantiates a new ASTToModel7.
   * 
   * @param context the context
   */
  public ASTToModel7(CompilationContext context) {
    this.context = context;
  }

  /**
   * Error.
   * 
   * @param error the error
   */
  private void error(String error) {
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
      // Same dispatch as ASTToModel5: top-level packages by simple name under the within package,
      // other classes by full name.
      for (ASTBaseClass baseClass : storedDefinition.getBaseClasses()) {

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

    // Only nested class definitions are followed; import clauses are not collected in this pass.
    ASTComposition composition = packageClass.getClassContent().getComposition();
    if (composition != null) {
      for (ASTCompositionSection section : composition.getSections()) {
        if (section instanceof ASTElementSection) {
          for (ASTElement element : ((ASTElementSection) section).getElements()) {
            if (element instanceof ASTElementClassDefinition) {
              ASTBaseClass baseClass = ((ASTElementClassDefinition) element).getBaseClass();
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
            }
          }
        }
      }
    }
  }

  /**
   * Transform base class.
   * 
   * @param mbaseClass the model of the base class
   * @param baseClass the base class
   */
  private void transformBaseClass(MBaseClass mbaseClass, ASTBaseClass baseClass) {
    // -----------------------------------------------------------------------------
    // Connections: correct line end points
    // -----------------------------------------------------------------------------
    for (MConnection connection : mbaseClass.getConnections()) {
      // move end points lying outside their port
      if (correctFloatingConnection(mbaseClass, connection)) {
        // Sent through the error list, though it only reports that at least one end point of this
        // connection was moved.
        error("correct connection in " + mbaseClass.getQualifiedName());
      }
    }

    // Redeclared packages
    for (MPackageRef packageRef : mbaseClass.getRedeclaredPackages()) {
      // As in ASTToModel5, only the first AST package of a redeclared package is walked.
      ASTBaseClass astPackage = packageRef.getValue(context.getQuery()).getAstPackages().get(0);
      transformPackage(packageRef, astPackage);
    }

    // Nested classes
    List<MBaseClassRef> nestedClasses = mbaseClass.getNestedClasses();
    for (MBaseClassRef nestedBaseClassRef : nestedClasses) {
      transformBaseClass(nestedBaseClassRef.getValue(context.getQuery()), nestedBaseClassRef.getValue(context.getQuery())
          .getAstBaseClass());
    }
  }

  /**
   * Moves connection end points lying outside their port extent to the port center.
   * 
   * @param connection the connection
   * @return true if a point was moved
   */
  private boolean correctFloatingConnection(MBaseClass baseClass, MConnection connection) {
    // Connections without a graphical line have nothing to correct.
    if (connection.getLine() == null) {
      return false;
    }
    // The line is a flat x, y array: the first pair is the source end and the last pair the target
    // end, and only these two pairs are written below.
    float[] points = connection.getLine().getPoints();

    MComponent sourcecomponent = null;
    MComponent sourceport = null;
    MComponent targetcomponent = null;
    MComponent targetport = null;

    // One result means the reference names a port of this class itself; two mean a component and
    // then its port. Any other count is reported and leaves the port null, which makes the check
    // below return false.
    List<MComponent> components = ModelicaUtil.searchComponents(context.getQuery(), baseClass, connection.getSource());
    if (components.size() == 1) {
      sourceport = components.get(0);
    } else if (components.size() == 2) {
      sourcecomponent = components.get(0);
      sourceport = components.get(1);
    } else {
      error("Warning: components size : " + components.size());
    }

    components = ModelicaUtil.searchComponents(context.getQuery(), baseClass, connection.getTarget());
    if (components.size() == 1) {
      targetport = components.get(0);
    } else if (components.size() == 2) {
      targetcomponent = components.get(0);
      targetport = components.get(1);
    } else {
      error("Warning: components size : " + components.size());
    }

    // Both ports need a placement, and a component, when present, needs one too, since its
    // placement supplies the transformation applied to its port's bounds.
    if (targetport == null || targetport.getPlacement() == null || sourceport == null || sourceport.getPlacement() == null
        || targetcomponent != null && targetcomponent.getPlacement() == null
        || sourcecomponent != null && sourcecomponent.getPlacement() == null) {
      return false;
    }

    // Verifie Source
    boolean correct = false;
    // Each end is tested on its own, so the source, the target or both may be moved.
    if (!rectangleContainsPoint(getExtent(sourcecomponent, sourceport), points[0], points[1])) {
      // The widening margin is symmetric, so this is also the center of the port's unwidened
      // bounds.
      float[] point = getCenterPoint(sourcecomponent, sourceport);
      points[0] = point[0];
      points[1] = point[1];
      correct = true;
    }

    // Verifie Target
    if (!rectangleContainsPoint(getExtent(targetcomponent, targetport), points[points.length - 2], points[points.length - 1])) {
      // For a two-point line the target pair is indices 2 and 3.
      float[] point = getCenterPoint(targetcomponent, targetport);
      points[points.length - 2] = point[0];
      points[points.length - 1] = point[1];
      correct = true;
    }

    return correct;

  }

  /**
   * Inclusive on all edges and expects entry 0 to be at most entry 2 and entry 1 at most entry 3;
   * with either pair reversed no point is contained. Example: {0, 0, 10, 10} contains (10, 5) but
   * not (11, 5).
   */
  public static boolean rectangleContainsPoint(float[] rectangle, float x, float y) {
    if (rectangle[0] <= x && x <= rectangle[2] && rectangle[1] <= y && y <= rectangle[3]) {
      return true;
    }
    return false;
  }

  public float[] getExtent(MComponent component, MComponent port) {

    MTransformation transformation;
    // The icon transformation is preferred when present, otherwise the plain transformation is
    // used.
    if (port.getPlacement().getIconTransformation() != null) {
      transformation = port.getPlacement().getIconTransformation();
    } else {
      transformation = port.getPlacement().getTransformation();
    }

    float[] extent = MTransformation.toExtent(transformation.getBounds());
    // Without a component the port belongs to this class and its bounds are used as they are.
    if (component != null) {
      float[] tr = getTransformationMatrix(component);
      // Maps every corner through the component's affine matrix, then toExtent is applied again to
      // the moved corners.
      transform(tr, extent);
      extent = MTransformation.toExtent(extent);
    }

    // Widens the box by 10 units on each side so end points drawn slightly off the port still
    // count as attached; e.g. {-10, -10, 10, 10} becomes {-20, -20, 20, 20}.
    extent[0] -= 10;
    extent[1] -= 10;
    extent[2] += 10;
    extent[3] += 10;

    return extent;
  }

  private float[] getCenterPoint(MComponent component, MComponent port) {
    float[] b = getExtent(component, port);
    // Averages opposite corners; e.g. {-20, -20, 20, 60} gives (0, 20).
    b = new float[] { (b[0] + b[2]) / 2, (b[1] + b[3]) / 2 };
    return b;
  }

  private float[] getTransformationMatrix(MComponent component) {

    MTransformation transformation;

    // Same preference as for ports: the icon transformation first, the plain one otherwise.
    if (component.getPlacement().getIconTransformation() != null) {
      transformation = component.getPlacement().getIconTransformation();
    } else {
      transformation = component.getPlacement().getTransformation();
    }

    // Get coordinateextent
    MBaseClassRef baseClass = component.getBaseClass();
    // Falls back to defaultExtent when the class cannot be resolved or defines no icon, which also
    // keeps icons.get(0) below from failing.
    if (baseClass == null || baseClass.getValue(context.getQuery()) == null
        || baseClass.getValue(context.getQuery()).getIcons(context.getQuery()).size() == 0) {
      return transformation.getTransformationMatrix(defaultExtent);
    }
    List<Icon> icons = baseClass.getValue(context.getQuery()).getIcons(context.getQuery());
    // Only the first icon's coordinate system is used.
    float[] extent = icons.get(0).getCoordinateSystem().getExtent();

    return transformation.getTransformationMatrix(extent);
  }

  private static void transform(float[] tr, float[] points) {

    // i indexes each x and j the y after it, so points is read as consecutive x, y pairs; an odd
    // trailing value is left unchanged.
    int i = 0;

    for (int j = 1; j < points.length; j += 2) {
      float x = points[i];
      float y = points[j];
      // Both results use the x and y saved above, so the new x does not feed into the new y.
      points[i] = transformX(tr, x, y);
      points[j] = transformY(tr, x, y);
      i += 2;
    }

  }

  private static float transformX(float[] tr, float x, float y) {
    // tr is read as {a, b, c, d, e, f} with x' = a*x + c*y + e; e.g. {1, 0, 0, 1, 5, -3} maps (2,
    // 4) to (7, 1).
    return tr[0] * x + tr[2] * y + tr[4];
  }

  private static float transformY(float[] tr, float x, float y) {
    // Companion row of the same matrix: y' = b*x + d*y + f.
    return tr[1] * x + tr[3] * y + tr[5];
  }

}
