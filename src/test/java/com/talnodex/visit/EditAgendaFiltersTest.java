package com.talnodex.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.visit.activity.SubAgendaFiltersActivity;
import com.talnodex.visit.activity.SubAgendaFiltersEditActivity;
import com.talnodex.visit.filter.FilterGroupStore;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * Editing the agenda's filter groups: the groups screen's edit button opens the editor, a group
 * renamed there and saved is kept under its new name and the groups screen lists it so.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EditAgendaFiltersTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) throws Exception {
            server.store().add(InfraRoutes.ALL_ORGANIZATION, node("D1", "-1", "0", "Sales"));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, node("ALICE", "D1", "1", "Alice"));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, node("DAVE", "D1", "1", "Dave"));
        }

        @Override
        protected void beforeSignIn(StandInAccount account) {
            account.set("isOwner", "1");
            account.set("orgCode", "D1");
        }
    };

    @Test
    public void aRenamedGroupIsListedUnderItsNewName() throws Exception {
        new FilterGroupStore().addGroup("Service team", Arrays.asList("DAVE"));
        // What the agenda's filter button starts.
        SubAgendaFiltersActivity.start(app.main(), -1);
        SubAgendaFiltersActivity groups = app.open(SubAgendaFiltersActivity.class,
                shadowOf(app.main()).getNextStartedActivityForResult().intent);
        app.idle(500);

        SignedInRule.view(groups, "top_right_imgBtn").performClick();
        ShadowActivity.IntentForResult open = shadowOf(groups).getNextStartedActivityForResult();
        assertEquals(SubAgendaFiltersEditActivity.class.getName(), open.intent.getComponent().getClassName());
        SubAgendaFiltersEditActivity editor = app.open(SubAgendaFiltersEditActivity.class, open.intent);
        RecyclerView rows = (RecyclerView) SignedInRule.view(editor, "recycler_view");
        EditText name = null;
        for (int i = 0; i < laidOut(rows).getChildCount(); i++) {
            EditText field = (EditText) rows.getChildAt(i).findViewById(R.id.et_name);
            if ("Service team".contentEquals(field.getText())) {
                name = field;
            }
        }
        assertNotNull("no row for the saved group", name);
        name.requestFocus();
        name.setText("Field team");
        SignedInRule.view(editor, "top_right_text").performClick();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(groups).receiveResult(open.intent, Activity.RESULT_OK, null);
        app.idle(500);
        String shown = ScreenDump.of(laidOut((RecyclerView) SignedInRule.view(groups, "rv_recent_receivers")));
        assertTrue(shown, shown.contains("Field team"));
        assertTrue(shown, !shown.contains("Service team"));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        return list;
    }

    private static JsonObject node(String code, String parentCode, String isEmployee, String name) {
        return InfraRoutes.organizationNode(code, parentCode, isEmployee, name, "9" + code);
    }
}
