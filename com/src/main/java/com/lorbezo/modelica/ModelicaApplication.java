/*
 * Builds and runs a desktop window that holds a split pane, with a library tree on the left and a
 * model editor on the right. main loads a standard library from a folder, then loads each other
 * entry of that folder as a library depending on it, and then opens the window. A click on a class
 * in the tree shows that class in the editor, and a double click on a component selects it there.
 * open blocks in the SWT event loop until the shell closes, then disposes the display.
 */
package com.lorbezo.modelica;

import com.lorbezo.modelica.diagrams.ModelicaEditor;
import com.lorbezo.modelica.model.MBaseClassRef;
import com.lorbezo.modelica.model.MComponent;
import com.lorbezo.modelica.model.ModelicaDirectory;
import com.lorbezo.modelica.transfo.ModelicaLib;
import com.lorbezo.modelica.transfo.ModelicaLibFactory;

import dorrinia.SwtResources;
import dorrinia.util.tree.TreeController;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class ModelicaApplication {
	
	private ModelicaLibFactory modelicaLibFactory;
	
	private ModelicaEditor modelicaEditor;
	private Display display;
	private Shell shell;
	private Tree modelTree;
	private TreeController<ModelicaLibFactory, Object> modelTreecontroller;

	public ModelicaApplication(ModelicaLibFactory modelicaLibFactory) {
		this.modelicaLibFactory=modelicaLibFactory;
		// The Display is created here, and SWT ties a display to the thread that creates it, so
		// open must run on the same thread as this constructor.
		display = new Display();
	}


	public Display getDisplay() {
		return display;
	}

	
	public void open() {
		shell = new Shell(display);
		shell.setLayout(new FillLayout());
		SashForm sashForm = new SashForm(shell, SWT.SMOOTH);
		sashForm.setLayout(new FillLayout());
		modelTree = new Tree(sashForm,SWT.NONE);
		
		modelTreecontroller = new TreeController<ModelicaLibFactory, Object>(modelTree,
				new LibraryModelicaTreePresenter(
						(ModelicaResources)SwtResources.getSharedInstance(ModelicaResources.class),
						modelicaLibFactory.getGlobalDirectory())
						);
		modelTreecontroller.setInput(modelicaLibFactory);
		// The listener reads modelicaEditor only when an event arrives; the editor is assigned
		// below, before the event loop dispatches any click.
		modelTree.addMouseListener(new MouseAdapter() {public void mouseDown(MouseEvent e) {
			TreeItem[] sel = modelTree.getSelection();
			if (sel.length > 0) {
				Object obj = sel[0].getData();
				if (obj instanceof MBaseClassRef) {
					modelicaEditor.showModel((MBaseClassRef) obj);
				}
			}
		}
		public void mouseDoubleClick(MouseEvent e) {
			TreeItem[] sel = modelTree.getSelection();
			if (sel.length > 0) {
				Object obj = sel[0].getData();
				if (obj instanceof MComponent) {
					modelicaEditor.select((MComponent) obj);
				}
			}}});
		

		modelicaEditor = new ModelicaEditor();
		modelicaEditor.setDirectory(modelicaLibFactory.getGlobalDirectory());
		modelicaEditor.create(sashForm);
		
		// The tree gets 2 parts and the editor 8 of the width, so the 900-pixel window splits into
		// roughly 180 and 720.
		sashForm.setWeights(new int[] { 2, 8 });

		shell.setImage(null);
		shell.setSize(900, 700);
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		// The display is disposed once the shell closes, so a second call to open on the same
		// instance would fail.
		display.dispose();
	}

	public ModelicaEditor getModelicaEditor() {
		return modelicaEditor;
	}

	public static void main(String[] args) {
		try{
		ModelicaLibFactory modelicaLibFactory = new ModelicaLibFactory();
		// The libraries folder comes from the first argument, or a default path when none is
		// given.
		File libs = new File(args.length > 0 ? args[0] : "c:/modelica_libs");
		
		// The standard library loads first with no dependencies, so the other libraries can list
		// it as their only dependency.
		ModelicaLib modelicaStandardLibrary = modelicaLibFactory.loadLibrary(
				new File(libs, "ModelicaStandardLibrary_3.1-build-6"), 
				new ModelicaDirectory[0]);
		// Each entry in the folder is loaded with the standard library as its dependency, unless
		// getLibrary already finds it, in which case only a message is printed; listFiles returns
		// null when the path is not a directory.
		for (File lib : libs.listFiles())
		{
			if (modelicaLibFactory.getLibrary(lib) == null)
			{
				modelicaLibFactory.loadLibrary(lib,new ModelicaDirectory[]{
						modelicaStandardLibrary});
			}
			else
			{
				System.out.println("Already loaded: "+lib);
			}
		}
		
		ModelicaApplication application = new ModelicaApplication(modelicaLibFactory);
		application.open();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
