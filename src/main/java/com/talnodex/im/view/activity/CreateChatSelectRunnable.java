/*
 * Opens the department-based member picker with the current selection carried over. Each selected
 * item's code is treated as a login ID and looked up as a friend, then rewrapped with that
 * friend's user code, name and uid. Logins with no matching friend are dropped. When members are
 * being added to an existing group, the group's current member IDs are passed as exclusions.
 */
package com.talnodex.im.view.activity;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.visit.activity.ScheduleOrgChooseActivity;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

class CreateChatSelectRunnable implements Runnable {
    final CreateChatActivity activity;

    CreateChatSelectRunnable(CreateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //现在的群成员
        HashSet<String> hs____ = new HashSet<>();
        // Exclusions apply only when adding to a group; otherwise the set stays empty. If the
        // group is not found, the empty set is also used.
        if (this.activity.addGroupMemberMode) {
            IMGroup group = SOSApplication.getInstance().getImGroups().get(this.activity.groupId);
            if (group != null) {
                // The cast requires getMemberIdSet to return a HashSet; any other Set type would
                // fail here.
                hs____ = (HashSet<String>) group.getMemberIdSet();
            }
        }
        List<PopMenuItem<String>> ds = activity.selectedAdapter.getSelectedItems();
        ArrayList<PopMenuItem> arrayList = new ArrayList<>();
        if (ds != null && ds.size() > 0) {
            for (PopMenuItem<String> d : ds) {
                // Selected items hold login IDs, while the picker is given user codes, so each one
                // is translated through the friend lookup.
                IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, d.getCode());
                if (friend != null) {
                    PopMenuItem<String> item = new PopMenuItem<>();
                    item.setCode(friend.getUserCode());
                    item.setName(friend.getName());
                    item.setUid(friend.getUid());
                    arrayList.add(item);
                }
            }

        }
        // The remaining arguments are passed to the picker unchanged; their meaning is defined by
        // startWithExcludes.
        ScheduleOrgChooseActivity.startWithExcludes(this.activity, StringResources.getString(R.string.anbumenxuantongshi), arrayList, 1000, false, false, true, false, hs____);
    }
}
