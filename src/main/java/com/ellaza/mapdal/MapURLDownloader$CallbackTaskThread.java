/*
 * Consumer thread that takes tasks from the downloader's queue, runs each valid one and pauses 50
 * ms between them. A null or invalid task, an interrupt or quit ends the loop.
 */
package com.ellaza.mapdal;

class MapURLDownloader$CallbackTaskThread extends Thread {
	private static final long SLEEP_TIME = 50;

	private volatile boolean mNeedQuit;
	final MapURLDownloader outer;

	MapURLDownloader$CallbackTaskThread(MapURLDownloader downloader) {
		super();
		outer = downloader;
	}

	@Override
	public void run() {
		mNeedQuit = false;
		while (!mNeedQuit) {
			try {
				MapURLDownloader$CallbackTask task = outer.mCallbackTaskQueue
						.take();
				if (!mNeedQuit) {
					if (task != null && task.isValid()) {
						task.execute();
						sleep(SLEEP_TIME);
					} else {
						mNeedQuit = true;
					}
				}
			} catch (InterruptedException e) {
				mNeedQuit = true;
			}
		}
	}

	/**
	 * The flag is only read after take returns, so a task taken after quit is dropped without
	 * running.
	 */
	public void quit() {
		mNeedQuit = true;
	}
}
