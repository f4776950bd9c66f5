package com.talnodex.im.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.talnodex.application.SOSApplication;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;
import java.util.Set;

/**
 * Group changes made by another member reach the app as IM command messages: a rename (type 8)
 * renames the kept group, a disband (type 11) drops it; an added member (type 9) who is a
 * colleague joins the kept group, and a removal (type 10) naming the user drops the group from the
 * app and its table.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupChangeCommandsTest {

    static final String GROUP_ID = "g700";

    @Rule
    public final ImSignedInRule app = new ImSignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) {
            super.beforeApplication(server);
            server.addAccount("13800000002", "x", ENT_CODE, "Second").set("imLoginId", "second1");
            server.addAccount("13800000003", "x", ENT_CODE, "New").set("imLoginId", "new" + ImSignedInRule.COLLEAGUE);
            keepGroup(server, GROUP_ID, "Team");
            keepGroup(server, GROUP_ID + "b", "Other");
        }
    };

    @Test
    public void renameByAnotherMemberRenamesTheGroup() throws Exception {
        command("8", "Sales team");
        app.until(() -> "Sales team".equals(groupName()));
        assertEquals("Sales team", groupName());
    }

    @Test
    public void disbandByTheOwnerDropsTheGroup() throws Exception {
        assertTrue(SOSApplication.getImCache().getGroupMap().containsKey(GROUP_ID));
        command("11", "");
        app.until(() -> !SOSApplication.getImCache().getGroupMap().containsKey(GROUP_ID));
        assertFalse(SOSApplication.getImCache().getGroupMap().containsKey(GROUP_ID));
    }

    @Test
    public void anAddedColleagueJoinsTheGroup() throws Exception {
        command("9", "second1");
        app.until(() -> members().contains("second1,"));
        assertTrue(members(), members().contains("second1,"));
    }

    @Test
    public void removingAMemberKeepsTheMemberWhoseIdEndsTheRemovedId() throws Exception {
        command("9", "new" + ImSignedInRule.COLLEAGUE);
        app.until(() -> memberIds().contains("new" + ImSignedInRule.COLLEAGUE));
        command("10", "new" + ImSignedInRule.COLLEAGUE);
        app.until(() -> !memberIds().contains("new" + ImSignedInRule.COLLEAGUE));
        assertTrue(members(), memberIds().contains(ImSignedInRule.COLLEAGUE));
    }

    @Test
    public void removingTheUserDropsTheGroup() throws Exception {
        command("10", ImSignedInRule.ME);
        app.until(() -> !SOSApplication.getImCache().getGroupMap().containsKey(GROUP_ID));
        assertFalse(SOSApplication.getImCache().getGroupMap().containsKey(GROUP_ID));
        assertFalse(new IMGroup.GroupDao(app.app()).getAllgroupToMap().containsKey(GROUP_ID));
    }

    private static String members() {
        IMGroup group = SOSApplication.getImCache().getGroupMap().get(GROUP_ID);
        return group == null ? "" : group.getStringDotMembers();
    }

    private static Set<String> memberIds() {
        IMGroup group = SOSApplication.getImCache().getGroupMap().get(GROUP_ID);
        return group == null ? Collections.<String>emptySet() : group.getMemberIdSet();
    }

    private static String groupName() {
        IMGroup group = SOSApplication.getImCache().getGroupMap().get(GROUP_ID);
        return group == null ? null : group.getGroupName();
    }

    /** The colleague's command about the group arrives (its content Base64, as the server sends it). */
    private void command(String type, String content) throws Exception {
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.addBody(new EMCmdMessageBody("group"));
        cmd.setFrom(ImSignedInRule.COLLEAGUE);
        cmd.setTo(EMClient.getInstance().getCurrentUser());
        cmd.setAttribute("type", type);
        cmd.setAttribute("id", GROUP_ID);
        cmd.setAttribute("content", Base64.encode(content.getBytes("UTF-8")));
        EMClient.getInstance().chatManager().sendMessage(cmd);
    }
}
