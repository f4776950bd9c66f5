/*
 * Starts a download only when the URL and the path are both non-empty and no file exists at the
 * path yet; a failed download removes the file again.
 */
package com.talnodex.im.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talnodex.application.SOSApplication;

import java.io.File;

public class FileDownloadHelper {

	public static void downloadFileIfMissing(Context context, String imageUrl, String file) {

		if(TextUtils.isEmpty(file)) return;
		if(TextUtils.isEmpty(imageUrl)) return;

		File f = new File(file);
		if (!f.exists())
			SOSApplication.getAppDataHelper().download(context, imageUrl, new FileDownloadHandler(f));
	}
}
