/*
 * Handles a click on a whole friend row by flipping its selection and hiding the keyboard. In the
 * four project-member modes, the row of the logged-in user ignores clicks, so that user cannot be
 * unselected or added.
 */
package com.talnodex.im.view.activity;

import android.view.View;
import android.widget.CheckBox;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.data.UserInfo;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.waiqin.R;

class FriendItemClickListener implements View.OnClickListener {
    final CreateChatFriendSelectAdapter adapter;
    final int position;

    FriendItemClickListener(CreateChatFriendSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The current user's IM login ID is compared with the row's login ID; equal values end the
        // click without any change.
        if ((this.adapter.activity.fromNewProject || this.adapter.activity.editProjectMember || this.adapter.activity.removeProjectMember || this.adapter.activity.addProjectMember) && UserInfo.getUserInfo().getImLoginId().equals(this.adapter.friends.get(this.position).getLoginId())) {
            return;
        }
        CheckBox chk = (CheckBox) view.findViewById(R.id.checkbox_of_group_pick);
        // The selection is updated with the negated current state before the box is flipped.
        // setChecked then fires the checkbox listener with the same value, which also refreshes
        // the selected strip and the confirm count.
        this.adapter.updateSelection(this.adapter.friends.get(this.position).getLoginId(), !chk.isChecked());
        chk.setChecked(!chk.isChecked());
        this.adapter.hideKeyboard();
    }
}
