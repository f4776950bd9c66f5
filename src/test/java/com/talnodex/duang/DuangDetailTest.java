package com.talnodex.duang;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.talnodex.db.repo.DuangRepository;
import com.talnodex.im.model.CmdMessageProcessor;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.Base64;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * A received duang's detail: it lists the replies kept for it; the text typed under it goes to the server as a reply to it and the
 * input is cleared (an empty reply is not sent); a duang about a notice opens that notice;
 * "delete", confirmed, removes it on the server and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DuangDetailTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void replyIsSentForTheDuang() throws Exception {
        JsonObject earlier = new JsonObject();
        earlier.addProperty("duangCode", "DG3");
        earlier.addProperty("content", "Coming too");
        app.server().store().add(UserdefinedRoutes.DUANG_REPLY, "replyCode", earlier);
        DuangDetailActivity detail = openPushedDuang("DG3");
        // The replies load on resume, from the server.
        app.until(() -> detail.replyAdapter.getItemCount() > 0);
        assertEquals(1, detail.replyAdapter.getItemCount());
        EditText reply = (EditText) detail.findViewById(R.id.et_duang_reply);
        detail.findViewById(R.id.btn_send).performClick();
        app.idle(500);
        assertEquals(0, app.server().calls("link/replyDuang.do").size());

        reply.setText("On my way");
        detail.findViewById(R.id.btn_send).performClick();
        app.idle(1500);

        List<JsonObject> replies = app.server().store().list(UserdefinedRoutes.DUANG_REPLY);
        assertEquals(2, replies.size());
        assertEquals("DG3", replies.get(1).get("duangCode").getAsString());
        assertEquals("On my way", replies.get(1).get("content").getAsString());
        assertEquals("", reply.getText().toString());
    }

    @Test
    public void aDuangAboutANoticeOpensTheNotice() throws Exception {
        JsonObject notice = new JsonObject();
        notice.addProperty("code", "N1");
        DuangDetailActivity detail = openPushedDuang("DG4", 4, notice);
        detail.findViewById(R.id.rl_biz_layout).performClick();

        Intent open = app.waitFor(com.talnodex.userdefined.notice.NoticeDetailActivity.class, 20);
        assertEquals("N1", open.getStringExtra("detailId"));
    }

    @Test
    public void deletingTheDuangRemovesItOnTheServerAndCloses() throws Exception {
        DuangDetailActivity detail = openPushedDuang("DG5");
        detail.findViewById(R.id.top_right).performClick();
        app.idle(200);
        android.support.v4.app.DialogFragment confirm = (android.support.v4.app.DialogFragment)
                detail.getSupportFragmentManager().findFragmentByTag("CallConfirmDialog");
        confirm.getDialog().findViewById(R.id.btnDetermin).performClick();
        app.idle(1500);

        assertEquals(1, app.server().calls("link/deleteDuang.do").size());
        assertEquals(null, app.server().store().find(UserdefinedRoutes.DUANG, "duangCode", "DG5"));
        assertEquals(true, detail.isFinishing());
    }

    private DuangDetailActivity openPushedDuang(String code) throws Exception {
        return openPushedDuang(code, 0, null);
    }

    /**
     * Keeps a duang from a colleague (about a business object of busniessType when given), brings
     * it to the phone by push and opens it.
     */
    private DuangDetailActivity openPushedDuang(String code, int busniessType, JsonObject business) throws Exception {
        JsonObject duang = new JsonObject();
        if (business != null) {
            duang.addProperty("busniessType", busniessType);
            duang.add("busniessJsonData", business);
        }
        duang.addProperty("duangCode", code);
        duang.addProperty("uid", "200001");
        duang.addProperty("name", "Alice");
        duang.addProperty("content", "Are you coming?");
        duang.addProperty("createon", String.valueOf(System.currentTimeMillis()));
        duang.addProperty("entCount", "0");
        duang.addProperty("allCount", "2");
        duang.addProperty("isMyNoEnt", "1");
        duang.addProperty("isMyCreate", "0");
        duang.addProperty("updateon", "1000");
        app.server().store().add(UserdefinedRoutes.DUANG, "duangCode", duang);

        EMMessage push = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        push.addBody(new EMCmdMessageBody("duang"));
        push.setAttribute("type", "302");
        push.setAttribute("id", code);
        push.setAttribute("content", Base64.encode(duang.toString().getBytes("UTF-8")));
        CmdMessageProcessor.process(app.app(), push);
        app.until(() -> new DuangRepository().loadByKey(code) != null);
        return app.open(DuangDetailActivity.class, new Intent().putExtra("PARAM_DUANG_CODE", code));
    }
}
