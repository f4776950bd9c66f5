/*
 * Download response handler that deletes the partly written file on failure, so an existence check
 * does not mistake it for a finished download.
 */
package com.talnodex.im.utils;

import java.io.File;

import org.apache.http.Header;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

final class FileDownloadHandler extends FileAsyncHttpResponseHandler {
	FileDownloadHandler(File f) {
		super(f);
	}
	
	@Override
	public void onFailure(int i, Header[] aheader, Throwable throwable, File file) {
		if(file.exists())
			file.delete();
	}
	
	@Override
	public void onSuccess(int i, Header[] aheader, File file) {
	}
}
