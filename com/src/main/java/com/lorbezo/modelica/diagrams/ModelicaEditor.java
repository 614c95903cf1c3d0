/*
 * Hosts a Modelica diagram in an SWT composite, with a CoolBar of zoom and selection tools above a
 * scrolling canvas, and routes actions and key presses to the DiagramController. setDirectory has
 * to come before create, since create builds the ModelicaDiagram with whatever directory is held
 * at that moment. create has to come before showModel, select or addSelectionListener, which all
 * use the controller or diagram it makes. Actions go through executeAction, which either runs them
 * directly or wraps them in a transaction whose end rebuilds the diagram from the model and
 * refreshes selection and display.
 */
package com.lorbezo.modelica.diagrams;

import com.lorbezo.modelica.model.MBaseClassRef;
import com.lorbezo.modelica.model.MComponent;
import com.lorbezo.modelica.model.ModelicaDirectory;

import dorrinia.actions.Action;
import dorrinia.actions.ActionExecuter;
import dorrinia.diagrams.DiagramController;
import dorrinia.diagrams.Element;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.CoolBar;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ModelicaEditor implements ActionExecuter {

    /**
     * Actions whose id equals this are the ones the Delete key runs on the selection.
     */
    public static final String DELETE_ACTION_ID = "delete";

    private DiagramController diagramController;

    /**
     * Set only by create, so it stays null until create has run.
     */
    private ModelicaDiagram diagram;

    protected boolean showOutline = false;

    private Canvas canvas;

    private ModelicaDirectory directory;

    public void setDirectory(ModelicaDirectory directory) {
        this.directory = directory;
    }

    /**
     * Lays out the toolbar across the top and the canvas under it, filling the rest of the
     * composite. It then wires the controller to this editor as its action executer and embedding
     * editor.
     */
    public void create(Composite container) {

        // Primary composite
        final Composite composite = new Composite( container, SWT.NONE);
        composite.setLayout( new FormLayout());

        int orientation = SWT.HORIZONTAL;

        // Toolbar
        final CoolBar coolBar = new CoolBar( composite, orientation);
        FormData coolData = new FormData();
        coolData.left = new FormAttachment( 0);
        coolData.top = new FormAttachment( 0);
        if ( orientation == SWT.HORIZONTAL) {
            coolData.right = new FormAttachment( 100);
        }
        if ( orientation == SWT.VERTICAL) {
            coolData.bottom = new FormAttachment( 100);
        }
        coolBar.setLayoutData( coolData);

        // Canvas
        canvas = new Canvas( composite, SWT.DOUBLE_BUFFERED | SWT.NO_BACKGROUND
                | SWT.V_SCROLL | SWT.H_SCROLL);
        canvas.addKeyListener( new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if ( e.keyCode == SWT.DEL) {
                    runDeleteActionOnSelection();
                }
            }
        });

        FormData sketchData = new FormData();
        sketchData.right = new FormAttachment( 100);
        if ( orientation == SWT.HORIZONTAL) {
            sketchData.left = new FormAttachment( 0);
            sketchData.top = new FormAttachment( coolBar);
        }
        if ( orientation == SWT.VERTICAL) {
            sketchData.left = new FormAttachment( coolBar);
            sketchData.top = new FormAttachment( 0);
        }
        sketchData.bottom = new FormAttachment( 100);
        canvas.setLayoutData( sketchData);

        // This widget listener handles re-laying out controls on the composite
        // children when toolbars move and are dragged.
        coolBar.addListener( SWT.Resize, new Listener() {

                public void handleEvent(Event event) {
                    composite.layout();
                }
            });

        diagram = new ModelicaDiagram( directory);
        diagramController = new DiagramController( diagram, SWT.NONE, 1.0f,
                canvas);

        // set grid data
        diagramController.setGridVisible( false);
        diagramController.setGridEnabled( false);
        diagramController.setActionExecuter( this);
        // Grid spacing of 2 by 2, set even though the grid is hidden and snapping is disabled.
        diagramController.setGrid( new float[] { 2, 2});
        diagramController.invalidateRectangle( null);

        // Toolbar
        ArrayList<Action> zoomButtonActions = new ArrayList<Action>();
        ArrayList<Action> zoomComboActions = new ArrayList<Action>();
        zoomButtonActions.add( diagramController.getZoomInAction());
        zoomButtonActions.add( diagramController.getZoomOutAction());

        Action fitToPageAction = diagramController.getFitToPageAction();
        zoomButtonActions.add( fitToPageAction);
        zoomComboActions.add( fitToPageAction);

        Action autoFitToPageAction = diagramController.getAutoFitToPageAction();
        zoomButtonActions.add( autoFitToPageAction);
        zoomComboActions.add( autoFitToPageAction);

        zoomButtonActions.add( diagramController.getShowGridAction());
        zoomButtonActions.add( diagramController.getSnapToGridAction());

        diagramController.getToolManager().createZoomToolbar( coolBar,
                zoomButtonActions, zoomComboActions, orientation);

        diagramController.getToolManager().createSelectionDependentToolbar(
                coolBar, orientation);

        diagramController.setEmbeddingEditor( this);
        diagramController.setActionExecuter( this);
        diagramController.setKeyboardMoving( true);
    }

    /**
     * Resolves the reference through the directory, rebuilds the diagram for that class, refreshes
     * selection state and feedback, then zooms to fit the new content.
     */
    public void showModel(MBaseClassRef baseClass) {

        diagram.setModel( baseClass.getValue( directory));
        diagram.build();
        diagramController.verifyAndUpdateSelection();
        diagramController.updateSelectionFeedback();
        diagramController.setFitToPageZoom();
        diagramController.zoomOrScrollChanged();

    }

    /*
     * Run the delete action of every selected Element.
     */
    protected void runDeleteActionOnSelection() {
        // Actions are gathered before any of them run, since each run can rebuild the diagram and
        // change the selection being walked.
        ArrayList<Action> deleteActions = new ArrayList<Action>();
        List<Element> elements = diagramController.getSelectedElements();
        for ( Element element : elements) {
            List<Action> actions = element.getActions( diagramController);
            for ( Action action : actions) {
                if ( DELETE_ACTION_ID.equals( action.getId())) {
                    deleteActions.add( action);
                }
            }
        }
        for ( Action action : deleteActions) {
            executeAction( action);
        }
    }

    public ModelicaDiagram getDiagram() {
        return diagram;
    }

    public DiagramController getDiagramController() {
        return diagramController;
    }

    /**
     * The wrapper forwards only "selection" changes. It passes the primary selection's model as
     * both old and new value, or null when nothing is selected, with the controller as the event
     * source.
     */
    public void addSelectionListener(final PropertyChangeListener changeListener) {
        diagramController.addPropertyChangeListener( new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if ( "selection".equals( evt.getPropertyName())) {
                    Element selection = diagramController.getPrimarySelection();
                    Object model = null;
                    if ( selection != null) {
                        model = selection.getModel();
                    }
                    changeListener.propertyChange( new PropertyChangeEvent(
                            diagramController, "selection", model, model));
                }
            }
        });
    }

    // ActionExecuter
    public void executeAction(Action action) {
        // Actions with any visibility other than 1 are ignored, and so are execution models other
        // than 0 and 1.
        if ( action.getVisibility() != 1) {
            return;
        }

        switch ( action.getExecutionModel()) {
            case 0:
                executeRawAction( action);
                break;
            case 1:
                try {
                    transactionBegin();
                    executeRawAction( action);
                } finally {
                    // on failure too the diagram is rebuilt, and the error goes on to the caller
                    transactionEnd();
                }
                break;
        }
    }

    /**
     * For actions with style 16, the compatible secondary-selection actions run first, each only
     * if its visibility is 1, and the action itself runs last.
     */
    protected void executeRawAction(Action action) {
        // execute external actions here if this action applies to icons
        if ( action.hasStyle( 16)) {
            List<Action> secondaryActions = diagramController.getToolManager().getCompatibleSecondarySelectionsActions(
                    action);
            for ( Action eachAction : secondaryActions) {
                if ( eachAction.getVisibility() == 1) {
                    eachAction.run();
                }
            }
        }
        if ( action.getVisibility() == 1) {
            action.run();
        }
    }

    /**
     * Do the necessary actions when the transaction starts
     */
    protected void transactionBegin() {
    }

    /**
     * Do the necessary actions when the transaction ends
     */
    protected void transactionEnd() {
        // Rebuilds every element from the model, so changes made by the action appear and elements
        // for removed parts disappear. It then refreshes the selection, its feedback, the scroll
        // indicators and the canvas.
        diagramController.getDiagram().build();
        diagramController.verifyAndUpdateSelection();
        diagramController.updateSelectionFeedback();
        diagramController.updateZoomScrollIndicators();
        diagramController.invalidateRectangle( null);
    }

    /**
     * Replaces the selection with the ComponentElements whose model is the given component, then
     * refreshes feedback and repaints.
     */
    public void select(MComponent component) {
        Collection<ComponentElement> componentElements = diagram.selectElementsByModel1( ComponentElement.class, component);

        ArrayList<Element> elements = new ArrayList<Element>();
        elements.addAll( componentElements);

        diagramController.setSelectedElements( elements);
        diagramController.updateSelectionFeedback();
        diagramController.updateZoomScrollIndicators();

        diagramController.invalidateRectangle( null);

    }

}
