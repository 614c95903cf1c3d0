/*
 * Draws a model class's icon as a single element in the icon view and reports its bounds. The
 * extent comes from the first icon the class returns through the directory, or from
 * ComponentElement.defaultExtent when it has none, and is normalised so the first corner holds the
 * minima. Drawing passes all icons to the enclosing ModelicaDiagram's displayer on the icon layer,
 * or draws a default rectangle labelled with the class name.
 */
package com.lorbezo.modelica.diagrams;

import com.lorbezo.modelica.model.MBaseClass;
import com.lorbezo.modelica.model.ModelicaDirectory;
import com.lorbezo.modelica.model.vectorial.Icon;
import com.lorbezo.modelica.model.vectorial.MTransformation;
import com.lorbezo.modelica.vectorial.DisplayComputing;

import dorrinia.diagrams.DisplayingContext;
import dorrinia.diagrams.Element;
import dorrinia.geometry.Geometry;
import dorrinia.graphics.DrawingKit;
import dorrinia.graphics.GC;

import java.util.List;
import java.util.ListIterator;

public class ModelIconElement extends Element.Stub implements Element {

    protected MBaseClass baseClass;

    private ModelicaDirectory directory;

    public ModelIconElement(MBaseClass baseClass, ModelicaDirectory directory) {
        this.baseClass = baseClass;
        this.directory = directory;
    }

    public MBaseClass getModel() {
        return baseClass;
    }

    public float[] getReferencePoint() {
        return getExtent();
    }

    /**
     * Starts from the same normalised extent as the reference point, then passes it through
     * Geometry.expandRectangle with 10 and 10, so the bounds are not just the bare extent as in
     * ModelElement.
     */
    public void getBounds(  float[] r,
                            DisplayingContext context) {
        Geometry.copyPoints( getExtent(), r);
        Geometry.expandRectangle( r, 10, 10);
    }

    /**
     * Swapping corners turns an extent such as {-100, 100, 100, -100} into {-100, -100, 100, 100}.
     */
    private float[] getExtent() {
        float[] extent;
        if ( baseClass.getIcons( directory).size() > 0) {
            extent = baseClass.getIcons( directory).get( 0).getCoordinateSystem().getExtent();
        } else {
            extent = ComponentElement.defaultExtent;
        }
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

    public void display(    GC gc,
                            DisplayingContext context) {
        List<Icon> icons = baseClass.getIcons( directory);
        ModelicaDiagram modelicaDiagram = (ModelicaDiagram) context.getDiagram();

        context.getResources().saveTransformation( gc);

        if ( icons.size() > 0) {
            // Nota: priorità da processare i diagrammi in ordine inverso
            ListIterator<Icon> i = icons.listIterator( icons.size());
            while ( i.hasPrevious()) {
                modelicaDiagram.getDisplayer().display( i.previous(), gc,
                        context, DisplayComputing.ICON_LAYER, null);
            }
        } else {
            // Fallback when the class has no icons: a box of the default component size with the
            // class name drawn at rectangle point -1.
            float r[] = MTransformation.toExtent( ComponentElement.defaultRectangle);
            DrawingKit.drawRectangle( gc, r, true);

            float[] m = Geometry.getRectanglePoint( r, -1);
            gc.setFont( context.getResources().getFont(
                    ComponentElement.COMPONENT_FONT_DATA));
            DrawingKit.drawStringAligned( gc, baseClass.getName(), m[ 0], m[ 1],
                    -1);
        }

        context.getResources().restoreTransformation( gc);
    }
}
