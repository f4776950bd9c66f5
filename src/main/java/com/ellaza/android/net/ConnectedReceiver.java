/*
 * Keeps one process-wide object that wraps the system ConnectivityManager, turns the mobile "wap"
 * network feature on and off, and passes connectivity-change broadcasts to a single listener.
 * startUsingNetworkFeature registers the broadcast receiver once, then stops any feature it had
 * already started before starting it again. destroy unregisters the receiver and stops the
 * feature. The isReceiverRun and isStartFeature flags keep registration and the start and stop
 * calls paired.
 */
package com.ellaza.android.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * 网络连接的接收器
 */

public class ConnectedReceiver {
	/**
	 * Created lazily in getInstance; the Context of the first caller is kept for the life of the
	 * process.
	 */
	private static ConnectedReceiver mConnectedReceiver;

	/**
	 * Read on every connectivity broadcast; while it is null, broadcasts are dropped.
	 */
	ConnectionListener mConnectionListener;
	private Context mContext;
	private IntentFilter mNetworkStateChangedFilter;
	private BroadcastReceiver mNetworkStateIntentReceiver;

	private ConnectivityManager mConnMgr;
	private boolean isStartFeature = false;

	/**
	 * Set on first start and cleared in destroy, so the receiver is not registered twice or
	 * unregistered when absent.
	 */
	private boolean isReceiverRun = false;

	private ConnectedReceiver(Context context) {
		mContext = context;

		mConnMgr = (ConnectivityManager)mContext.getSystemService(
				Context.CONNECTIVITY_SERVICE);
	}

	/** get ConnectedReceiver instance */
	public static ConnectedReceiver getInstance(Context context) {
		// Later calls return the same object and ignore their context argument.
		if (mConnectedReceiver == null) {
			mConnectedReceiver = new ConnectedReceiver(context);
		}
		return mConnectedReceiver;
	}

	/** set ConnectionListener
	 * @param listener
	 */
	public void setConnectionListener(ConnectionListener listener) {
		mConnectionListener = null;
		mConnectionListener = listener;
	}

	/**是否启用网络
	 * @return
	 */
	public boolean isStartFeature() {
		return isStartFeature;
	}

	/** get ConnectivityManager instance*/
	public ConnectivityManager getConnectivityManager() {
		return mConnMgr;
	}

	/**启用网络*/
	public void startUsingNetworkFeature() {
		if (!isReceiverRun) {
			isReceiverRun = true;
			registerReceiver();
		}
		// Releases a feature started earlier so each start has a matching stop; on the first call
		// it does nothing.
		stopUsingNetworkFeature();
		isStartFeature = true;
		mConnMgr.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "wap");
	}

	/**关闭网络*/
	public void stopUsingNetworkFeature() {
		if (isStartFeature) {
			isStartFeature = false;
			mConnMgr.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "wap");
		}
	}

	/** 注册广播接收器 */
	private void registerReceiver() {
		if (mContext != null) {
			mNetworkStateChangedFilter = new IntentFilter();
			mNetworkStateChangedFilter
					.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			mNetworkStateIntentReceiver = new BroadcastReceiver() {
				public void onReceive(Context context, Intent intent) {
					if (mConnectionListener != null) {
						mConnectionListener.onReceive(context, intent);
					}
				}
			};
			mContext.registerReceiver(mNetworkStateIntentReceiver,
					mNetworkStateChangedFilter);
		}
	}

	/** 释放所有资源*/
	public void destroy() {
		try {
			// The exception is caught here, so stopUsingNetworkFeature below still runs if
			// unregistering fails.
			if (isReceiverRun && mContext != null) {
				mContext.unregisterReceiver(mNetworkStateIntentReceiver);
				isReceiverRun = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		stopUsingNetworkFeature();

	}

}
