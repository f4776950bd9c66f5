package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.fragment.PendingDoFragment;
import com.talnodex.standin.server.CoreRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * Team join requests (ApplyNoticeActivity, as the messages tab's "team requests" entry opens it):
 * the waiting requests the server lists are on the first page with agree and refuse; agreeing sends
 * the answer and moves the request to the answered page, marked agreed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TeamJoinRequestsTest {

    private static final String TEL = "13900000010";

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            JsonObject apply = new JsonObject();
            apply.addProperty("telPhone", TEL);
            apply.addProperty("userName", "Wang");
            apply.addProperty("userEntCode", SignedInRule.ENT_CODE);
            apply.addProperty("userRemark", "from sales");
            apply.addProperty("state", "2");
            server().store().add(CoreRoutes.JOIN_APPLY, apply);
        }
    };

    @Test
    public void agreedRequestIsSentAndMovesToTheAnsweredPage() throws Exception {
        ApplyNoticeActivity screen = app.open(ApplyNoticeActivity.class);
        PendingDoFragment waiting = page(screen, "notDone");
        PendingDoFragment answered = page(screen, "done");
        ListView list = (ListView) waiting.getView().findViewById(R.id.listview);
        app.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertTrue(app.server().calls().toString(), list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Wang", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.agree).getVisibility());

        row.findViewById(R.id.agree).performClick();
        ListView done = (ListView) answered.getView().findViewById(R.id.listview);
        app.until(() -> done.getAdapter() != null && done.getAdapter().getCount() > 0);

        assertEquals("0", app.server().store().find(CoreRoutes.JOIN_APPLY, "telPhone", TEL).get("state").getAsString());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(1, done.getAdapter().getCount());
        View answeredRow = done.getAdapter().getView(0, null, done);
        assertEquals("yitongyi", ((TextView) answeredRow.findViewById(R.id.tv_apply_state)).getText().toString());
        assertEquals(View.GONE, answeredRow.findViewById(R.id.agree).getVisibility());
    }

    @Test
    public void answerTheServerRefusesLeavesTheRequestWaitingAndSaysWhy() throws Exception {
        ApplyNoticeActivity screen = app.open(ApplyNoticeActivity.class);
        ListView list = (ListView) page(screen, "notDone").getView().findViewById(R.id.listview);
        app.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The applicant withdrew meanwhile: the server no longer holds the request.
        app.server().store().remove(CoreRoutes.JOIN_APPLY, "telPhone", TEL);
        list.getAdapter().getView(0, null, list).findViewById(R.id.disagree).performClick();
        app.until(() -> "no such join request".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(app.server().calls("user/examineJoinUser.do").get(0).endsWith("-> -1"));
        assertEquals("no such join request", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, ((ListView) page(screen, "done").getView().findViewById(R.id.listview)).getAdapter().getCount());
    }

    private static PendingDoFragment page(ApplyNoticeActivity screen, String name) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PendingDoFragment && name.equals(((PendingDoFragment) fragment).getFragmentName())) {
                return (PendingDoFragment) fragment;
            }
        }
        throw new AssertionError("no page " + name);
    }
}
