/*
 * Opens whichever search result was tapped, choosing the target by the type of the row's data: a
 * chat, a contact or DailyByEmployeeActivity screen for a friend, a group chat, or a customer
 * conversation. Before navigating, it hides the keyboard, adds the tapped name to chat search
 * history unless in group search, and tracks the row position. If the friend or group no longer
 * exists in current data, the search is rerun with the current keyword instead.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.entity.ListItem;
import com.talnodex.im.model.dao.CustomerConversation;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.userdefined.daily.DailyByEmployeeActivity;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;

import java.util.Map;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final IMSearchActivity activity;

    SearchItemClickListener(IMSearchActivity context) {
        activity = context;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        activity.hideKeyboard();
        // position indexes the adapter filled from IMSearchTask, whose rows carry an IMFriend,
        // IMGroup or CustomerConversation as data.
        ListItem item = (ListItem) activity.searchAdapter.getItem(position);
        if (!activity.groupSearch) {
            // The name is added through the list searchHandler holds, so history must already have
            // been loaded by its message 1.
            AppPreferences.addImChatSearchHistory(activity.searchHandler.getItems(), item.getName());
        }
        UserTrack.trackListSelectRow("sslb", position);
        Object itemData = item.getData();
        if (itemData instanceof IMFriend) {
            IMFriend friend = (IMFriend) itemData;
            // The friend is looked up again by login id to confirm it is still known; a stale hit
            // reruns the search instead of opening a screen.
            IMFriend cfriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, friend.getLoginId());
            if (cfriend == null) {
                activity.search(activity.keywordEditText.getText().toString());
                return;
            }
            // searchWhat picks the target: "search_chat" opens a one-to-one chat and
            // "search_contact" opens a contact or daily screen. Any other value stops after the
            // history and tracking steps.
            if (activity.searchWhat.equals("search_chat")) {
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT);
                intent.putExtra("userId", friend.getLoginId());
                intent.putExtra("nick", friend.getName());
                activity.startActivity(intent);
            } else if (activity.searchWhat.equals("search_contact")) {
                if ("1".equals(activity.useOrgPriv)) {
                    // If the tapped friend is the signed-in user, type "1" is sent without
                    // employeeCode; for anyone else, type "0" is sent along with their user code.
                    if (UserInfo.getUserInfo().getUid().equals(friend.getUid())) {
                        Intent intent = new Intent();
                        intent.setClass(activity, DailyByEmployeeActivity.class);
                        intent.putExtra("name", friend.getName() + StringResources.getString(R.string.derizhi));
                        intent.putExtra("templateId", "-1");
                        intent.putExtra("uid", friend.getUid());
                        intent.putExtra("type", "1");
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(activity, DailyByEmployeeActivity.class);
                        intent.putExtra("name", friend.getName() + StringResources.getString(R.string.derizhi));
                        intent.putExtra("employeeCode", friend.getUserCode());
                        intent.putExtra("templateId", "-1");
                        intent.putExtra("uid", friend.getUid());
                        intent.putExtra("type", "0");
                        activity.startActivity(intent);
                    }
                } else {
                    // Without org privilege, the contact's profile is opened by login id.
                    Intent intent = new Intent(activity, ContactInfoActivity.class);
                    intent.putExtra("im_contact_id", friend.getLoginId());
                    activity.startActivity(intent);
                }
            }
        } else if (itemData instanceof IMGroup) {
            Map<String, IMGroup> groups = SOSApplication.getInstance().getImGroups();
            // A group missing from the application's current group map reruns the search, so the
            // stale row is replaced by fresh results.
            if (!groups.containsKey(((IMGroup) itemData).getImGroupId())) {
                activity.search(activity.keywordEditText.getText().toString());
                return;
            }
            Intent intent = new Intent(activity, ChatActivity.class);
            IMGroup group = (IMGroup) itemData;
            intent.putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP);
            intent.putExtra("groupId", group.getImGroupId());
            activity.startActivity(intent);
        } else if (itemData instanceof CustomerConversation) {
            // Customer rows open their conversation without any existence check.
            CustomerConversation customer = (CustomerConversation) itemData;
            Intent intent = new Intent(activity, IMCustomerConversationActivity.class);
            intent.putExtra("customerCode", customer.getCustomerCode());
            intent.putExtra("customerName", customer.getCustomerName());
            activity.startActivity(intent);
        }
    }
}
