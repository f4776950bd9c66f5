package com.ellaza.android.net.cache;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A memory cache of at most maxCacheSize entries (least recently used dropped first) with a disk
 * folder beside it. Subclasses read and write the files; the DiskCachePolicy says which files are
 * too old to use, and those are deleted whenever the folder is set.
 */
public class CacheBase<K, V> {
	/**
	 * Decides whether a cached file must be thrown away.
	 */
	public interface DiskCachePolicy {
		boolean eject(File file);
	}

	/** getStatus: the value is in memory */
	public static final int STATUS_IN_MEMORY = 1;
	/** getStatus: the value is not cached here */
	public static final int STATUS_NOT_CACHED = 3;

	private File mCacheRoot;
	private final DiskCachePolicy mPolicy;
	private final Map<K, V> mMemory;

	public CacheBase(File dir, DiskCachePolicy policy, final int maxCacheSize) {
		mPolicy = policy;
		mMemory = new LinkedHashMap<K, V>(16, 0.75f, true) {
			private static final long serialVersionUID = 1L;

			@Override
			protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
				return size() > maxCacheSize;
			}
		};
		setCacheRoot(dir);
	}

	public File getCacheRoot() {
		return mCacheRoot;
	}

	/**
	 * Moves the cache to this folder and deletes the files in it that the policy ejects.
	 */
	public void setCacheRoot(File dir) {
		mCacheRoot = dir;
		if (dir != null && mPolicy != null) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (File file : files) {
					if (mPolicy.eject(file)) {
						file.delete();
					}
				}
			}
		}
	}

	public synchronized V get(K key) {
		return mMemory.get(key);
	}

	public synchronized void put(K key, V value) {
		mMemory.put(key, value);
	}

	public synchronized int getStatus(K key) {
		return mMemory.containsKey(key) ? STATUS_IN_MEMORY : STATUS_NOT_CACHED;
	}

	/**
	 * Empties the memory cache and deletes the files of the folder.
	 */
	public synchronized void removeAll() {
		mMemory.clear();
		if (mCacheRoot != null) {
			File[] files = mCacheRoot.listFiles();
			if (files != null) {
				for (File file : files) {
					file.delete();
				}
			}
		}
	}
}
