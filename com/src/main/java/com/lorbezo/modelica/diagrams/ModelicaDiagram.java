/*
 * Turns a model class into diagram elements: connection lines, component boxes, connector ports
 * and a model element for the class's own diagram layer. build walks the class and all its
 * superclasses three times. The passes create ConnectionElements, then ComponentElements and
 * PortElements, then attach each connection to the port elements at its two ends. The last pass
 * finds the earlier elements through findElement, so the order matters. The DisplayComputing
 * instance is fetched from the diagram by the elements when they draw, and setModel gives it the
 * same base class as the diagram.
 */
package com.lorbezo.modelica.diagrams;

import com.lorbezo.modelica.ast.structure.MRestriction;
import com.lorbezo.modelica.model.MBaseClass;
import com.lorbezo.modelica.model.MBaseClassRef;
import com.lorbezo.modelica.model.MComponent;
import com.lorbezo.modelica.model.MConnection;
import com.lorbezo.modelica.model.ModelicaDirectory;
import com.lorbezo.modelica.model.ModelicaUtil;
import com.lorbezo.modelica.model.vectorial.Icon;
import com.lorbezo.modelica.vectorial.DisplayComputing;

import dorrinia.diagrams.Diagram;
import dorrinia.diagrams.EditingContext;
import dorrinia.diagrams.Element;

import java.util.List;

public class ModelicaDiagram extends Diagram {

    protected MBaseClass baseClass;

    /**
     * Renderer for vector graphics; setModel keeps its base class in step with this diagram.
     */
    protected DisplayComputing displayer;

    private ModelElement modelElement;

    protected ModelicaDirectory directory;

    public ModelicaDiagram(ModelicaDirectory directory) {
        this.directory = directory;
        displayer = new DisplayComputing(directory);
    }

    public void setModel(MBaseClass baseClass) {
        this.baseClass = baseClass;
        displayer.setBaseClass( baseClass);
    }

    public MBaseClass getModel() {
        return baseClass;
    }

    public DisplayComputing getDisplayer() {
        return displayer;
    }

    /**
     * Discards every existing element and rebuilds from scratch; does nothing until setModel has
     * supplied a class.
     */
    public void build() {
        if ( baseClass == null) {
            return;
        }
        modelElement = null;
        clearElements();

        List<Icon> diagrams = baseClass.getDiagrams( directory);

        buildConnectionsRec( baseClass);
        buildComponentsRec( baseClass);
        // Must run after both builders: it looks up ConnectionElements and PortElements that are
        // already added, and run earlier it would find none.
        assignConnectionsToPortRec( baseClass);

        // The model element is added last, and only when getDiagrams returns at least one diagram
        // for the class.
        if ( diagrams.size() > 0) {
            modelElement = new ModelElement( baseClass, directory);
            addElement( modelElement);
        }

        invalidateBounds();
    }

    private void buildConnectionsRec(MBaseClass baseClass) {
        buildConnections( baseClass);
        for ( MBaseClassRef classRef : baseClass.getSuperClasses()) {
            buildConnectionsRec( classRef.getValue( directory));
        }
    }

    private void buildComponentsRec(MBaseClass baseClass) {
        buildComponents( baseClass);
        for ( MBaseClassRef classRef : baseClass.getSuperClasses()) {
            buildComponentsRec( classRef.getValue( directory));
        }
    }

    private void assignConnectionsToPortRec(MBaseClass baseClass) {
        assignConnectionsToPort( baseClass);
        for ( MBaseClassRef classRef : baseClass.getSuperClasses()) {
            assignConnectionsToPortRec( classRef.getValue( directory));
        }
    }

    /**
     * Only components with a base class, a placement and a true or absent condition are shown.
     * Connector components become PortElements with no container, reusing one already made for the
     * same component. All other non-parameter components get a ComponentElement. Either way, the
     * connectors declared inside the component's class are attached as its ports.
     */
    private void buildComponents(MBaseClass baseClass) {
        for ( MComponent component : baseClass.getComponents()) {
            if ( component.getBaseClass() != null
                    && component.getPlacement() != null
                    && isVisible( component, component)) {
                if ( component.getBaseClass().getValue( directory).getRestriction() == MRestriction.CONNECTOR) {
                    ComponentElement componentElement = (ComponentElement) findElement(
                            PortElement.class, component);
                    if ( componentElement == null) {
                        componentElement = new PortElement( component, null,
                                directory);
                        addElement( componentElement);
                    }
                    addPortElement( componentElement, component,
                            component.getBaseClass().getValue( directory));
                } else {
                    // parameters get no element
                    if ( !component.isParameter()) {
                        ComponentElement componentElement = new ComponentElement(
                                component, directory);
                        addElement( componentElement);
                        addPortElement( componentElement, component,
                                component.getBaseClass().getValue( directory));
                    }
                }
            }
        }
    }

    /**
     * A component with no conditional attribute is always visible; otherwise the attribute is
     * converted to a boolean, with the first argument as the context for the conversion.
     */
    private boolean isVisible(  MComponent context,
                                MComponent component) {
        if ( component.getConditionalAttribute() == null) {
            return true;
        }
        return ModelicaUtil.convertToBoolean( context,
                component.getConditionalAttribute());
    }

    private void buildConnections(MBaseClass baseClass) {
        for ( MConnection connection : baseClass.getConnections()) {
            ConnectionElement connectionElement = new ConnectionElement(
                    connection, directory);
            addElement( connectionElement);
        }
    }

    /**
     * Each end of a connection resolves to a component list. One entry means a port of this class
     * itself; two mean a container component and its port, so a reference to a resistor's pin
     * gives [resistor, pin]. Any other count only prints a warning and leaves that end unattached.
     */
    private void assignConnectionsToPort(MBaseClass baseClass) {
        for ( MConnection connection : baseClass.getConnections()) {
            // find ConnectionElement
            ConnectionElement connectionElement = (ConnectionElement) findElement(
                    ConnectionElement.class, connection);

            MComponent source = null;
            MComponent target = null;
            MComponent sourcePort = null;
            MComponent targetPort = null;
            List<MComponent> components = ModelicaUtil.searchComponents(
                    directory, baseClass, connection.getSource());
            // (1) only port component
            if ( components.size() == 1) {
                sourcePort = components.get( 0);
                // (2) container component + port component
            } else if ( components.size() == 2) {
                source = components.get( 0);
                sourcePort = components.get( 1);
            } else {
                System.err.println( "Warning: components size : " +
                        components.size());
            }
            components = ModelicaUtil.searchComponents( directory, baseClass,
                    connection.getTarget());
            if ( components.size() == 1) {
                targetPort = components.get( 0);
            } else if ( components.size() == 2) {
                target = components.get( 0);
                targetPort = components.get( 1);
            } else {
                System.err.println( "Warning: components size : " +
                        components.size());
            }

            if ( sourcePort != null) {
                // find component port1 in components elements and add
                // connection element
                PortElement sourcePortElement = (PortElement) findElement(
                        PortElement.class, sourcePort, source);
                if ( sourcePortElement != null) {
                    sourcePortElement.addConnectionElement( connectionElement);
                }
            }

            if ( targetPort != null) {
                // find component port2 in components elements and add
                // connection element
                PortElement targetPortElement = (PortElement) findElement(
                        PortElement.class, targetPort, target);
                if ( targetPortElement != null) {
                    targetPortElement.addConnectionElement( connectionElement);
                }
            }

        }
    }

    /**
     * Adds a PortElement for each visible connector in the class and, recursively, in its
     * superclasses. Each is keyed by the component and its container, so the same port is not
     * created twice, and visibility is judged in the context of the container.
     */
    private void addPortElement(    ComponentElement componentElement,
                                    MComponent container,
                                    MBaseClass baseClass) {
        List<MComponent> components = baseClass.getComponents();
        for ( MComponent component : components) {
            if ( isVisible( container, component)
                    && component.getBaseClass() != null
                    && component.getBaseClass().getValue( directory).getRestriction() == MRestriction.CONNECTOR) {
                PortElement portElement = (PortElement) findElement(
                        PortElement.class, component, container);
                if ( portElement == null) {
                    portElement = new PortElement( component, container,
                            directory);
                    addElement( portElement);
                }
                componentElement.addPortElement( portElement);
            }
        }
        List<MBaseClassRef> superClasses = baseClass.getSuperClasses();
        for ( MBaseClassRef superClassRef : superClasses) {
            addPortElement( componentElement, container,
                    superClassRef.getValue( directory));
        }
    }

    /**
     * After a move, each ConnectionElement among the touched elements adjusts itself against the
     * editing context, so connection lines follow the moved elements.
     */
    public void move(   int layer,
                        EditingContext context) {
        for ( Element element : context.getTouchedElements()) {
            if ( element instanceof ConnectionElement) {
                ((ConnectionElement) element).adjust( context);
            }
        }
    }

}
