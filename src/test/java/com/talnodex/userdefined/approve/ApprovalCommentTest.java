package com.talnodex.userdefined.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnodex.comment.fragment.CommentFragment;
import com.talnodex.standin.server.PluginRoutes;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/** Approval comments: the detail lists the approval's comments, and a comment typed under it is kept for it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApprovalCommentTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void commentsOfTheApprovalAreReadAndWritten() throws Exception {
        JsonObject examine = new JsonParser().parse("{\"id\":\"101\",\"detailId\":\"D1\",\"templateId\":\"TPL1\","
                + "\"templateType\":\"examine\",\"empCode\":\"EMP2\",\"empName\":\"Alice\",\"status\":\"0\","
                + "\"summary\":{\"template\":{\"templateName\":\"Leave\"}},\"extend\":{\"nextFlow\":{\"code\":\"EMP3\"}}}")
                .getAsJsonObject();
        examine.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        app.server().store().add(UserdefinedRoutes.EXAMINE, "detailId", examine);
        PluginRoutes.holdComment(app.server(), "examine", "D1", "Alice", "EMP2", "please approve",
                System.currentTimeMillis() - 60000);

        ApprovesDetailActivity detail = app.open(ApprovesDetailActivity.class, new Intent().putExtra("detailId", "D1"));
        app.until(() -> ((android.widget.ListView) SignedInRule.view(detail, "listview_comment")).getAdapter().getCount() == 1);
        CommentFragment comments = (CommentFragment) detail.getSupportFragmentManager().findFragmentById(R.id.layout_comment);
        assertNotNull(app.server().calls().toString(), comments);
        assertEquals(app.server().calls().toString(), 1,
                ((android.widget.ListView) SignedInRule.view(detail, "listview_comment")).getAdapter().getCount());

        SignedInRule.view(detail, "image_comment").performClick();
        app.idle(200);
        ((EditText) SignedInRule.view(detail, "et_sendmessage")).setText("approved tomorrow");
        SignedInRule.view(detail, "btn_send").performClick();
        app.until(() -> app.server().store().list(PluginRoutes.COMMENT).size() == 2);

        String call = app.server().calls("comment/addExamineComment.do").toString();
        assertTrue(call, call.contains("approved tomorrow") && call.contains("D1"));
        List<JsonObject> kept = app.server().store().list(PluginRoutes.COMMENT);
        assertEquals("approved tomorrow", kept.get(kept.size() - 1).get("describe").getAsString());
    }
}
