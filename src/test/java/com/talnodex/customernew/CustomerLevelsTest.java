package com.talnodex.customernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.config.ApiConfig;
import com.talnodex.exreport.widget.AlertActivity;
import com.talnodex.plugin.PluginActivity;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.standin.server.StandInCall;
import com.talnodex.testing.SignedInRule;
import com.talnodex.work.ui.activity.CustomerLevelActivity;
import com.talnodex.work.ui.activity.WorkCustomerManageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Customer management for admins (workbench "customer management" -> "customer classification"):
 * levels added at the foot of the list, each with its own name, and saved go to
 * customer/operationCustomerLevels.do, and the levels the server answers are kept in the local
 * dictionary (v30_md_ent_dictionary under "cust_levels"), where the customer forms read their levels. The screen's other rows open the
 * enterprise's pages (batch import, distribution, permissions, the customer template).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerLevelsTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    /** The screen's other rows open the enterprise's pages: batch import, distribution, permissions, template. */
    @Test
    public void theOtherRowsOpenTheirPages() throws Exception {
        WorkCustomerManageActivity manage = app.open(WorkCustomerManageActivity.class);
        while (app.nextStartedActivity() != null) {
            // drop what opened before
        }
        String[][] rows = {{"layout_batch_import_customers", "customer/batch-import.html"},
                {"layout_distribute_customers", "customer/user-list.html"},
                {"layout_change_permissions", "customer/modify-profile.html"},
                {"layout_work_column", "hqapp_template/create-template.html?action=edit"}};
        for (String[] row : rows) {
            SignedInRule.view(manage, row[0]).performClick();
            Intent open = app.nextStartedActivity();
            assertNotNull(row[0] + " opened nothing", open);
            assertEquals(PluginActivity.class.getName(), open.getComponent().getClassName());
            assertTrue(open.getStringExtra("url"), open.getStringExtra("url").contains(row[1]));
        }
    }

    @Test
    public void addedLevelIsSavedAndKeptLocally() throws Exception {
        WorkCustomerManageActivity manage = app.open(WorkCustomerManageActivity.class);
        while (app.nextStartedActivity() != null) {
            // drop what opened before
        }
        SignedInRule.view(manage, "layout_customers_classification").performClick();
        Intent open = app.nextStartedActivity();
        assertEquals(CustomerLevelActivity.class.getName(), open.getComponent().getClassName());
        CustomerLevelActivity levels = app.open(CustomerLevelActivity.class, open);

        ListView list = (ListView) SignedInRule.view(levels, "dslv");
        // The footer row appends an empty level; its name is typed into the new row. The second level's
        // row is the first one's view again, as the list recycles it: each name stays with its level.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        ViewGroup row = (ViewGroup) rows.getView(rows.getCount() - 1, null, list);
        ((EditText) row.findViewById(com.talnodex.waiqin.R.id.level_name)).setText("VIP");
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        rows.getView(rows.getCount() - 1, row, list);
        ((EditText) row.findViewById(com.talnodex.waiqin.R.id.level_name)).setText("Gold");

        SignedInRule.view(levels, "top_right_text").performClick();
        app.idle(200);
        confirm();
        app.idle(1500);

        List<String> calls = app.server().calls("customer/operationCustomerLevels.do");
        assertEquals(app.server().calls().toString(), 1, calls.size());
        List<JsonObject> kept = app.server().store().list(CustomerRoutes.LEVEL);
        assertEquals(2, kept.size());
        assertEquals("VIP", StandInCall.string(kept.get(0), "name"));
        assertEquals("Gold", StandInCall.string(kept.get(1), "name"));

        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                app.app().getDatabasePath(ApiConfig.getIxnofenDbName()).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor c = db.rawQuery("select text from v30_md_ent_dictionary where parentCode = ? and code = ?",
                    new String[]{"cust_levels", StandInCall.string(kept.get(0), "code")});
            try {
                assertTrue("the level is not in the local dictionary", c.moveToFirst());
                assertEquals("VIP", c.getString(0));
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
        // "saved" confirmed: the screen closes.
        confirm();
        assertTrue(levels.isFinishing());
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
        ((Button) buttons.getChildAt(buttons.getChildCount() - 1)).performClick();
        app.idle(200);
    }
}
