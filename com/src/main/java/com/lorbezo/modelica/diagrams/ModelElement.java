/*
 * Draws the diagram layer of a model class as one diagram element and reports its bounds. The
 * diagrams are gathered from the class and, recursively, from its superclasses through the
 * directory. The first one found supplies the coordinate-system extent used for both the bounds
 * and the reference point. Drawing hands every gathered diagram to the displayer of the enclosing
 * ModelicaDiagram, and draws a rounded rectangle when none of them has graphics.
 */
package com.lorbezo.modelica.diagrams;

import com.lorbezo.modelica.model.MBaseClass;
import com.lorbezo.modelica.model.MBaseClassRef;
import com.lorbezo.modelica.model.ModelicaDirectory;
import com.lorbezo.modelica.model.vectorial.Icon;
import com.lorbezo.modelica.model.vectorial.MTransformation;
import com.lorbezo.modelica.vectorial.DisplayComputing;

import dorrinia.diagrams.DisplayingContext;
import dorrinia.diagrams.Element;
import dorrinia.geometry.Geometry;
import dorrinia.graphics.DrawingKit;
import dorrinia.graphics.GC;

import java.util.ArrayList;
import java.util.List;

public class ModelElement extends Element.Stub implements Element {

    protected MBaseClass baseClass;

    /**
     * Resolves superclass references while walking the inheritance chain.
     */
    private ModelicaDirectory directory;

    public ModelElement(MBaseClass baseClass, ModelicaDirectory directory) {
        this.baseClass = baseClass;
        this.directory = directory;
    }

    public MBaseClass getModel() {
        return baseClass;
    }

    public float[] getReferencePoint() {
        return getExtent();
    }

    public void getBounds(  float[] r,
                            DisplayingContext context) {
        Geometry.copyPoints( getExtent(), r);
    }

    /**
     * Works on the result of Geometry.copyPoints rather than on the coordinate system's own array,
     * and swaps corners so indexes 0 and 1 hold the minima: {-100, 100, 100, -100} becomes {-100,
     * -100, 100, 100}. An empty diagram list makes get(0) throw, so the class or a superclass must
     * have a diagram.
     */
    private float[] getExtent() {

        float extent[] = getDiagrams().get( 0).getCoordinateSystem().getExtent();
        extent = Geometry.copyPoints( extent);
        if ( extent[ 0] > extent[ 2]) {
            float tmp = extent[ 2];
            extent[ 2] = extent[ 0];
            extent[ 0] = tmp;
        }
        if ( extent[ 1] > extent[ 3]) {
            float tmp = extent[ 3];
            extent[ 3] = extent[ 1];
            extent[ 1] = tmp;
        }
        return extent;
    }

    private List<Icon> getDiagrams() {
        List<Icon> diagrams = new ArrayList<Icon>();
        getDiagrams( diagrams, baseClass);
        return diagrams;
    }

    /**
     * Depth-first: the class's own diagram comes before those of its superclasses, so index 0 is
     * the most derived diagram present.
     */
    private void getDiagrams(   List<Icon> diagrams,
                                MBaseClass baseClass) {
        Icon diagram = baseClass.getDiagram();
        if ( diagram != null) {
            diagrams.add( diagram);
        }
        for ( MBaseClassRef superClassRef : baseClass.getSuperClasses()) {
            getDiagrams( diagrams, superClassRef.getValue( directory));
        }
    }

    public void display(    GC gc,
                            DisplayingContext context) {
        List<Icon> diagrams = getDiagrams();
        ModelicaDiagram modelicaDiagram = (ModelicaDiagram) context.getDiagram();

        // Drawing runs between a save and a restore of the GC transformation, so transformations
        // applied by the displayer do not carry over to later elements.
        context.getResources().saveTransformation( gc);

        for ( Icon diagram : diagrams) {
            modelicaDiagram.getDisplayer().display( diagram, gc, context,
                    DisplayComputing.DIAGRAM_LAYER, null);
        }

        boolean hasGraphics = false;
        for ( Icon diagram : diagrams) {
            if ( diagram.getGraphics().size() > 0) {
                hasGraphics = true;
                break;
            }
        }

        if ( !hasGraphics) {
            gc.setLineWidth( 1);
            DrawingKit.drawRoundRectangle( gc, MTransformation.toExtent( diagrams.get(
                    0).getCoordinateSystem().getExtent()), 5, 5, true);
        }

        context.getResources().restoreTransformation( gc);
    }

}
