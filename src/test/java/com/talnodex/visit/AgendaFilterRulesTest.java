package com.talnodex.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talnodex.customer.option.CustomerOptionStore;
import com.talnodex.sifting.presenter.CustomerSiftProvider;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.visit.activity.ScheduleOrgChooseActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The rules of the agenda's filter groups: saving the editor keeps which group is the default
 * (and, for the customer filter's groups, which groups are fixed); the editor saves no group
 * without a name; a new group needs at least one employee.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AgendaFilterRulesTest {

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
    public void savingTheEditorKeepsTheDefaultGroup() throws Exception {
        new FilterGroupStore().addGroup("Service team", Arrays.asList("DAVE"));
        SubAgendaFiltersActivity groups = openGroups();
        assertTrue(defaultShown(groups, "zhixixiashu"));
        assertFalse(defaultShown(groups, "Service team"));

        SubAgendaFiltersEditActivity editor = openEditor(groups);
        SignedInRule.view(editor, "top_right_text").performClick();
        assertTrue(editor.isFinishing());
        shadowOf(groups).receiveResult(editorIntent, Activity.RESULT_OK, null);
        app.idle(500);

        assertTrue(ScreenDump.of(laidOut(groups)), defaultShown(groups, "zhixixiashu"));
        assertFalse(defaultShown(groups, "Service team"));
    }

    @Test
    public void savingTheCustomerGroupsKeepsTheFixedGroups() throws Exception {
        new CustomerSiftProvider().startSubAgendaFilters(app.main());
        SubAgendaFiltersActivity groups = app.open(SubAgendaFiltersActivity.class,
                shadowOf(app.main()).getNextStartedActivityForResult().intent);
        app.idle(500);
        SignedInRule.view(openEditor(groups), "top_right_text").performClick();
        app.idle(200);

        RecyclerView rows = layOut((RecyclerView) SignedInRule.view(openEditor(groups), "recycler_view"));
        assertTrue(rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertFalse(rows.getChildAt(i).findViewById(R.id.ib_delete).isEnabled());
        }
    }

    @Test
    public void aCustomerGroupCanBeMadeTheDefault() throws Exception {
        new CustomerSiftProvider().startSubAgendaFilters(app.main());
        SubAgendaFiltersActivity groups = app.open(SubAgendaFiltersActivity.class,
                shadowOf(app.main()).getNextStartedActivityForResult().intent);
        app.idle(500);
        SubAgendaFiltersEditActivity editor = openEditor(groups);
        // The customer filter's preset groups have no default.
        layOut((RecyclerView) SignedInRule.view(editor, "recycler_view")).getChildAt(1)
                .findViewById(R.id.ckb_default).performClick();
        app.idle(200);
        SignedInRule.view(editor, "top_right_text").performClick();

        assertTrue(editor.isFinishing());
        assertTrue(new CustomerOptionStore().getGroups(2).get(1).isDefault());
    }

    @Test
    public void theEditorSavesNoGroupWithoutAName() throws Exception {
        new FilterGroupStore().addGroup("Service team", Arrays.asList("DAVE"));
        SubAgendaFiltersEditActivity editor = openEditor(openGroups());
        RecyclerView rows = (RecyclerView) SignedInRule.view(editor, "recycler_view");
        EditText name = null;
        for (int i = 0; i < layOut(rows).getChildCount(); i++) {
            EditText field = (EditText) rows.getChildAt(i).findViewById(R.id.et_name);
            if ("Service team".contentEquals(field.getText())) {
                name = field;
            }
        }
        assertNotNull(name);
        name.setText("");
        SignedInRule.view(editor, "top_right_text").performClick();
        app.idle(200);

        assertEquals("toast_agenda_filter_edit_empty_name", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals("Service team", new FilterGroupStore().getGroups(1).get(1).getName());
    }

    @Test
    public void aNewGroupNeedsAnEmployee() throws Exception {
        SubAgendaFiltersActivity groups = openGroups();
        SignedInRule.view(groups, "tv_addfilter").performClick();
        ShadowActivity.IntentForResult choose = shadowOf(groups).getNextStartedActivityForResult();
        assertEquals(ScheduleOrgChooseActivity.class.getName(), choose.intent.getComponent().getClassName());
        // The org chooser's "create" answer with nobody chosen.
        shadowOf(groups).receiveResult(choose.intent, 1001,
                new Intent().putExtra("name", "Nobody").putExtra("count", 0));
        app.idle(500);

        assertEquals("xuanzederenshuzuishaowei1ren", ShadowToast.getTextOfLatestToast());
        assertEquals(1, laidOut(groups).getChildCount());
        assertFalse(ScreenDump.of(laidOut(groups)).contains("Nobody"));
    }

    /** The intent the groups screen started its editor with. */
    private Intent editorIntent;

    /** The groups screen, as the agenda's filter button starts it. */
    private SubAgendaFiltersActivity openGroups() throws Exception {
        SubAgendaFiltersActivity.start(app.main(), -1);
        SubAgendaFiltersActivity groups = app.open(SubAgendaFiltersActivity.class,
                shadowOf(app.main()).getNextStartedActivityForResult().intent);
        app.idle(500);
        return groups;
    }

    private SubAgendaFiltersEditActivity openEditor(SubAgendaFiltersActivity groups) {
        SignedInRule.view(groups, "top_right_imgBtn").performClick();
        ShadowActivity.IntentForResult open = shadowOf(groups).getNextStartedActivityForResult();
        assertEquals(SubAgendaFiltersEditActivity.class.getName(), open.intent.getComponent().getClassName());
        editorIntent = open.intent;
        return app.open(SubAgendaFiltersEditActivity.class, open.intent);
    }

    /** Whether the groups screen marks the group with the name as the default. */
    private static boolean defaultShown(SubAgendaFiltersActivity groups, String name) {
        RecyclerView list = laidOut(groups);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (ScreenDump.of(row).contains(name)) {
                return row.findViewById(R.id.tv_defaultshow).getVisibility() == View.VISIBLE;
            }
        }
        throw new AssertionError("no group " + name + " in " + ScreenDump.of(list));
    }

    private static RecyclerView laidOut(SubAgendaFiltersActivity groups) {
        return layOut((RecyclerView) SignedInRule.view(groups, "rv_recent_receivers"));
    }

    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        return list;
    }

    private static JsonObject node(String code, String parentCode, String isEmployee, String name) {
        return InfraRoutes.organizationNode(code, parentCode, isEmployee, name, "9" + code);
    }
}
