/*
 * Routes incoming chat messages. Command messages go first to a lazily built dispatcher and fall
 * back to CmdMessageProcessor. Ordinary messages pass through group checks before they reach the
 * notification hook, the conversation presenter and EventBus. For a group message, the cached
 * IMGroup picks the path: if none is cached, the group info is fetched and the message is parked
 * in a NewGroupCallback; if one is cached, handleGroupMessage may swallow a hidden work-state
 * message or else updates the group's bookkeeping. A message is notified, shown and posted only
 * from dispatchMessage, and only when nothing consumed it first.
 */
package com.talnodex.im.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.im.hxsdk.ImConfig;
import com.talnodex.im.b.ConversationPresenter;
import com.talnodex.im.model.dao.GroupOperationHandler;
import com.talnodex.im.model.dao.GroupSettings;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.AtMessageManager;
import com.talnodex.model.manager.EntMemberManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Collection;

import de.greenrobot.event.EventBus;

public class ReceiveMessageHandler {
    private static final String TAG              = "ReceiveMessageParseMachine";
    /**
     * Created on the first command message rather than in the constructor, and built with the
     * application context instead of mContext.
     */
    private CmdMessageDispatcher mCmdMessageDispatcher;
    /**
     * Built once in the constructor; dispatchMessage hands it every message that was not consumed.
     */
    private ConversationPresenter mConversationPresenter;
    private Context mContext;

    public ReceiveMessageHandler(Context context){
        this.mContext = context;
        initPresenter();
    }

    private void initPresenter() {
        mConversationPresenter = new ConversationPresenter(mContext);
    }

    public void handleCmdMessage(EMMessage cmdMessage) {
        // CmdMessageProcessor sees the command only when dispatch returns false, so a message the
        // dispatcher accepts is not processed a second time.
        if (!getCmdMessageDispatcher().dispatch(cmdMessage)) {
            CmdMessageProcessor.process(mContext, cmdMessage);
        }
    }

    private CmdMessageDispatcher getCmdMessageDispatcher() {
        if(mCmdMessageDispatcher == null){
            mCmdMessageDispatcher = new CmdMessageDispatcher(SOSApplication.getAppContext());
        }
        return mCmdMessageDispatcher;
    }

    /**
     * A null message is ignored. A group message whose IMGroup is not cached yet is counted as
     * consumed here. NewGroupCallback then gets the handler, group id and message, and hands the
     * message back here once the group is fetched and cached.
     */
    public void onMessageReceived(EMMessage message) {
        boolean consumed = false;
        if(null != message) {
            if(message.getChatType() == EMMessage.ChatType.GroupChat) {
                final String groupId = message.getTo();
                // For a group chat the recipient id is the group id, so it doubles as the key into
                // the app's IMGroup cache.
                IMGroup group = SOSApplication.getInstance().getImGroups().get(groupId);
                Logger.info(TAG,"receive group message:"+message.getMsgId());
                if( group == null) {
                    // 从服务器获取群组名称,名称id等
                    GroupOperationHandler.getGroupInfo(SOSApplication.getAppContext(), message.getTo(),
                            new NewGroupCallback(this, groupId, message));
                    // Marking it consumed keeps the message out of dispatchMessage for now, so it
                    // is not delivered twice.
                    consumed = true;
                }else{
                    consumed = handleGroupMessage(message, group);
                }
            }

            // A non-group message never changes consumed, so it always reaches this dispatch.
            if(!consumed){
                dispatchMessage(message);
            }
        }
    }

    private void dispatchMessage(EMMessage message) {
        // The new-message hook is skipped while the PC client is logged in, but the presenter and
        // EventBus still receive the message.
        if(!UserInfo.getUserInfo().isPCClientLogin()){
            ImConfig.getInstance().getImOptions().onNewMsg(message);
        }

        if (null != mConversationPresenter) {
            mConversationPresenter.onMessage(message);
        }
        // Posts the raw EMMessage, so any EventBus subscriber for EMMessage receives every
        // dispatched message.
        EventBus.getDefault().post(message);
    }

    /**
     * 针对群组消息的处理,判断是否是状态消息
     * @param imGroup
     * @param message
     */
    private boolean handleGroupMessage(EMMessage message, IMGroup imGroup) {
        boolean consume = false;
        // A hidden work-state message returns true right away and skips all of the bookkeeping
        // below, including at-me and concern tracking.
        if(handleWorkStateMessage(imGroup, message)) { //签到消息不需要显示在界面上则不显示
            consume = true;
        }else{
            /**
             * 将删除标示清除
             */
            GroupSettings setting = imGroup.getGroupSettings();
            if (setting != null){
                // Each visible message resets the group's delete switch to false.
                setting.switchDelete(SOSApplication.getAppContext(), false);
            }

            // 在@我的消息中显示
            if (message.getType() == EMMessage.Type.TXT) {
                if (AtMessageManager.getInstance().isAtMe(message)) {
                    String group_id = message.getTo();
                    // While an id is already stored for this group, later @-mentions leave it
                    // unchanged, so the first stored mention wins.
                    if (!AtMessageManager.getInstance().hasMsgId(group_id)) {
                        AtMessageManager.getInstance().putMsgId(group_id, message.getMsgId());
                    }
                }
            }

            String fromUid = message.getFrom();
            if (!TextUtils.isEmpty(fromUid)) {
                Collection<String> mConcernSet = EntMemberManager.getInstance().getConcernSet();
                // When the sender is in the concern set, the group's IM id is added to the
                // application's user-id collection.
                if (mConcernSet.contains(fromUid)) {
                    // 在我的关注中显示
                    SOSApplication.getInstance().getUserIds().add(imGroup.getImGroupId());
                }
            }

            EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(message.getTo());
            if(emGroup == null) {//获取不到群组
                try {
                    String groupId = message.getTo();
                    // This server call is synchronous and its result is not used here. On failure
                    // the exception is only logged, and the message still counts as not consumed.
                    EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                } catch (HyphenateException e) {
                    Logger.info(TAG,"get group from server: "+Log.getStackTraceString(e));
                }
            }
        }
        // False for every message except a hidden work-state one, so all other group messages go
        // on to be dispatched.
        return consume;
    }

    private boolean handleWorkStateMessage(IMGroup group, EMMessage message){
        boolean consume = false;
        /**
         * 消息类型为TXT, 标记
         */
        if(message.getType() == EMMessage.Type.TXT &&  (message.getBooleanAttribute("is_group_custom", false)||message.getBooleanAttribute("is_group_custom_v43", false))) {
            Logger.info(TAG,"receive work state:"+message.getMsgId()+", "+message.getBody().toString());
            if(!group.getGroupSettings().isReceiveWorkState()) {//群消息签到设置为不显示
                EMConversation emcv = EMClient.getInstance().chatManager().getConversation(message.getTo(), EMConversation.EMConversationType.GroupChat);
                if(emcv != null) {
                    // The message is removed from the local group conversation so it does not
                    // appear in the chat. It is still consumed when no conversation is found.
                    emcv.removeMessage(message.getMsgId());
                    Logger.info(TAG,"remove work state");
                }
                consume = true;
            }
        }

        return consume;
    }


}
