/*
 * Gives the model conversion the path a library was loaded from and each definition's file.
 */
package com.lorbezo.modelica.transfo;

import com.lorbezo.modelica.model.StoredDefinition;

import java.io.File;

public interface ModelicaResourceLocalizer {
	File getSourceFolder();
	File getSourceFile(StoredDefinition storedDefinition);
}
