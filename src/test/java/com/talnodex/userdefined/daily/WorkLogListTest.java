package com.talnodex.userdefined.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/** Work logs: the list shows every log the server answers; the "sent" tab only the signed-in employee's. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WorkLogListTest {

    static final String ME = "EMP1";

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void listsAllLogsThenOnlyMine() throws Exception {
        UserInfo.getUserInfo().setEmpCode(ME);
        app.server().account(SignedInRule.PHONE).set("empCode", ME);
        keep("L1", ME);
        keep("L2", "EMP2");

        DailyActivity daily = app.open(DailyActivity.class);
        app.idle(1500);
        assertTrue(app.server().calls("daily/list.do").get(0).contains("\"selfDaily\":\"-1\""));
        assertEquals(2, adapter(daily).getCount());

        daily.findViewById(R.id.send).performClick();
        app.idle(1500);
        List<String> calls = app.server().calls("daily/list.do");
        assertTrue(calls.get(calls.size() - 1).contains("\"selfDaily\":\"1\""));
        assertEquals(1, adapter(daily).getCount());
        assertEquals("L1", ((com.talnodex.userdefined.daily.model.DailyItem) adapter(daily).getItem(0)).getTemplateRecord().detailId);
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
        log.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        app.server().store().add(UserdefinedRoutes.DAILY, "detailId", log);
    }

    private static ListAdapter adapter(DailyActivity daily) {
        ListAdapter a = ((ListView) daily.findViewById(R.id.listview)).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }
}
