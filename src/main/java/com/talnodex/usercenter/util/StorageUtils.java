/*
 * Reads external storage capacity through StatFs and formats byte counts with a 1024 base. Both
 * size readers return -1 when the storage state is anything but mounted.
 */
package com.talnodex.usercenter.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

public class StorageUtils {
	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		// Any other state, including a read-only mount, counts as not mounted.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	// 返回字节大小
	public static long getAvailableSize() {
		if (isExternalStorageMounted()) {
			File exrPath = Environment.getExternalStorageDirectory();
			StatFs blocksize = new StatFs(exrPath.getPath());
			long count1 = blocksize.getBlockSize();// 字节数
			long count2 = blocksize.getAvailableBlocks();
			// Both factors are long, so 4096 x 2,500,000 blocks gives 10,240,000,000 bytes without
			// int overflow.
			return count1 * count2;
		} else {
			return -1;
		}
	}

	public static long getTotalSize() {
		if (isExternalStorageMounted()) {
			File exrPath = Environment.getExternalStorageDirectory();
			StatFs blocksize = new StatFs(exrPath.getPath());
			long count1 = blocksize.getBlockSize();// 字节数
			long count2 = blocksize.getBlockCount();
			return count1 * count2;
		} else {
			return -1;
		}
	}

	private static DecimalFormat integerFormat = new DecimalFormat("#0");
	private static DecimalFormat decimalFormat = new DecimalFormat("#0.#");

	/**
	 * 使用1024基数换算为 B、K、M、G
	 * @param size 字节数
	 * @param format true:#0  false:#0.#
	 * @return
	 */
	public static String formatSize(long size, boolean format) {

		DecimalFormat df = format ? integerFormat : decimalFormat;

		String res = null;
		// Zero and negative sizes skip the byte branch and fall to K, so 0 formats as "0K". With
		// format false, 1536 gives "1.5K"; 1024 * 1024 * 1024 still fits in int.
		if (size < 1024 && size > 0) {
			res = df.format((double) size) + "B";
		} else if (size < 1024 * 1024) {
			res = df.format((double) size / 1024) + "K";
		} else if (size < 1024 * 1024 * 1024) {
			res = df.format((double) size / (1024 * 1024)) + "M";
		} else {
			res = df.format((double) size / (1024 * 1024 * 1024)) + "G";
		}
		return res;
	}

}
