package com.ellaza.mapdal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * One named cache of DataCache: a folder (dir/name) holding one file per key. Each file starts
 * with the entry's expiry time (epoch seconds) followed by the data.
 */
class DataCacheImp {
	/**
	 * A cached entry as read back: the data and its expiry time in epoch seconds.
	 */
	static class CacheData {
		byte[] data;
		long cacheLimit;
	}

	private final File mDir;

	DataCacheImp(File dir, String name) {
		mDir = new File(dir, name);
		if (!mDir.exists()) {
			mDir.mkdirs();
		}
	}

	private File fileFor(String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(key.getBytes("UTF-8"));
			StringBuilder name = new StringBuilder();
			for (byte b : bytes) {
				name.append(String.format("%02x", b & 0xff));
			}
			return new File(mDir, name.toString());
		} catch (Exception e) {
			return new File(mDir, String.valueOf(key.hashCode()));
		}
	}

	void saveFile(String key, byte[] data, long cacheLimit) throws IOException {
		if (!mDir.exists()) {
			mDir.mkdirs();
		}
		DataOutputStream out = new DataOutputStream(new FileOutputStream(fileFor(key)));
		try {
			out.writeLong(cacheLimit);
			out.write(data);
		} finally {
			out.close();
		}
	}

	CacheData getContent(String key) throws IOException {
		File file = fileFor(key);
		if (!file.exists() || file.length() < 8) {
			return null;
		}
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			CacheData cacheData = new CacheData();
			cacheData.cacheLimit = in.readLong();
			cacheData.data = new byte[(int) (file.length() - 8)];
			in.readFully(cacheData.data);
			return cacheData;
		} finally {
			in.close();
		}
	}

	boolean contains(String key) {
		return fileFor(key).exists();
	}

	void deleteFile(String key) {
		fileFor(key).delete();
	}

	void deleteAllFiles() {
		File[] files = mDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/**
	 * Deletes the files not written within the last limitSeconds seconds.
	 */
	void deleteOldFiles(long limitSeconds) {
		long oldest = System.currentTimeMillis() - limitSeconds * 1000;
		File[] files = mDir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.lastModified() < oldest) {
					file.delete();
				}
			}
		}
	}

	/**
	 * Releases what the cache holds in memory; it keeps nothing there besides its folder, and the
	 * files stay.
	 */
	void clear() {
	}
}
