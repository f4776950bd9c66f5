package com.talnodex.im.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.talnodex.activity.ContactActivity;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.model.message.ContactItem;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Set;
import java.util.TreeSet;

/**
 * The group settings' member list (ContactActivity in its group mode, "all members"): it lists the
 * group's members, not every colleague of the enterprise.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupMembersTest {

    static final String GROUP_ID = "g600";

    @Rule
    public final ImSignedInRule app = new ImSignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) {
            super.beforeApplication(server);
            server.addAccount("13800000002", "x", ENT_CODE, "Second").set("imLoginId", "outsider1");
            keepGroup(server, GROUP_ID, "Team");
            keepGroup(server, GROUP_ID + "b", "Other");
        }
    };

    @Test
    public void listsTheGroupsMembersOnly() throws Exception {
        IMGroupSettingActivity settings = app.open(IMGroupSettingActivity.class,
                new Intent().putExtra("intent_group_id", GROUP_ID));
        app.idle(300);
        SignedInRule.view(settings, "ll_all_members").performClick();
        ContactActivity members = app.open(ContactActivity.class, app.waitFor(ContactActivity.class, 10));
        app.idle(800);

        ListView list = (ListView) SignedInRule.view(members, "country_lvcountry");
        Set<String> shown = new TreeSet<String>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            shown.add(((ContactItem) list.getAdapter().getItem(i)).getId());
        }
        assertEquals(new TreeSet<String>(java.util.Arrays.asList(ImSignedInRule.ME, ImSignedInRule.COLLEAGUE)), shown);
    }
}
