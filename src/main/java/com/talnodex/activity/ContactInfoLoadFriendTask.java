/*
 * Checks whether the friend belongs to any location group and posts the result to the activity's
 * uiHandler, where ContactInfoVisibilityUpdater shows or hides the location text.
 */
package com.talnodex.activity;

import com.talnodex.db.repo.EmpLocationGroupInfoRepo;
import com.talnodex.im.model.dao.IMFriend;

class ContactInfoLoadFriendTask implements Runnable {
    final ContactInfoActivity activity;
    final IMFriend friend;

    ContactInfoLoadFriendTask(ContactInfoActivity activity, IMFriend friend) {
        this.activity = activity;
        this.friend = friend;
    }

    @Override
    public void run() {
        boolean needShowLocation = false;
        EmpLocationGroupInfoRepo repo = new EmpLocationGroupInfoRepo();
        Object info = repo.findGroupByMember(friend.getUserCode());
        // Any non-null group lookup counts as membership; its content is not read.
        if (info != null) {
            needShowLocation = true;
        }
        activity.uiHandler.post(new ContactInfoVisibilityUpdater(this,needShowLocation));
    }
}
