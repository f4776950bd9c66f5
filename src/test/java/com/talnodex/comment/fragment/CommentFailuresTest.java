package com.talnodex.comment.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.talnodex.exreport.widget.AlertConfigHolder;
import com.talnodex.standin.server.PluginRoutes;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.userdefined.daily.DailyDetailActivity;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNetworkInfo;


/**
 * A comment that cannot be sent: without a network nothing is sent and the user is told so; a
 * comment the server refuses is not added to the list and the user is told it failed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CommentFailuresTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void commentThatCannotBeSentIsNotAddedAndTheUserIsTold() throws Exception {
        app.server().store().add(PluginRoutes.DAILY, "detailId", new JsonParser().parse(
                "{\"detailId\":\"D1\",\"templateId\":\"T1\",\"templateType\":\"log\","
                        + "\"summary\":{\"template\":{\"templateName\":\"Daily\"}}}").getAsJsonObject());
        PluginRoutes.holdComment(app.server(), "daily", "D1", "Alice", "A1", "looks good",
                System.currentTimeMillis() - 60000);
        DailyDetailActivity detail = app.open(DailyDetailActivity.class, new Intent().putExtra("detailId", "D1")
                .putExtra("type", "log").putExtra("templateId", "-1").putExtra("employeeCode", ""));
        app.until(() -> loaded(detail));
        CommentFragment comments = (CommentFragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.layout_comment);
        assertNotNull(comments);
        SignedInRule.view(detail, "image_comment").performClick();
        app.idle(200);
        ((EditText) SignedInRule.view(detail, "et_sendmessage")).setText("well done");

        // No network: nothing is sent.
        ConnectivityManager connectivity = (ConnectivityManager) app.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SignedInRule.view(detail, "btn_send").performClick();
        app.until(() -> detail.getString(R.string.report_service_no_internetconnect).equals(AlertConfigHolder.getInstance().getMessage()));
        assertEquals(detail.getString(R.string.report_service_no_internetconnect), AlertConfigHolder.getInstance().getMessage());
        assertTrue(app.server().calls("comment/addDailyComment.do").isEmpty());

        // The server refuses the comment.
        shadowOf(connectivity).setActiveNetworkInfo(online != null ? online : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.server().route(StandInServer.ENT + "comment/addDailyComment.do", call -> StandInAnswer.error("full"));
        SignedInRule.view(detail, "btn_send").performClick();
        app.until(() -> detail.getString(R.string.send_comment_fail).equals(AlertConfigHolder.getInstance().getMessage()));
        assertEquals(1, app.server().calls("comment/addDailyComment.do").size());
        assertEquals(detail.getString(R.string.send_comment_fail), AlertConfigHolder.getInstance().getMessage());
        assertEquals(1, comments.adapter.getCount());
    }

    private static CommentFragment fragment(DailyDetailActivity detail) {
        return (CommentFragment) detail.getSupportFragmentManager().findFragmentById(R.id.layout_comment);
    }

    private static boolean loaded(DailyDetailActivity detail) {
        return fragment(detail) != null && fragment(detail).adapter != null && fragment(detail).adapter.getCount() > 0;
    }
}
