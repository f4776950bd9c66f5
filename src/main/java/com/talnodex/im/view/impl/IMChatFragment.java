package com.talnodex.im.view.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.talnodex.StringResources;
import com.talnodex.activity.ApplyNoticeActivity;
import com.talnodex.activity.IMCustomerConversationActivity;
import com.talnodex.adapter.ConversationAdapter;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.ThreadPools;
import com.talnodex.data.UserInfo;
import com.talnodex.enterprisemanager.activity.InviteColleagueActivity;
import com.talnodex.fragment.BasePageFragment;
import com.talnodex.im.b.ConversationListener;
import com.talnodex.im.b.ConversationPresenter;
import com.talnodex.im.model.TopSortManager;
import com.talnodex.im.model.dao.ApplyConversation;
import com.talnodex.im.model.dao.CustomerConversation;
import com.talnodex.im.model.dao.GroupSettings;
import com.talnodex.im.model.dao.IMCustomerSettings;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.InviteConversation;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.im.view.ConversationListCallback;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.messages.IMLoginEvent;
import com.talnodex.messages.ImRefreshEvent;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.model.manager.FriendSettingsManager;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.ImTools;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ItemsInfoDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The messages tab of the main screen: the conversation list (pinned ones first, then by the time
 * of their last message; drafts, group and customer conversations, the apply and invite entries)
 * over a banner that shows while the IM login has not succeeded and one that shows while the PC
 * client is signed in.
 * <p>
 * A tap opens the conversation (ChatActivity for a colleague or group, the customer conversation,
 * the join applications, the invite screen); a long-press offers mark as read, pin/unpin and
 * delete ({@link ChatMenuListener}). The list is read locally through the
 * {@link ConversationPresenter} ({@link ChatLoadTask}), again after the pinned order is fetched
 * from the server ({@link ChatInitTask}), after the remote conversation sync, and whenever a
 * message arrives or an {@link ImRefreshEvent} is posted.
 */
@NickName("xx")
public class IMChatFragment extends BasePageFragment implements ConversationListCallback, ConversationListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    private static final String TAG = "IMChatFragment";
    /** Local broadcast CmdMessageTypeProcessor sends when the PC client signs in or out. */
    static final String ACTION_PC_LOGIN_CHANGED = "com.talnodex.management.scanLoginPCClientLoginStatusChanged";
    /** Local broadcast CheckPcLoginReceiver sends when the PC client's heartbeat stops. */
    static final String ACTION_PC_LOGOUT = "com.talnodex.action.PC_LOGOUT";

    ConversationPresenter presenter;
    /** Banner shown while the IM login has not succeeded (UserInfo imStatus other than 2). */
    TextView loginFailedLayout;
    /** Banner shown while the PC client is signed in (UserInfo pcOsTypeName not empty). */
    TextView pcLoginLayout;
    ListView listView;
    ConversationAdapter adapter;
    final List<EMConversation> conversations = new ArrayList<EMConversation>();
    /** The long-pressed conversation the item menu acts on; null when no menu is open. */
    EMConversation currentConversation;
    /** The open item menu, or null. */
    ItemsInfoDialog itemsInfoDialog;
    /**
     * True while the long-pressed row is one the list always keeps (the apply or invite entry):
     * its menu has no delete.
     */
    boolean pendingFlag;
    private ChatRefreshReceiver refreshReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ConversationPresenter(getActivity());
        presenter.setView(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        loginFailedLayout = banner(context, label("xiaoxi_lianjieshibai"), getResources().getColor(R.color.im_faild_red));
        loginFailedLayout.setOnClickListener(this);
        root.addView(loginFailedLayout);
        pcLoginLayout = banner(context, label("diannaoduanyidenglu"), Color.rgb(0xee, 0xee, 0xee));
        pcLoginLayout.setTextColor(Color.DKGRAY);
        pcLoginLayout.setOnClickListener(this);
        root.addView(pcLoginLayout);
        listView = new ListView(context);
        listView.setId(R.id.list);
        adapter = new ConversationAdapter(context, conversations);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    private static TextView banner(Context context, String text, int color) {
        TextView banner = new TextView(context);
        banner.setText(text);
        banner.setGravity(Gravity.CENTER);
        banner.setPadding(0, 24, 0, 24);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(color);
        banner.setVisibility(View.GONE);
        return banner;
    }

    /** The string resource of that name; the name itself while the resource is missing. */
    private String label(String name) {
        int id = getResources().getIdentifier(name, "string", getActivity().getPackageName());
        return id != 0 ? StringResources.getString(id) : name;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshReceiver = new ChatRefreshReceiver(this);
        IntentFilter filter = new IntentFilter(ACTION_PC_LOGIN_CHANGED);
        filter.addAction(ACTION_PC_LOGOUT);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, filter);
        handler.post(new ChatLoadTask(this));
        ThreadPools.getCachedPool().execute(new ChatInitTask(this));
        if (EMClient.getInstance().isLoggedInBefore()) {
            presenter.loadRemote(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshImStatus();
        refreshPcLoginStatus();
        if (presenter != null) {
            handler.post(new ChatLoadTask(this));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshImStatus();
            refreshPcLoginStatus();
            handler.post(new ChatLoadTask(this));
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (refreshReceiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        }
        super.onDestroy();
    }

    /** A message arrived (ReceiveMessageHandler posts each one): the list is read again. */
    public void onEventMainThread(EMMessage message) {
        reload();
    }

    public void onEventMainThread(ImRefreshEvent event) {
        reload();
    }

    public void onEventMainThread(IMLoginEvent event) {
        refreshImStatus();
        reload();
    }

    private void reload() {
        if (isUIValid() && presenter != null) {
            handler.post(new ChatLoadTask(this));
        }
    }

    /** The deferred save of the pinned order (TopSortManager.scheduleSave, what 16). */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == TopSortManager.MSG_TOP_SORT_DATA_CHANGED && msg.obj instanceof TopSortManager) {
            ((TopSortManager) msg.obj).persistCurrent();
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public void onConversationsLoaded(List<EMConversation> loaded) {
        conversations.clear();
        if (loaded != null) {
            conversations.addAll(loaded);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        Logger.debug(TAG, "conversations shown: " + conversations.size());
    }

    @Override
    public void onListUpdated() {
        reload();
    }

    @Override
    public void onPositionChanged(int position) {
        if (listView != null) {
            listView.setSelection(position);
        }
    }

    @Override
    public void onEmpty() {
        reload();
    }

    @Override
    public void onProgress(int progress) {
        Logger.debug(TAG, "conversation sync " + progress);
    }

    @Override
    public void onError(int code, String msg) {
        Logger.debug(TAG, "conversation sync failed " + code + ": " + msg);
    }

    /** Shows the login banner unless the IM login has succeeded; hides it once it has. */
    final void refreshImStatus() {
        if (loginFailedLayout == null) {
            return;
        }
        if (UserInfo.getUserInfo().getImStatus() == 2 || EMClient.getInstance().isLoggedInBefore()) {
            loginFailedLayout.setVisibility(View.GONE);
        } else {
            loginFailedLayout.setVisibility(View.VISIBLE);
            handler.postDelayed(new ImStatusHider(this), 3000L);
        }
    }

    /** Shows the PC banner while the PC client is signed in. */
    final void refreshPcLoginStatus() {
        if (pcLoginLayout != null) {
            boolean pcOnline = !TextUtils.isEmpty(UserInfo.getUserInfo().getPcOsTypeName());
            pcLoginLayout.setVisibility(pcOnline ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == loginFailedLayout) {
            refreshImStatus();
            reload();
        } else if (v == pcLoginLayout) {
            // The PC banner opens the PC login settings (phone notifications, log the PC out).
            startActivity(new Intent(getActivity(), com.talnodex.scan.view.impl.ScanLoginSettingActivity.class));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        EMConversation conversation = adapter.getConversation(position);
        if (conversation == null) {
            return;
        }
        Intent intent;
        if (conversation instanceof ApplyConversation) {
            intent = new Intent(getActivity(), ApplyNoticeActivity.class);
        } else if (conversation instanceof InviteConversation) {
            intent = new Intent(getActivity(), InviteColleagueActivity.class);
        } else if (conversation instanceof CustomerConversation) {
            CustomerConversation customer = (CustomerConversation) conversation;
            intent = new Intent(getActivity(), IMCustomerConversationActivity.class);
            intent.putExtra("customerCode", customer.getCustomerCode());
            intent.putExtra("customerName", customer.getCustomerName());
        } else if (conversation.isGroup()) {
            intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP);
            intent.putExtra("groupId", conversation.getUserName());
        } else {
            intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT);
            intent.putExtra("userId", conversation.getUserName());
            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, conversation.getUserName());
            if (friend != null) {
                intent.putExtra("nick", friend.getName());
            }
        }
        startActivity(intent);
    }

    /** Opens the item menu: mark as read, pin or unpin, and (not for the apply/invite entries) delete. */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        EMConversation conversation = adapter.getConversation(position);
        if (conversation == null) {
            return false;
        }
        currentConversation = conversation;
        pendingFlag = conversation instanceof ApplyConversation || conversation instanceof InviteConversation;
        ArrayList<String> items = new ArrayList<String>();
        items.add(label("biaoweiyidu"));
        boolean top = ImTools.isConversationTop(conversation.getUserName(), conversation);
        items.add(label(top ? "quxiaozhiding" : "zhiding"));
        if (!pendingFlag) {
            items.add(StringResources.getString(R.string.shanchu));
        }
        itemsInfoDialog = ItemsInfoDialog.newInstance(items);
        itemsInfoDialog.setOnItemClickListener(new ChatMenuListener(this));
        FragmentManager fm = getFragmentManager();
        if (!(itemsInfoDialog instanceof DialogFragment)) {
            itemsInfoDialog.show(fm, "more");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) itemsInfoDialog, fm, "more");
        }
        return true;
    }

    /** Marks every message of the long-pressed conversation read and clears its unread count. */
    final void markConversationAsRead() {
        EMConversation conversation = currentConversation;
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            AppPreferences.setSessionInt("con" + conversation.getUserName(), 0);
        }
    }

    /** Pins the long-pressed conversation, or unpins it when pinned, and saves the pinned order. */
    final void toggleConversationTop() {
        EMConversation conversation = currentConversation;
        if (conversation == null || pendingFlag) {
            return;
        }
        String chatId = conversation.getUserName();
        boolean top = !ImTools.isConversationTop(chatId, conversation);
        TopSortManager manager = TopSortManager.getInstance();
        if (conversation instanceof CustomerConversation) {
            chatId = ((CustomerConversation) conversation).getCustomerCode();
            IMCustomerSettings.switchIsTop(chatId, top);
        } else if (conversation.isGroup()) {
            GroupSettings settings = ImTools.getGroupSettings(chatId);
            if (settings == null) {
                return;
            }
            settings.switchTop(getActivity(), top);
        } else {
            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, chatId);
            if (friend == null) {
                return;
            }
            new FriendSettingsManager().setTop(friend, top);
        }
        if (top) {
            manager.addConversation(conversation instanceof CustomerConversation ? 2 : conversation.isGroup() ? 1 : 0, chatId);
        } else {
            manager.removeConversation(chatId);
        }
        manager.scheduleSave(handler);
    }

    /**
     * Deletes the long-pressed conversation: a colleague's conversation and its messages go, a
     * group's is hidden until a new message comes; its draft and pinned place go too, and the
     * server's conversation list is told.
     */
    final void deleteCurrentConversation() {
        EMConversation conversation = currentConversation;
        if (conversation == null) {
            return;
        }
        String chatId = conversation.getUserName();
        boolean group = conversation.isGroup();
        if (group) {
            GroupSettings settings = ImTools.getGroupSettings(chatId);
            if (settings != null) {
                settings.switchDelete(getActivity(), true);
            }
        } else if (!(conversation instanceof CustomerConversation)) {
            EMClient.getInstance().chatManager().deleteConversation(chatId, true);
        }
        if (SOSApplication.getInstance().getDrafts() != null) {
            SOSApplication.getInstance().getDrafts().remove(chatId);
        }
        TopSortManager.getInstance().removeConversation(chatId);
        TopSortManager.getInstance().scheduleSave(handler);
        AppPreferences.setSessionInt("con" + chatId, 0);
        presenter.deleteConversation(chatId, group);
        conversations.remove(conversation);
        adapter.notifyDataSetChanged();
    }
}
