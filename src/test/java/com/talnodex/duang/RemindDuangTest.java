package com.talnodex.duang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.talnodex.StringResources;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.model.CmdMessageProcessor;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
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

import java.util.List;

/**
 * Duang receipts: for a duang the user sent, the confirm screen lists the colleague who has not
 * opened it yet; "remind again", send, and the in-app style remind that colleague on the server.
 * A duang someone else sent offers no "remind again". A colleague who opened it while the user was
 * away is listed as confirmed when the user comes back to the screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RemindDuangTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void theColleagueWhoHasNotOpenedItIsRemindedInApp() throws Exception {
        IMFriend colleague = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID,
                ImSignedInRule.COLLEAGUE);
        assertNotNull("the colleague came with the sync", colleague);
        keepAndPush("DG7", "1", colleague);

        DuangDetailActivity detail = app.open(DuangDetailActivity.class,
                new Intent().putExtra("PARAM_DUANG_CODE", "DG7"));
        detail.findViewById(R.id.tv_confirm_num).performClick();
        DuangConfirmActivity confirm = app.open(DuangConfirmActivity.class, app.waitFor(DuangConfirmActivity.class, 20));
        app.idle(1500);
        assertFalse(app.server().calls("link/getDuangEnter.do").isEmpty());

        View remind = confirm.findViewById(R.id.top_right);
        assertEquals(View.VISIBLE, remind.getVisibility());
        remind.performClick();
        confirm.findViewById(R.id.tv_duang_confirm_send).performClick();
        AlertDialog styles = (AlertDialog) ShadowDialog.getLatestDialog();
        styles.getListView().performItemClick(null, 2, 2);
        app.idle(1500);

        List<JsonObject> reminders = app.server().store().list(UserdefinedRoutes.DUANG_REMIND);
        assertEquals(1, reminders.size());
        assertEquals("DG7", reminders.get(0).get("duangCode").getAsString());
        assertEquals("0", reminders.get(0).get("type").getAsString());
        assertTrue(reminders.get(0).get("toUsers").getAsString().contains(colleague.getUid()));
    }

    @Test
    public void aDuangSentBySomeoneElseCannotBeRemindedAgain() throws Exception {
        IMFriend colleague = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID,
                ImSignedInRule.COLLEAGUE);
        keepAndPush("DG8", "0", colleague);

        DuangConfirmActivity confirm = app.open(DuangConfirmActivity.class, new Intent()
                .putExtra("PARAM_ISUNCONFIRMED", true).putExtra("PARAM_DUANG_CODE", "DG8"));
        app.idle(1500);
        assertFalse(app.server().calls("link/getDuangEnter.do").isEmpty());
        assertEquals(View.GONE, confirm.findViewById(R.id.top_right).getVisibility());
    }

    @Test
    public void theColleagueOpeningItMovesToTheConfirmedTab() throws Exception {
        IMFriend colleague = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID,
                ImSignedInRule.COLLEAGUE);
        keepAndPush("DG9", "1", colleague);
        DuangConfirmActivity confirm = app.open(DuangConfirmActivity.class, new Intent()
                .putExtra("PARAM_ISUNCONFIRMED", true).putExtra("PARAM_DUANG_CODE", "DG9"));
        String unconfirmedOne = StringResources.getString(R.string.weiqueren_) + "1)";
        app.until(() -> unconfirmedOne.equals(confirm.pagerAdapter.getPageTitle(0).toString()));
        assertEquals(unconfirmedOne, confirm.pagerAdapter.getPageTitle(0).toString());

        // The receipt push (IM command 305) the server sends when the colleague opens it.
        long now = System.currentTimeMillis();
        EMMessage push = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        push.addBody(new EMCmdMessageBody("duang"));
        push.setAttribute("type", "305");
        push.setAttribute("id", "DG9");
        push.setAttribute("content", Base64.encode(("{\"duangCode\":\"DG9\",\"updateon\":" + now
                + ",\"entCount\":\"1\",\"enterUid\":\"" + colleague.getUid() + "\",\"nowEntTime\":\"" + now + "\"}")
                .getBytes("UTF-8")));
        CmdMessageProcessor.process(app.app(), push);
        String confirmedOne = StringResources.getString(R.string.yiqueren_) + "1)";
        app.until(() -> confirmedOne.equals(confirm.pagerAdapter.getPageTitle(1).toString()));

        assertEquals(confirmedOne, confirm.pagerAdapter.getPageTitle(1).toString());
        assertEquals(StringResources.getString(R.string.weiqueren), confirm.pagerAdapter.getPageTitle(0).toString());
        assertEquals("1", new com.talnodex.db.repo.DuangRepository().loadByKey("DG9").getEntCount());
    }

    @Test
    public void receiptsAnsweredBeforeTheScreensFirstLayoutAreShown() throws Exception {
        IMFriend colleague = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID,
                ImSignedInRule.COLLEAGUE);
        keepAndPush("DG6", "1", colleague);
        org.robolectric.android.controller.ActivityController<DuangConfirmActivity> controller =
                org.robolectric.Robolectric.buildActivity(DuangConfirmActivity.class, new Intent(app.app(),
                        DuangConfirmActivity.class).putExtra("PARAM_ISUNCONFIRMED", true).putExtra("PARAM_DUANG_CODE", "DG6"))
                        .create().start().resume();
        // The server answers before the screen is first laid out (a slow device, a fast network).
        for (int i = 0; i < 100 && app.server().calls("link/getDuangEnter.do").isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(500);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        controller.visible();
        app.idle(500);

        assertEquals(StringResources.getString(R.string.weiqueren_) + "1)",
                controller.get().pagerAdapter.getPageTitle(0).toString());
    }

    @Test
    public void aColleagueWhoOpenedItMeanwhileIsListedOnReturnToTheScreen() throws Exception {
        IMFriend colleague = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID,
                ImSignedInRule.COLLEAGUE);
        keepAndPush("DG5", "1", colleague);
        org.robolectric.android.controller.ActivityController<DuangConfirmActivity> controller =
                org.robolectric.Robolectric.buildActivity(DuangConfirmActivity.class, new Intent(app.app(),
                        DuangConfirmActivity.class).putExtra("PARAM_ISUNCONFIRMED", true).putExtra("PARAM_DUANG_CODE", "DG5"))
                        .create().start().resume().visible();
        String unconfirmedOne = StringResources.getString(R.string.weiqueren_) + "1)";
        app.until(() -> unconfirmedOne.equals(controller.get().pagerAdapter.getPageTitle(0).toString()));
        assertEquals(View.GONE, confirmedRows(controller.get()).getVisibility());

        // The colleague opens it while the user is on another screen.
        JsonObject opened = new JsonObject();
        opened.addProperty("duangCode", "DG5");
        com.google.gson.JsonArray entered = new com.google.gson.JsonArray();
        entered.add(colleague.getUid());
        opened.add("enterUids", entered);
        app.server().store().update(UserdefinedRoutes.DUANG, "duangCode", opened);
        controller.pause().resume();
        app.idle(1500);

        assertEquals(StringResources.getString(R.string.yiqueren_) + "1)",
                controller.get().pagerAdapter.getPageTitle(1).toString());
        assertEquals(View.VISIBLE, confirmedRows(controller.get()).getVisibility());
    }

    /** The list of the confirmed tab (the unconfirmed tab's list has the same id). */
    private static View confirmedRows(DuangConfirmActivity confirm) {
        for (android.support.v4.app.Fragment page : confirm.getSupportFragmentManager().getFragments()) {
            if (page instanceof DuangConfirmListFragment) {
                return page.getView().findViewById(R.id.rv_confirm);
            }
        }
        throw new AssertionError("no confirmed tab");
    }

    /**
     * Keeps a duang sent to the colleague by the signed-in user (isMyCreate "1") or by someone else
     * (uid 999) on the server, and brings it to the phone by push.
     */
    private void keepAndPush(String code, String isMyCreate, IMFriend colleague) throws Exception {
        JsonObject duang = new JsonObject();
        duang.addProperty("duangCode", code);
        duang.addProperty("content", "Send me the report");
        duang.addProperty("uid", "1".equals(isMyCreate) ? app.server().account(SignedInRule.PHONE).getUid() : "999");
        duang.addProperty("createon", String.valueOf(System.currentTimeMillis()));
        duang.addProperty("updateon", "1000");
        duang.addProperty("entCount", "0");
        duang.addProperty("allCount", "1");
        duang.addProperty("isMyNoEnt", "0");
        duang.addProperty("isMyCreate", isMyCreate);
        duang.addProperty("sendType", "0");
        duang.addProperty("toUsers", "[{\"uid\":\"" + colleague.getUid() + "\",\"telPhone\":\"13800000001\"}]");
        app.server().store().add(UserdefinedRoutes.DUANG, "duangCode", duang);
        push(duang);
    }

    /** The duang as the IM command (type 302, Base64 JSON) that brings it to the phone. */
    private void push(JsonObject duang) throws Exception {
        EMMessage push = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        push.addBody(new EMCmdMessageBody("duang"));
        push.setAttribute("type", "302");
        push.setAttribute("id", duang.get("duangCode").getAsString());
        push.setAttribute("content", Base64.encode(duang.toString().getBytes("UTF-8")));
        CmdMessageProcessor.process(app.app(), push);
        String code = duang.get("duangCode").getAsString();
        app.until(() -> new com.talnodex.db.repo.DuangRepository().loadByKey(code) != null);
    }
}
