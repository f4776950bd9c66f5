package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.plugin.PluginActivity;
import com.talnodex.standin.server.CoreRoutes;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.treesift.adapter.SiftAdapter;
import com.talnodex.treesift.ui.PluginOrgnazationSingleSiftActivity;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Re-invite a member who has not joined yet: an H5 page asks for it (biz.enterprise.employeeRestore),
 * which opens the profile screen for the member (BIZ_TYPE 1), whose "re-invite" button opens
 * ContactReinviteActivity with the member's name, department (from the synced organization) and
 * position; confirming sends the invitation and the page is answered with status "1".
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ContactReinviteTest {

    private static final String TEL = "13900000009";

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) throws Exception {
            server.store().add(InfraRoutes.ALL_ORGANIZATION, node(SignedInRule.ENT_CODE, "-1", "Tester Co"));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, node("D1", SignedInRule.ENT_CODE, "Sales"));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, node("D2", "D1", "East"));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, node("D3", "D1", "North"));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, node("D4", SignedInRule.ENT_CODE, "Support"));
        }

        @Override
        protected void beforeSignIn(StandInAccount account) {
            account.set("imLoginId", "im" + account.getUid());
        }
    };

    @Test
    public void reinviteFromThePageSendsTheEditedMemberAndAnswersThePage() throws Exception {
        PluginActivity page = PluginPages.open(app);
        PluginPages.call(page, 5, "biz.enterprise.employeeRestore", "{\"code\":\"E9\",\"orgCode\":\"D1\",\"name\":\"Nina\","
                + "\"department\":\"Sales\",\"telephone\":\"" + TEL + "\",\"position\":\"Rep\"}");
        ShadowActivity.IntentForResult profileStart = PluginPages.started(app, page, ContactInfoActivity.class);
        assertEquals(1, profileStart.intent.getIntExtra("BIZ_TYPE", 0));
        ContactInfoActivity profile = app.open(ContactInfoActivity.class, profileStart.intent);
        View reinvite = SignedInRule.view(profile, "btn_reinvite");
        assertEquals(View.VISIBLE, reinvite.getVisibility());
        reinvite.performClick();
        Intent reinviteIntent = app.waitFor(ContactReinviteActivity.class, 20);
        ContactReinviteActivity screen = app.open(ContactReinviteActivity.class, reinviteIntent);

        assertEquals("Nina", ((EditText) SignedInRule.view(screen, "et_name")).getText().toString());
        assertEquals(TEL, ((TextView) SignedInRule.view(screen, "tv_tel")).getText().toString());
        assertEquals("Sales", ((TextView) SignedInRule.view(screen, "btn_select_dept")).getText().toString());
        ((EditText) SignedInRule.view(screen, "et_pos")).setText("Lead");
        SignedInRule.view(screen, "top_right_text").performClick();
        app.until(screen::isFinishing);

        JsonObject sent = app.server().store().find(CoreRoutes.INVITATION, "telPhone", TEL);
        assertNotNull(app.server().calls().toString(), sent);
        assertEquals("Nina", sent.get("userName").getAsString());
        assertEquals("D1", sent.get("deptCode").getAsString());
        assertEquals("Lead", sent.get("title").getAsString());
        assertEquals("1", sent.get("type").getAsString());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        shadowOf(profile).receiveResult(reinviteIntent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertTrue(profile.isFinishing());
        shadowOf(page).receiveResult(profileStart.intent, shadowOf(profile).getResultCode(),
                shadowOf(profile).getResultIntent());
        JSONObject answer = PluginPages.answer(app, page, 5);
        assertTrue(answer.toString(), answer.getBoolean("success"));
        assertEquals("1", answer.getJSONObject("result").getJSONObject("data").getString("status"));
    }

    @Test
    public void emptyNameIsRefusedWithoutACall() throws Exception {
        PluginActivity page = PluginPages.open(app);
        PluginPages.call(page, 6, "biz.enterprise.employeeRestore", "{\"orgCode\":\"D1\",\"name\":\"Nina\","
                + "\"telephone\":\"" + TEL + "\"}");
        ContactInfoActivity profile = app.open(ContactInfoActivity.class, PluginPages.started(app, page, ContactInfoActivity.class).intent);
        SignedInRule.view(profile, "btn_reinvite").performClick();
        ContactReinviteActivity screen = app.open(ContactReinviteActivity.class,
                app.waitFor(ContactReinviteActivity.class, 20));
        ((EditText) SignedInRule.view(screen, "et_name")).setText("");
        SignedInRule.view(screen, "top_right_text").performClick();
        app.idle(300);

        assertEquals("toast_contact_reinvite_empty_name", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server().calls("user/invatationUser.do").isEmpty());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void departmentPickerOpensAtTheMembersLevel() throws Exception {
        PluginActivity page = PluginPages.open(app);
        PluginPages.call(page, 7, "biz.enterprise.employeeRestore", "{\"code\":\"E9\",\"orgCode\":\"D2\",\"name\":\"Nina\","
                + "\"department\":\"East\",\"telephone\":\"" + TEL + "\"}");
        ContactInfoActivity profile = app.open(ContactInfoActivity.class, PluginPages.started(app, page, ContactInfoActivity.class).intent);
        SignedInRule.view(profile, "btn_reinvite").performClick();
        ContactReinviteActivity screen = app.open(ContactReinviteActivity.class,
                app.waitFor(ContactReinviteActivity.class, 20));
        SignedInRule.view(screen, "btn_select_dept").performClick();
        PluginOrgnazationSingleSiftActivity picker = app.open(PluginOrgnazationSingleSiftActivity.class,
                app.waitFor(PluginOrgnazationSingleSiftActivity.class, 20));
        RecyclerView rows = (RecyclerView) SignedInRule.view(picker, "rv_vertical");
        app.until(() -> !((SiftAdapter) rows.getAdapter()).getItems().isEmpty());

        List<String> shown = new ArrayList<String>();
        for (PopMenuItem item : ((SiftAdapter) rows.getAdapter()).getItems()) {
            shown.add(item.getName());
        }
        assertEquals("[East, North]", shown.toString());
    }

    private static JsonObject node(String code, String parentCode, String name) {
        return InfraRoutes.organizationNode(code, parentCode, "0", name, null);
    }
}
