/*
 * Turns cancellation of the loading dialog into a listener call, using the url and request task
 * that were captured when the dialog was shown.
 */
package com.talnodex.net;

import android.app.Activity;
import android.content.DialogInterface;

import com.talnodex.net.RequestTask;

class CancelDialogListener implements DialogInterface.OnCancelListener {
	
	final DialogNetListener mListener;
	final Activity activity;
	final String url;
	final RequestTask task;
	
	CancelDialogListener(DialogNetListener listener,Activity activity,String url,RequestTask task){
		mListener = listener;
		this.activity = activity;
		this.url = url;
		this.task = task;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
	 */
	public void onCancel(DialogInterface dialog) {
		// Passes the captured fields to the listener by running a CancelTask on the UI thread.
		activity.runOnUiThread(new CancelTask(CancelDialogListener.this));
	}
	

}
