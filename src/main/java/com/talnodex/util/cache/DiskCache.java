package com.talnodex.util.cache;

import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DateUtils2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * cache object to disk
 * 
 */
public class DiskCache {
	private static String cacheDirPath;

	/**
	 * Built once and then cached in a static field. The directory is created on first use.
	 */
	public static String getCacheDir() {
		if (TextUtils.isEmpty(cacheDirPath)) {
			cacheDirPath = SOSApplication.getAppContext().getCacheDir()
					.getPath() + "/examplecorp";
			if (!new File(cacheDirPath).exists()) {
				new File(cacheDirPath).mkdirs();
			}
		}
		return cacheDirPath;
	}

	/**
	 * Unknown tags give -1, which means always expired and never written. For example, "syncDaily"
	 * gives 3,600,000 ms, which is one hour.
	 */
	public static long getExpireTime(String tag) {
		Map<String, Long> cacheTime = new HashMap<String, Long>();
		cacheTime.put("syncDaily", 60 * 60 * 1000L);
		cacheTime.put("report_visit", -2L);
		return cacheTime.get(tag) != null ? cacheTime.get(tag)
				: -1L;
	}

	public static boolean exists(String fileName) {
		return new File(getCacheDir(), fileName).exists();
	}

	/**
	 * 
	 * <p>
	 * Just return the Object of which its cache has not been expired.
	 * </p>
	 * 
	 * @param fileName
	 * @param expireTime
	 * @param type
	 * @return the cached object, or null if the cache file does not exist or
	 *         has expired. Without network an existing file is returned
	 *         regardless of its age.
	 */
	public static Serializable readIfValid(String fileName,
			long expireTime, String type) {
		Serializable readObj = null;
		if (!DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext())
				&& exists(fileName)) {
			// without network, return the existing file regardless of its age
			readObj = readFile(fileName);
		} else if (!exists(fileName)) {
			readObj = null;
		} else if (!isExpired(fileName, expireTime, type)) {
			readObj = readFile(fileName);
		}
		return readObj;
	}

	// -2 keeps the file for the day it was written; other values <= 0 always expire
	public static boolean isExpired(String fileName, long expireTime, String type) {
		File cacheFile = new File(getCacheDir(), fileName);
		return !cacheFile.exists()
				|| (-2L != expireTime
						|| !DateUtils2.isSameDay(System.currentTimeMillis(),
								cacheFile.lastModified()))
						&& (expireTime <= 0
						|| System.currentTimeMillis() - cacheFile.lastModified() > expireTime);
	}

	public static Serializable readFile(String fileName) {
		if (!exists(fileName)) {
			return null;
		}
		File file = null;
		ObjectInputStream ois = null;
		FileInputStream fis = null;
		Serializable data = null;
		try {
			file = new File(getCacheDir(), fileName);
			fis = new FileInputStream(file);

			ois = new ObjectInputStream(fis);

			// Any read or cast failure falls through to the delete below.
			data = (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {
			data = null;
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
			// delete the unreadable file so it is not read again
			if (file != null) {
				file.delete();
			}
		} finally {
			// The streams may still be null if the open step failed; the resulting exception is
			// swallowed here.
			try {
				ois.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return data;
	}

	public static Serializable readBuffered(String fileName) {
		if (!exists(fileName)) {
			return null;
		}
		File file = null;
		ObjectInputStream ois = null;
		BufferedInputStream bis = null;
		Serializable data = null;
		try {
			file = new File(getCacheDir(), fileName);
			bis = new BufferedInputStream(new FileInputStream(file));

			ois = new ObjectInputStream(bis);

			data = (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {
			data = null;
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
			// delete the unreadable file so it is not read again
			if (file != null) {
				file.delete();
			}
		} finally {
			try {
				ois.close();
			} catch (Exception e) {
			}
			try {
				bis.close();
			} catch (Exception e) {
			}
		}
		return data;
	}

	/**
	 * Always returns true, whether or not a file was deleted.
	 */
	public static boolean delete(String fileName) {
		if (exists(fileName)) {
			new File(getCacheDir(), fileName).delete();
		}
		return true;
	}

	public static void writeBuffered(Serializable data,
			String fileName) {
		ObjectOutputStream oos = null;
		BufferedOutputStream bos = null;
		try {
			// Recreates the directory in case it was cleared after getCacheDir cached the path.
			File file = new File(getCacheDir());
			if (!file.exists())
				file.mkdirs();
			File cacheFile = new File(getCacheDir(), fileName);
			bos = new BufferedOutputStream(new FileOutputStream(cacheFile,
					false));
			oos = new ObjectOutputStream(bos);
			oos.writeObject(data);
			oos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				bos.close();
			} catch (Exception e) {
			}
		}
	}

	public static void writeFile(Serializable data,
			String fileName) {
		ObjectOutputStream oos = null;
		FileOutputStream fos = null;
		try {
			File file = new File(getCacheDir());
			if (!file.exists())
				file.mkdirs();
			File cacheFile = new File(getCacheDir(), fileName);
			// false means overwrite, so each write replaces the whole cached object.
			fos = new FileOutputStream(cacheFile, false);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(data);
			oos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Creates a new Thread to write data to cache, instead of blocking on the
	 * File IO.
	 */
	public static void writeInBackground(Serializable obj, String cacheFilename) {
		new Thread(new DiskWriteTask(cacheFilename, obj)).start();
	}

	/**
	 * Two different URLs with the same hashCode share one file. Example: hash -12345 gives
	 * "-12345cache".
	 */
	public static String toCacheKey(String url) {
		return url.hashCode() + "cache";
	}

	/**
	 * Deletes the files on another thread and returns at once.
	 */
	public static void clearAll() {
		new Thread(new CacheClearTask()).start();
	}
}
