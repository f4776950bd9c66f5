/*
 * Reads the type, id and content attributes of one chat SDK command message and acts on them by
 * numeric type. Most types Base64-decode the content and then update friends, groups, customer
 * conversations, plugins, templates, preferences, PC-login state or location scheduling, or force
 * a logout. run fills the three fields and only then calls dispatchCommand, which reads them.
 * Results reach the rest of the app through the application's in-memory group map, the group DAO,
 * EventBus events and broadcasts. Any exception escaping a case is logged and dropped in run.
 */
package com.talnodex.im.model;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talnodex.DataCenter.RemindDataStore;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.broadcast.CheckPcLoginReceiver;
import com.talnodex.config.ApiConfig;
import com.talnodex.config.DebugInfoHelper;
import com.talnodex.session.SessionData;
import com.talnodex.session.SessionRestorer;
import com.talnodex.data.UserInfo;
import com.talnodex.db.repo.GroupNoticeRepo;
import com.talnodex.duang.util.DuangDetailByPushTask;
import com.talnodex.im.CmdContentHandler;
import com.talnodex.im.model.dao.GroupOperationHandler;
import com.talnodex.im.model.dao.IMCustomerConversation;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMFriendOld;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.utils.CardManager;
import com.talnodex.im.utils.InputStateUtils;
import com.talnodex.im.utils.MessageUtils;
import com.talnodex.im.utils.ImNotifier;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.messages.DestroyGroupMessage;
import com.talnodex.messages.ImRefreshEvent;
import com.talnodex.messages.NewGroupMemberMessage;
import com.talnodex.messages.NewGroupMessage;
import com.talnodex.messages.NewGroupNameMessage;
import com.talnodex.messages.RMGroupMemberMessage;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.plugin.PluginManager;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.report.electricfence.ElectronicFenceReportApi;
import com.talnodex.report.locationgroup.TrajectoryReportApi;
import com.talnodex.service.LoginService;
import com.talnodex.splash.LoginApi;
import com.talnodex.user.avatar.LogoutUtil;
import com.talnodex.user.entity.GroupNotice;
import com.talnodex.user.entity.JoinApply;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.Base64;
import com.talnodex.util.CustomerConversationManager;
import com.talnodex.util.DeviceInfo;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.ixnofen.soslocation.SOSLocationService;
import com.ixnofen.worktime.ScheduleState;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance handles one message. mMessage, mContext and mId are package-private, so other
 * classes in this package can read them. Several cases hand `this` to group-info callbacks when a
 * group is not cached yet.
 */
class CmdMessageTypeProcessor implements Runnable {
    EMMessage mMessage;
    Context mContext;
    private int mType;
    String mId;
    private String mContent;
    private int retryTime;

    /**
     * Only stores the context and message. Nothing is parsed until run.
     */
    public CmdMessageTypeProcessor(Context context, EMMessage message) {
        mContext = context;
        mMessage = message;
    }

    @Override
    public void run() {

        // One catch covers parsing and every case. A bad cast, a non-numeric type or an exception
        // thrown inside a case is logged here and goes no further than this Runnable.
        try {

            // The cast needs a command body. Any other body type throws before a field is set, so
            // nothing is dispatched.
            Logger.debug("CmdMessageProcessor", "action: " + ((EMCmdMessageBody) mMessage.getBody()).action());

            // Integer.valueOf throws on text that is not an integer, which skips dispatch through
            // the catch below.
            mType = Integer.valueOf(mMessage.getStringAttribute("type"));
            mId = mMessage.getStringAttribute("id");
            // For most types the content is Base64 text, and each case decodes it itself or
            // through getDecodedContent.
            mContent = mMessage.getStringAttribute("content");

            Logger.debug("CmdMessageProcessor", "cmd msg: (type: " + mType + "), (id: " + mId + ")");

            // dispatchCommand depends on the three fields above, so it has to run after they are
            // set.
            dispatchCommand();
        } catch (Exception e) {
            Logger.debug("CmdMessageProcessor", "transCmd exception: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Switches on mType. Types with no case fall to default and do nothing. Several group cases
     * ignore a message whose sender equals its receiver.
     */
    public void dispatchCommand() {

        switch (mType) {
            // Type 1 is only logged.
            case 1:
                Logger.debug("CmdMessageProcessor", "has work message");
                break;
            case 3:
                // Type 3 decodes the content as friend JSON and saves it. Only JsonException is
                // caught here. Other failures reach run's catch.
                Logger.debug("CmdMessageProcessor", "to add friend");
                try {
                    if (!TextUtils.isEmpty(mContent)) {
                        byte[] decoded = Base64.decode(mContent);
                        if (decoded != null) {
                            String content = new String(decoded);
                            if (!TextUtils.isEmpty(content)) {
                                JsonObjectWrapper obj = new JsonObjectWrapper(content);
                                EntMemberManager.getInstance().saveParsedFriend(obj, false);
                                // Posted only after the friend is saved, so listeners redraw with
                                // the new data.
                                EventBus.getDefault().post(new ImRefreshEvent());
                            }
                        }
                    }
                } catch (JsonException e) {
                    Logger.debug("CmdMessageProcessor", "parse cmd content " + mContent + " exception: " + Log.getStackTraceString(e));
                }
                break;
            case 4:
                // Type 4 treats the id as a comma-separated list of login ids. For example, "a,b"
                // removes a and then b. Every id is removed first. After that, if any id matched
                // the current user's IM login id, the user is kicked out to the login screen and
                // no refresh event is posted.
                Logger.debug("CmdMessageProcessor", "to delete friend");
                boolean contain = false;
                String[] loginIds = mId.split(",");
                for (String loginId : loginIds) {
                    boolean success = EntMemberManager.getInstance().removeFriend(loginId, false);
                    if (success) {
                        Logger.debug("CmdMessageProcessor", "delete friend: " + mId + " success");
                    } else {
                        Logger.debug("CmdMessageProcessor", "delete friend: " + mId + " fail");
                    }
                    final String list = UserInfo.getUserInfo().getImLoginId();
                    if (loginId.equals(list)) {
                        contain = true;
                    }
                }


                if (contain) {
                    LogoutUtil.kickOutToLogin(mContext, mContext.getResources().getText(R.string.invalid_account).toString());
                } else {
                    EventBus.getDefault().post(new ImRefreshEvent());
                }
                break;
            case 5:
                // Type 5 adds a friend from old-format JSON. A null decoded string makes
                // addFriendFromOldJson do nothing.
                addFriendFromOldJson(getDecodedContent());
                break;
            case 6:

                // Type 6 treats the decoded content as a new head image URL for the friend whose
                // login id is mId. An unknown friend is ignored. The cached friend object changes
                // only when the stored update reports success.
                if (!TextUtils.isEmpty(mContent)) {
                    byte[] decoded = Base64.decode(mContent);
                    if (decoded != null) {
                        String headUrl = new String(decoded);
                        if (!TextUtils.isEmpty(headUrl)) {
                            Logger.debug("CmdMessageProcessor", "to modified friend's head: " + headUrl);
                            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, mId);

                            if (friend != null) {
                                if (EntMemberManager.getInstance().updateHeadUrl(friend, headUrl)) {
                                    friend.setHeadUrl(headUrl);
                                    Logger.debug("CmdMessageProcessor", "friend's head img is modified");
                                }
                            }
                        }
                    }
                }

                break;
            case 8:

                // Type 8 renames a group, with the decoded content as the new name.
                if (!mMessage.getFrom().equals(mMessage.getTo())) {

                    String groupName = new String(Base64.decode(mContent));

                    IMGroup group = SOSApplication.getInstance().getImGroups().get(mId);

                    Logger.debug("CmdMessageProcessor", "cmd to modify group name: " + mId + groupName);

                    // When the group is not in the in-memory map, its info is fetched. The rename
                    // is passed on to a GroupNameChangeCallback holding this processor.
                    if (group == null) {
                        Logger.debug("CmdMessageProcessor", "group " + mId + "not exist, to get group info");

                        GroupOperationHandler.getGroupInfo(mContext, mId, new GroupNameChangeCallback(this));

                    } else {
                        // A cached group is renamed in memory and then saved. Listeners get a
                        // NewGroupNameMessage, and a notice with the new name is sent into the
                        // group chat.
                        group.setGroupName(groupName);

                        final IMGroup.GroupDao groupDao = new IMGroup.GroupDao(mContext);

                        groupDao.saveOrUpdategroup(group);
                        EventBus.getDefault()
                         .post(new NewGroupNameMessage(mId, groupName, 1));

                        Logger.debug("CmdMessageProcessor", "cmd: type " + mType + " id " + mId + " " + groupName);

                        MessageUtils.sendGroupChangeMessage(mId, StringResources.getString(R.string.qunmingchengxiugaiwei_) + groupName);
                    }
                }
                break;
            case 9:

                // Type 9 adds members. The decoded content is passed unchanged to addDotFriend and
                // to the join notice.
                if (!mMessage.getFrom().equals(mMessage.getTo())) {

                    String content = new String(Base64.decode(mContent));

                    IMGroup group = SOSApplication.getInstance().getImGroups().get(mId);

                    Logger.debug("CmdMessageProcessor", "cmd to add group member: " + mId + content);

                    if (group == null) {
                        Logger.debug("CmdMessageProcessor", "group " + mId + "not exist, to get group info");
                        // An uncached group is fetched first, and the decoded member text goes to
                        // the GroupMemberAddCallback.
                        GroupOperationHandler.getGroupInfo(mContext, mId, new GroupMemberAddCallback(this, content));

                    } else {
                        // The group is changed and saved only when isMessageSynced returns false.
                        // The join notice below is sent in both cases.
                        if (!InputStateUtils.isMessageSynced(mContext, mMessage)) {
                            group.addDotFriend(content);

                            final IMGroup.GroupDao groupDao = new IMGroup.GroupDao(mContext);
                            groupDao.saveOrUpdategroup(group);

                            // Reloads the whole group map from the database so the application
                            // cache holds the rows just saved.
                            SOSApplication.getInstance().setImGroups((new IMGroup.GroupDao(SOSApplication.getAppContext())).getAllgroupToMap());

                            EventBus.getDefault()
                                                .post(new NewGroupMemberMessage(mId, content, 1));

                            EventBus.getDefault().post(new ImRefreshEvent());
                        }
                        MessageUtils.notifyGroupJoin(mMessage.getFrom(), content, mId);
                    }


                }

                break;
            case 10:

                // Type 10 removes members. The content is decoded before either branch. If it
                // equals the current user's login id, the group itself is dropped, and this check
                // comes before the sender-equals-receiver test. For example, with own id u1:
                // content u1 drops the group, and content u2 removes u2 from it.
                String content = new String(Base64.decode(mContent));

                if (content.equals(UserInfo.getUserInfo().getImLoginId())) {

                    // Self-removal clears the group from memory, tells listeners and deletes its
                    // row. Does nothing when the group is not cached.
                    if (SOSApplication.getInstance().getImGroups().containsKey(mId)) {
                        try {
                            SOSApplication.getInstance().getImGroups().remove(mId);

                            EventBus.getDefault()
                                                .post(new DestroyGroupMessage(mId, mContent, 1));
                            final IMGroup.GroupDao groupDao = new IMGroup.GroupDao(mContext);
                            groupDao.deleteGroup(mId);
                            Logger.debug("CmdMessageProcessor", "removed from group : " + mId);

                        } catch (Exception e) {
                            Logger.debug("CmdMessageProcessor", "removed from group exception: " + Log.getStackTraceString(e));
                        }
                    }
                    Logger.debug("CmdMessageProcessor", "group " + mId + "to delete self");
                } else if (!mMessage.getFrom().equals(mMessage.getTo())) {
                    IMGroup group = SOSApplication.getInstance().getImGroups().get(mId);

                    Logger.debug("CmdMessageProcessor", "cmd to delete group member: " + mId + "," + content);

                    if (group == null) {
                        Logger.debug("CmdMessageProcessor", "group " + mId + "not exist, to get group info");

                        // An uncached group is fetched first, and the member text goes to the
                        // GroupMemberRemoveCallback.
                        GroupOperationHandler.getGroupInfo(mContext, mId, new GroupMemberRemoveCallback(this, content));
                    } else {
                        Logger.debug("CmdMessageProcessor", "delete  content=" + content);
                        group.deleteMembers(content);
                        final IMGroup.GroupDao groupDao = new IMGroup.GroupDao(mContext);
                        groupDao.saveOrUpdategroup(group);

                        // Same reload as in type 9, so the cached map matches the saved group.
                        SOSApplication.getInstance().setImGroups((new IMGroup.GroupDao(SOSApplication.getAppContext())).getAllgroupToMap());


                        EventBus.getDefault().post(new RMGroupMemberMessage(mId, 1));

                        Logger.debug("CmdMessageProcessor", "cmd: type " + mType + " id " + mId + " " + content);
                        EventBus.getDefault().post(new ImRefreshEvent());

                        MessageUtils.notifyGroupQuit(mMessage.getFrom(), content, mId);
                    }

                }

                break;
            case 11:

                // Type 11 destroys a group the user has cached. Messages whose sender equals the
                // receiver are ignored.
                if (!mMessage.getFrom().equals(mMessage.getTo())) {

                    if (SOSApplication.getInstance().getImGroups().containsKey(mId)) {
                        try {
                            IMGroup deleteGroup = SOSApplication.getInstance().getImGroups().get(mId);
                            // The group card is updated while the group object is still in the
                            // map, before the removal below.
                            CardManager.updateGroupCard(deleteGroup);

                            SOSApplication.getInstance().getImGroups().remove(mId);

                            EventBus.getDefault()
                                                .post(new DestroyGroupMessage(mId, mContent, 1));
                            final IMGroup.GroupDao groupDao = new IMGroup.GroupDao(mContext);
                            groupDao.deleteGroup(mId);
                            Logger.debug("CmdMessageProcessor", "onGroupDestroy: success");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.debug("CmdMessageProcessor", "onGroupDestroy: fail");
                        }


                    }
                }
                break;
            case 14:
                // Type 14 builds a customer conversation from the decoded JSON and stops when
                // fromJson returns null.
                String conversationWrapperData = getDecodedContent();
                IMCustomerConversation conversation = IMCustomerConversation.fromJson(conversationWrapperData);
                if (conversation == null) {
                    break;
                }
                conversation.setContinuous(3);
                final String loginId = UserInfo.getUserInfo().getImLoginId();
                // The conversation counts as read when its login id is the current user's own.
                if (conversation.getLoginId().equals(loginId)) {
                    conversation.setIsRead(true);
                }
                // Saved first, then pushed to the conversation manager and turned into remind
                // data.
                conversation.save();

                CustomerConversationManager.updateConversation(conversation);
                RemindDataStore.saveRemindData(conversation.toWorkEventData());
                break;
            case 15:
                String entCode = getDecodedContent();
                // Type 15 passes the id, the type as text (here "15") and the decoded content to
                // CmdContentHandler.
                CmdContentHandler.handle(mContext, mId, "" + mType, entCode);
                break;
            case 80:
            case 82:
                // Types 80 and 82 share this path: the decoded content goes to handlePluginChange,
                // and null content is skipped.
                String enabledID = getDecodedContent();
                if (enabledID != null) {
                    PluginManager.getInstance().handlePluginChange(enabledID);
                }
                break;
            case 83:
                // Type 83 passes the decoded content to handleNewMessage and skips null.
                String saleId = getDecodedContent();
                if (saleId != null) {
                    PluginManager.getInstance().handleNewMessage(saleId);
                }
                break;
            case 301:
                // Type 301 stores a join application: the applicant's name, a count raised by one
                // (for example 2 becomes 3) and the current time in milliseconds as text. It then
                // raises a notification and posts the application. Gson returns null for a null
                // string, and the userName read that follows throws outside this catch, so it ends
                // in run.
                String applyString = getDecodedContent();
                try {
                    JoinApply joinApply = new Gson().fromJson(applyString, JoinApply.class);
                    AppPreferences.setSessionString("apply_notice_name", joinApply.userName);
                    int noticeCount = AppPreferences.getSessionInt("apply_notice_count", 0);
                    AppPreferences.setSessionInt("apply_notice_count", ++noticeCount);
                    AppPreferences.setSessionString("apply_notice_time",
                            System.currentTimeMillis() + "");
                    ImNotifier.getInstance().notifyByType(0, null);
                    EventBus.getDefault().post(joinApply);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;

            case 302:
                String codeString = getDecodedContent();
                if (!TextUtils.isEmpty(codeString)) {
                    // Types 302 and 312 pass the same constant, and 304, 305, 306 and 310 each
                    // pass their own. The task runs on the thread-pool executor so this thread
                    // does not wait for it. Empty content starts no task.
                    new DuangDetailByPushTask(-1073741824)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{codeString});
                }

                break;
            case 303: {
                // Type 303 adds the user to a group. The group is built from the decoded JSON only
                // when it is not cached yet. Null or empty content breaks out of the whole switch,
                // so no join notice is sent.
                if (!SOSApplication.getInstance().getImGroups().containsKey(mId)) {
                    byte[] decoded = Base64.decode(mContent);
                    if (decoded == null) {
                        Logger.debug("CmdMessageProcessor", "add to group: decoded null content ");
                        break;
                    }
                    String content2 = new String(decoded);
                    if (TextUtils.isEmpty(content2)) {
                        Logger.debug("CmdMessageProcessor", "add to group: decoded empty content ");
                        break;
                    }
                    Logger.debug("CmdMessageProcessor", "add to group, id: " + mId + "content: " + content2);
                    // IMGroupTypeToken supplies the target type for Gson. The group is initialised
                    // before it is cached, announced and saved.
                    IMGroup group = new Gson().fromJson(content2, new IMGroupTypeToken(this).getType());
                    group.init();
                    SOSApplication.getInstance().getImGroups().put(mId, group);
                    EventBus.getDefault().post(new NewGroupMessage(mId, ""));
                    IMGroup.GroupDao groupDao = new IMGroup.GroupDao(mContext);
                    groupDao.saveOrUpdategroup(group);

                }
                // Runs whether or not the group was cached before. It depends on the map holding
                // mId at this point.
                MessageUtils.notifyGroupJoin(
                        mMessage.getFrom(),
                        SOSApplication.getInstance().getImGroups().get(mId).getStringDotMembers(), mId);
            }
            break;
            case 304: {
                // Type 304 starts the push task with the raw decoded content.
                String codeString1 = getDecodedContent();
                if (!TextUtils.isEmpty(codeString1)) {
                    new DuangDetailByPushTask(-1073741822)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{codeString1});
                }

            }
            break;
            case 305: {
                // Type 305 does the same with its own constant.
                String codeString1 = getDecodedContent();
                if (!TextUtils.isEmpty(codeString1)) {
                    new DuangDetailByPushTask(-1073741823)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{codeString1});
                }

            }
            break;
            case 306: {
                String codeString1 = getDecodedContent();
                if (!TextUtils.isEmpty(codeString1)) {
                    try {
                        // Type 306 content is JSON, and only the value under duangCode is passed
                        // on. JSON without that key starts nothing.
                        JsonObjectWrapper obj = new JsonObjectWrapper(codeString1);
                        if (obj.hasKey("duangCode")) {
                            String code = obj.get("duangCode").toString();
                            new DuangDetailByPushTask(-1073741821)
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{code});
                        }
                    } catch (JsonException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case 307: {
                // Type 307 reads no content and only sends a local broadcast.
                LocalBroadcastManager.getInstance(SOSApplication.getAppContext()).sendBroadcast(new Intent("com.talnodex.management.joinEnterpriseStatusChanged"));
            }
            break;
            case 308: {
                String entCode1 = getDecodedContent();
                if (!TextUtils.isEmpty(entCode1)) {
                    try {
                        // Type 308 parses a group notice, deletes the stored notice with the same
                        // code, then posts the parsed notice. Any failure is printed and
                        // swallowed.
                        GroupNotice groupNotice = GroupNotice.fromJson(entCode1);
                        new GroupNoticeRepo().deleteByKey(groupNotice.code);
                        EventBus.getDefault().post(groupNotice);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            break;
            case 309:
                String strC = getDecodedContent();
                //解析群名片
                CardManager.processCardAsync(strC);

                // The same decoded string that went to the card processor is also saved as a
                // customer conversation.
                IMCustomerConversation.save(strC);
                break;
            case 310: {
                String codeString1 = getDecodedContent();
                if (!TextUtils.isEmpty(codeString1)) {
                    try {
                        // Type 310 works like 306 but reads the code key.
                        JsonObjectWrapper obj = new JsonObjectWrapper(codeString1);
                        if (obj.hasKey("code")) {
                            String code = obj.get("code").toString();
                            new DuangDetailByPushTask(-1073741820)
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{code});
                        }
                    } catch (JsonException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;


            case 311: {
                // 强制登出
                logout();
            }
            break;
            case 312: {
                // Same task and constant as type 302.
                String codeString1 = getDecodedContent();
                if (!TextUtils.isEmpty(codeString1)) {
                    new DuangDetailByPushTask(-1073741824)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{codeString1});
                }
            }
            break;
            case 318: {
                // Type 318 decodes the content but discards the result. It marks a PC login by
                // setting the OS name to unknownOS, broadcasts the status change and starts the
                // heartbeat. Type 1001 does the same without decoding.
                getDecodedContent();
                UserInfo.getUserInfo().setPcOsTypeName("unknownOS");
                LocalBroadcastManager localBroadcastManager
                        = LocalBroadcastManager.getInstance(SOSApplication.getAppContext());
                Intent intentPclogin
                        = new Intent("com.talnodex.management.scanLoginPCClientLoginStatusChanged");
                localBroadcastManager.sendBroadcast(intentPclogin);
                CheckPcLoginReceiver.startHeartbeat(SOSApplication.getAppContext());
            }
            break;

            case 319: {
                getDecodedContent();
                // Type 319 reverses 318: it clears the OS name, broadcasts the same action and
                // stops the heartbeat.
                UserInfo.getUserInfo().setPcOsTypeName("");
                LocalBroadcastManager localBroadcastManager
                        = LocalBroadcastManager.getInstance(SOSApplication.getAppContext());
                Intent intentPclogin
                        = new Intent("com.talnodex.management.scanLoginPCClientLoginStatusChanged");
                localBroadcastManager.sendBroadcast(intentPclogin);
                CheckPcLoginReceiver.stopHeartbeat(SOSApplication.getAppContext());
            }
            break;
            case 320:
                //更新企业名到本地
                SessionRestorer.updateEntName(
                        getDecodedContent());
                break;
            case 410:
                //更新含有是否使用屏幕水印和隐藏手机号的配置信息到本地
                String jsonString = getDecodedContent();
                // Gson returns null for null JSON, and the getter calls below would then throw
                // into run's catch.
                SessionData sessionData = new Gson().fromJson(jsonString, SessionData.class);
                //屏幕水印
                AppPreferences.setWaterMarkStateFlag(sessionData.getWaterMarkState());
                //隐藏手机号
                AppPreferences.setHidePhoneNumStateFlag(sessionData.getHideTelphone());
                break;
            // 考勤配置信息变化
            case 362:
                String scheduleJson = getDecodedContent();
                ScheduleState scheduleState = new Gson().fromJson(scheduleJson, ScheduleState.class);
                // The raw schedule JSON is recorded before the state is checked.
                DebugInfoHelper.record(SOSApplication.getAppContext(), scheduleJson);
                // 当state为0时，停止连续定位
                if ("0".equals(scheduleState.getState())) {
                    SOSLocationService.stopTimedLocationService(SOSApplication.getAppContext());
                } else {
                    // 广播更新配置
                    Intent i = new Intent();
                    // The update broadcast carries the current uid and goes through the context's
                    // global sendBroadcast, not the local manager used by other cases.
                    i.putExtra("USER_ID", UserInfo.getUserInfo().getUid());
                    i.setAction("com.talnodex.BROADCAST_UPDATE_CONFIGURATION");
                    SOSApplication.getAppContext().sendBroadcast(i);
                }
                break;
            case 364:
                // Type 364 reads no content and just starts LoginService.
                Intent tokenIntent = new Intent(SOSApplication.getAppContext(), LoginService.class);
                SOSApplication.getAppContext().startService(tokenIntent);
                break;
            case 390: {
                // Type 390 logs a fixed resource string at error level, then parses the decoded
                // JSON as a CardChangeEvent and saves its templates.
                Logger.error("CmdMessageProcessor", StringResources.getString(R.string.shoudaotongyongmobanleitouchuan));
                final String templateJson = getDecodedContent();
                Gson gson = new Gson();
                CardChangeEvent cardChangeEvent = gson.fromJson(templateJson, CardChangeEvent.class);
                TemplateManager.getInstance().saveTemplates(cardChangeEvent);
            }
            break;
            case 420:
                // Types 420 and 421 sync location groups or fences to the database, but only for a
                // local account. Otherwise they do nothing.
                if (ApiConfig.isLocalAccount()) {
                    TrajectoryReportApi api = new TrajectoryReportApi();
                    api.syncLocationGroupListToDb();
                }
                break;
            case 421:
                if (ApiConfig.isLocalAccount()) {
                    ElectronicFenceReportApi api = new ElectronicFenceReportApi();
                    api.syncFenceListToDb();
                }
                break;
            case 1001: {
                // Same steps as type 318, without touching the content.
                UserInfo.getUserInfo().setPcOsTypeName("unknownOS");
                LocalBroadcastManager localBroadcastManager
                        = LocalBroadcastManager.getInstance(SOSApplication.getAppContext());
                Intent intentPclogin
                        = new Intent("com.talnodex.management.scanLoginPCClientLoginStatusChanged");
                localBroadcastManager.sendBroadcast(intentPclogin);
                CheckPcLoginReceiver.startHeartbeat(SOSApplication.getAppContext());
            }
            break;
            default:
                break;
        }
    }

    /**
     * Returns the decoded text, or null when the attribute is empty, decoding yields null or the
     * decoded text is empty. Callers check for null or empty themselves. The bytes become a string
     * with the platform default charset.
     */
    private String getDecodedContent() {
        String ret = null;
        if (!TextUtils.isEmpty(mContent)) {
            byte[] decoded = Base64.decode(mContent);
            if (decoded != null) {
                String content = new String(decoded);
                if (!TextUtils.isEmpty(content)) {
                    ret = content;
                }
            }
        }
        return ret;
    }

    /**
     * Converts old-format friend JSON into an IMFriend and updates it. An active state of "1" adds
     * the friend to the first cached group of type 1. Any other state only posts a refresh. Null
     * or empty input does nothing, and every exception is printed and swallowed.
     */
    public void addFriendFromOldJson(String friendJson) {
        if (!TextUtils.isEmpty(friendJson)) {
            try {
                JsonObjectWrapper friendJsonWrapper = new JsonObjectWrapper(friendJson);
                IMFriendOld friendOld = new IMFriendOld();
                IMFriend friend = friendOld.friendOldjson2Friend(friendJsonWrapper);
                EntMemberManager.getInstance().updateFriend(friend);

                if ("1".equals(friend.getActiveState())) {

                    Iterator<IMGroup> iter = SOSApplication.getInstance().getImGroups().values().iterator();
                    for (; iter.hasNext(); ) {
                        IMGroup group = iter.next();
                        if (group.getType() == 1) {
                            // As in type 9, the group is changed and saved only when
                            // isMessageSynced returns false. The join notice below is sent either
                            // way, with no sender.
                            if (!InputStateUtils.isMessageSynced(mContext, mMessage)) {
                                group.addDotFriend(friend.getLoginId());
                                IMGroup.GroupDao groupDao = new IMGroup.GroupDao();
                                groupDao.saveOrUpdategroup(group);
                                EventBus.getDefault()
                                                    .post(
                                                            new NewGroupMemberMessage(group.getImGroupId(), friend.getLoginId(),
                                                                    1));

                                EventBus.getDefault().post(new ImRefreshEvent());
                            }
                            MessageUtils.notifyGroupJoin(null, friend.getLoginId(),
                                    group.getImGroupId());
                            // Leaves the loop after the first type-1 group, in the order the map's
                            // values iterate.
                            break;
                        }
                    }
                } else {
                    EventBus.getDefault().post(new ImRefreshEvent());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records the logout for tracking and sends the logout request with the account and device id.
     * Only then does it start LogoutThread with this processor.
     */
    private void logout() {
        UserTrack.logLoginOut(UserInfo.getUserInfo().getEntCode(), UserInfo.getUserInfo().getUid(), "set");
        LoginApi api = new LoginApi(mContext, new Handler());
        api.logout(buildLogoutParams());
        new LogoutThread(this).start();
    }

    /**
     * Builds the logout request body from the account and device id. A JSONException is printed,
     * and whatever was already put is returned.
     */
    private JSONObject buildLogoutParams() {
        JSONObject loginParams = new JSONObject();
        try {
            loginParams.put("account", UserInfo.getUserInfo().getAccount());
            loginParams.put("deviceId", DeviceInfo.getDeviceId(mContext));
            Logger.info("CmdMessageProcessor", "logout: " + loginParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginParams;
    }


}
