package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.talnodex.StringResources;
import com.talnodex.plugin.PluginActivity;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.visit.activity.OrgnazationIndexSiftInSchActivity;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

/**
 * An H5 page picks an approver (biz.enterprise.choose, type "3"): the recent-people picker, titled
 * "choose approver", has no one recent the first time and goes straight on to the organization
 * picker; the colleague picked there is the page's answer and is kept, so the next time the recent
 * list offers the colleague without the organization picker.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApproverPickTest {

    private static final String CHOOSE = "{\"type\":\"3\",\"title\":\"\",\"empCodes\":\"\",\"multiple\":true}";

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) throws Exception {
            server.store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("D1", "-1", "0", "Head Office", null));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("E10", "D1", "1", "Alice", "9010"));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("E11", "D1", "1", "Bob", "9011"));
        }

        @Override
        protected void beforeSignIn(StandInAccount account) {
            server().store().add(InfraRoutes.ALL_ORGANIZATION,
                    InfraRoutes.organizationNode(account.get("empCode"), "D1", "1", account.getName(), account.getUid()));
        }
    };

    @Test
    public void firstPickGoesThroughTheOrganizationAndIsOfferedAsRecentNextTime() throws Exception {
        PluginActivity page = PluginPages.open(app);
        PluginPages.call(page, 3, "biz.enterprise.choose", CHOOSE);
        ShadowActivity.IntentForResult start = PluginPages.started(app, page, CommonRecentEmpActivity.class);
        assertEquals(StringResources.getString(R.string.xuanzeshenpiren), start.intent.getStringExtra("title"));
        CommonRecentEmpActivity recent = app.open(CommonRecentEmpActivity.class, start.intent);
        List<ShadowActivity.IntentForResult> trees = new ArrayList<>();
        app.until(() -> {
            ShadowActivity.IntentForResult started = orgPickerStarted(recent);
            if (started != null) {
                trees.add(started);
            }
            return !trees.isEmpty();
        });
        ShadowActivity.IntentForResult tree = trees.isEmpty() ? null : trees.get(0);
        assertNotNull("with no one recent the organization picker is not opened", tree);

        OrgnazationIndexSiftInSchActivity picker = app.open(OrgnazationIndexSiftInSchActivity.class, tree.intent);
        ListView list = (ListView) SignedInRule.view(picker, "lv_vertical");
        app.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        tapRow(list, "Alice");
        SignedInRule.view(picker, "btn_sift_confirm").performClick();
        shadowOf(recent).receiveResult(tree.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(page).receiveResult(start.intent, shadowOf(recent).getResultCode(), shadowOf(recent).getResultIntent());
        JSONArray data = PluginPages.answer(app, page, 3).getJSONObject("result").getJSONArray("data");
        assertEquals(data.toString(), 1, data.length());
        assertEquals("E10", data.getJSONObject(0).getString("code"));

        PluginPages.call(page, 4, "biz.enterprise.choose", CHOOSE);
        CommonRecentEmpActivity again = app.open(CommonRecentEmpActivity.class,
                PluginPages.started(app, page, CommonRecentEmpActivity.class).intent);
        RecyclerView rows = (RecyclerView) SignedInRule.view(again, "rv_recent_receivers");
        app.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertNull("the organization picker opened though someone is recent", orgPickerStarted(again));
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        boolean alice = false;
        for (int i = 0; i < rows.getChildCount(); i++) {
            alice |= ScreenDump.of(rows.getChildAt(i)).contains("Alice");
        }
        assertEquals("the colleague picked last time is offered", true, alice);
    }

    /** The organization picker the screen started for a result since the last look, or null. */
    private static ShadowActivity.IntentForResult orgPickerStarted(CommonRecentEmpActivity screen) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(screen).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() != null
                    && OrgnazationIndexSiftInSchActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private void tapRow(ListView list, String name) throws Exception {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((PopMenuItem) list.getAdapter().getItem(i)).getName())) {
                ScreenDump.findById(list.getAdapter().getView(i, null, list), "rl_press").performClick();
                app.idle(100);
                return;
            }
        }
        throw new AssertionError(name + " is not in the list");
    }
}
