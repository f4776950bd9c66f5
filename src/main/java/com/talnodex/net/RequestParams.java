package com.talnodex.net;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Form parameters of a request. Most requests carry one field, {@code userStr} (or another key such as
 * {@code downlinkReqStr}/{@code uplinkStr}) holding a JSON object; uploads are sent multipart with the
 * files as parts named {@code file0}, {@code file1}, ...
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

	public RequestParams() {
		super();
	}

	public RequestParams(String key, String value) {
		super(key, value);
	}

	/**
	 * Sends the request as multipart/form-data even when it holds no file.
	 */
	public void setMultipart(boolean multipart) {
		setForceMultipartEntityContentType(multipart);
	}

	/**
	 * Same as {@link #setMultipart(boolean)}.
	 */
	public void setFileUpload(boolean fileUpload) {
		setMultipart(fileUpload);
	}

	/**
	 * Adds one file part under the given key, with the given file name.
	 */
	public void addFile(String key, String fileName, File file) throws FileNotFoundException {
		put(key, file, null, fileName);
	}

	/**
	 * Adds the files as parts file0, file1, ... in list order; a path whose file is missing is skipped
	 * but keeps its index.
	 */
	public void setFiles(List<String> paths) {
		if (paths == null) {
			return;
		}
		for (int i = 0; i < paths.size(); i++) {
			try {
				put("file" + i, new File(paths.get(i)));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public void setFiles(String[] paths) {
		if (paths != null) {
			setFiles(Arrays.asList(paths));
		}
	}

	/**
	 * Same as {@link #setFiles(String[])}.
	 */
	public void setUploadFiles(String[] paths) {
		setFiles(paths);
	}

	/**
	 * Returns the plain text value held under the key, or null.
	 */
	public String get(String key) {
		return urlParams.get(key);
	}

	/**
	 * The plain text fields.
	 */
	public Map<String, String> getUrlParams() {
		return urlParams;
	}

	/**
	 * The file parts, by part name.
	 */
	public Map<String, UploadFile> getFileParams() {
		Map<String, UploadFile> files = new LinkedHashMap<>();
		for (Map.Entry<String, FileWrapper> entry : fileParams.entrySet()) {
			files.put(entry.getKey(), new UploadFile(entry.getValue().file));
		}
		return files;
	}

	/**
	 * Whether the request is sent as multipart/form-data.
	 */
	public boolean isForceMultipart() {
		return forceMultipartEntity;
	}

	/**
	 * Whether the fields are sent as a streamed JSON body.
	 */
	public boolean isUseJsonStreamer() {
		return useJsonStreamer;
	}
}
