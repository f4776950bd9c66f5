/*
 * Runs on the UI thread and calls the listener's onCancel with the captured url and task.
 */
package com.talnodex.net;

class CancelTask implements Runnable {

	final CancelDialogListener parent;

	CancelTask(CancelDialogListener parent) {
		this.parent = parent;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		parent.mListener.onCancel(parent.url, parent.task);
		
	}

			

}
