package com.talnodex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.StringResources;
import com.talnodex.activity.InviteFriend;
import com.talnodex.activity.ShareActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.DatabaseManager;
import com.talnodex.db.entity.TemplateFormRecord;
import com.talnodex.duang.DuangSendActivity;
import com.talnodex.exreport.widget.AlertActivity;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.product.activity.ProductItemActivity;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.PluginRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.userdefined.approve.ApproveActivity;
import com.talnodex.waiqin.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The generic bridge actions a plugin page calls (JsBridge.register), each through the page the
 * app opens with PluginManager.openUrl: local storage, native dialogs, runtime and account info,
 * local master data, submitting online and offline, opening native screens, the title bar and
 * template records.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BridgeActionsTest {

    /** Sync type of the local organization table (v30_md_organization). */
    private static final String ORGANIZATION = "m60SyncOrganizationService";

    private String empCode;

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            empCode = account.get("empCode");
            // The signed-in employee sits in one department (the organization table the sync brings).
            server().store().add(ORGANIZATION, node("D1", "-1", "0", "Sales Dept"));
            server().store().add(ORGANIZATION, node(empCode, "D1", "1", SignedInRule.NAME));
            // and in the whole organization, as the organization sync brings it.
            server().store().add(InfraRoutes.ALL_ORGANIZATION, node("D1", "-1", "0", "Sales Dept"));
            server().store().add(InfraRoutes.ALL_ORGANIZATION, node(empCode, "D1", "1", SignedInRule.NAME));
        }
    };

    private int callId;

    @Test
    public void localStorageKeepsReadsAndForgetsItems() throws Exception {
        WebViewFragment web = openPage();
        assertTrue(call(web, "util.localStorage.setItem", "{\"key\":\"k1\",\"value\":\"v1\"}").getBoolean("success"));
        call(web, "util.localStorage.setItem", "{\"key\":\"k2\",\"value\":\"v2\"}");
        assertEquals("v1", call(web, "util.localStorage.getItem", "{\"key\":\"k1\"}").getJSONObject("result").getString("value"));

        call(web, "util.localStorage.removeItem", "{\"key\":\"k1\"}");
        assertEquals("", call(web, "util.localStorage.getItem", "{\"key\":\"k1\"}").getJSONObject("result").getString("value"));
        assertEquals("v2", call(web, "util.localStorage.getItem", "{\"key\":\"k2\"}").getJSONObject("result").getString("value"));

        call(web, "util.localStorage.clear", "{}");
        assertEquals("", call(web, "util.localStorage.getItem", "{\"key\":\"k2\"}").getJSONObject("result").getString("value"));
    }

    @Test
    public void nativeDialogsAnswerTheButtonTapped() throws Exception {
        WebViewFragment web = openPage();
        // An alert opens the app's alert screen; its button answers the page.
        int alert = send(web, "device.notification.alert", "{\"title\":\"T\",\"message\":\"Saved\",\"buttonText\":\"OK\"}");
        AlertActivity shown = app.open(AlertActivity.class, app.waitFor(AlertActivity.class, 20));
        button(shown, "OK").performClick();
        assertTrue(answer(web, alert).getBoolean("success"));

        // A confirm with two buttons answers the index of the one tapped.
        int confirm = send(web, "device.notification.confirm",
                "{\"title\":\"T\",\"message\":\"Delete?\",\"buttons\":[\"No\",\"Yes\"]}");
        shown = app.open(AlertActivity.class, app.waitFor(AlertActivity.class, 20));
        button(shown, "Yes").performClick();
        assertEquals(1, answer(web, confirm).getJSONObject("result").getInt("buttonIndex"));

        // An alert with no message is refused without a dialog.
        JSONObject bad = call(web, "device.notification.alert", "{\"title\":\"T\"}");
        assertFalse(bad.getBoolean("success"));
        assertEquals("ERROR_BAD_ARGUMENT", bad.getString("errorCode"));
    }

    @Test
    public void pageLearnsTheRuntimeAndTheAccount() throws Exception {
        WebViewFragment web = openPage();
        JSONObject runtime = call(web, "runtime.info", "{}").getJSONObject("result");
        assertEquals("0.0.1", runtime.getString("ability"));
        assertEquals(ApiConfig.getHost(), runtime.getString("serverUrl"));

        JSONObject account = call(web, "internal.account.getId", "{}").getJSONObject("result");
        assertEquals(SignedInRule.ENT_CODE, account.getString("entCode"));
        assertEquals(SignedInRule.PHONE, account.getString("deviceId"));
        assertEquals("ANDROID", account.getString("clientType"));
    }

    @Test
    public void localMasterDataGivesTheEmployeeAndDepartment() throws Exception {
        WebViewFragment web = openPage();
        JSONObject me = call(web, "internal.data.call", "{\"type\":\"getEmpInfo\",\"params\":{}}")
                .getJSONObject("result").getJSONArray("data").getJSONObject(0);
        assertEquals(empCode, me.getString("empCode"));
        assertEquals(SignedInRule.NAME, me.getString("empName"));
        assertEquals("D1", me.getString("deptCode"));
        assertEquals("Sales Dept", me.getString("deptName"));
    }

    @Test
    public void localMasterDataListsADepartmentsMembers() throws Exception {
        WebViewFragment web = openPage();
        JSONObject member = call(web, "internal.data.call", "{\"type\":\"getOrganizationList\",\"params\":{\"orgCode\":\"D1\"}}")
                .getJSONObject("result").getJSONArray("data").getJSONObject(0);
        assertEquals(empCode, member.getString("code"));
        assertEquals(SignedInRule.NAME, member.getString("name"));
    }

    @Test
    public void pageSubmitsOnlineAndOffline() throws Exception {
        WebViewFragment web = openPage();
        // online.text posts the page's fields to the page's address and answers the server's reply.
        String url = app.server().getBaseUrl() + PluginRoutes.H5 + "form/submit.do";
        JSONObject online = call(web, "online.text",
                "{\"url\":\"" + url + "\",\"target\":\"t1\",\"params\":\"{\\\"amount\\\":\\\"12\\\"}\"}");
        assertTrue(online.toString(), online.getBoolean("success"));
        assertEquals("0", online.getJSONObject("result").getString("result"));
        assertEquals("12", app.server().store().list(PluginRoutes.SUBMITTED).get(0).get("amount").getAsString());

        // offline.text goes through the upload queue to mobile/upload.do.
        JSONObject offline = call(web, "offline.text",
                "{\"url\":\"queue\",\"target\":\"t2\",\"params\":\"{\\\"note\\\":\\\"hello\\\"}\"}");
        assertTrue(offline.toString(), offline.getBoolean("success"));
        app.until(() -> !app.server().store().list(PluginRoutes.OFFLINE_TEXT).isEmpty());
        assertEquals("hello", app.server().store().list(PluginRoutes.OFFLINE_TEXT).get(0).get("note").getAsString());

        // offline.image keeps the photos as a photo message.
        File photo = new File(app.app().getCacheDir(), "p1.jpg");
        new FileOutputStream(photo).close();
        JSONObject image = call(web, "offline.image",
                "{\"content\":\"c1\",\"photos\":\"" + photo.getAbsolutePath() + "\"}");
        assertTrue(image.toString(), image.getBoolean("success"));

        // Missing data is refused.
        JSONObject noParams = call(web, "online.text", "{\"url\":\"" + url + "\"}");
        assertFalse(noParams.getBoolean("success"));
        assertEquals(StringResources.getString(R.string.qingqiushujubunengweikong), noParams.getString("errorCode"));
        JSONObject noPhotos = call(web, "offline.image", "{\"content\":\"c1\",\"photos\":\"\"}");
        assertFalse(noPhotos.getBoolean("success"));
    }

    @Test
    public void onlineSubmitTheServerRefusesIsAnsweredAndUnblocksThePage() throws Exception {
        app.server().route(PluginRoutes.H5 + "form/busy.do",
                c -> StandInAnswer.raw(500, "text/plain", "busy".getBytes("UTF-8")));
        WebViewFragment web = openPage();
        String url = app.server().getBaseUrl() + PluginRoutes.H5 + "form/busy.do";
        JSONObject refused = call(web, "online.text",
                "{\"url\":\"" + url + "\",\"target\":\"t1\",\"params\":\"{\\\"amount\\\":\\\"12\\\"}\"}");
        assertFalse(refused.getBoolean("success"));
        assertEquals("busy", refused.getString("errorCode"));
        // The uploading dialog (not cancelable) is gone again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pageOpensNativeScreens() throws Exception {
        WebViewFragment web = openPage();
        JSONObject invite = call(web, "biz.util.open", "{\"url\":\"profile:invite\"}");
        assertTrue(invite.toString(), invite.getBoolean("success"));
        Intent started = shadowOf(web.getActivity()).getNextStartedActivity();
        assertEquals(InviteFriend.class.getName(), started.getComponent().getClassName());

        // A product and a must-receive message open their screens and answer success too.
        JSONObject product = call(web, "biz.util.open", "{\"url\":\"product:detail\",\"params\":{\"productId\":\"P1\"}}");
        assertTrue(product.toString(), product.getBoolean("success"));
        started = shadowOf(web.getActivity()).getNextStartedActivity();
        assertEquals(ProductItemActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("P1", started.getStringExtra("id"));
        JSONObject duang = call(web, "biz.util.open", "{\"url\":\"mustreceived:send\",\"params\":{\"empCode\":\"E1,E2\"}}");
        assertTrue(duang.toString(), duang.getBoolean("success"));
        started = shadowOf(web.getActivity()).getNextStartedActivity();
        assertEquals(DuangSendActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Arrays.asList("E1", "E2"), started.getStringArrayListExtra("PARAM_CODES"));

        JSONObject unknown = call(web, "biz.util.open", "{\"url\":\"nowhere:at-all\"}");
        assertFalse(unknown.getBoolean("success"));
        assertEquals("ERROR_BAD_ARGUMENT", unknown.getString("errorCode"));
    }

    @Test
    public void pageSharesALinkAndACard() throws Exception {
        WebViewFragment web = openPage();
        JSONObject link = call(web, "biz.util.share", "{\"title\":\"Price list\",\"url\":\"http://h/p\","
                + "\"image\":\"http://h/i.png\",\"desc\":\"Spring prices\"}");
        assertTrue(link.toString(), link.getBoolean("success"));
        Intent chooser = shadowOf(web.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Price list", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The page's description is the shared text, followed by the link.
        assertEquals("Spring prices http://h/p", send.getStringExtra(Intent.EXTRA_TEXT));

        // A template card goes to the share screen as an IM card of the template type.
        JSONObject card = call(web, "biz.util.shareCard", "{\"data\":{\"type\":\"template\",\"title\":\"Daily\"}}");
        assertTrue(card.toString(), card.getBoolean("success"));
        Intent share = shadowOf(web.getActivity()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("start_mode_card", share.getStringExtra("start_mode"));
        JSONObject imCard = new JSONObject(share.getStringExtra("im_card"));
        assertEquals(10002, imCard.getInt("type"));
        assertEquals("Daily", imCard.getString("title"));
    }

    @Test
    public void pageGetsTheDevicesPlace() throws Exception {
        WebViewFragment web = openPage();
        LocationClient.setMockLocation(31.25, 121.5, "1 Main St", "SH", "Shanghai", "Pudong");
        try {
            JSONObject place = call(web, "device.geolocation.get", "{}");
            assertTrue(place.toString(), place.getBoolean("success"));
            assertEquals("1 Main St", place.getJSONObject("result").getString("address"));
            assertEquals("gps", place.getJSONObject("result").getString("netType"));
        } finally {
            LocationClient.clearMockLocation();
        }
    }

    @Test
    public void pageClosesItsScreenAndIsAnswered() throws Exception {
        WebViewFragment web = openPage();
        JSONObject closed = call(web, "biz.navigation.close", "{}");
        assertTrue(closed.toString(), closed.getBoolean("success"));
        assertTrue(web.getActivity().isFinishing());
    }

    @Test
    public void unknownActionsAndUnreadableArgumentsAreRefused() throws Exception {
        WebViewFragment web = openPage();
        JSONObject unknown = call(web, "biz.util.noSuchAction", "{}");
        assertFalse(unknown.getBoolean("success"));
        assertEquals("ERROR_NOT_SUPPORTED", unknown.getString("errorCode"));
        // Arguments that are not JSON: a handler answering later (open) and one answering at once (setItem).
        JSONObject badOpen = call(web, "biz.util.open", "{url:");
        assertFalse(badOpen.getBoolean("success"));
        assertEquals("ERROR_BAD_ARGUMENT", badOpen.getString("errorCode"));
        JSONObject badSet = call(web, "util.localStorage.setItem", "[1,");
        assertFalse(badSet.getBoolean("success"));
        assertEquals("ERROR_BAD_ARGUMENT", badSet.getString("errorCode"));
        assertEquals("", call(web, "util.localStorage.getItem", "{\"key\":\"k1\"}").getJSONObject("result").getString("value"));
    }

    @Test
    public void pageControlsTheTitleBar() throws Exception {
        WebViewFragment web = openPage();
        PluginActivity page = (PluginActivity) web.getActivity();
        call(web, "biz.navigation.setTitle", "{\"text\":\"My form\"}");
        assertEquals("My form", ((TextView) SignedInRule.view(page, "tv_title")).getText().toString());

        // The page installs a right text button; tapping it tells the page.
        web.jsBridge.setListener("biz.navigation.setRight", "{\"type\":\"text\",\"titles\":[\"Save\"]}");
        app.idle(200);
        TextView right = (TextView) SignedInRule.view(page, "tv_right1");
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("Save", right.getText().toString());
        right.performClick();
        app.idle(200);
        assertEquals("javascript:window.cj && window.cj._onEvent(\"biz.navigation.setRight\",0)",
                shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void pageReadsASyncedTemplate() throws Exception {
        // The template list as the template sync saves it.
        JsonObject template = new JsonObject();
        template.addProperty("templateId", "T9");
        template.addProperty("templateName", "Daily report");
        template.addProperty("templateType", "daily");
        template.addProperty("lastUpdateTime", "1");
        JsonObject event = new JsonObject();
        event.addProperty("action", CardChangeEvent.ACTION_UPDATE);
        event.addProperty("type", "template");
        event.addProperty("hasTemplates", true);
        JsonArray items = new JsonArray();
        items.add(template);
        event.add("items", items);
        TemplateManager.getInstance().saveTemplates(new Gson().fromJson(event, CardChangeEvent.class));
        app.idle(300);

        WebViewFragment web = openPage();
        JSONObject found = call(web, "biz.template.getTemplate", "{\"templateId\":\"T9\"}");
        assertTrue(found.toString(), found.getBoolean("success"));
        assertEquals("Daily report", found.getJSONObject("result").getString("templateName"));
        assertEquals("daily", found.getJSONObject("result").getString("templateType"));

        JSONObject missing = call(web, "biz.template.getTemplate", "{\"templateId\":\"nope\"}");
        assertFalse(missing.getBoolean("success"));
        assertEquals("ERROR_RECORD_NOT_FOUND", missing.getString("errorCode"));
    }

    /** biz.data.notifyChange: an approval the page tells of (added) shows at once in the open approval list. */
    @Test
    public void pageTellsOfANewApprovalWhichTheOpenListShows() throws Exception {
        ApproveActivity list = app.open(ApproveActivity.class);
        app.until(() -> !app.server().calls("examine/sysExamineByFlag.do").isEmpty());
        app.idle(500);
        assertEquals(0, approvals(list).getCount());

        WebViewFragment web = openPage();
        JSONObject told = call(web, "biz.data.notifyChange", "{\"type\":\"examine\",\"action\":\"add\","
                + "\"items\":[{\"detailId\":\"D7\",\"templateId\":\"T1\",\"templateType\":\"examine\",\"status\":\"0\",\"createTime\":\"1700000000000\"}]}");
        assertTrue(told.toString(), told.getBoolean("success"));
        app.until(() -> approvals(list).getCount() == 1);

        assertEquals(1, approvals(list).getCount());
        assertEquals("D7", ((TemplateData) approvals(list).getItem(0)).detailId);
    }

    private static ListAdapter approvals(ApproveActivity list) {
        ListAdapter a = ((ListView) list.findViewById(R.id.listview)).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void pageAsksThroughDialogsToastsAndAPreloader() throws Exception {
        WebViewFragment web = openPage();
        int prompt = send(web, "device.notification.prompt",
                "{\"title\":\"T\",\"message\":\"Name?\",\"buttons\":[\"Cancel\",\"OK\"]}");
        AlertDialog asked = latestDialog();
        EditText input = editText(asked.getWindow().getDecorView());
        input.setText("Ann");
        // Quotes are kept out of what the page gets.
        input.append("'");
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject typed = answer(web, prompt).getJSONObject("result");
        assertEquals(1, typed.getInt("buttonIndex"));
        assertEquals("Ann", typed.getString("value"));
        // A prompt needs two buttons.
        assertEquals("ERROR_BAD_ARGUMENT", call(web, "device.notification.prompt",
                "{\"title\":\"T\",\"buttons\":[\"OK\"]}").getString("errorCode"));

        // The action sheet answers the item tapped, and -1 when cancelled.
        String items = "{\"title\":\"Pick\",\"cancelText\":\"Cancel\",\"items\":[\"A\",\"B\"]}";
        int sheet = send(web, "device.notification.actionSheet", items);
        latestDialog().getListView().performItemClick(null, 1, 1);
        assertEquals(1, answer(web, sheet).getJSONObject("result").getInt("buttonIndex"));
        sheet = send(web, "device.notification.actionSheet", items);
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(-1, answer(web, sheet).getJSONObject("result").getInt("buttonIndex"));

        // A modal shows the page's content and answers the button tapped.
        int modal = send(web, "device.notification.modal",
                "{\"title\":\"News\",\"content\":\"Hi\",\"buttons\":[\"Later\",\"Read\"]}");
        AlertDialog shown = latestDialog();
        assertEquals("Hi", ((TextView) shown.findViewById(R.id.modelContent)).getText().toString());
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, answer(web, modal).getJSONObject("result").getInt("buttonIndex"));

        // A toast shows the page's message.
        assertTrue(call(web, "device.notification.toast", "{\"message\":\"Saved\"}").getBoolean("success"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // A usage event with no key is refused.
        assertEquals("ERROR_BAD_ARGUMENT", call(web, "biz.util.usertrack", "{\"eventValue\":\"v\"}").getString("errorCode"));
        assertTrue(call(web, "biz.util.usertrack", "{\"eventKey\":\"click\",\"eventValue\":\"v\"}").getBoolean("success"));

        // The preloader is shown and hidden again.
        assertTrue(call(web, "device.notification.showPreloader", "{\"message\":\"Wait\"}").getBoolean("success"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(call(web, "device.notification.hidePreloader", "{}").getBoolean("success"));
        assertFalse(loading.isShowing());
    }

    @Test
    public void pagePicksDatesAndTimesInItsFormat() throws Exception {
        WebViewFragment web = openPage();
        int date = send(web, "biz.util.datepicker", "{\"format\":\"yyyy-MM-dd\",\"value\":\"2026-03-04\"}");
        DatePickerDialog datePicker = (DatePickerDialog) latestDialog();
        assertEquals(2, datePicker.getDatePicker().getMonth());
        datePicker.updateDate(2026, 4, 9);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("2026-05-09", answer(web, date).getJSONObject("result").getString("value"));
        // Backing out of the picker rejects; a value not in the format is refused.
        date = send(web, "biz.util.datepicker", "{\"format\":\"yyyy-MM-dd\"}");
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("ERROR_USER_CANCELLED", answer(web, date).getString("errorCode"));
        assertEquals("ERROR_BAD_ARGUMENT", call(web, "biz.util.datepicker",
                "{\"format\":\"yyyy-MM-dd\",\"value\":\"soon\"}").getString("errorCode"));

        int time = send(web, "biz.util.timepicker", "{\"format\":\"HH:mm\",\"value\":\"08:00\"}");
        TimePickerDialog timePicker = (TimePickerDialog) latestDialog();
        timePicker.updateTime(15, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("15:30", answer(web, time).getJSONObject("result").getString("value"));

        int both = send(web, "biz.util.datetimepicker", "{\"format\":\"yyyy-MM-dd HH:mm\",\"value\":\"2026-03-04 08:00\"}");
        AlertDialog dateTime = latestDialog();
        ((DatePicker) dateTime.findViewById(R.id.datepicker)).updateDate(2026, 6, 1);
        ((TimePicker) dateTime.findViewById(R.id.timepicker)).setCurrentHour(9);
        dateTime.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("2026-07-01 09:00", answer(web, both).getJSONObject("result").getString("value"));
    }

    @Test
    public void pageKeepsFindsAndDropsAFormDraft() throws Exception {
        WebViewFragment web = openPage();
        JSONObject saved = call(web, "biz.template.saveDetail", "{\"templateType\":\"log\",\"action\":\"draft\","
                + "\"data\":{\"templateId\":\"T1\",\"templateType\":\"log\",\"content\":{\"note\":\"half done\"}}}");
        assertTrue(saved.toString(), saved.getBoolean("success"));
        List<TemplateFormRecord> drafts = DatabaseManager.getSession().getTemplateDetailDao().loadAll();
        assertEquals(1, drafts.size());
        String draft = "{\"templateType\":\"log\",\"draftId\":\"" + drafts.get(0).getId() + "\"}";
        JSONObject found = call(web, "biz.template.getDetail", draft);
        assertTrue(found.toString(), found.getBoolean("success"));
        assertEquals("T1", found.getJSONObject("result").getString("templateId"));

        assertTrue(call(web, "biz.template.delDraft", draft).getBoolean("success"));
        assertEquals("ERROR_RECORD_NOT_FOUND", call(web, "biz.template.getDetail", draft).getString("errorCode"));
        // A draft id that is no number is refused.
        assertEquals("ERROR_BAD_ARGUMENT", call(web, "biz.template.getDetail",
                "{\"templateType\":\"log\",\"draftId\":\"x\"}").getString("errorCode"));
    }

    /** Opens an in-app page as the workbench's template entry does. */
    private WebViewFragment openPage() throws Exception {
        PluginManager.openUrl(app.main(), ApiConfig.templateIndexUrl());
        PluginActivity page = app.open(PluginActivity.class, app.waitFor(PluginActivity.class, 5));
        WebViewFragment web = (WebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.webViewContainer);
        assertNotNull(web);
        return web;
    }

    private int send(WebViewFragment web, String method, String args) {
        callId++;
        web.jsBridge.callNative(callId, method, args);
        return callId;
    }

    private JSONObject call(WebViewFragment web, String method, String args) throws Exception {
        return answer(web, send(web, method, args));
    }

    /** The answer the page got for the call, from the script the bridge ran in the WebView. */
    private JSONObject answer(WebViewFragment web, int id) throws Exception {
        String answered = "_onResult({\"callId\":" + id + ",";
        app.until(() -> shadowOf(web.webView).getLastLoadedUrl().contains(answered));
        String script = shadowOf(web.webView).getLastLoadedUrl();
        if (script == null || !script.contains(answered)) {
            throw new AssertionError("the page got no answer for call " + id);
        }
        return new JSONObject(script.substring(script.indexOf("_onResult(") + 10, script.lastIndexOf(')')));
    }

    /** The dialog the last call showed. */
    private AlertDialog latestDialog() throws Exception {
        app.idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return (AlertDialog) dialog;
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) view).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    private static Button button(AlertActivity alert, String text) {
        Button found = find(alert.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, found);
        return found;
    }

    private static Button find(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = find(((ViewGroup) view).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static JsonObject node(String code, String parentCode, String isEmployee, String name) {
        return InfraRoutes.organizationNode(code, parentCode, isEmployee, name, null);
    }
}
