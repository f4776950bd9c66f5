package com.talnodex.im.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.talnodex.activity.ContactActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.standin.server.ImRoutes;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Add a group member: the group settings' member list (ContactActivity in its group mode) offers
 * "add"; the member picker offers only colleagues outside the group, and the picked one is sent
 * to the server (link/editGroup.do addMembers), which keeps them in the group, as the app does.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddGroupMemberTest {

    static final String GROUP_ID = "g500";
    static final String SECOND = "colleague2";

    @Rule
    public final ImSignedInRule app = new ImSignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) {
            super.beforeApplication(server);
            server.addAccount("13800000002", "x", ENT_CODE, "Second").set("imLoginId", SECOND);
            keepGroup(server, GROUP_ID, "Team");
            keepGroup(server, GROUP_ID + "b", "Other");
        }
    };

    @Test
    public void pickedColleagueJoinsTheGroup() throws Exception {
        IMGroupSettingActivity settings = app.open(IMGroupSettingActivity.class,
                new Intent().putExtra("intent_group_id", GROUP_ID));
        app.idle(300);
        SignedInRule.view(settings, "ll_all_members").performClick();
        ContactActivity members = app.open(ContactActivity.class, app.waitFor(ContactActivity.class, 10));
        app.idle(300);
        SignedInRule.view(members, "top_right_text").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(members).getNextStartedActivityForResult();
        assertEquals("addGroupMember", pick.intent.getStringExtra("action"));

        CreateChatActivity picker = app.open(CreateChatActivity.class, pick.intent);
        ListView list = (ListView) SignedInRule.view(picker, "pick_friends");
        assertEquals("only the colleague outside the group is offered", 1, list.getAdapter().getCount());
        ScreenDump.findById(list.getAdapter().getView(0, null, list), "friend_item").performClick();
        SignedInRule.view(picker, "btn_sift_confirm").performClick();
        assertTrue(picker.isFinishing());
        shadowOf(members).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.until(() -> !app.server().calls("link/editGroup.do").isEmpty());
        app.idle(500);

        List<String> edits = app.server().calls("link/editGroup.do");
        assertEquals(1, edits.size());
        assertTrue(edits.get(0), edits.get(0).contains(SECOND));
        assertTrue("the server keeps the new member",
                app.server().store().find(ImRoutes.GROUP, "groupId", GROUP_ID).get("members").toString().contains(SECOND));
        assertTrue("the app keeps the new member",
                SOSApplication.getImCache().getGroupMap().get(GROUP_ID).getStringDotMembers().contains(SECOND));
    }
}
