/*
 * Handles a change on one row's checkbox in the friend picker. It stores the new state on that
 * row's FriendItem and asks the activity to update that row. It then rescans the adapter's whole
 * list, so the activity's right-hand text is enabled only while at least one friend is checked.
 */
package com.talnodex.im.view.activity;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FriendCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final FriendSelectAdapter adapter;
    final FriendItem friend;
    final int position;

    FriendCheckChangeListener(FriendSelectAdapter adapter, FriendItem friend, int position) {
        this.adapter = adapter;
        this.friend = friend;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // The guard skips the update when the adapter rebinds a recycled row and setChecked
        // reapplies the state the item already holds.
        if (friend.isChecked != isChecked) {
            friend.isChecked = isChecked;
            adapter.activity.updateItem(friend, position);
        }
        boolean isEnabled = false;
        for (FriendItem friendSelectItem : adapter.friends) {
            if (friendSelectItem.isChecked) {
                isEnabled = true;
                break;
            }
        }

        if (isEnabled) {
            // 设置右边文字可点击
            adapter.activity.rightText.setEnabled(true);
        } else {
            adapter.activity.rightText.setEnabled(false);
        }
    }
}
