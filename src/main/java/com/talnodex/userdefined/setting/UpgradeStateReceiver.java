/*
 * Listens for UpgradeService broadcasts and shows MoreFragment's updateNewIcon only when the
 * reported upgrade state is ACTION_TO_INSTALL_UPDATE.
 */
package com.talnodex.userdefined.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talnodex.userdefined.upgrade.UpgradeService;

class UpgradeStateReceiver extends BroadcastReceiver
{
    final MoreFragment fragment;

    UpgradeStateReceiver(MoreFragment fragment)
    {
        this.fragment = fragment;
    }

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent != null)
		{
			String action = intent.getAction();
			String upgradeState = (String) intent.getCharSequenceExtra(UpgradeService.ACTION_UPGRADE_STATE_KEY);
			if (action.equals(UpgradeService.ACTION_UPGRADE))
			{
			    // An empty or missing state leaves the icon as it is. Any other non-empty state
			    // hides it.
			    if(!TextUtils.isEmpty(upgradeState)){
		            if(upgradeState.equals(UpgradeService.ACTION_TO_INSTALL_UPDATE)){
		                fragment.updateNewIcon.setVisibility(View.VISIBLE);
		            }else{
		                fragment.updateNewIcon.setVisibility(View.GONE);
		            }
	            }
			}
		}
	}

}
