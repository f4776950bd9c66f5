/*
 * Captures the current window's decor view as a bitmap without the status bar strip, writes it as
 * a JPEG under a timestamp file name, and opens ShareActivity with that path. shareScreenshot
 * drives the chain captureToFile, captureWindow, saveBitmap.
 */
package com.talnodex.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.talnodex.activity.ShareActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截图工具类，截取当前window的drawingcache到file,并启动ShareActivity分享 
 */
public class ScreenshotUtil {

	private static String screenshotLogPrefix = "Listview and ScrollView item 截图:";

	public static void shareScreenshot(Activity activity) {
		String path = captureToFile(activity, ApiConfig.storageDir + "acmeapp/pictmp/");
		Intent intent = new Intent(activity, ShareActivity.class);
		intent.putExtra("start_mode", "start_mode_share");
		intent.putExtra("file_path", path);
		activity.startActivity(intent);
	}

	public static Bitmap captureWindow(Activity context) {
		View view = context.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();

		Rect frame = new Rect();
		context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top edge of the visible frame equals the status bar height, so cropping from that
		// row removes the bar. For example, a 1920-pixel cache with top 72 leaves a 1848-pixel
		// bitmap.
		int statusBarHeight = frame.top;

		// 去掉状态栏
		Bitmap b = Bitmap.createBitmap(bitmap, 0, statusBarHeight, bitmap.getWidth(), bitmap.getHeight() - statusBarHeight);
		view.destroyDrawingCache();
		return b;
	}

	public static String captureToFile(Activity context, String path) {
		Bitmap bitmap = captureWindow(context);
		// The folder may not exist yet (a fresh install), and the file cannot be written without it.
		new File(path).mkdirs();
		// The millisecond timestamp is appended directly to the folder path with no extension, so
		// path must end with a separator.
		path += System.currentTimeMillis();
		saveBitmap(bitmap, path);
		return path;
	}

	/**
	 * @param path 文件完整路径，包括文件名
	 */
	public static void saveBitmap(Bitmap bitmap, String path) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			// JPEG at quality 70. Failures are only logged, so the returned path may name a file
			// that was never written.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			Logger.debug("Test", "savePic " + path + " cause: " + Log.getStackTraceString(e));
		} catch (IOException e) {
			Logger.debug("Test", "savePic " + path + " cause: " + Log.getStackTraceString(e));
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
