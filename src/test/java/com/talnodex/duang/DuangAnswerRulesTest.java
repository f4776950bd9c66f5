package com.talnodex.duang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.talnodex.StringResources;
import com.talnodex.db.repo.DuangRepository;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.model.CmdMessageProcessor;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.standin.server.StandInCall;
import com.talnodex.standin.server.StandInRoute;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.Base64;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The server's refusals on an open duang: a refused reply is told and the typed text stays; a
 * re-reminder the server finds too frequent (result -3) is told in a dialog and nothing is kept;
 * one it refuses otherwise is told with the server's message and the wait ends; one that fails to
 * be sent is told and the wait ends. Receipts that fail to load are told and the loading ends.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DuangAnswerRulesTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void aRefusedReplyIsToldAndTheTextStays() throws Exception {
        answer(UserdefinedRoutes.REPLY_DUANG, StandInAnswer.error("duang closed"));
        keepAndPush("DG1");
        DuangDetailActivity detail = app.open(DuangDetailActivity.class, new Intent().putExtra("PARAM_DUANG_CODE", "DG1"));
        EditText reply = (EditText) detail.findViewById(R.id.et_duang_reply);
        reply.setText("On my way");
        detail.findViewById(R.id.btn_send).performClick();
        app.idle(1500);

        assertEquals(1, app.server().calls("link/replyDuang.do").size());
        assertEquals(StringResources.getString(R.string.fasongshibai), ShadowToast.getTextOfLatestToast());
        assertEquals("On my way", reply.getText().toString());
    }

    @Test
    public void remindingTooOftenIsToldAndNothingIsKept() throws Exception {
        DuangConfirmActivity confirm = remindAgain("DG2", StandInAnswer.result("-3", "too often"));

        assertEquals(1, app.server().calls("link/againDuang.do").size());
        assertTrue(app.server().store().list(UserdefinedRoutes.DUANG_REMIND).isEmpty());
        DialogFragment told = (DialogFragment) confirm.getSupportFragmentManager().findFragmentByTag("CallConfirmDialog");
        assertEquals(StringResources.getString(R.string.tixingguoyupinfan_meicijian),
                ((TextView) told.getDialog().findViewById(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void aRefusedReminderIsToldAndTheWaitEnds() throws Exception {
        DuangConfirmActivity confirm = remindAgain("DG3", StandInAnswer.error("duang closed"));

        assertEquals(1, app.server().calls("link/againDuang.do").size());
        assertFalse(confirm.isProgressShowing());
        assertEquals("duang closed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReminderThatFailsToBeSentIsToldAndTheWaitEnds() throws Exception {
        DuangConfirmActivity confirm = remindAgain("DG4", StandInAnswer.raw(500, "text/plain", "down".getBytes()));

        assertEquals(1, app.server().calls("link/againDuang.do").size());
        assertFalse(confirm.isProgressShowing());
        assertEquals(StringResources.getString(R.string.qingqiushibai_qingshaohouzhongshi),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receiptsThatFailToLoadAreToldAndTheLoadingEnds() throws Exception {
        answer(StandInServer.ENT + "link/getDuangEnter.do", StandInAnswer.raw(500, "text/plain", "down".getBytes()));
        keepAndPush("DG5");
        DuangConfirmActivity confirm = app.open(DuangConfirmActivity.class, new Intent()
                .putExtra("PARAM_ISUNCONFIRMED", true).putExtra("PARAM_DUANG_CODE", "DG5"));
        app.idle(1500);

        assertFalse(app.server().calls("link/getDuangEnter.do").isEmpty());
        assertEquals(View.GONE, confirm.loadingLayout.getVisibility());
        assertEquals(StringResources.getString(R.string.qingqiushibai_qingshaohouzhongshi),
                ShadowToast.getTextOfLatestToast());
    }

    /** Answers the re-reminder as given, then opens the unconfirmed duang and reminds everyone again. */
    private DuangConfirmActivity remindAgain(String code, StandInAnswer answer) throws Exception {
        answer(UserdefinedRoutes.REMIND_DUANG, answer);
        keepAndPush(code);
        DuangConfirmActivity confirm = app.open(DuangConfirmActivity.class, new Intent()
                .putExtra("PARAM_ISUNCONFIRMED", true).putExtra("PARAM_DUANG_CODE", code));
        app.idle(1500);
        confirm.findViewById(R.id.top_right).performClick();
        confirm.findViewById(R.id.tv_duang_confirm_send).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        app.idle(1500);
        return confirm;
    }

    private void answer(String path, final StandInAnswer answer) {
        app.server().route(path, new StandInRoute() {
            @Override
            public StandInAnswer answer(StandInCall call) {
                return answer;
            }
        });
    }

    /** Keeps a duang the user sent to the colleague, not yet opened by him, and brings it by push. */
    private void keepAndPush(String code) throws Exception {
        IMFriend colleague = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID,
                ImSignedInRule.COLLEAGUE);
        JsonObject duang = new JsonObject();
        duang.addProperty("duangCode", code);
        duang.addProperty("content", "Send me the report");
        duang.addProperty("uid", app.server().account(SignedInRule.PHONE).getUid());
        duang.addProperty("createon", String.valueOf(System.currentTimeMillis()));
        duang.addProperty("updateon", "1000");
        duang.addProperty("entCount", "0");
        duang.addProperty("allCount", "1");
        duang.addProperty("isMyNoEnt", "0");
        duang.addProperty("isMyCreate", "1");
        duang.addProperty("sendType", "0");
        duang.addProperty("toUsers", "[{\"uid\":\"" + colleague.getUid() + "\",\"telPhone\":\"13800000001\"}]");
        app.server().store().add(UserdefinedRoutes.DUANG, "duangCode", duang);

        EMMessage push = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        push.addBody(new EMCmdMessageBody("duang"));
        push.setAttribute("type", "302");
        push.setAttribute("id", code);
        push.setAttribute("content", Base64.encode(duang.toString().getBytes("UTF-8")));
        CmdMessageProcessor.process(app.app(), push);
        app.until(() -> new DuangRepository().loadByKey(code) != null);
    }
}
