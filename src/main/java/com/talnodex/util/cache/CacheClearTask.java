/*
 * Empties the disk cache directory by deleting each entry in it and printing any failure.
 */
package com.talnodex.util.cache;

import java.io.File;

/**
 * A {@link Runnable} cleaning up the cache.
 * 
 */
/* package */final class CacheClearTask implements Runnable {

	CacheClearTask() {
	}

	public void run() {
		File dir = new File(DiskCache.getCacheDir());
		if (dir != null && dir.isDirectory()) {
			try {
				for (File item : dir.listFiles()) {
					// Subdirectories that still hold files are not removed.
					item.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
