package com.talnodex.im.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.talnodex.application.SOSApplication;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Start a group chat: in the new-chat picker (CreateChatActivity.start, the quick operations'
 * "new chat") two picked colleagues and the confirm button make the server create a group of them
 * (link/saveGroup.do), which the app keeps and opens as a group chat.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CreateGroupTest {

    static final String SECOND = "colleague2";

    @Rule
    public final ImSignedInRule app = new ImSignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) {
            super.beforeApplication(server);
            server.addAccount("13800000002", "x", ENT_CODE, "Second").set("imLoginId", SECOND);
        }
    };

    @Test
    public void twoPickedColleaguesMakeAGroupChat() throws Exception {
        CreateChatActivity picker = app.open(CreateChatActivity.class, new Intent().putExtra("action", "createChat"));
        ListView list = (ListView) SignedInRule.view(picker, "pick_friends");
        assertEquals("both colleagues are offered", 2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            ScreenDump.findById(list.getAdapter().getView(i, null, list), "friend_item").performClick();
        }
        SignedInRule.view(picker, "btn_sift_confirm").performClick();
        Intent chat = app.waitFor(ChatActivity.class, 50);

        List<String> saves = app.server().calls("link/saveGroup.do");
        assertEquals(1, saves.size());
        assertTrue(saves.get(0), saves.get(0).contains(ImSignedInRule.COLLEAGUE) && saves.get(0).contains(SECOND));
        assertEquals(ChatActivity.CHAT_TYPE_GROUP, chat.getIntExtra("chatType", -1));
        String groupId = chat.getStringExtra("groupId");
        IMGroup kept = SOSApplication.getImCache().getGroupMap().get(groupId);
        assertNotNull("the new group is kept", kept);
        assertTrue(kept.getStringDotMembers(), kept.getStringDotMembers().contains(SECOND));
        assertTrue(picker.isFinishing());
    }

    /** A picked colleague shows in the chosen strip and enables the confirm button. */
    @Test
    public void aPickedColleagueShowsAsChosen() throws Exception {
        CreateChatActivity picker = app.open(CreateChatActivity.class, new Intent().putExtra("action", "createChat"));
        ListView list = (ListView) SignedInRule.view(picker, "pick_friends");
        ScreenDump.findById(list.getAdapter().getView(0, null, list), "friend_item").performClick();

        assertEquals(1, ((RecyclerView) SignedInRule.view(picker, "rv_choosed")).getAdapter().getItemCount());
        assertTrue(SignedInRule.view(picker, "btn_sift_confirm").isEnabled());
    }

    @Test
    public void onePickedColleagueOpensTheirChat() throws Exception {
        CreateChatActivity picker = app.open(CreateChatActivity.class, new Intent().putExtra("action", "createChat"));
        ListView list = (ListView) SignedInRule.view(picker, "pick_friends");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (ScreenDump.of(row).contains(ImSignedInRule.COLLEAGUE_NAME)) {
                ScreenDump.findById(row, "friend_item").performClick();
            }
        }
        SignedInRule.view(picker, "btn_sift_confirm").performClick();
        Intent chat = app.waitFor(ChatActivity.class, 50);

        assertEquals(ChatActivity.CHAT_TYPE_CHAT, chat.getIntExtra("chatType", -1));
        assertEquals(ImSignedInRule.COLLEAGUE, chat.getStringExtra("userId"));
        assertTrue(app.server().calls("link/saveGroup.do").isEmpty());
    }
}
