/*
 * Exposes a file on disk as a ModelicaResource whose content is read through a file stream.
 */
package com.lorbezo.modelica.transfo;

import com.lorbezo.modelica.model.ModelicaResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ModelicaFileResource implements ModelicaResource {

	private File file;

	public ModelicaFileResource(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	@Override
	public InputStream open() throws IOException {
		// Each call opens a new stream that the caller must close; a missing or unreadable file
		// raises an IOException here.
		return new FileInputStream(file);
	}

	@Override
	public String toString() {
		return "ModelicaFileResource [file=" + file + "]";
	}
}
