/*
 * Runs on the UI thread after a successful response and passes its message, which NetCallback sets
 * to the url, to the listener's onMessage.
 */
package com.talnodex.net;

class SuccessNotifyTask implements Runnable{
	
	final NetCallback mCallback;
	final String mMessage;
	
	SuccessNotifyTask(NetCallback callback,String message){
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
