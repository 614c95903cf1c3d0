/*
 * Shows a package hierarchy as a tree: a package reference expands into its sub-packages followed
 * by its classes, a class reference expands into its components, and components are leaves. Every
 * method resolves references through getValue with the directory given at construction, and does
 * so again on each call instead of caching. Labels are the resolved elements' names, and icons are
 * fixed image paths chosen by element type.
 */
package com.lorbezo.modelica;

import com.lorbezo.modelica.model.MBaseClassRef;
import com.lorbezo.modelica.model.MComponent;
import com.lorbezo.modelica.model.MPackageRef;
import com.lorbezo.modelica.model.ModelicaDirectory;

import dorrinia.util.tree.TreePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.graphics.Image;

public class ModelModelicaTreePresenter implements TreePresenter<MPackageRef, Object>{

	private ModelicaResources resources;
	/**
	 * Used only to resolve references; getImage ignores it, so LibraryModelicaTreePresenter builds
	 * image-only instances with null here.
	 */
	private ModelicaDirectory directory;
	
	public ModelModelicaTreePresenter(ModelicaResources resources,
			ModelicaDirectory directory) {
		this.resources=resources;
		this.directory=directory;
	}

	@Override
	public List<? extends Object> getRoots(MPackageRef input) {
		List<Object> result = new ArrayList<Object>();
		// Sub-packages are added before classes, so they appear first under a package.
		result.addAll(input.getValue(directory).getSubPackages());
		result.addAll(input.getValue(directory).getClasses());
		return result;
	}

	@Override
	public boolean hasChildren(Object element) {
		if (element instanceof MPackageRef)
		{
			// The sum is zero only when both lists are empty; for example, 0 sub-packages and 3
			// classes gives 3, so the node expands.
			if (((MPackageRef) element).getValue(directory).getSubPackages().size()+
					((MPackageRef)element).getValue(directory).getClasses().size() == 0)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		else if (element instanceof MBaseClassRef)
		{
			if (((MBaseClassRef)element).getValue(directory).getComponents().size() > 0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	@Override
	public List<? extends Object> getChildren(Object element) {
		if (element instanceof MPackageRef)
		{
			return getRoots((MPackageRef) element);
		}
		else if (element instanceof MBaseClassRef)
		{
			return ((MBaseClassRef)element).getValue(directory).getComponents();
		}
		else
		{
			// Components and unknown types are leaves with an empty child list.
			return Collections.emptyList();
		}
	}

	@Override
	public String getText(Object element) {
		if (element instanceof MPackageRef) {
			return ((MPackageRef) element).getValue(directory).getName();
		} else if (element instanceof MBaseClassRef) {
			return ((MBaseClassRef)element).getValue(directory).getName();
		} else if (element instanceof MComponent) {
			return ((MComponent)element).getName();
		} else {
			// Unknown element types get a null label.
			return null;
		}
	}
	
	@Override
	public Image getImage(Object element)
	{
		if (element instanceof MPackageRef)
		{
			return resources.getImage("obj16/package.gif");
		}
		else if (element instanceof MBaseClassRef)
		{
			return resources.getImage("obj16/class.gif");
		}
		else if (element instanceof MComponent)
		{
			return resources.getImage("obj16/component.gif");
		}
		else
		{
			return null;
		}
	}
}
