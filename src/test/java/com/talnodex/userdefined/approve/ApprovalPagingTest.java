package com.talnodex.userdefined.approve;

import static org.junit.Assert.assertEquals;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.standin.server.StandInCall;
import com.talnodex.standin.server.StandInRoute;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Approvals list paging: a full first page (20) lets the list load more, and reaching its end
 * asks the server for page 2 and adds the rest, also when the pending count answers after the
 * first page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApprovalPagingTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void theEndOfAFullPageLoadsTheNext() throws Exception {
        keepApprovals();

        ApproveActivity list = app.open(ApproveActivity.class);
        ClassicLoadMoreListView listView = (ClassicLoadMoreListView) list.findViewById(R.id.listview);
        app.until(() -> rows(listView) == 20);
        assertEquals(20, rows(listView));

        listView.startLoadMore();
        app.until(() -> rows(listView) == 25);
        List<String> calls = app.server().calls("examine/sysExamineByFlag.do");
        assertEquals(true, calls.get(calls.size() - 1).contains("\"pageNo\":2"));
        assertEquals(25, rows(listView));
    }

    @Test
    public void aLatePendingCountDoesNotSkipAPage() throws Exception {
        keepApprovals();
        app.server().route(StandInServer.ENT + "examine/getPendingExamineCount.do", new StandInRoute() {
            @Override
            public StandInAnswer answer(StandInCall call) throws Exception {
                // The count answers a second after the list has been asked for its first page.
                for (int i = 0; i < 50 && call.server().calls("examine/sysExamineByFlag.do").isEmpty(); i++) {
                    Thread.sleep(100);
                }
                Thread.sleep(1000);
                JsonObject data = new JsonObject();
                data.addProperty("count", 0);
                return StandInAnswer.ok(data);
            }
        });

        ApproveActivity list = app.open(ApproveActivity.class);
        ClassicLoadMoreListView listView = (ClassicLoadMoreListView) list.findViewById(R.id.listview);
        app.until(() -> rows(listView) == 20);
        app.idle(3000);
        listView.startLoadMore();
        app.until(() -> rows(listView) == 25);
        List<String> calls = app.server().calls("examine/sysExamineByFlag.do");
        assertEquals(calls.toString(), true, calls.get(calls.size() - 1).contains("\"pageNo\":2"));
        assertEquals(25, rows(listView));
    }

    /** 25 approvals on the server, a page and a quarter. */
    private void keepApprovals() {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        app.server().account(SignedInRule.PHONE).set("empCode", "EMP1");
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 25; i++) {
            JsonObject examine = new JsonObject();
            examine.addProperty("id", String.valueOf(100 + i));
            examine.addProperty("detailId", "D" + i);
            examine.addProperty("templateId", "TPL1");
            examine.addProperty("templateType", "examine");
            examine.addProperty("empCode", "EMP2");
            examine.addProperty("empName", "EMP2");
            examine.addProperty("status", "1");
            examine.addProperty("createTime", String.valueOf(now - i * 60000L));
            app.server().store().add(UserdefinedRoutes.EXAMINE, "detailId", examine);
        }
    }

    private static int rows(ClassicLoadMoreListView listView) {
        ListAdapter a = listView.getAdapter();
        return (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a).getCount();
    }
}
