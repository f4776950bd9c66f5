/*
 * Ends the department multi-select screen. If more than 500 items are selected on confirm, it
 * shows a toast and the screen stays open. Otherwise it returns the chosen items under result_data
 * with result code 1000, the code that InviteColleagueActivity.onActivityResult checks.
 */
package com.talnodex.enterprisemanager.activity;

import android.content.Intent;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.treesift.ui.OrgnazationMultiSiftActivity;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

public class BatchAssignDepartmentOrgChooseActivity extends
		OrgnazationMultiSiftActivity {

	@Override
	public void onConfirm(List<PopMenuItem> selectedOrgList) {
		// selectedCount is inherited from the parent screen; 500 selections are still accepted,
		// while 501 are refused.
		if (selectedCount > 500) {
			Toast toast = Toast.makeText(this, StringResources.getString(R.string.bunengchaoguo500ren), Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		} else {
			Intent returnIntent = new Intent();
			// The cast needs the incoming list to be an ArrayList, which is stored as a
			// Serializable extra.
			returnIntent.putExtra("result_data",
					(ArrayList<PopMenuItem>) selectedOrgList);
			setResult(1000, returnIntent);
			this.finish();
		}
	}

	@Override
	protected void cancelLoad() {
		super.cancelLoad();
	}
}
