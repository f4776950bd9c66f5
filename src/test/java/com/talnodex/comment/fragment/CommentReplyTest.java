package com.talnodex.comment.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnodex.db.entity.Comment;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.PluginRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.userdefined.daily.DailyDetailActivity;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Replying to a comment: tapping a colleague's comment on a daily log opens the input as a reply
 * to that colleague, and the reply sent names the comment and its author; tapping one's own
 * comment starts no reply.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CommentReplyTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void tappingAColleaguesCommentRepliesToIt() throws Exception {
        app.server().store().add(PluginRoutes.DAILY, "detailId", new JsonParser().parse(
                "{\"detailId\":\"D1\",\"templateId\":\"T1\",\"templateType\":\"log\","
                        + "\"summary\":{\"template\":{\"templateName\":\"Daily\"}}}").getAsJsonObject());
        JsonObject alices = PluginRoutes.holdComment(app.server(), "daily", "D1", "Alice", "A1", "looks good",
                System.currentTimeMillis() - 60000);
        PluginRoutes.holdComment(app.server(), "daily", "D1", SignedInRule.NAME, UserInfo.getUserInfo().getEmpCode(),
                "my note", System.currentTimeMillis() - 30000);
        DailyDetailActivity detail = app.open(DailyDetailActivity.class, new Intent().putExtra("detailId", "D1")
                .putExtra("type", "log").putExtra("templateId", "-1").putExtra("employeeCode", ""));
        app.until(() -> loaded(detail) && fragment(detail).adapter.getCount() == 2);
        CommentFragment comments = (CommentFragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.layout_comment);
        assertNotNull(comments);
        assertEquals(2, comments.adapter.getCount());
        ListView list = (ListView) SignedInRule.view(detail, "listview_comment");

        // Tapping one's own comment starts no reply: the input stays hidden.
        int mine = row(comments, "my note");
        list.performItemClick(list.getAdapter().getView(mine, null, list), mine, mine);
        app.idle(200);
        assertNull(SignedInRule.view(detail, "et_sendmessage"));

        int hers = row(comments, "looks good");
        list.performItemClick(list.getAdapter().getView(hers, null, list), hers, hers);
        app.idle(200);
        EditText input = (EditText) SignedInRule.view(detail, "et_sendmessage");
        assertNotNull("the reply input is not shown", input);
        assertEquals(detail.getString(R.string.reply) + "Alice", input.getHint().toString());
        input.setText("thanks");
        SignedInRule.view(detail, "btn_send").performClick();
        app.until(() -> comments.adapter.getCount() == 3);

        List<String> sent = app.server().calls("comment/addDailyComment.do");
        assertEquals(app.server().calls().toString(), 1, sent.size());
        JsonObject reply = app.server().store().list(PluginRoutes.COMMENT).get(2);
        assertEquals("thanks", reply.get("describe").getAsString());
        assertEquals("A1", reply.get("replyCode").getAsString());
        assertEquals(alices.get("commentId").getAsString(), reply.get("replyCommentId").getAsString());
        assertEquals("Alice", reply.get("replyName").getAsString());
        Comment shown = (Comment) comments.adapter.getItem(comments.adapter.getCount() - 1);
        assertEquals("thanks", shown.getDescribe());
        assertEquals("Alice", shown.getReplyName());
    }

    private static int row(CommentFragment comments, String text) {
        for (int i = 0; i < comments.adapter.getCount(); i++) {
            if (text.equals(((Comment) comments.adapter.getItem(i)).getDescribe())) {
                return i;
            }
        }
        throw new AssertionError("no comment " + text);
    }

    private static CommentFragment fragment(DailyDetailActivity detail) {
        return (CommentFragment) detail.getSupportFragmentManager().findFragmentById(R.id.layout_comment);
    }

    private static boolean loaded(DailyDetailActivity detail) {
        return fragment(detail) != null && fragment(detail).adapter != null && fragment(detail).adapter.getCount() > 0;
    }
}
