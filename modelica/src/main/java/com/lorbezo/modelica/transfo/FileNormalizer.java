/*
 * Rewrites the file names of bitmaps among an icon's top-level graphics as paths relative to a
 * reference folder, with a prefix in front. normalize stores the folders and prefix in fields
 * before visiting, because each bitmap visit reads them.
 */
package com.lorbezo.modelica.transfo;

import com.lorbezo.modelica.model.vectorial.Bitmap;
import com.lorbezo.modelica.model.vectorial.DefaultGraphicsVisitor;
import com.lorbezo.modelica.model.vectorial.GraphicItem;
import com.lorbezo.modelica.model.vectorial.Icon;

import java.io.File;
import java.net.URI;
import java.util.List;

public class FileNormalizer extends DefaultGraphicsVisitor {

	private File referenceFolder;
	private File sourceFile;
	private String prefix;
	
	public FileNormalizer() {
	}
	
	public void normalize(Icon icon, String prefix, File referenceFolder, File sourceFile) {
		this.sourceFile = sourceFile.getAbsoluteFile();
		this.referenceFolder = referenceFolder.getAbsoluteFile();
		this.prefix = prefix;
		List<GraphicItem> graphics = icon.getGraphics();
		for (GraphicItem g : graphics) {
			g.accept(this);
		}
	}

	@Override
	public void visit(Bitmap bitmap) {
		URI imageURI = normalizeFileName(bitmap.getFilename());
		bitmap.setFilename(prefix+imageURI.getPath());
	}
	
	private URI normalizeFileName(String filename) {
		File parentFile = sourceFile.getParentFile();
		File imageFile = new File(parentFile, filename);
		URI imageURI = imageFile.toURI();
		URI referenceURI = referenceFolder.toURI();
		// If the image lies under the reference folder, the result is relative: reference /lib/,
		// source /lib/A/B.mo and name img/x.png give A/img/x.png, which becomes p/A/img/x.png with
		// prefix p/. If the image lies elsewhere, relativize returns the URI unchanged, so the
		// absolute path gets the prefix.
		imageURI = referenceURI.relativize(imageURI);
		return imageURI;
	}
	
}
