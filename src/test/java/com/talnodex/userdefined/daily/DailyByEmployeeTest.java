package com.talnodex.userdefined.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.userdefined.daily.model.DailyItem;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * A colleague's work logs: from the colleague's profile, "related work" then "logs" asks the
 * server for the logs of that colleague's code and lists only those.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DailyByEmployeeTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            super.beforeSignIn(account);
            // a colleague's work tabs show to one who manages him (an administrator)
            account.set("isSysAdmin", "0");
        }
    };

    @Test
    public void profileListsTheColleaguesLogs() throws Exception {
        IMFriend colleague = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID,
                ImSignedInRule.COLLEAGUE);
        assertNotNull("the colleague came with the sync", colleague);
        keep("L1", colleague.getUserCode());
        keep("L2", "EMP999");

        ContactInfoActivity profile = app.open(ContactInfoActivity.class,
                new Intent().putExtra("im_contact_id", ImSignedInRule.COLLEAGUE));
        SignedInRule.view(profile, "tv_related_work").performClick();
        app.idle(300);
        SignedInRule.view(profile, "ll_diary").performClick();
        Intent intent = app.waitFor(DailyByEmployeeActivity.class, 20);

        DailyByEmployeeActivity logs = app.open(DailyByEmployeeActivity.class, intent);
        app.idle(1500);
        List<String> calls = app.server().calls("daily/list.do");
        assertTrue(calls.get(calls.size() - 1).contains("\"deptEmployeeCodes\":\"" + colleague.getUserCode() + "\""));
        ListAdapter adapter = ((ListView) logs.findViewById(R.id.listview)).getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        assertEquals(1, adapter.getCount());
        assertEquals("L1", ((DailyItem) adapter.getItem(0)).getTemplateRecord().detailId);
    }

    /** A work log kept on the server, written by empCode. */
    private void keep(String detailId, String empCode) {
        JsonObject log = new JsonObject();
        log.addProperty("id", String.valueOf(200 + detailId.charAt(1) - '0'));
        log.addProperty("detailId", detailId);
        log.addProperty("templateId", "LOGTPL");
        log.addProperty("templateType", "log");
        log.addProperty("empCode", empCode);
        log.addProperty("empName", empCode);
        log.addProperty("status", "1");
        log.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        app.server().store().add(UserdefinedRoutes.DAILY, "detailId", log);
    }
}
