package com.talnodex.userdefined.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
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
 * Work-log detail, previous / next: opened from the list on the newest log, "next" shows the
 * older one; past the oldest the app asks the server for one more page and then says it is the
 * last; "previous" goes back to the newer one.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DailyNeighboursTest {

    static final String ME = "EMP1";

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void nextAndPreviousStepThroughTheLogs() throws Exception {
        UserInfo.getUserInfo().setEmpCode(ME);
        app.server().account(SignedInRule.PHONE).set("empCode", ME);
        long now = System.currentTimeMillis();
        keep("L1", "Monday log", now - 7200000L);
        keep("L2", "Tuesday log", now - 3600000L);

        DailyActivity daily = app.open(DailyActivity.class);
        app.idle(1500);
        ListView listView = (ListView) daily.findViewById(R.id.listview);
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        int newest = "L2".equals(((DailyItem) adapter.getItem(0)).getTemplateRecord().detailId) ? 0 : 1;
        adapter.getView(newest, null, listView).performClick();
        DailyDetailActivity detail = app.open(DailyDetailActivity.class, app.waitFor(DailyDetailActivity.class, 20));
        app.idle(1500);
        TextView title = (TextView) detail.findViewById(R.id.top_activity_name);
        assertEquals("Tuesday log", title.getText().toString());

        detail.findViewById(R.id.next_daily).performClick();
        app.idle(300);
        assertEquals("Monday log", title.getText().toString());

        int pages = app.server().calls("daily/list.do").size();
        detail.findViewById(R.id.next_daily).performClick();
        app.idle(1500);
        assertTrue(app.server().calls("daily/list.do").size() > pages);
        assertEquals(StringResources.getString(R.string.yijingshizuihouyifeng), ShadowToast.getTextOfLatestToast());
        assertEquals("Monday log", title.getText().toString());

        detail.findViewById(R.id.pre_daily).performClick();
        app.idle(300);
        assertEquals("Tuesday log", title.getText().toString());
    }

    /** A log of the user kept once on the server: the list and the detail both answer it. */
    private void keep(String detailId, String name, long createTime) {
        JsonObject log = new JsonParser().parse("{\"detailId\":\"" + detailId + "\",\"templateId\":\"LOGTPL\","
                + "\"templateType\":\"log\",\"empCode\":\"" + ME + "\",\"empName\":\"" + ME + "\",\"status\":\"1\","
                + "\"summary\":{\"template\":{\"templateName\":\"" + name + "\"}}}").getAsJsonObject();
        log.addProperty("id", String.valueOf(200 + detailId.charAt(1) - '0'));
        log.addProperty("createTime", String.valueOf(createTime));
        app.server().store().add(UserdefinedRoutes.DAILY, "detailId", log);
    }
}
