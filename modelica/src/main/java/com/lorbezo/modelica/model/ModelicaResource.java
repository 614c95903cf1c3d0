/*
 * Source of Modelica text opened as a byte stream; opening may throw IOException.
 */
package com.lorbezo.modelica.model;

import java.io.IOException;
import java.io.InputStream;

public interface ModelicaResource {

	public InputStream open() throws IOException;

}
