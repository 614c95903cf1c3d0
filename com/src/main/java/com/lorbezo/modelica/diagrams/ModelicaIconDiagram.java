/*
 * Builds the icon view of a class: one ModelIconElement for the icon itself, plus a PortElement
 * for every placed connector declared in the class or its superclasses. Unlike the parent's build,
 * it makes no connections or inner components and applies no conditional visibility.
 */
package com.lorbezo.modelica.diagrams;

import com.lorbezo.modelica.ast.structure.MRestriction;
import com.lorbezo.modelica.model.MBaseClass;
import com.lorbezo.modelica.model.MBaseClassRef;
import com.lorbezo.modelica.model.MComponent;
import com.lorbezo.modelica.model.ModelicaDirectory;
import com.lorbezo.modelica.vectorial.DisplayComputing;

public class ModelicaIconDiagram extends ModelicaDiagram {

    public ModelicaIconDiagram(MBaseClass baseClass, ModelicaDirectory directory) {
        super( directory);
        setModel( baseClass);
        // Replaces the displayer made by the parent constructor with one built with false, so the
        // base class has to be set on the new one again.
        displayer = new DisplayComputing( directory, false);
        displayer.setBaseClass( baseClass);
    }

    public void build() {
        clearElements();
        addElement( new ModelIconElement( baseClass, directory));
        buildComponentsRec( baseClass);
        invalidateBounds();
    }

    private void buildComponentsRec(MBaseClass baseClass) {
        buildComponents( baseClass);
        for ( MBaseClassRef classRef : baseClass.getSuperClasses()) {
            buildComponentsRec( classRef.getValue( directory));
        }
    }

    private void buildComponents(MBaseClass baseClass) {
        for ( MComponent component : baseClass.getComponents()) {
            if ( component.getPlacement() != null
                    && component.getBaseClass() != null
                    && component.getBaseClass().getValue( directory).getRestriction() == MRestriction.CONNECTOR) {
                ComponentElement componentElement = new PortElement(
                        component, null, directory);
                addElement( componentElement);
            }
        }
    }
    
}
