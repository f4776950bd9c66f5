/*
 * Runs on the UI thread after a failed request and passes the response text to the listener's
 * onMessage, so DialogNetListener closes its dialog.
 */
package com.talnodex.net;

class FailureNotifyTask implements Runnable {
	final NetCallback mCallback;
	final String mMessage;
	
	FailureNotifyTask(NetCallback callback,String message){
		mCallback = callback ;
		mMessage = message;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
        if(mCallback.request.mListener != null){
        	mCallback.request.mListener.onMessage(mMessage); 
        }
	}

}
