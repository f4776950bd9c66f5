/*
 * Derives local file paths from the last segment of a remote path.
 */
package com.talnodex.im.utils;

import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;

public class LocalPathUtils {

	/**
	 * 获取图片本地路径
	 */
	public static String getImagePath(String remotePath){
		// Takes everything after the last slash, e.g. "a/b/c.jpg" gives "c.jpg"; with no slash
		// lastIndexOf is -1 and the whole string is used.
		String imageName = remotePath.substring(remotePath.lastIndexOf("/") + 1, remotePath.length());
		String path = PathUtil.getInstance().getImagePath() + "/"+ imageName;
		EMLog.d("msg", "image path:" + path);
		return path;

	}

	public static String getThumbnailPath(String remotePath){
		String thumbnailName = remotePath.substring(remotePath.lastIndexOf("/") + 1, remotePath.length());
		// Keeps the directory and prefixes "th", e.g. "a/b/c.jpg" becomes "a/b/thc.jpg"; a path
		// without a slash throws here.
		String thumbnailPath = remotePath.substring(0, remotePath.lastIndexOf("/")) + "/th" + thumbnailName;
		EMLog.d("msg", "thum image path:" + thumbnailPath);
		return thumbnailPath;
	}
}
