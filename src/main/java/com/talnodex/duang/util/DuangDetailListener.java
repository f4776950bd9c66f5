/*
 * Callbacks from DuangDetailTask: start, progress on failure, and completion with a non-null
 * Duang.
 */
package com.talnodex.duang.util;

import com.talnodex.db.entity.Duang;

public interface DuangDetailListener {
	public void onStart();
	public void onProgress(Duang duang);
	public void onComplete(Duang duang);
}
