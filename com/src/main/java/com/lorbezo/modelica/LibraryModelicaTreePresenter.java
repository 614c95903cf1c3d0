/*
 * Supplies the child lists, labels and icons for a tree whose input is a library factory, with the
 * factory's libraries as the roots. Every node below a library is handled by a new
 * ModelModelicaTreePresenter built on each call. For a library node, that delegate resolves
 * references against the library itself and starts from the library's root package. For deeper
 * nodes, it resolves against the global directory given to the constructor.
 */
package com.lorbezo.modelica;

import com.lorbezo.modelica.model.ModelicaDirectory;
import com.lorbezo.modelica.transfo.ModelicaLib;
import com.lorbezo.modelica.transfo.ModelicaLibFactory;

import dorrinia.util.tree.TreePresenter;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;

public class LibraryModelicaTreePresenter implements TreePresenter<ModelicaLibFactory, Object>{

	private ModelicaResources resources;
	/**
	 * Directory for resolving package and class references below library level; getImage never
	 * passes it on, because icon choice does not need it.
	 */
	private ModelicaDirectory globalDirectory;

	
	public LibraryModelicaTreePresenter(ModelicaResources resources, 
			ModelicaDirectory globalDirectory) {
		this.resources=resources;
		this.globalDirectory=globalDirectory;
	}

	@Override
	public List<? extends Object> getRoots(ModelicaLibFactory input) {
		// A fresh list is filled, so changes to the returned list do not touch the list from
		// getLibs.
		List<Object> result = new ArrayList<Object>();
		result.addAll(input.getLibs());
		return result;
	}

	@Override
	public boolean hasChildren(Object element) {
		// A factory expands only when it holds at least one library.
		if (element instanceof ModelicaLibFactory)
		{
			if (((ModelicaLibFactory)element).getLibs().size()>0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else if (element instanceof ModelicaLib)
		{
			ModelicaLib lib = (ModelicaLib)element;
			// The library is passed as the directory, so its packages and classes are looked up in
			// that library rather than in the global directory.
			ModelModelicaTreePresenter presenter = new ModelModelicaTreePresenter(
					resources, lib);
			// A library's children are those of its root package, so the root package itself never
			// shows as a node.
			return presenter.hasChildren(lib.getRootPackage());
			
		}
		else
		{
			// Any other element, such as a package, class or component below a library, is
			// resolved through the global directory.
			ModelModelicaTreePresenter presenter = new ModelModelicaTreePresenter(resources, globalDirectory);
			return presenter.hasChildren(element);
		}
	}

	@Override
	public List<? extends Object> getChildren(Object element) {
		if (element instanceof ModelicaLibFactory)
		{
			// A factory's children are the same list that getRoots builds.
			return getRoots((ModelicaLibFactory)element);
		}
		else if (element instanceof ModelicaLib)
		{
			ModelicaLib lib = (ModelicaLib)element;
			ModelModelicaTreePresenter presenter = new ModelModelicaTreePresenter(
					resources, lib);
			return presenter.getChildren(lib.getRootPackage());
			
		}
		else
		{
			ModelModelicaTreePresenter presenter = new ModelModelicaTreePresenter(resources, globalDirectory);
			return presenter.getChildren(element);
		}
	}

	@Override
	public String getText(Object element) 
	{
		if (element instanceof ModelicaLibFactory)
		{
			return "root";
		}
		else if (element instanceof ModelicaLib)
		{
			ModelicaLib lib = (ModelicaLib)element;
			return lib.getName();
		}
		else
		{
			ModelModelicaTreePresenter presenter = new ModelModelicaTreePresenter(resources, globalDirectory);
			return presenter.getText(element);
		}
	}



	@Override
	public Image getImage(Object element)
	{
		if ((element instanceof ModelicaLibFactory)
			||(element instanceof ModelicaLib))
		{
			return resources.getImage("obj16/project.png");
		}
		else
		{
			// The delegate's getImage picks icons by element type alone and never reads its
			// directory, so null is enough here.
			ModelModelicaTreePresenter presenter = new ModelModelicaTreePresenter(resources,null);
			return presenter.getImage(element);
		}
	}

}
