package com.talnodex.userdefined.approve;

import static org.junit.Assert.assertEquals;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;
import com.talnodex.data.UserInfo;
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
 * asks the server for page 2 and adds the rest.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApprovalPagingTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void theEndOfAFullPageLoadsTheNext() throws Exception {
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

    private static int rows(ClassicLoadMoreListView listView) {
        ListAdapter a = listView.getAdapter();
        return (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a).getCount();
    }
}
