/*
 * Removes a friend when its chip in the selected-members strip is tapped. The chip's code is
 * resolved as a login ID to a friend, and that friend is unselected both in the list adapter and
 * in the activity's strip.
 */
package com.talnodex.im.view.activity;

import android.view.View;

import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

class CreateChatSelectorItemListener implements RecyclerItemListener {
    final CreateChatActivity activity;

    CreateChatSelectorItemListener(CreateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // The item is read from the activity's selectedItems by position, not from the data
        // argument, so the two must stay in the same order.
        PopMenuItem item = activity.selectedItems.get(position);
        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, item.getCode());
        if (friend != null) {
            activity.friendAdapter.updateSelection(friend.getLoginId(), false);
            // The list is redrawn explicitly because updateSelection redraws only in its special
            // modes, and the row's checkbox must clear.
            activity.friendAdapter.notifyDataSetChanged();
            activity.updateSelection(friend, false);
        }
    }
}
