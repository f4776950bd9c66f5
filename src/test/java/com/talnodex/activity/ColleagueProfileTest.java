package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.talnodex.customernew.adapter.CustomerListAdapter;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.standin.server.CoreRoutes;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.standin.server.ScheduleDetailRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.database.DbOperator;
import com.talnodex.visit.AgendaDayTest;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A colleague's profile (ContactInfoActivity, as the contact list opens it with the colleague's
 * IM id): name shown, call and SMS go to the colleague's number, "message" opens the chat, and the
 * plan button opens a new visit with the colleague as executor, mail goes to a mail app; the avatar
 * opens full screen; the customer tab lists the colleague's customers.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ColleagueProfileTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void callSmsChatAndPlanAVisitReachTheColleague() throws Exception {
        IMFriend colleague = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID,
                ImSignedInRule.COLLEAGUE);
        assertNotNull("the colleague came with the sync", colleague);
        Intent intent = new Intent();
        intent.putExtra("im_contact_id", ImSignedInRule.COLLEAGUE);
        ContactInfoActivity profile = app.open(ContactInfoActivity.class, intent);
        app.until(() -> !app.server().calls("link/getUserInfo.do").isEmpty());
        assertEquals(ImSignedInRule.COLLEAGUE_NAME,
                ((TextView) SignedInRule.view(profile, "contact_name")).getText().toString());

        assertEquals(1, app.server().calls("link/getUserInfo.do").size());
        Fragment info = profile.fragments.get(0);
        info.getView().findViewById(com.talnodex.waiqin.R.id.btn_phone).performClick();
        Intent dial = next(Intent.ACTION_DIAL);
        assertEquals("tel:13800000001", dial.getDataString());

        info.getView().findViewById(com.talnodex.waiqin.R.id.btn_sms).performClick();
        Intent sms = next(Intent.ACTION_VIEW);
        assertEquals("smsto:13800000001", sms.getDataString());

        SignedInRule.view(profile, "iv_message").performClick();
        Intent chat = app.waitFor(ChatActivity.class, 10);
        assertEquals(colleague.getUid(), chat.getStringExtra("userId"));
        assertEquals(ImSignedInRule.COLLEAGUE_NAME, chat.getStringExtra("nick"));

        SignedInRule.view(profile, "iv_phone").performClick();
        Intent visit = app.waitFor(AddVisitActivity.class, 10);
        List<?> executors = (List<?>) visit.getSerializableExtra("execs");
        assertEquals(ImSignedInRule.COLLEAGUE_NAME, ((PopMenuItem) executors.get(0)).getName());
        assertEquals(AddVisitActivity.TYPE_CUSTOMER, visit.getIntExtra("type", -1));
    }

    /** The profile's schedule tab lists the schedules the colleague carries out. */
    @Test
    public void theScheduleTabListsTheColleaguesSchedules() throws Exception {
        IMFriend colleague = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID,
                ImSignedInRule.COLLEAGUE);
        JsonObject schedule = AgendaDayTest.schedule("Visit with colleague", System.currentTimeMillis() + 60 * 1000L);
        schedule.getAsJsonArray("executor").get(0).getAsJsonObject().addProperty("empCode", colleague.getUserCode());
        app.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId", schedule);

        ContactInfoActivity profile = app.open(ContactInfoActivity.class,
                new Intent().putExtra("im_contact_id", ImSignedInRule.COLLEAGUE));
        ListView list = (ListView) profile.fragments.get(1).getView().findViewById(com.talnodex.waiqin.R.id.swipe_target);
        app.until(() -> AgendaDayTest.shown(list).contains("Visit with colleague"));

        assertEquals(1, app.server().calls("schedule/getScheduleByUser.do").size());
        assertTrue(AgendaDayTest.shown(list), AgendaDayTest.shown(list).contains("Visit with colleague"));
    }

    /** The profile's customer tab lists the customers the server binds to the colleague. */
    @Test
    public void theCustomerTabListsTheColleaguesCustomers() throws Exception {
        JsonObject customer = new JsonObject();
        customer.addProperty("code", "C-COL-1");
        customer.addProperty("name", "Colleague Shop");
        app.server().store().add(CustomerRoutes.CUSTOMER, "code", customer);
        // on the device, as the customer sync keeps it
        ContentValues row = new ContentValues();
        row.put("code", "C-COL-1");
        row.put("name", "Colleague Shop");
        row.put("status", "0");
        DbOperator.getInstance(app.app()).insert("v30_md_customer", null, row);

        ContactInfoActivity profile = app.open(ContactInfoActivity.class,
                new Intent().putExtra("im_contact_id", ImSignedInRule.COLLEAGUE));
        app.until(() -> !app.server().calls("customer/queryEmployeeBindCustomerCodes.do").isEmpty());
        app.idle(1500);

        ListView list = (ListView) SignedInRule.view(profile, "listview_contactinfo_customer");
        CustomerListAdapter shown = (CustomerListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(1, shown.getCustomers().size());
        assertEquals("Colleague Shop", shown.getCustomers().get(0).getName());
    }

    /** A colleague with a mail address gets the mail button, which hands the address to a mail app. */
    @Test
    public void mailGoesToAMailAppWithTheColleaguesAddress() throws Exception {
        EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, ImSignedInRule.COLLEAGUE)
                .setEmail("colleague@example.com");
        ContactInfoActivity profile = app.open(ContactInfoActivity.class,
                new Intent().putExtra("im_contact_id", ImSignedInRule.COLLEAGUE));
        app.idle(500);
        profile.fragments.get(0).getView().findViewById(com.talnodex.waiqin.R.id.btn_email).performClick();

        Intent mail = next(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("colleague@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /** The avatar opens full screen; a colleague without a photo shows the default head. */
    @Test
    public void avatarOpensFullScreen() throws Exception {
        ContactInfoActivity profile = app.open(ContactInfoActivity.class,
                new Intent().putExtra("im_contact_id", ImSignedInRule.COLLEAGUE));
        SignedInRule.view(profile, "head_img").performClick();

        ImageActivity image = app.open(ImageActivity.class, app.waitFor(ImageActivity.class, 10));
        ImageView large = (ImageView) SignedInRule.view(image, "large_image");
        app.until(() -> large.getDrawable() != null);
        assertFalse("the image screen closed on a missing picture", image.isFinishing());
        assertNotNull(large.getDrawable());
    }

    /** A contact the member lists no longer hold (one who left) opens without asking the server. */
    @Test
    public void aContactNoLongerListedOpens() throws Exception {
        ContactInfoActivity profile = app.open(ContactInfoActivity.class,
                new Intent().putExtra("im_contact_id", "left_the_company"));
        app.idle(500);

        assertFalse(profile.isFinishing());
        assertTrue(app.server().calls("link/getUserInfo.do").isEmpty());
    }

    private Intent next(String action) {
        Intent next;
        while ((next = app.nextStartedActivity()) != null) {
            if (action.equals(next.getAction())) {
                return next;
            }
        }
        throw new AssertionError("no " + action + " intent started");
    }
}
