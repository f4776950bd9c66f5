package com.talnodex.util.cache;

import java.io.Serializable;

/**
 * A {@link Runnable} writing data into disk.
 * 
 */
/* package */final class DiskWriteTask implements Runnable {

	final String fileName;
	final Serializable value;

	DiskWriteTask(String fileName, Serializable value) {
		this.fileName = fileName;
		this.value = value;
	}

	/**
	 * Write errors are only printed by writeFile, so a failed background write leaves no trace for
	 * the caller.
	 */
	public void run() {
		DiskCache.writeFile(value, fileName);
	}
}
