package com.talnodex.im.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.standin.server.ImRoutes;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules group edits rest on: a group the server refuses to create opens no chat and is not
 * kept (the picker stays, with a toast); a rename to an empty name or to the reserved default name
 * ("group chat") is refused on the phone, sends nothing and keeps the old name.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupEditRulesTest {

    static final String GROUP_ID = "g400";

    @Rule
    public final ImSignedInRule app = new ImSignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) {
            super.beforeApplication(server);
            server.addAccount("13800000002", "x", ENT_CODE, "Second").set("imLoginId", "second1");
            keepGroup(server, GROUP_ID, "Team");
            keepGroup(server, GROUP_ID + "b", "Other");
        }
    };

    @Test
    public void aGroupTheServerRefusesOpensNoChat() throws Exception {
        app.server().route(StandInServer.ENT + "link/saveGroup.do", call -> StandInAnswer.error("refused"));
        int groups = SOSApplication.getImCache().getGroupMap().size();
        CreateChatActivity picker = app.open(CreateChatActivity.class, new Intent().putExtra("action", "createChat"));
        ListView list = (ListView) SignedInRule.view(picker, "pick_friends");
        for (int i = 0; i < 2; i++) {
            ScreenDump.findById(list.getAdapter().getView(i, null, list), "friend_item").performClick();
        }
        SignedInRule.view(picker, "btn_sift_confirm").performClick();
        app.until(() -> !app.server().calls("link/saveGroup.do").isEmpty());
        app.idle(800);

        assertEquals(1, app.server().calls("link/saveGroup.do").size());
        assertEquals(StringResources.getString(R.string.chuangjianqunzushibai_qingjiancha), ShadowToast.getTextOfLatestToast());
        Intent next;
        while ((next = app.nextStartedActivity()) != null) {
            assertFalse(ChatActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        assertFalse(picker.isFinishing());
        assertEquals(groups, SOSApplication.getImCache().getGroupMap().size());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        IMGroupSettingActivity settings = rename("  ");
        assertEquals(StringResources.getString(R.string.qunmingchengbunengweikong), ShadowToast.getTextOfLatestToast());
        assertNameKept(settings);
    }

    @Test
    public void theReservedDefaultNameIsRefused() throws Exception {
        IMGroupSettingActivity settings = rename(StringResources.getString(R.string.qunliao));
        assertEquals(StringResources.getString(R.string.qunliaoshibaoliumingzi_qingshe), ShadowToast.getTextOfLatestToast());
        assertNameKept(settings);
    }

    private IMGroupSettingActivity rename(String name) throws Exception {
        IMGroupSettingActivity settings = app.open(IMGroupSettingActivity.class,
                new Intent().putExtra("intent_group_id", GROUP_ID));
        app.idle(300);
        SignedInRule.view(settings, "rl_group_name").performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) ScreenDump.findById(dialog, "group_change_value")).setText(name);
        ScreenDump.findById(dialog, "group_setting_dialog_ok").performClick();
        app.idle(800);
        return settings;
    }

    private void assertNameKept(IMGroupSettingActivity settings) {
        assertEquals(0, app.server().calls("link/editGroup.do").size());
        assertEquals("Team", app.server().store().find(ImRoutes.GROUP, "groupId", GROUP_ID).get("name").getAsString());
        assertEquals("Team", SOSApplication.getImCache().getGroupMap().get(GROUP_ID).getGroupName());
        assertEquals("Team", ((TextView) SignedInRule.view(settings, "change_group_name")).getText().toString());
    }
}
