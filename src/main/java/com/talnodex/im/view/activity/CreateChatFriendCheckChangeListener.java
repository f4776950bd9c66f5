/*
 * Reacts to a friend row's checkbox being toggled. It records the row's login ID in the adapter's
 * selection and adds or removes the friend in the activity's selected list. It then enables the
 * confirm text only while at least one login is selected, and writes the count into that text.
 */
package com.talnodex.im.view.activity;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

class CreateChatFriendCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Row index fixed when getView builds this listener; it indexes adapter.friends, so it refers
     * to the list as it was at bind time.
     */
    final CreateChatFriendSelectAdapter adapter;
    final int position;

    CreateChatFriendCheckChangeListener(CreateChatFriendSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        //更新选中
        this.adapter.updateSelection(this.adapter.friends.get(this.position).getLoginId(), isChecked);
        //推入recycleview
        this.adapter.activity.updateSelection(this.adapter.friends.get(this.position), isChecked);
        int selectedCount = this.adapter.getSelectedCount();
        // With a count of zero the confirm action is disabled; for example, unchecking the only
        // selected friend drops the count to 0.
        if (selectedCount <= 0) {
            this.adapter.activity.rightText.setEnabled(false);
        } else {
            this.adapter.activity.rightText.setEnabled(true);
        }
        this.adapter.activity.rightText.setText(String.format(StringResources.getString(R.string.queding__d_), Integer.valueOf(selectedCount)));
        // The position is reported one-based, so the first row is tracked as 1.
        UserTrack.trackListSelectRow("lb", this.position + 1);
    }

}
