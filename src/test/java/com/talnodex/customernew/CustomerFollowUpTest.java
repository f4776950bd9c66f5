package com.talnodex.customernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.customernew.activity.CustomerFollowDetailActivity;
import com.talnodex.customernew.activity.CustomerFollowRecordsActivity;
import com.talnodex.customernew.activity.CustomerHistoryRecordsActivity;
import com.talnodex.customernew.fragment.CustomerMsgFragment;
import com.talnodex.exreport.widget.AlertActivity;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.standin.server.StandInCall;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

/**
 * A customer's detail: writing a follow-up record (detail -> "follow" -> title and content ->
 * customer/follow/add.do), which then shows in the detail's activity feed and opens there for
 * reading (a record without a title is not sent); and the customer's history log (base info ->
 * "more"), where its creation shows.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerFollowUpTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void writtenFollowUpShowsInTheFeedAndOpens() throws Exception {
        String code = keepCustomer("Acme Trading");
        CustomerDetailActivity detail = openDetail(code);

        SignedInRule.view(detail, "tv_follow").performClick();
        ShadowActivity.IntentForResult write = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(CustomerFollowRecordsActivity.class.getName(), write.intent.getComponent().getClassName());
        CustomerFollowRecordsActivity records = app.open(CustomerFollowRecordsActivity.class, write.intent);
        ((EditText) SignedInRule.view(records, "et_follow_title")).setText("Price talk");
        ((EditText) SignedInRule.view(records, "et_follow_content")).setText("Asked for a 5% discount");
        SignedInRule.view(records, "top_right_text").performClick();
        app.idle(1500);

        assertEquals(1, app.server().calls("customer/follow/add.do").size());
        JsonObject kept = app.server().store().list(CustomerRoutes.FOLLOW).get(0);
        assertEquals(code, StandInCall.string(kept, "customerCode"));
        assertEquals("Asked for a 5% discount", StandInCall.string(kept, "content"));
        // "uploaded" confirmed: the screen closes and the detail reloads its feed.
        confirm(records);
        assertTrue(records.isFinishing());
        shadowOf(detail).receiveResult(write.intent, Activity.RESULT_OK, null);
        app.idle(1500);

        CustomerMsgFragment feed = null;
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomerMsgFragment) {
                feed = (CustomerMsgFragment) f;
            }
        }
        assertNotNull(feed);
        ListView list = (ListView) feed.getView().findViewById(R.id.visits_listview);
        int row = list.getHeaderViewsCount();
        assertTrue("the follow-up is not in the feed", list.getAdapter().getCount() > row);
        while (app.nextStartedActivity() != null) {
            // drop what opened before
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent read = app.nextStartedActivity();
        assertEquals(CustomerFollowDetailActivity.class.getName(), read.getComponent().getClassName());
        CustomerFollowDetailActivity shown = app.open(CustomerFollowDetailActivity.class, read);
        String text = ScreenDump.of(shown);
        assertTrue(text, text.contains("Asked for a 5% discount") && text.contains("Acme Trading"));
    }

    @Test
    public void followUpWithoutTitleIsNotSent() throws Exception {
        String code = keepCustomer("Acme Trading");
        CustomerDetailActivity detail = openDetail(code);
        SignedInRule.view(detail, "tv_follow").performClick();
        ShadowActivity.IntentForResult write = shadowOf(detail).getNextStartedActivityForResult();
        CustomerFollowRecordsActivity records = app.open(CustomerFollowRecordsActivity.class, write.intent);
        ((EditText) SignedInRule.view(records, "et_follow_content")).setText("No title given");
        SignedInRule.view(records, "top_right_text").performClick();
        app.idle(500);

        assertTrue(app.server().calls("customer/follow/add.do").isEmpty());
        assertEquals("biaotibunengweikong", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!records.isFinishing());
    }

    /** More than a page (30) of follow-ups: reaching the end of the feed loads the rest. */
    @Test
    public void theFeedLoadsItsNextPage() throws Exception {
        String code = keepCustomer("Acme Trading");
        for (int i = 1; i <= 31; i++) {
            JsonObject follow = new JsonObject();
            follow.addProperty("customerCode", code);
            follow.addProperty("type", "7");
            follow.addProperty("title", "Talk " + i);
            follow.addProperty("time", System.currentTimeMillis());
            app.server().store().add(CustomerRoutes.FOLLOW, "detailId", follow);
        }
        CustomerDetailActivity detail = openDetail(code);
        CustomerMsgFragment feed = null;
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomerMsgFragment) {
                feed = (CustomerMsgFragment) f;
            }
        }
        ClassicLoadMoreListView list = (ClassicLoadMoreListView) feed.getView().findViewById(R.id.visits_listview);
        int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        assertEquals(30, list.getAdapter().getCount() - extra);

        list.startLoadMore();
        app.idle(1500);

        java.util.List<String> calls = app.server().calls("customer/queryCustomerWorkRecord.do");
        assertEquals("no next page was asked for", 2, calls.size());
        assertTrue(calls.get(1), calls.get(1).contains("\"pageIndex\":\"2\""));
        assertEquals(31, list.getAdapter().getCount() - extra);
    }

    @Test
    public void historyShowsTheCustomersCreation() throws Exception {
        String code = keepCustomer("Beta Foods");
        CustomerDetailActivity detail = openDetail(code);
        SignedInRule.view(detail, "tv_more").performClick();
        Intent open = app.nextStartedActivity();
        while (open != null && !CustomerHistoryRecordsActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = app.nextStartedActivity();
        }
        assertNotNull("the history did not open", open);
        CustomerHistoryRecordsActivity history = app.open(CustomerHistoryRecordsActivity.class, open);
        app.idle(1500);

        assertTrue(app.server().calls("customer/queryCustomerHistoryLogs.do").get(0).contains(code));
        ListView list = (ListView) SignedInRule.view(history, "listview");
        android.widget.ListAdapter rows = list.getAdapter();
        if (rows instanceof android.widget.HeaderViewListAdapter) {
            rows = ((android.widget.HeaderViewListAdapter) rows).getWrappedAdapter();
        }
        assertEquals(1, rows.getCount());
        String text = ScreenDump.of(rows.getView(0, null, list));
        assertTrue(text, text.contains("Beta Foods") && text.contains(SignedInRule.NAME));
    }

    /** A customer the server keeps, with the history log of its creation by the signed-in account. */
    private String keepCustomer(String name) {
        JsonObject customer = new JsonObject();
        customer.addProperty("name", name);
        String code = StandInCall.string(app.server().store().add(CustomerRoutes.CUSTOMER, "code", customer), "code");
        // The numeric id the app's v30_md_customer keys rows by, as addCustomer.do keeps it.
        customer.addProperty("code", code);
        customer.addProperty("id", code);
        app.server().store().update(CustomerRoutes.CUSTOMER, "code", customer);
        JsonObject log = new JsonObject();
        log.addProperty("customerCode", code);
        log.addProperty("type", "1");
        log.addProperty("name", SignedInRule.NAME);
        log.addProperty("content", name);
        log.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        app.server().store().add(CustomerRoutes.HISTORY, log);
        return code;
    }

    /** The detail as the customer list opens it (extra "code"). */
    private CustomerDetailActivity openDetail(String code) throws Exception {
        while (app.nextStartedActivity() != null) {
            // drop what the start opened
        }
        CustomerDetailActivity detail = app.open(CustomerDetailActivity.class, new Intent().putExtra("code", code));
        app.idle(1500);
        return detail;
    }

    /** Confirms the alert the screen opened (DialogManager's AlertActivity) with its first button. */
    private void confirm(Activity owner) throws Exception {
        Intent next;
        do {
            next = app.nextStartedActivity();
            assertNotNull("no alert was shown", next);
        } while (!AlertActivity.class.getName().equals(next.getComponent().getClassName()));
        AlertActivity alert = app.open(AlertActivity.class, next);
        android.view.ViewGroup buttons = (android.view.ViewGroup) ((android.view.ViewGroup) alert.getWindow()
                .getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        android.view.ViewGroup row = (android.view.ViewGroup) buttons.getChildAt(buttons.getChildCount() - 1);
        ((Button) row.getChildAt(row.getChildCount() - 1)).performClick();
        app.idle(200);
    }
}
