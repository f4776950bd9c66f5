/*
 * Singleton that follows battery state. init registers a receiver for ACTION_BATTERY_CHANGED, and
 * each broadcast updates the package-visible static fields mCurrentPercentage and
 * mIsChargerConnected. The mInited flag makes repeated init calls register only once until cleanup
 * unregisters. Calling cleanup before init does nothing.
 */
package com.ellaza.mapdal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BatteryStatusWatcher {
	private static final String TAG = "[BatteryStatusWatcher]";
	
	private static BatteryStatusWatcher mInstance = null; 
	
	private Context mContext = null;
	
	private BroadcastReceiver mBroadcastReceiver;

	private volatile boolean mInited = false;
	
	static int mCurrentPercentage = 0;
	static boolean mIsChargerConnected = false;
	
	private BatteryStatusWatcher() {
		
	}
	
	protected void init(Context context) {
		if (!mInited) {
			IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			mBroadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, final Intent intent) {
					if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
						int level = intent.getIntExtra("level", 0);    
						int scale = intent.getIntExtra("scale", 100); 
						// Integer percentage with truncation: level 45 with scale 100 gives 45,
						// and level 3 with scale 4 gives 300 / 4 = 75.
						mCurrentPercentage = (level * 100) / scale;
						
					
						// A missing plugged extra reads as 0 and means no charger; any non-zero
						// value counts as connected.
						if (intent.getIntExtra("plugged", 0) == 0) {
							mIsChargerConnected = false;
						} else {
							mIsChargerConnected = true;
						}
					} 
				}
			};

			mContext = context;
			mContext.registerReceiver(mBroadcastReceiver, filter);

			// Set only after registerReceiver returns, so a failed registration leaves init
			// retryable.
			mInited = true;
		}
	}
	
	protected void cleanup() {
		if (mInited) {
			mInited = false;
			mContext.unregisterReceiver(mBroadcastReceiver);
		} 
	}
	
	/**
	 * 获取单例
	 */
	public static BatteryStatusWatcher getInstance() {
		if (null == mInstance) {
			mInstance = new BatteryStatusWatcher();
		}

		return mInstance;
	}
}
