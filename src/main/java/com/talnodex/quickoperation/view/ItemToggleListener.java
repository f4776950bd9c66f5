/*
 * Click handler for the add or remove icon of one row in the settings screen. It moves the item
 * between the activity's selected and unselected lists, enforces a limit of nine selected items,
 * records a tracking event, and then redraws the list from the edited lists.
 */
package com.talnodex.quickoperation.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.quickoperation.model.QuickOperationItem;
import com.talnodex.waiqin.R;

/**
 * 描述：点击快捷操作条目
 */
class ItemToggleListener implements View.OnClickListener {

    final QuickOperationSettingsActivity activity;

    private final QuickOperationItem item;

    public ItemToggleListener(QuickOperationSettingsActivity activity, QuickOperationItem toggle) {
        this.activity = activity;
        this.item = toggle;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // contains and remove match by priority, because that is how QuickOperationItem defines
        // equality.
        if (activity.selectedItems.contains(item)) {// 点击了移除按钮
            activity.selectedItems.remove(item);
            activity.unselectedItems.add(0, item); // 插入到头部
            if(!TextUtils.isEmpty(item.getUserTrackName())) {
                UserTrack.trackClick("del"+item.getUserTrackName());
            }
        } else {// 点击了添加按钮
            // Nine matches the cap the presenter applies when showing operations. A tenth add
            // shows a toast and leaves both lists unchanged.
            int maxSelectedCount = 9;
            if (activity.selectedItems.size() >= maxSelectedCount) {
                Toast toast = Toast.makeText(activity, String.format(StringResources.getString(R.string.zuiduoxuanze_dgekuaijiecao), maxSelectedCount), Toast.LENGTH_LONG);
                if (!(toast instanceof Toast)) {
                    toast.show();
                    return;
                }
                VdsAgent.showToast(toast);
                return;
            }

            activity.unselectedItems.remove(item);
            activity.selectedItems.add(item);

            if(!TextUtils.isEmpty(item.getUserTrackName())) {
                UserTrack.trackClick("add"+item.getUserTrackName());
            }
        }
        
        // Passing false rebuilds the adapter from the in-memory lists without rereading
        // preferences, so the edits survive.
        activity.setupList(false);
        
    }

}
