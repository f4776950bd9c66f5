package com.talnodex.im.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.talnodex.activity.SelectGroupActivity;
import com.talnodex.entity.ListItem;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.widget.SearchListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Pick a group: the group list (the contacts tab's "group chats") lists the user's groups; tapping
 * one opens its chat, or, when the list was opened to pick a share target ("action" = "share"),
 * returns the group's id. The list's search finds a group by its name and opens its chat. (The chat service's side, the groups the user joined there, is arranged
 * through the IM stand-in: it knows a group once asked for it.)
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PickGroupTest {

    static final String GROUP_ID = "g400";

    @Rule
    public final ImSignedInRule app = new ImSignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) {
            super.beforeApplication(server);
            keepGroup(server, GROUP_ID, "Team");
            keepGroup(server, GROUP_ID + "b", "Other");
        }
    };

    @Test
    public void tappingAGroupOpensItsChat() throws Exception {
        joinedOnTheChatService();
        SelectGroupActivity groups = app.open(SelectGroupActivity.class);
        app.idle(500);
        ListView list = (ListView) SignedInRule.view(groups, "listview_select_group");
        shadowOf(list).performItemClick(rowOf(list, GROUP_ID));

        Intent chat = app.waitFor(ChatActivity.class, 10);
        assertEquals(ChatActivity.CHAT_TYPE_GROUP, chat.getIntExtra("chatType", -1));
        assertEquals(GROUP_ID, chat.getStringExtra("groupId"));
    }

    @Test
    public void pickingAShareTargetReturnsTheGroup() throws Exception {
        joinedOnTheChatService();
        SelectGroupActivity groups = app.open(SelectGroupActivity.class, new Intent().putExtra("action", "share"));
        app.idle(500);
        ListView list = (ListView) SignedInRule.view(groups, "listview_select_group");
        shadowOf(list).performItemClick(rowOf(list, GROUP_ID));

        assertTrue(groups.isFinishing());
        assertEquals(1, shadowOf(groups).getResultCode());
        assertEquals(GROUP_ID, shadowOf(groups).getResultIntent().getStringExtra("groupId"));
    }

    @Test
    public void searchingAGroupsNameFindsAndOpensIt() throws Exception {
        joinedOnTheChatService();
        SelectGroupActivity groups = app.open(SelectGroupActivity.class);
        app.idle(500);
        SignedInRule.view(groups, "center_search").performClick();
        IMSearchActivity search = app.open(IMSearchActivity.class, app.waitFor(IMSearchActivity.class, 10));
        ((EditText) SignedInRule.view(search, "et_keyword")).setText("Tea");
        SearchListFragment results = (SearchListFragment) search.getSupportFragmentManager().findFragmentByTag("searchListFragment");
        app.until(() -> groupRow(results) >= 0);
        int row = groupRow(results);
        assertTrue("the group is found", row >= 0);

        ListView list = results.getListView();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent chat = app.waitFor(ChatActivity.class, 10);
        assertEquals(GROUP_ID, chat.getStringExtra("groupId"));
    }

    /** The row of the group among the search results, -1 while not listed. */
    private static int groupRow(SearchListFragment results) {
        ListView list = results.getListView();
        if (results.getAdapter() == null || list == null || list.getAdapter() == null) {
            return -1;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object data = ((ListItem) list.getAdapter().getItem(i)).getData();
            if (data instanceof IMGroup && GROUP_ID.equals(((IMGroup) data).getImGroupId())) {
                return i;
            }
        }
        return -1;
    }

    private static void joinedOnTheChatService() throws Exception {
        EMClient.getInstance().groupManager().getGroupFromServer(GROUP_ID);
        EMClient.getInstance().groupManager().getGroupFromServer(GROUP_ID + "b");
    }

    private static int rowOf(ListView list, String groupId) {
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof IMGroup && groupId.equals(((IMGroup) item).getImGroupId())) {
                return i;
            }
        }
        throw new AssertionError("the group is not listed");
    }
}
