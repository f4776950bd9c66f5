package com.talnodex.customernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.talnodex.activity.ContactAddActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.customernew.activity.CustomerModifyActivity;
import com.talnodex.customernew.fragment.ParamsCustomerFragment;
import com.talnodex.exreport.widget.AlertActivity;
import com.talnodex.exreport.widget.AlertConfigHolder;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.standin.server.StandInCall;
import com.talnodex.standin.server.StandInRoute;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the customer screens do with the server's refusals and with nothing to show: a customer
 * name the server already has (its words shown, the form kept, nothing stored), an edit of a
 * customer the server no longer has (its words shown, the local customer unchanged), a contact the
 * server does not take (not listed), a refresh whose sync fails (the user told, the list kept),
 * and an employee with no customers (the empty prompt instead of the list).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerServerAnswersTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void duplicateNameAnswerIsShownAndNothingIsKept() throws Exception {
        CustomerTab.keep(app, "11", "Acme Trading");
        Fragment tab = CustomerTab.open(app).getParentFragment();
        tab.getView().findViewById(R.id.iv_top_right).performClick();
        shadowOf(app.app()).getLatestPopupWindow().getContentView().findViewById(R.id.handputin_ll).performClick();
        CustomerModifyActivity modify = app.open(CustomerModifyActivity.class, app.nextStartedActivity());
        app.idle(500);
        ((EditText) SignedInRule.view(modify, "et_customer_name")).setText("Acme Trading");
        SignedInRule.view(modify, "top_right_text").performClick();
        app.idle(1500);

        assertEquals(1, app.server().calls("customer/addCustomer.do").size());
        alertShown();
        assertEquals("customer name Acme Trading exists", AlertConfigHolder.getInstance().getMessage());
        assertFalse(modify.isFinishing());
        assertEquals(1, localCustomers("Acme Trading"));
    }

    @Test
    public void refusedEditIsShownAndTheLocalCustomerKept() throws Exception {
        CustomerTab.keep(app, "21", "Delta Foods");
        // The enterprise lets employees edit customers.
        AppPreferences.setCustomerEditDelAuthFlag("1");
        CustomerDetailActivity detail = CustomerTab.detail(app, "21");
        SignedInRule.view(detail, "iv_top_right").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_card_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        CustomerModifyActivity modify = app.open(CustomerModifyActivity.class, edit.intent);
        app.idle(500);
        ((EditText) SignedInRule.view(modify, "et_customer_name")).setText("Delta Fresh Foods");
        // Meanwhile someone else deleted the customer: the server takes no change for it.
        app.server().store().remove(CustomerRoutes.CUSTOMER, "code", "21");
        SignedInRule.view(modify, "top_right_text").performClick();
        app.until(() -> !app.server().calls("customer/editCustomer.do").isEmpty());
        app.idle(500);

        assertEquals(1, app.server().calls("customer/editCustomer.do").size());
        alertShown();
        assertEquals("no customer 21", AlertConfigHolder.getInstance().getMessage());
        assertFalse(modify.isFinishing());
        assertEquals(1, localCustomers("Delta Foods"));
        assertEquals(0, localCustomers("Delta Fresh Foods"));
    }

    @Test
    public void refusedContactIsNotListed() throws Exception {
        CustomerTab.keep(app, "31", "Echo Paper");
        CustomerDetailActivity detail = CustomerTab.detail(app, "31");
        // Meanwhile someone else deleted the customer: the server takes no contact for it.
        app.server().store().remove(CustomerRoutes.CUSTOMER, "code", "31");
        View info = CustomerContactImportTest.info(detail).getView();
        info.findViewById(R.id.ll_contact_top).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_card_hand).performClick();
        ShadowActivity.IntentForResult add = shadowOf(detail).getNextStartedActivityForResult();
        ContactAddActivity form = app.open(ContactAddActivity.class, add.intent);
        ((EditText) form.findViewById(R.id.name_edit)).setText("Mia Chen");
        ((EditText) form.findViewById(R.id.ll_phone).findViewById(R.id.phone_edit)).setText("13912345678");
        form.findViewById(R.id.top_right_btn).performClick();
        shadowOf(detail).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        app.idle(1500);

        assertEquals(1, app.server().calls("addCustomerContactsNew.do").size());
        assertEquals("xinzenglianxirenshibai_qingshao", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((android.view.ViewGroup) info.findViewById(R.id.ll_contact_list)).getChildCount());
    }

    @Test
    public void failedRefreshTellsTheUserAndKeepsTheList() throws Exception {
        CustomerTab.keep(app, "41", "Fox Metals");
        ParamsCustomerFragment self = CustomerTab.open(app);
        assertEquals(1, CustomerSortTest.customers(self).getCustomers().size());

        // The sync path fails (HTTP 500) for this refresh.
        String sync = StandInServer.ENT + "download/batchDownload.do";
        app.server().route(sync, new StandInRoute() {
            @Override
            public StandInAnswer answer(StandInCall call) {
                return StandInAnswer.raw(500, "text/plain", new byte[0]);
            }
        });
        self.onRefresh(null);
        app.idle(1500);

        alertShown();
        assertEquals("wangluoweilianjie_qingjianchawang", AlertConfigHolder.getInstance().getMessage());
        assertEquals(1, CustomerSortTest.customers(self).getCustomers().size());
        assertEquals(View.VISIBLE, self.getView().findViewById(R.id.listview).getVisibility());
    }

    @Test
    public void noCustomersShowsTheEmptyPrompt() throws Exception {
        ParamsCustomerFragment self = CustomerTab.open(app);

        assertEquals(0, CustomerSortTest.customers(self).getCustomers().size());
        assertEquals(View.VISIBLE, self.getView().findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, self.getView().findViewById(R.id.listview).getVisibility());
    }

    private void alertShown() {
        Intent next;
        do {
            next = app.nextStartedActivity();
            assertNotNull("no alert was shown", next);
        } while (!AlertActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    private int localCustomers(String name) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                app.app().getDatabasePath(ApiConfig.getIxnofenDbName()).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor c = db.rawQuery("select count(*) from v30_md_customer where name = ?", new String[]{name});
            try {
                assertTrue(c.moveToFirst());
                return c.getInt(0);
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
    }
}
