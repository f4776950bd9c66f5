package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.exreport.widget.AlertActivity;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * Remove a colleague (an administrator on a colleague's profile): "more" -> "delete" asks for
 * confirmation; confirming asks the server to remove the employee, and the profile closes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ColleagueRemoveTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            super.beforeSignIn(account);
            account.set("isSysAdmin", "0");
        }
    };

    @Test
    public void deleteFromTheProfileMenuRemovesTheColleague() throws Exception {
        StandInAccount colleague = app.server().account("13800000001");
        ContactInfoActivity profile = app.open(ContactInfoActivity.class,
                new Intent().putExtra("im_contact_id", ImSignedInRule.COLLEAGUE));
        app.idle(500);
        View more = SignedInRule.view(profile, "top_right_text");
        assertEquals(View.VISIBLE, more.getVisibility());

        more.performClick();
        app.idle(200);
        DialogFragment menu = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("more");
        assertNotNull(menu);
        View delete = menu.getDialog().getWindow().getDecorView().findViewWithTag("1");
        assertEquals("shanchu", ((TextView) delete).getText().toString());
        delete.performClick();
        AlertActivity confirm = app.open(AlertActivity.class, app.waitFor(AlertActivity.class, 20));
        assertTrue(hasText(confirm.getWindow().getDecorView(), "quedingshanchugaiyuangong"));
        click(confirm.getWindow().getDecorView(), "shanchu");
        app.until(profile::isFinishing);

        assertEquals(1, app.server().calls("user/removeUser.do").size());
        assertTrue(app.server().calls("user/removeUser.do").get(0).contains("\"uid\":\"" + colleague.getUid() + "\""));
        assertNull(colleague.getEntCode());
        JsonObject removed = app.server().store().list(InfraRoutes.DELETED_EMPLOYEE).get(0);
        assertEquals(colleague.getUid(), removed.get("uid").getAsString());
        assertEquals("shanchuchenggong", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isFinishing());
    }

    private static boolean hasText(View v, String text) {
        return find(v, text) != null;
    }

    private static void click(View root, String text) {
        View button = find(root, text);
        assertNotNull("no " + text, button);
        button.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
