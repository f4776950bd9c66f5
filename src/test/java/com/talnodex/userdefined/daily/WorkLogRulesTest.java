package com.talnodex.userdefined.daily;

import static org.junit.Assert.assertEquals;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.standin.server.StandInCall;
import com.talnodex.standin.server.StandInRoute;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.userdefined.daily.model.DailyItem;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the work-log list rests on when the server can't be reached: it says so and shows the
 * logs kept on the phone from the last load, still filtered by the tab (the "received" tab only
 * the colleagues' logs).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WorkLogRulesTest {

    static final String ME = "EMP1";

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void offlineTheReceivedTabShowsTheColleaguesLogsKeptOnThePhone() throws Exception {
        UserInfo.getUserInfo().setEmpCode(ME);
        app.server().account(SignedInRule.PHONE).set("empCode", ME);
        keep("L1", ME);
        keep("L2", "EMP2");
        DailyActivity daily = app.open(DailyActivity.class);
        app.until(() -> adapter(daily).getCount() >= 2);
        assertEquals(2, adapter(daily).getCount());

        app.server().route(UserdefinedRoutes.DAILY_LIST, new StandInRoute() {
            @Override
            public StandInAnswer answer(StandInCall call) {
                return StandInAnswer.raw(500, "text/plain", "down".getBytes());
            }
        });
        int toasts = ShadowToast.shownToastCount();
        daily.findViewById(R.id.receive).performClick();
        app.until(() -> ShadowToast.shownToastCount() != toasts && adapter(daily).getCount() == 1);

        assertEquals(StringResources.getString(R.string.wangluoyichang_qingjianchawangluo1), ShadowToast.getTextOfLatestToast());
        assertEquals(1, adapter(daily).getCount());
        assertEquals("L2", ((DailyItem) adapter(daily).getItem(0)).getTemplateRecord().detailId);
    }

    private void keep(String detailId, String empCode) {
        JsonObject log = new JsonObject();
        log.addProperty("id", String.valueOf(200 + detailId.charAt(1) - '0'));
        log.addProperty("detailId", detailId);
        log.addProperty("templateId", "LOGTPL");
        log.addProperty("templateType", "log");
        log.addProperty("empCode", empCode);
        log.addProperty("empName", empCode);
        log.addProperty("status", "1");
        log.addProperty("createTime", String.valueOf(System.currentTimeMillis() - (detailId.charAt(1) - '0') * 60000L));
        app.server().store().add(UserdefinedRoutes.DAILY, "detailId", log);
    }

    private static ListAdapter adapter(DailyActivity daily) {
        ListAdapter a = ((ListView) daily.findViewById(R.id.listview)).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }
}
