package com.talnodex.im.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.standin.server.ImRoutes;
import com.talnodex.testing.ScreenDump;

import com.talnodex.im.ImSignedInRule;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.usercenter.activity.SelectPhotoActivity;
import com.talnodex.util.ImTools;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Group settings: pinning a group the user belongs to (it comes with the IM sync) marks it pinned,
 * tells the server the group's setting and saves the pinned order to the server; renaming it sends
 * the new name to the server (link/editGroup.do), which keeps it, and the app keeps and shows it.
 * Muting the group tells the server the group's do-not-disturb setting and keeps it. A picture
 * picked and cut for the group's icon is uploaded (link/setGroupImage.do), and the group keeps
 * the picture's server URL.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupSettingsTest {

    static final String GROUP_ID = "g100";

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
    public void pinningTheGroupSavesThePinnedOrder() throws Exception {
        IMGroupSettingActivity settings = app.open(IMGroupSettingActivity.class,
                new Intent().putExtra("intent_group_id", GROUP_ID));
        app.idle(300);
        assertTrue("not pinned yet", !ImTools.isGroupTop(GROUP_ID));
        SignedInRule.view(settings, "rl_switch_ahead_group").performClick();
        app.idle(2600);

        assertTrue("the group is pinned", ImTools.isGroupTop(GROUP_ID));
        List<String> setting = app.server().calls("link/setGroupSetInfo.do");
        assertEquals(1, setting.size());
        assertTrue(setting.get(0), setting.get(0).contains("\"type\":\"is_top\"") && setting.get(0).contains("\"state\":\"0\""));
        List<String> saves = app.server().calls("link/setConversationTopSort.do");
        assertTrue("the pinned order is saved", saves.size() > 0);
        assertTrue(saves.get(saves.size() - 1), saves.get(saves.size() - 1).contains(GROUP_ID));
    }

    @Test
    public void mutingTheGroupSendsAndKeepsIt() throws Exception {
        IMGroupSettingActivity settings = app.open(IMGroupSettingActivity.class,
                new Intent().putExtra("intent_group_id", GROUP_ID));
        app.idle(300);
        SignedInRule.view(settings, "rl_switch_block_groupmsg").performClick();
        app.until(() -> !app.server().calls("link/setGroupSetInfo.do").isEmpty());

        assertTrue("the group is muted", ImTools.getGroupSettings(GROUP_ID).isNodisturbing());
        List<String> setting = app.server().calls("link/setGroupSetInfo.do");
        assertEquals(1, setting.size());
        assertTrue(setting.get(0), setting.get(0).contains("\"type\":\"is_nodisturbing\"") && setting.get(0).contains(GROUP_ID));
    }

    @Test
    public void aPickedPictureBecomesTheGroupsIcon() throws Exception {
        File picture = new File(app.app().getFilesDir(), "icon.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        IMGroupSettingActivity settings = app.open(IMGroupSettingActivity.class,
                new Intent().putExtra("intent_group_id", GROUP_ID));
        app.idle(300);
        SignedInRule.view(settings, "ll_group_icon").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(SelectPhotoActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("cutPic", picture.getAbsolutePath()));
        app.until(() -> ImTools.getGroup(GROUP_ID).getGroupImage() != null
                && ImTools.getGroup(GROUP_ID).getGroupImage().startsWith("http"));

        String url = app.server().store().find(ImRoutes.GROUP, "groupId", GROUP_ID).get("groupImage").getAsString();
        assertEquals(url, ImTools.getGroup(GROUP_ID).getGroupImage());
    }

    @Test
    public void renamingTheGroupKeepsTheNewName() throws Exception {
        IMGroupSettingActivity settings = app.open(IMGroupSettingActivity.class,
                new Intent().putExtra("intent_group_id", GROUP_ID));
        app.idle(300);
        SignedInRule.view(settings, "rl_group_name").performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) ScreenDump.findById(dialog, "group_change_value")).setText("Field team");
        ScreenDump.findById(dialog, "group_setting_dialog_ok").performClick();
        app.until(() -> !app.server().calls("link/editGroup.do").isEmpty());
        app.idle(500);

        List<String> edits = app.server().calls("link/editGroup.do");
        assertEquals(1, edits.size());
        assertEquals("Field team", app.server().store().find(ImRoutes.GROUP, "groupId", GROUP_ID).get("name").getAsString());
        assertEquals("Field team", SOSApplication.getImCache().getGroupMap().get(GROUP_ID).getGroupName());
        assertEquals("Field team", ((TextView) SignedInRule.view(settings, "change_group_name")).getText().toString());
    }
}
