/*
 * Shared SwtResources subtype from which the tree presenters load their icon images.
 */
package com.lorbezo.modelica;

import dorrinia.SwtResources;

import org.eclipse.swt.graphics.Device;

public class ModelicaResources extends SwtResources {

	public ModelicaResources(Device device) {
		super(device);
	}
	
}
