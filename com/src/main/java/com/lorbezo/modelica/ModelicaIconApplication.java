/*
 * Renders each class's icon diagram to a PNG file. main loads one library, makes sure a Display
 * exists, then walks the library's root package. generateIcons recurses through sub-packages, and
 * generateIcon builds the icon diagram for each class and each nested class. exportToImage scales
 * each diagram to fit the image size, paints it and saves it. All files go into one folder and are
 * named by each class's qualified name.
 */
package com.lorbezo.modelica;

import com.lorbezo.modelica.diagrams.ModelicaIconDiagram;
import com.lorbezo.modelica.model.MBaseClassRef;
import com.lorbezo.modelica.model.MPackage;
import com.lorbezo.modelica.model.MPackageRef;
import com.lorbezo.modelica.model.ModelicaDirectory;
import com.lorbezo.modelica.transfo.ModelicaLib;
import com.lorbezo.modelica.transfo.ModelicaLibFactory;

import dorrinia.diagrams.Diagram;
import dorrinia.diagrams.DiagramController;
import dorrinia.diagrams.Element;
import dorrinia.graphics.GC;
import dorrinia.graphics.SWTGC;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Display;

public class ModelicaIconApplication {




	public static void exportToImage(Diagram diagram, File file, 
			int width, int height, int format) {
		DiagramController diagramController = new DiagramController(diagram,
				3,1,null);
		// bounds[2]-bounds[0] and bounds[3]-bounds[1] are used as the diagram's width and height.
		float[] bounds = diagram.getElementsBounds(diagramController);
		// fit the diagram bounds into the requested image size
		float scalex = width/(bounds[2]-bounds[0]);
		float scaley = height/(bounds[3]-bounds[1]);
		// The smaller factor keeps the aspect ratio: a 48x12 diagram in a 24x24 image gives scalex
		// 0.5 and scaley 2, so scale is 0.5, and the content fills 24x6; a zero-width diagram
		// gives an infinite scalex, so scaley is used.
		float scale = Math.min(scalex, scaley);
		diagramController.setScaleWindowAndMediumOrigin(scale,new float[]{0,0},
				new float[]{0,0});
		Image image = new Image(Display.getCurrent(), width, height);
		// Bounds are measured again after the scale is set and are passed in place of the zero
		// origin used in the first call.
		bounds = diagram.getElementsBounds(diagramController);
		diagramController.setScaleWindowAndMediumOrigin(scale,bounds,
				new float[]{0,0});
		GC gc = new SWTGC(image);
		diagramController.initializeGcTransform(gc);
		diagram.initializeGc(gc, diagramController);
		for (Element element : diagram.getElements()) {
			// The gc is reset before each element is drawn, not just once for the diagram.
			diagram.resetGc(gc, diagramController);
			element.display(gc, diagramController);
		}
		// The gc and controller are freed before saving, and the image is freed only after its
		// pixel data has been handed to the loader.
		gc.dispose();
		diagramController.dispose();
		ImageLoader loader = new ImageLoader();
		loader.data = new ImageData[] { image.getImageData() };
		// The format comes from the caller and is not checked against the file's extension.
		loader.save(file.getAbsolutePath(), format);
		image.dispose();
	}

	public static void generateIcons(ModelicaDirectory directory, 
			MPackage p, File folder, int width, int height) {
		// Classes are exported first, then sub-packages are walked recursively, so the recursion
		// depth follows the package nesting.
		for (MBaseClassRef baseClass : p.getClasses()) {
			generateIcon(directory,folder,baseClass,width, height);
		}
		for (MPackageRef subP : p.getSubPackages()) {
			generateIcons(directory,
					subP.getValue(directory),folder,width, height);
		}
	}

	private static void generateIcon(ModelicaDirectory directory, File folder,
			MBaseClassRef baseClass, int width, int height) {
		ModelicaIconDiagram icon = new ModelicaIconDiagram(
				baseClass.getValue(directory),directory);
		icon.build();
		exportToImage(icon, new File(folder,baseClass.getValue(directory).getQualifiedName()
				+".png"), 
				width, height, SWT.IMAGE_PNG);
		// The diagram's displayer is disposed after each export, before nested classes get their
		// own diagrams.
		icon.getDisplayer().dispose();
		for (MBaseClassRef sub : baseClass.getValue(directory).getNestedClasses())
		{
			generateIcon(directory, folder, sub, width, height);
		}
	}

	
	public static void main(String[] args) {
		try{
			
			ModelicaLibFactory modelicaLibFactory = new ModelicaLibFactory();

			// Only one library is loaded, from the first argument, with no dependencies.
			ModelicaLib lib = modelicaLibFactory.loadLibrary(
					new File(args.length > 0 ? args[0] : "c:/modelica_libs"), new ModelicaDirectory[]{});
			// exportToImage creates images on Display.getCurrent(), which is null on a thread
			// without a display, so one is created here when needed.
			Display display=Display.getCurrent();
			if (display==null){
				display=new Display();
			}
			MPackageRef rootPackage = lib.getRootPackage();
			// The library serves as the resolving directory; the output folder comes from the
			// second argument, and each icon is 24x24 pixels.
			generateIcons(lib, rootPackage.getValue(lib), new File(args.length > 1 ? args[1] : "../com.lorbezo.modelica.gwt/modelica_icons"), 24,24);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}		
	}
	
}
