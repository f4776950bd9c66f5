package com.talnodex.customernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.exreport.widget.AlertActivity;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.view.activity.CreateChatActivity;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.plugin.PluginActivity;
import com.talnodex.plugin.PluginManager;
import com.talnodex.plugin.WebViewFragment;
import com.talnodex.plugin.jsbridge.WebViewJsBridge;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Restoring a deleted customer: the enterprise page (workbench 20004) asks the bridge for
 * biz.enterprise.customerRestore, the customer's detail opens in recovery mode, the colleague
 * picked as its follower is sent with the code to dataRecovery/recoverCustomer.do, and the page
 * is told the customer's new status.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerRestoreTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void deletedCustomerComesBackWithThePickedFollower() throws Exception {
        JsonObject gone = new JsonObject();
        gone.addProperty("id", "12");
        gone.addProperty("code", "12");
        gone.addProperty("name", "Old Mill");
        app.server().store().add(CustomerRoutes.DELETED, "code", gone);
        String colleagueCode = EntMemberManager.getInstance()
                .getFriend(EntMemberSelectType.LOGIN_ID, ImSignedInRule.COLLEAGUE).getUserCode();

        PluginManager.openUrl(app.main(), ApiConfig.enterpriseIndexUrl());
        PluginActivity page = app.open(PluginActivity.class, app.waitFor(PluginActivity.class, 5));
        WebViewFragment web = (WebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.webViewContainer);
        ((WebViewJsBridge) field(web, "jsBridge")).callNative(6, "biz.enterprise.customerRestore", "{\"customerCode\":\"12\"}");
        ShadowActivity.IntentForResult open = started(page, CustomerDetailActivity.class.getName());
        assertTrue(open.intent.getBooleanExtra("restore", false));

        CustomerDetailActivity detail = app.open(CustomerDetailActivity.class, open.intent);
        app.idle(1500);
        View recover = SignedInRule.view(detail, "tv_recovery");
        assertEquals(View.VISIBLE, recover.getVisibility());
        recover.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(CreateChatActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("members", ImSignedInRule.COLLEAGUE));
        app.idle(1500);

        List<String> calls = app.server().calls("dataRecovery/recoverCustomer.do");
        assertEquals(app.server().calls().toString(), 1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains(colleagueCode));
        assertNotNull(app.server().store().find(CustomerRoutes.CUSTOMER, "code", "12"));

        // "Recovered": confirming the notice closes the detail, and the page hears the new status.
        confirm();
        assertTrue(detail.isFinishing());
        shadowOf(page).receiveResult(open.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        JSONObject answer = answer(web, 6);
        assertTrue(answer.toString(), answer.getBoolean("success"));
        assertEquals("12", answer.getJSONObject("result").getJSONObject("data").getString("code"));
        assertEquals("1", answer.getJSONObject("result").getJSONObject("data").getString("status"));
    }

    @Test
    public void refusedRecoveryKeepsTheScreenAndTellsThePageNothing() throws Exception {
        // Another manager restored it already: the server has no deleted customer of that code.
        JsonObject back = new JsonObject();
        back.addProperty("id", "13");
        back.addProperty("code", "13");
        back.addProperty("name", "New Mill");
        app.server().store().add(CustomerRoutes.CUSTOMER, "code", back);

        PluginManager.openUrl(app.main(), ApiConfig.enterpriseIndexUrl());
        PluginActivity page = app.open(PluginActivity.class, app.waitFor(PluginActivity.class, 5));
        WebViewFragment web = (WebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.webViewContainer);
        ((WebViewJsBridge) field(web, "jsBridge")).callNative(7, "biz.enterprise.customerRestore", "{\"customerCode\":\"13\"}");
        ShadowActivity.IntentForResult open = started(page, CustomerDetailActivity.class.getName());
        CustomerDetailActivity detail = app.open(CustomerDetailActivity.class, open.intent);
        app.idle(1500);
        SignedInRule.view(detail, "tv_recovery").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("members", ImSignedInRule.COLLEAGUE));
        app.idle(1500);
        assertEquals(1, app.server().calls("dataRecovery/recoverCustomer.do").size());

        // The failure notice leaves the screen open; leaving it then tells the page nothing was restored.
        confirm();
        assertTrue(!detail.isFinishing());
        detail.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
        shadowOf(page).receiveResult(open.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        JSONObject answer = answer(web, 7);
        assertTrue(answer.toString(), !answer.getBoolean("success"));
    }

    /** The next activity the page started for a result with the given class, after the call ran. */
    private ShadowActivity.IntentForResult started(PluginActivity page, String className) throws Exception {
        app.idle(200);
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(page).getNextStartedActivityForResult();
            assertNotNull(className + " was not opened", next);
        } while (next.intent.getComponent() == null || !className.equals(next.intent.getComponent().getClassName()));
        return next;
    }

    /** Confirms the alert the screen opened (DialogManager's AlertActivity) with its first button. */
    private void confirm() throws Exception {
        Intent next;
        do {
            next = app.nextStartedActivity();
            assertNotNull("no alert was shown", next);
        } while (!AlertActivity.class.getName().equals(next.getComponent().getClassName()));
        Activity alert = app.open(AlertActivity.class, next);
        ViewGroup root = (ViewGroup) ((ViewGroup) alert.getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup buttons = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        buttons.getChildAt(0).performClick();
        app.idle(300);
    }

    /** The page fragment's field (its bridge and web view are package-private). */
    private static Object field(WebViewFragment web, String name) throws Exception {
        java.lang.reflect.Field f = WebViewFragment.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(web);
    }

    /** The answer the page got for the call, from the script the bridge ran in the WebView. */
    private JSONObject answer(WebViewFragment web, int callId) throws Exception {
        for (int i = 0; i < 30; i++) {
            app.idle(100);
            String script = shadowOf((android.webkit.WebView) field(web, "webView")).getLastLoadedUrl();
            if (script != null && script.contains("_onResult({\"callId\":" + callId + ",")) {
                return new JSONObject(script.substring(script.indexOf("_onResult(") + 10, script.lastIndexOf(')')));
            }
        }
        throw new AssertionError("the page got no answer for call " + callId);
    }
}
