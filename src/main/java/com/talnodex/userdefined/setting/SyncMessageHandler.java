/*
 * Shows the outcome of a MoreFragment sync or logout on the UI thread. Every message first
 * dismisses the progress dialog, and codes 4631, 4632 and 4641 then show the matching left_menu
 * toast.
 */
package com.talnodex.userdefined.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.user.avatar.LogoutUtil;
import com.talnodex.waiqin.R;

class SyncMessageHandler  extends Handler{
    final MoreFragment fragment;

    SyncMessageHandler(MoreFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
	public void handleMessage(Message msg)
	{
		DialogManager.getInstance(fragment.mActivity).dismissProgressDialog();
		switch (msg.what)
		{
		case 4631:
			Toast toast = Toast.makeText(fragment.mActivity,
					fragment.getString(R.string.left_menu_sync_done), Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			}else{
				VdsAgent.showToast(toast);
			}
			break;
		case 4632:
			Toast toast2 = Toast.makeText(fragment.mActivity,
			fragment.getString(R.string.left_menu_sync_net), Toast.LENGTH_SHORT);
			if (!(toast2 instanceof Toast)) {
				toast2.show();
			}else{
				VdsAgent.showToast(toast2);
			}
			break;
		// Cancel marks autoSyncState as SYNC_CANCELED before cancelSync and syncState after it,
		// and then stops the upgrade task. SyncResultHandler drops any late results while either
		// state is canceled.
		case 4641:
			Toast toast3 = Toast.makeText(fragment.mActivity,
			fragment.getString(R.string.left_menu_sync_cancel), Toast.LENGTH_SHORT);
			if (!(toast3 instanceof Toast)) {
				toast3.show();
			}else{
				VdsAgent.showToast(toast3);
			}
			fragment.autoSyncState = SyncState.SYNC_CANCELED;
			fragment.cancelSync();
			fragment.syncState = SyncState.SYNC_CANCELED;
			fragment.cancelUpgradeTask();
			break;
		// Uses the application context, so the logout to the login screen does not depend on the
		// fragment's activity.
		case 4642:
			Context appContext = fragment.mActivity.getApplicationContext();
			LogoutUtil.kickOutToLogin(appContext, appContext.getResources().getText(R.string.log_in_another_device).toString());
			break;
        }
	}
}
