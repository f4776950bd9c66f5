package com.talnodex.treesift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.testing.SignedInRule;
import com.talnodex.treesift.ui.OrgnazationIndexSiftActivity;
import com.talnodex.treesift.ui.PluginOrgnazationMultiSiftActivity;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The people pickers' rules: the tree picker leaves the signed-in employee out when the caller
 * asks ("1", as the index picker reads it); its confirm is off until something is ticked; the
 * index picker's search lists only matching names, and nothing for a name nobody has; the tree
 * picker's search finds people of sub-departments and closes its results when nothing matches; its
 * select-all ticks the whole level, and unticking one clears it. Opening a picker syncs the tree
 * (a colleague added on the server since sign-in is offered); when that sync fails, the tree the
 * sign-in brought is still shown. Tapping a department goes into it, back goes up a level and
 * closes the picker at the top.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PickerRulesTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            server().store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("D1", "-1", "0", "Head Office", null));
            server().store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("D2", "D1", "0", "Sales", null));
            server().store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("E10", "D1", "1", "Alice", "9010"));
            server().store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("E11", "D1", "1", "Bob", "9011"));
            server().store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("E12", "D2", "1", "Carol", "9012"));
            server().store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("E1", "D1", "1", NAME, account.getUid()));
        }
    };

    @Test
    public void treePickerLeavesOutSelfWhenAsked() throws Exception {
        PluginOrgnazationMultiSiftActivity picker = app.open(PluginOrgnazationMultiSiftActivity.class, new Intent()
                .putExtra("PARAM_TYPE", "0").putExtra("PARAM_CODES", "").putExtra("PARAM_HAS_SELF", "1"));
        RecyclerView rows = (RecyclerView) SignedInRule.view(picker, "rv_vertical");
        app.until(() -> row(rows, "Alice") != null);
        assertNotNull(row(rows, "Bob"));
        assertNotNull(row(rows, "Sales"));
        assertNull("the signed-in employee is offered", row(rows, SignedInRule.NAME));
    }

    @Test
    public void treePickerConfirmIsOffUntilSomethingIsTicked() throws Exception {
        PluginOrgnazationMultiSiftActivity picker = app.open(PluginOrgnazationMultiSiftActivity.class, new Intent()
                .putExtra("PARAM_TYPE", "0").putExtra("PARAM_CODES", ""));
        RecyclerView rows = (RecyclerView) SignedInRule.view(picker, "rv_vertical");
        app.until(() -> row(rows, "Alice") != null);
        View alice = row(rows, "Alice");
        View confirm = SignedInRule.view(picker, "btn_sift_confirm");
        assertFalse(confirm.isEnabled());
        checkBox(alice).performClick();
        app.idle(100);
        assertTrue(confirm.isEnabled());
    }

    @Test
    public void indexSearchListsOnlyMatches() throws Exception {
        OrgnazationIndexSiftActivity picker = app.open(OrgnazationIndexSiftActivity.class,
                new Intent().putExtra("PARAM_TITLE", "Executors").putExtra("PARAM_CODES", ""));
        ListView list = (ListView) SignedInRule.view(picker, "lv_vertical");
        app.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        EditText search = (EditText) SignedInRule.view(picker, "et_search");
        ListFragment results = (ListFragment) picker.getSupportFragmentManager().findFragmentByTag("searchListFragment");

        search.setText("Ali");
        app.until(() -> results.getListAdapter() != null && results.getListAdapter().getCount() == 1);
        ListAdapter found = results.getListAdapter();
        assertEquals(1, found.getCount());
        assertEquals("Alice", ((PopMenuItem) found.getItem(0)).getName());

        search.setText("Zed");
        app.until(() -> results.getListAdapter().getCount() == 0);
        assertTrue(results.isVisible());
        assertEquals(0, results.getListAdapter().getCount());
    }

    @Test
    public void treeSearchFindsPeopleOfSubDepartmentsAndHidesOnNoHit() throws Exception {
        PluginOrgnazationMultiSiftActivity picker = app.open(PluginOrgnazationMultiSiftActivity.class, new Intent()
                .putExtra("PARAM_TYPE", "0").putExtra("PARAM_CODES", ""));
        RecyclerView rows = (RecyclerView) SignedInRule.view(picker, "rv_vertical");
        app.until(() -> row(rows, "Alice") != null);
        EditText search = (EditText) SignedInRule.view(picker, "et_search");
        View shown = SignedInRule.view(picker, "fl_search_content");
        ListFragment results = (ListFragment) picker.getSupportFragmentManager().findFragmentByTag("searchListFragment");

        search.setText("Car");
        app.until(() -> results.getListAdapter() != null && results.getListAdapter().getCount() == 1);
        assertEquals(1, results.getListAdapter().getCount());
        assertEquals("Carol", ((PopMenuItem) results.getListAdapter().getItem(0)).getName());
        assertEquals(View.VISIBLE, shown.getVisibility());

        search.setText("Zed");
        app.until(() -> shown.getVisibility() == View.GONE);
        assertEquals("the results stay shown for a name nobody has", View.GONE, shown.getVisibility());
    }

    @Test
    public void selectAllTicksTheLevelAndUntickingOneClearsIt() throws Exception {
        PluginOrgnazationMultiSiftActivity picker = app.open(PluginOrgnazationMultiSiftActivity.class, new Intent()
                .putExtra("PARAM_TYPE", "0").putExtra("PARAM_CODES", ""));
        RecyclerView rows = (RecyclerView) SignedInRule.view(picker, "rv_vertical");
        app.until(() -> row(rows, "Alice") != null);
        RecyclerView chosen = (RecyclerView) SignedInRule.view(picker, "rv_choosed");
        int level = rows.getAdapter().getItemCount() - 1;
        CheckBox all = (CheckBox) checkBox(row(rows, StringResources.getString(R.string.quanxuan)));
        all.performClick();
        app.idle(100);
        assertEquals("Sales, Alice, Bob and the signed-in employee", 4, level);
        assertEquals(level, chosen.getAdapter().getItemCount());
        assertTrue(SignedInRule.view(picker, "btn_sift_confirm").isEnabled());

        checkBox(row(rows, "Bob")).performClick();
        app.idle(100);
        assertEquals(level - 1, chosen.getAdapter().getItemCount());
        assertFalse("select-all stays ticked", all.isChecked());
    }

    @Test
    public void pickerBringsColleaguesAddedSinceSignIn() throws Exception {
        app.server().store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("E13", "D1", "1", "Dave", "9013"));
        PluginOrgnazationMultiSiftActivity picker = app.open(PluginOrgnazationMultiSiftActivity.class, new Intent()
                .putExtra("PARAM_TYPE", "0").putExtra("PARAM_CODES", ""));
        RecyclerView rows = (RecyclerView) SignedInRule.view(picker, "rv_vertical");
        app.until(() -> row(rows, "Alice") != null);
        assertEquals(1, app.server().calls("organization/syncAllOrganization.do").size());
        assertNotNull("the colleague added on the server is not offered", row(rows, "Dave"));
    }

    @Test
    public void pickerShowsTheKnownTreeWhenItsSyncFails() throws Exception {
        app.server().route(StandInServer.ENT + "organization/syncAllOrganization.do", call -> StandInAnswer.error("busy"));
        app.server().store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("E13", "D1", "1", "Dave", "9013"));
        PluginOrgnazationMultiSiftActivity picker = app.open(PluginOrgnazationMultiSiftActivity.class, new Intent()
                .putExtra("PARAM_TYPE", "0").putExtra("PARAM_CODES", ""));
        RecyclerView rows = (RecyclerView) SignedInRule.view(picker, "rv_vertical");
        app.until(() -> row(rows, "Alice") != null);
        assertNotNull("the tree of the sign-in is not shown", row(rows, "Sales"));
        assertNull(row(rows, "Dave"));
    }

    @Test
    public void tappingADepartmentGoesInAndBackGoesUpThenCloses() throws Exception {
        PluginOrgnazationMultiSiftActivity picker = app.open(PluginOrgnazationMultiSiftActivity.class, new Intent()
                .putExtra("PARAM_TYPE", "0").putExtra("PARAM_CODES", ""));
        RecyclerView rows = (RecyclerView) SignedInRule.view(picker, "rv_vertical");
        app.until(() -> row(rows, "Alice") != null);
        row(rows, "Sales").performClick();
        app.until(() -> row(rows, "Carol") != null);
        assertNotNull("the department's people are not shown", row(rows, "Carol"));
        assertNull(row(rows, "Alice"));

        View back = SignedInRule.view(picker, "top_left_imgBtn");
        back.performClick();
        app.until(() -> row(rows, "Alice") != null);
        assertNotNull("back does not go up a level", row(rows, "Alice"));
        assertFalse(picker.isFinishing());
        app.idle(100);
        back.performClick();
        assertTrue("back at the top level does not close", picker.isFinishing());
        // lets ButterKnife's click debouncing (static, shared with the next test's sign-in) lift
        app.idle(100);
    }

    @Test
    public void aSecondCrumbTapBeforeTheCrumbsAreLaidOutIsIgnored() throws Exception {
        PluginOrgnazationMultiSiftActivity picker = app.open(PluginOrgnazationMultiSiftActivity.class, new Intent()
                .putExtra("PARAM_TYPE", "0").putExtra("PARAM_CODES", ""));
        RecyclerView rows = (RecyclerView) SignedInRule.view(picker, "rv_vertical");
        app.until(() -> row(rows, "Alice") != null);
        row(rows, "Sales").performClick();
        app.until(() -> row(rows, "Carol") != null);
        RecyclerView crumbs = (RecyclerView) SignedInRule.view(picker, "rv_horizontal");
        View top = row(crumbs, "Head Office");
        View sales = row(crumbs, "Sales");

        top.performClick();
        // the Sales crumb is still shown until the next layout pass
        sales.performClick();
        assertNotNull("the crumb tap does not go up a level", row(rows, "Alice"));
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
}
