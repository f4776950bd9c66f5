package com.talnodex.comment.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnodex.db.entity.Comment;
import com.talnodex.standin.server.PluginRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.userdefined.daily.DailyDetailActivity;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;


/**
 * Comments on a daily log: the detail screen reads the log's comments from the server into its
 * comment list, and a comment typed into the input box is sent to the server and added to the list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DailyCommentTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void readsAndWritesCommentsOfADaily() throws Exception {
        CommentFragment comments = openDailyWithOneComment();
        DailyDetailActivity detail = (DailyDetailActivity) comments.getActivity();
        assertEquals(app.server().calls().toString(), 1, comments.adapter.getCount());
        assertEquals("looks good", ((Comment) comments.adapter.getItem(0)).getDescribe());

        // The comment icon opens the input box.
        SignedInRule.view(detail, "image_comment").performClick();
        app.idle(200);
        ((EditText) SignedInRule.view(detail, "et_sendmessage")).setText("well done");
        SignedInRule.view(detail, "btn_send").performClick();
        app.until(() -> comments.adapter.getCount() == 2);

        String call = app.server().calls("comment/addDailyComment.do").toString();
        assertTrue(app.server().calls().toString(), call.contains("well done"));
        assertTrue(call, call.contains("D1"));
        assertEquals(2, comments.adapter.getCount());
        assertEquals("well done", ((Comment) comments.adapter.getItem(1)).getDescribe());
        JsonObject kept = app.server().store().list(PluginRoutes.COMMENT).get(1);
        assertEquals("well done", kept.get("describe").getAsString());
        assertEquals(SignedInRule.NAME, kept.get("name").getAsString());
    }

    /** The server holds daily D1 with one comment by Alice; the app opens D1's detail screen. */
    private CommentFragment openDailyWithOneComment() throws Exception {
        app.server().store().add(PluginRoutes.DAILY, "detailId", new JsonParser().parse(
                "{\"detailId\":\"D1\",\"templateId\":\"T1\",\"templateType\":\"log\","
                        + "\"summary\":{\"template\":{\"templateName\":\"Daily\"}}}").getAsJsonObject());
        PluginRoutes.holdComment(app.server(), "daily", "D1", "Alice", "A1", "looks good",
                System.currentTimeMillis() - 60000);
        Intent intent = new Intent().putExtra("detailId", "D1").putExtra("type", "log")
                .putExtra("templateId", "-1").putExtra("employeeCode", "");
        DailyDetailActivity detail = app.open(DailyDetailActivity.class, intent);
        app.until(() -> loaded(detail));
        CommentFragment comments = (CommentFragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.layout_comment);
        assertNotNull(app.server().calls().toString(), comments);
        return comments;
    }

    private static CommentFragment fragment(DailyDetailActivity detail) {
        return (CommentFragment) detail.getSupportFragmentManager().findFragmentById(R.id.layout_comment);
    }

    private static boolean loaded(DailyDetailActivity detail) {
        return fragment(detail) != null && fragment(detail).adapter != null && fragment(detail).adapter.getCount() > 0;
    }
}
