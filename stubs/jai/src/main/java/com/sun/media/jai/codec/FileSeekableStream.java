/* Stand-in for Java Advanced Imaging (JAI): the file that JAI.create("tiff") reads. */
package com.sun.media.jai.codec;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileSeekableStream {
	final File file;

	public FileSeekableStream(String name) throws IOException {
		file = new File(name);
		if (!file.canRead())
			throw new FileNotFoundException(name);
	}

	public File getFile() {
		return file;
	}

	/** Nothing stays open here: JAI.create("tiff") reads the file whole. */
	public void close() throws IOException {
	}
}
