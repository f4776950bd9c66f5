/*
 * Confirm handler of the save-levels dialog. It shows the zhengzaitijiaokehufenleishuju progress
 * message, then passes the level adapter's current items to levelManager.saveCustomerLevels. It
 * reaches the activity through the parent listener.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogCallback;
import com.talnodex.waiqin.R;

class SaveLevelCallback implements DialogCallback
{
    final SaveLevelClickListener parent;

    SaveLevelCallback(SaveLevelClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        this.parent.activity.showProgress(StringResources.getString(R.string.zhengzaitijiaokehufenleishuju));
        this.parent.activity.levelManager.saveCustomerLevels(this.parent.activity.adapter.getItems());
    }
}
