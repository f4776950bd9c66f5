/*
 * Runs on the UI thread after the request is sent and tells the listener that the request started,
 * passing its url, params, task and loading flag.
 */
package com.talnodex.net;

import com.talnodex.net.RequestTask;

class ResultDispatchTask implements Runnable{
	
	final NetRequest mRequest;
	final RequestTask mTask;
	
	ResultDispatchTask(NetRequest request,RequestTask task){
		mRequest = request ;
		mTask = task;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		if(mRequest.mListener != null){
			mRequest.mListener.onRequestStart(mRequest.mUrl,
					mRequest.mParams, mTask, mRequest.showLoading);
		}
	}

}
