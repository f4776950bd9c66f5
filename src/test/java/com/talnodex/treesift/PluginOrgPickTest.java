package com.talnodex.treesift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.talnodex.config.ApiConfig;
import com.talnodex.plugin.PluginActivity;
import com.talnodex.plugin.PluginManager;
import com.talnodex.plugin.jsbridge.JsBridgeCore;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.treesift.ui.PluginOrgnazationIndexSiftActivity;
import com.talnodex.treesift.ui.PluginOrgnazationMultiSiftActivity;
import com.talnodex.treesift.ui.PluginOrgnazationSingleSiftActivity;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

/**
 * An H5 page picks people through biz.enterprise.choose: the single index picker (type "2") keeps
 * only the last tapped employee, and the tree picker that returns employees (type "5") turns a
 * ticked department into its employees, and the single department tree picker (type "1") keeps
 * only the last ticked department; the page gets them as [{code, name, isEmployee}].
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PluginOrgPickTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) throws Exception {
            server.store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("D1", "-1", "0", "Head Office", null));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("D2", "D1", "0", "Sales", null));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("E10", "D2", "1", "Alice", "9010"));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("E11", "D2", "1", "Bob", "9011"));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("E12", "D1", "1", "Carol", "9012"));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("D3", "D1", "0", "Support", null));
        }
    };

    @Test
    public void singleIndexPickerAnswersTheLastTappedEmployee() throws Exception {
        PluginActivity page = openPage();
        call(page, 3, "biz.enterprise.choose", "{\"type\":\"2\",\"title\":\"Pick\",\"empCodes\":\"\",\"multiple\":false}");
        ShadowActivity.IntentForResult start = started(page, PluginOrgnazationIndexSiftActivity.class);
        PluginOrgnazationIndexSiftActivity picker = app.open(PluginOrgnazationIndexSiftActivity.class, start.intent);
        ListView list = (ListView) SignedInRule.view(picker, "lv_vertical");
        app.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        tapRow(list, "Alice");
        tapRow(list, "Bob");
        SignedInRule.view(picker, "btn_sift_confirm").performClick();
        assertTrue(picker.isFinishing());

        shadowOf(page).receiveResult(start.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        JSONArray data = answer(page, 3).getJSONObject("result").getJSONArray("data");
        assertEquals(data.toString(), 1, data.length());
        assertEquals("E11", data.getJSONObject(0).getString("code"));
        assertEquals("1", data.getJSONObject(0).getString("isEmployee"));
    }

    @Test
    public void treePickerAnswersTheTickedDepartmentsEmployees() throws Exception {
        PluginActivity page = openPage();
        call(page, 4, "biz.enterprise.choose", "{\"type\":\"5\",\"title\":\"Pick\",\"empCodes\":\"\",\"multiple\":true}");
        ShadowActivity.IntentForResult start = started(page, PluginOrgnazationMultiSiftActivity.class);
        PluginOrgnazationMultiSiftActivity picker = app.open(PluginOrgnazationMultiSiftActivity.class, start.intent);
        RecyclerView rows = (RecyclerView) SignedInRule.view(picker, "rv_vertical");
        app.until(() -> row(rows, "Sales") != null);
        View sales = row(rows, "Sales");
        assertNotNull("the Sales department is not shown", sales);
        checkBox(sales).performClick();
        app.idle(100);
        SignedInRule.view(picker, "btn_sift_confirm").performClick();
        assertTrue(picker.isFinishing());

        shadowOf(page).receiveResult(start.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        JSONArray data = answer(page, 4).getJSONObject("result").getJSONArray("data");
        assertEquals(data.toString(), 2, data.length());
        String codes = data.getJSONObject(0).getString("code") + "," + data.getJSONObject(1).getString("code");
        assertTrue(codes, codes.equals("E10,E11") || codes.equals("E11,E10"));
        assertEquals("1", data.getJSONObject(0).getString("isEmployee"));
    }

    @Test
    public void singleTreePickerAnswersTheLastTickedDepartment() throws Exception {
        PluginActivity page = openPage();
        call(page, 5, "biz.enterprise.choose", "{\"type\":\"1\",\"title\":\"Pick\",\"empCodes\":\"\",\"multiple\":false}");
        ShadowActivity.IntentForResult start = started(page, PluginOrgnazationSingleSiftActivity.class);
        PluginOrgnazationSingleSiftActivity picker = app.open(PluginOrgnazationSingleSiftActivity.class, start.intent);
        RecyclerView rows = (RecyclerView) SignedInRule.view(picker, "rv_vertical");
        app.until(() -> row(rows, "Support") != null);
        assertNull("a department picker offers an employee", row(rows, "Carol"));
        checkBox(row(rows, "Sales")).performClick();
        app.idle(100);
        checkBox(row(rows, "Support")).performClick();
        app.idle(100);
        SignedInRule.view(picker, "btn_sift_confirm").performClick();
        assertTrue(picker.isFinishing());

        shadowOf(page).receiveResult(start.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        JSONArray data = answer(page, 5).getJSONObject("result").getJSONArray("data");
        assertEquals(data.toString(), 1, data.length());
        assertEquals("D3", data.getJSONObject(0).getString("code"));
        assertEquals("0", data.getJSONObject(0).getString("isEmployee"));
    }

    private void tapRow(ListView list, String name) throws Exception {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((PopMenuItem) list.getAdapter().getItem(i)).getName())) {
                View row = list.getAdapter().getView(i, null, list);
                ScreenDump.findById(row, "rl_press").performClick();
                app.idle(100);
                return;
            }
        }
        throw new AssertionError(name + " is not in the list");
    }

    private static View row(RecyclerView rows, String name) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (hasText(rows.getChildAt(i), name)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View checkBox(View view) {
        if (view instanceof CheckBox) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = checkBox(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An H5 page of the app, opened as the workbench opens its pages. */
    private PluginActivity openPage() throws Exception {
        PluginManager.openUrl(app.main(), ApiConfig.templateIndexUrl());
        return app.open(PluginActivity.class, app.waitFor(PluginActivity.class, 5));
    }

    private static void call(PluginActivity page, int callId, String method, String args) {
        ((JsBridgeCore) shadowOf(webView(page.getWindow().getDecorView())).getJavascriptInterface("cjNative"))
                .callNative(callId, method, args);
    }

    private ShadowActivity.IntentForResult started(PluginActivity page, Class<?> activity) throws Exception {
        app.idle(200);
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(page).getNextStartedActivityForResult();
            assertNotNull(activity.getSimpleName() + " was not opened", next);
        } while (next.intent.getComponent() == null || !activity.getName().equals(next.intent.getComponent().getClassName()));
        return next;
    }

    /** The answer the page got for the call, from the script the bridge ran in the WebView. */
    private JSONObject answer(PluginActivity page, int callId) throws Exception {
        String mark = "_onResult({\"callId\":" + callId + ",";
        app.until(() -> shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl().contains(mark));
        String script = shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
        if (script != null && script.contains(mark)) {
            return new JSONObject(script.substring(script.indexOf("_onResult(") + 10, script.lastIndexOf(')')));
        }
        throw new AssertionError("the page got no answer for call " + callId);
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
