package com.talnodex.net;

import java.io.File;

/**
 * A file part of a multipart request.
 */
public class UploadFile {

	public final File file;

	public UploadFile(File file) {
		this.file = file;
	}
}
