/*
 * Static cache of named file stores (DataCacheImp) held in a ConcurrentHashMap keyed by cache
 * name. init must run first: it creates the map and registers a store for each existing
 * subdirectory of the cache root. cleanup clears every store and sets the map to null. Every
 * method except init, cleanup and contains catches all exceptions, so those methods report failure
 * as false, null or no action instead of throwing.
 */
package com.ellaza.mapdal;

import android.content.Context;

import java.io.File;
import java.io.FileFilter;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class DataCache {
	private static final String TAG = "[DataCache]";
	
	/**
	 * 60*60*24*7 = 604800, one week counted in seconds, the age limit passed to deleteOldFiles.
	 */
	private static final long CACHE_LIMIT = 60*60*24*7;
	
	static ConcurrentHashMap<String, DataCacheImp> mDataCacheMap = null;
	public static Object SynObject = new Object();	
	public static void init(android.content.Context context) {
		mDataCacheMap = new ConcurrentHashMap<String, DataCacheImp>();

		File fileDataCacheRoot = new File(DataCacheEnvironment.getCacheRoot());

		if (!fileDataCacheRoot.exists()) {
			fileDataCacheRoot.mkdirs();
		} else {
			File[] files = fileDataCacheRoot.listFiles(new FileFilter() {
					@Override
					public boolean accept(File dir) {
						if (dir.isDirectory()) {
							return true;
						} else {
							return false;
						}
					}
				});

			if (files != null) {
				for (int i = 0; i < files.length; ++i) {
					String name = files[i].getName();

					// Existing stores are rooted in external storage only when its state is
					// "mounted"; otherwise they use the app cache directory.
					if (DataCacheEnvironment.getExternalStorageState().equals("mounted")) {
						mDataCacheMap.put(name, new DataCacheImp(DataCacheEnvironment.getExternalStorageDirectory(), name));
					} else {
						mDataCacheMap.put(name, new DataCacheImp(context.getCacheDir(), name));
					}
				}
			}
		}

	}

	/**
	 * An exception from one clear stops the loop for the remaining stores, but the map is still
	 * emptied and set to null.
	 */
	public static void cleanup() {
		try {
			Iterator<DataCacheImp> iter = mDataCacheMap.values().iterator();
			while (iter.hasNext()) {
				DataCacheImp dataCache = iter.next();
				dataCache.clear();
			}
		} catch (Exception e) {
			;
		}

		mDataCacheMap.clear();
		mDataCacheMap = null;
	}

	/**
	 * The first put for an unknown name creates a store under the external storage directory,
	 * whatever the mount state. get compares cacheLimit to the current epoch seconds, so it acts
	 * as an absolute expiry time. For example, the current seconds plus 3600 keeps the entry for
	 * an hour.
	 */
	public static boolean put(String cacheName, String key, byte[] data, long cacheLimit) {
		boolean result = false;
		try {
			DataCacheImp dataCacheImp = mDataCacheMap.get(cacheName);
			if (dataCacheImp == null) {
				
				dataCacheImp = new DataCacheImp(DataCacheEnvironment.getExternalStorageDirectory(), cacheName);
				mDataCacheMap.put(cacheName, dataCacheImp);
			}

			dataCacheImp.saveFile(key, data, cacheLimit);

			result = true;
		} catch (Exception e) {
			;
		}

		return result;
	}
	
	/**
	 * Returns true even when no store has that name.
	 */
	public static boolean remove(String cacheName, String key) {
		boolean result = false;
		try {
			DataCacheImp dataCacheImp = mDataCacheMap.get(cacheName);
			if (dataCacheImp != null) {
				dataCacheImp.deleteFile(key);
			}
			
			result = true;
		} catch (Exception e) {
			;
		}
		return result;
	}
	
	public static byte[] get(String cacheName, String key) {
		byte[] result = null;
		
		DataCacheImp.CacheData cacheData = null;
		try {
			DataCacheImp dataCacheImp = mDataCacheMap.get(cacheName);
			if (dataCacheImp != null) {
				cacheData = dataCacheImp.getContent(key);
				
				if (cacheData != null) {
					long currentSeconds = System.currentTimeMillis()/1000;
					
					// An entry expires only once cacheLimit is strictly below the current seconds.
					// Expired entries are deleted on read and yield null.
					if (cacheData.cacheLimit < currentSeconds) {
						dataCacheImp.deleteFile(key);
						cacheData = null;
					}
				}
			}
		} catch (Exception e) {
			;
		}
		
		return  (cacheData != null) ? cacheData.data : result;
	}
	
	/**
	 * Deletes the files of every store but keeps the stores in the map, unlike cleanup.
	 */
	public static void destroy() {
		try {
			Iterator<DataCacheImp> iter = mDataCacheMap.values().iterator();
			while (iter.hasNext()) {
				DataCacheImp dataCache = iter.next();
				dataCache.deleteAllFiles();
			}
		} catch (Exception e) {
			;
		}
	}
	
	/**
	 * Deletion runs on a new thread. The map is read when the thread runs, so after a cleanup in
	 * between nothing is deleted.
	 */
	public static void destroyOldCache() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Iterator<DataCacheImp> iter = mDataCacheMap.values().iterator();
					while (iter.hasNext()) {
						DataCacheImp dataCache = iter.next();
						dataCache.deleteOldFiles(CACHE_LIMIT);
					}
				} catch (Exception e) {
					;
				}
			}
		}).start();
	}
	
	/**
	 * Deletes the files of one store; an unknown name does nothing.
	 */
	public static void destroy(String cacheName) {
		try {
			{
				DataCacheImp dataCacheImp = mDataCacheMap.get(cacheName);
				if (dataCacheImp != null) {
					dataCacheImp.deleteAllFiles();
				}
			}
	
		} catch (Exception e) {
			;
		}
	}
	
	/**
	 * Returns false for an unknown cache name. Unlike the other lookups, this one catches no
	 * exceptions.
	 */
	public static boolean contains(String cacheName, String key) {
		DataCacheImp dataCacheImp = mDataCacheMap.get(cacheName);
		return (dataCacheImp != null ? dataCacheImp.contains(key) : false);
	}
}
