package com.talnodex.enterprisemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.talnodex.activity.AddColleagueActivity;
import com.talnodex.enterprisemanager.activity.InviteColleagueActivity;
import com.talnodex.standin.server.CoreRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * Inviting a colleague: the invite screen (the contacts tab's "invite colleagues") offers adding
 * one by hand; the name and mobile number typed there are sent as an invitation, which the server
 * keeps, and the colleague is listed as invited.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InviteColleagueTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            // the entries of contact import and adding by hand are offered where isSysAdmin is "0"
            account.set("isSysAdmin", "0");
        }
    };

    @Test
    public void anInvitedColleagueIsKeptAndListed() throws Exception {
        InviteColleagueActivity invite = app.open(InviteColleagueActivity.class);
        SignedInRule.view(invite, "add_colleague").performClick();
        Intent next = app.nextStartedActivity();
        assertEquals(AddColleagueActivity.class.getName(), next.getComponent().getClassName());
        AddColleagueActivity add = app.open(AddColleagueActivity.class, next);

        ((EditText) SignedInRule.view(add, "name_edit")).setText("Carol");
        ((EditText) SignedInRule.view(add, "phone_edit")).setText("13900000001");
        SignedInRule.view(add, "btn_confirm").performClick();
        app.idle(1500);

        assertEquals(1, app.server().calls("user/invatationUser.do").size());
        assertNotNull(app.server().store().find(CoreRoutes.INVITATION, "telPhone", "13900000001"));
        assertEquals("yaoqingchenggong", ShadowToast.getTextOfLatestToast());
        ListView invited = (ListView) SignedInRule.view(add, "listview");
        assertEquals(1, invited.getAdapter().getCount());
        String shown = ScreenDump.of(invited.getAdapter().getView(0, null, invited));
        assertTrue(shown, shown.contains("Carol"));
    }
}
