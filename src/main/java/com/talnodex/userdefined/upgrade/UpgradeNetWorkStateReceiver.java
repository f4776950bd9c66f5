/*
 * On each connectivity broadcast, restarts UpgradeService when the network type is 1000 and the
 * stored upgrade state is none of 0, 1, 2 or 404. Exceptions are caught and printed, so the
 * broadcast never escapes with an error.
 */
package com.talnodex.userdefined.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnodex.log.Logger;
import com.talnodex.util.NetworkUtil;

/**
 * 网络状态广播接收器(网络切换时会收到此广播)
 * 在需要时重新启动升级服务
 */
public class UpgradeNetWorkStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			Context mContext = context.getApplicationContext();
			Logger.info("UpgradeService","UpgradeNetWorkStateReceiver");
			handleNetworkState(mContext,NetworkUtil.getNetworkType(mContext));
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void handleNetworkState(Context context,int networkType) {
		switch(networkType){
		case 1000:
            startUpgradeIfNeeded(context);
			break;
		default:
			break;
		}
	}

	private void startUpgradeIfNeeded(Context context) {
		int state = UpgradeService.getUpgradeState(context);
		Logger.info("UpgradeService","UpgradeNetWorkStateReceiver upgradeState="+state);
		// Example: stored state 403, which VersionResponseHandler sets after a failed version
		// request, passes this check and restarts the service; state 1 does not.
		if(state!= 0 
				&& state!=2 
				&& state!=1 
				&& state!=404){//除以上状态外,可以启动服务
			Logger.info("UpgradeService","UpgradeNetWorkStateReceiver startService");
			/**
			 * 重新启动服务，重寻服务器，如果需要更新客户端，则继续更新客户端
			 */
			Intent serviceStartIntent = new Intent(context, UpgradeService.class);
			context.startService(serviceStartIntent);
		}				
	}
}
