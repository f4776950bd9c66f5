/*
 * Reacts to the IM SDK's group events for the app. An invitation from someone other than the
 * current user starts a group info fetch through GroupOperationHandler, and its
 * GroupInviteCallback then posts a NewGroupMessage on the EventBus. Removal from a group or
 * destruction of a group drops that group from the in-memory group map and the local database and
 * posts a DestroyGroupMessage, but only for group ids already in the application's group id list.
 * The application request, accept and decline callbacks only log.
 */
package com.talnodex.im.model;

import android.util.Log;

import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.im.model.dao.GroupOperationHandler;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.log.Logger;
import com.talnodex.messages.DestroyGroupMessage;
import com.talnodex.model.manager.StringCacheManager;
import com.talnodex.im.utils.CardManager;
import com.hyphenate.EMGroupChangeListener;

import de.greenrobot.event.EventBus;

class GroupChangeListener implements EMGroupChangeListener{

    /**
     * Supplies the Context (mContext) used for the group info request and for the group DAO.
     */
    final HXSDKManager manager;

    GroupChangeListener (HXSDKManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInvitationReceived(String groupId, String groupName, String inviter,
                                     String reason) {
        Logger.debug("HXSDKManager", "onInvitationReceived:" + groupId + "," + groupName + "," + inviter + "," + reason);

        // 邀请人是自己时不做处理,保证自己不会收到系统消息
        if (!UserInfo.getUserInfo().getImLoginId().equals(inviter)) {
            // The fetch is asynchronous, and the NewGroupMessage is posted only if the callback's
            // onSuccess runs, so a failed fetch leaves subscribers unaware of the invitation.
            GroupOperationHandler.getGroupInfo(manager.mContext, groupId, new GroupInviteCallback(this, groupId, groupName));
        }

    }

    @Override
    public void onApplicationReceived(String groupId, String groupName, String applicant,
                                      String reason) {
        Logger.debug("HXSDKManager", "onApplicationReceived:" + groupId + "," + groupName + "," + applicant + "," + reason);
    }

    @Override
    public void onApplicationAccept(String groupId, String groupName, String accepter) {
        Logger.debug("HXSDKManager", "onApplicationAccept:" + groupId + "," + groupName + "," + accepter);
    }

    @Override
    public void onApplicationDeclined(String groupId, String groupName, String decliner,
                                      String reason) {
        Logger.debug("HXSDKManager", "onApplicationDeclined:" + groupId + "," + groupName + "," + decliner + "," + reason);
    }

    @Override
    public void onInvitationAccpted(String groupId, String name, String reason) {

        Logger.debug("HXSDKManager", "onInvitationAccpted id=" + groupId + "  name=" + name + "   reason=" + reason);
    }

    @Override
    public void onInvitationDeclined(String groupId, String name, String reason) {
        Logger.debug("HXSDKManager", "onInvitationDeclined:" + groupId + "," + name + "," + reason);
    }

    @Override
    public void onUserRemoved(String groupId, String name) {
        // 删除内存中的群
        if (SOSApplication.getInstance().getImGroupIdList().contains(groupId)) {
            // Unknown group ids skip all cleanup but still reach the final log line. Here the
            // event is posted before the database row is deleted, and any exception is logged with
            // the remaining steps skipped.
            try {
                SOSApplication.getInstance().getImGroups().remove(groupId);
                EventBus.getDefault().post(new DestroyGroupMessage(groupId, name, 1));
                // 删除本地数据库中的群
                IMGroup.GroupDao dao = new IMGroup.GroupDao(manager.mContext);
                // The boolean only decides whether the debug line is logged; a false result is not
                // retried.
                if (dao.deleteGroup(groupId)) {
                    Logger.debug("HXSDKManager", "onUserRemoved: ");
                }
            } catch (Exception e) {
                Logger.debug("HXSDKManager", "onUserRemoved exception, " + Log.getStackTraceString(e));
            }
        }
        Logger.debug("HXSDKManager", "onUserRemoved id=" + groupId + "  name=" + name);

    }

    @Override
    public void onGroupDestroy(String groupId, String groupName) {

        // 删除内存中的群
        if (SOSApplication.getInstance().getImGroupIdList().contains(groupId)) {
            try {
                // The group card is updated from the in-memory group before that group is removed
                // below, so this must stay ahead of the removal; the update is skipped when
                // StringCacheManager already holds the id, and the cache entry is dropped either
                // way.
                if (!StringCacheManager.getInstance().isCached(groupId)) {
                    CardManager.updateGroupCard(SOSApplication.getInstance().getImGroups().get(groupId));
                }
                StringCacheManager.getInstance().removeFromCache(groupId);
                SOSApplication.getInstance().getImGroups().remove(groupId);
                // 删除本地数据库中的群
                IMGroup.GroupDao dao = new IMGroup.GroupDao(manager.mContext);
                // Unlike onUserRemoved, the database row is deleted before DestroyGroupMessage is
                // posted, and the result of deleteGroup is ignored.
                dao.deleteGroup(groupId);
                EventBus.getDefault().post(new DestroyGroupMessage(groupId, groupName, 1));
                Logger.debug("HXSDKManager", "onGroupDestroy: ");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.debug("HXSDKManager", "onGroupDestroy: fail");
            }
        }
        Logger.debug("HXSDKManager", "onGroupDestroy(rcv from easemob) id=" + groupId + "  name=" + groupName);

    }

    /**
     * Auto-accepted invitations trigger no fetch and no event.
     */
    @Override
    public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String reason) {

    }

}
