package com.talnodex.im.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Leave a group from its settings: a member quits a colleague's group (the server drops the user
 * from its members, link/editGroup.do removeMembers), the owner disbands their own group
 * (isUpdateMember "-1"); either way the app forgets the group and the settings screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LeaveGroupTest {

    static final String MINE = "g200";
    static final String THEIRS = "g300";

    @Rule
    public final ImSignedInRule app = new ImSignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) {
            super.beforeApplication(server);
            keepGroup(server, MINE, "Mine");
            keepColleaguesGroup(server, THEIRS, "Theirs");
        }
    };

    @Test
    public void aMemberQuitsTheGroup() throws Exception {
        IMGroupSettingActivity settings = openAndConfirm(THEIRS, "quit_group");

        List<String> edits = app.server().calls("link/editGroup.do");
        assertEquals(1, edits.size());
        assertTrue(edits.get(0), edits.get(0).contains(ImSignedInRule.ME));
        JsonObject kept = app.server().store().find(ImRoutes.GROUP, "groupId", THEIRS);
        assertFalse("the user is no longer a member", kept.get("members").toString().contains("\"" + ImSignedInRule.ME + "\""));
        assertNull("the app forgets the group", SOSApplication.getImCache().getGroupMap().get(THEIRS));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theOwnerDisbandsTheGroup() throws Exception {
        IMGroupSettingActivity settings = openAndConfirm(MINE, "destory_group");

        List<String> edits = app.server().calls("link/editGroup.do");
        assertEquals(1, edits.size());
        assertTrue(edits.get(0), edits.get(0).contains("\"isUpdateMember\":\"-1\""));
        assertNull("the server no longer keeps it", app.server().store().find(ImRoutes.GROUP, "groupId", MINE));
        assertNull("the app forgets the group", SOSApplication.getImCache().getGroupMap().get(MINE));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void removingAMemberWhoseIdEndsWithTheUsersKeepsTheGroup() throws Exception {
        IMGroupSettingActivity settings = app.open(IMGroupSettingActivity.class,
                new Intent().putExtra("intent_group_id", MINE));
        app.idle(300);
        settings.deleteSelectedMembers(new Intent().putExtra("newmembers", "x" + ImSignedInRule.ME + ","));
        app.until(() -> app.server().calls("link/editGroup.do").size() == 1);
        app.idle(1000);

        assertNotNull("the app keeps the group", SOSApplication.getImCache().getGroupMap().get(MINE));
    }

    private IMGroupSettingActivity openAndConfirm(String groupId, String button) throws Exception {
        IMGroupSettingActivity settings = app.open(IMGroupSettingActivity.class,
                new Intent().putExtra("intent_group_id", groupId));
        app.idle(300);
        SignedInRule.view(settings, button).performClick();
        ScreenDump.findById(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "group_setting_dialog_ok").performClick();
        app.until(() -> settings.isFinishing());
        return settings;
    }

    /** A group the colleague owns and the signed-in user is a plain member of. */
    private static void keepColleaguesGroup(StandInServer server, String groupId, String name) {
        JsonArray members = new JsonArray();
        members.add(member(ImSignedInRule.COLLEAGUE, "2"));
        members.add(member(ImSignedInRule.ME, "1"));
        JsonArray owners = new JsonArray();
        owners.add(member(ImSignedInRule.COLLEAGUE, "2"));
        JsonObject group = new JsonObject();
        group.addProperty("groupId", groupId);
        group.addProperty("name", name);
        group.add("members", members);
        group.add("owners", owners);
        group.addProperty("type", 0);
        group.addProperty("createon", System.currentTimeMillis());
        server.store().add(ImRoutes.GROUP, "groupId", group);
    }

    private static JsonObject member(String imAccount, String identity) {
        JsonObject member = new JsonObject();
        member.addProperty("imAccount", imAccount);
        member.addProperty("name", imAccount);
        member.addProperty("identity", identity);
        return member;
    }
}
