package com.talnodex.userdefined.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A colleague's approvals: from the colleague's profile, "related work" then "approvals" asks the
 * server for the approvals that colleague applied for and lists only those.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApproveByEmployeeTest {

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
    public void profileListsTheApprovalsTheColleagueAppliedFor() throws Exception {
        IMFriend colleague = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID,
                ImSignedInRule.COLLEAGUE);
        assertNotNull("the colleague came with the sync", colleague);
        keep("D1", colleague.getUserCode());
        keep("D2", "EMP999");

        ContactInfoActivity profile = app.open(ContactInfoActivity.class,
                new Intent().putExtra("im_contact_id", ImSignedInRule.COLLEAGUE));
        SignedInRule.view(profile, "tv_related_work").performClick();
        app.idle(300);
        SignedInRule.view(profile, "ll_approve").performClick();
        Intent intent = app.waitFor(ApproveByEmployeeActivity.class, 20);
        assertEquals(colleague.getUserCode(), intent.getStringExtra("empCode"));

        ApproveByEmployeeActivity list = app.open(ApproveByEmployeeActivity.class, intent);
        app.until(() -> ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount() > 0);
        assertTrue(app.server().calls("examine/getExaminesByEmpCode.do").get(0)
                .contains("\"empCode\":\"" + colleague.getUserCode() + "\""));
        ListAdapter adapter = ((ListView) list.findViewById(R.id.listview)).getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        assertEquals(1, adapter.getCount());
        assertEquals("D1", ((TemplateData) adapter.getItem(0)).detailId);
    }

    @Test
    public void approvalDeletedMeanwhileLeavesTheList() throws Exception {
        keep("D1", "EMP7");
        ApproveByEmployeeActivity list = app.open(ApproveByEmployeeActivity.class,
                new Intent().putExtra("empCode", "EMP7"));
        ListView listView = (ListView) list.findViewById(R.id.listview);
        app.until(() -> rows(listView).getCount() > 0);

        JsonObject deleted = new JsonObject();
        deleted.addProperty("id", "101");
        deleted.addProperty("detailId", "D1");
        deleted.addProperty("templateType", "examine");
        JsonArray items = new JsonArray();
        items.add(deleted);
        JsonObject event = new JsonObject();
        event.addProperty("action", CardChangeEvent.ACTION_DELETE);
        event.addProperty("type", "examine");
        event.add("items", items);
        TemplateManager.getInstance().handleTemplateEvent(new Gson().fromJson(event, CardChangeEvent.class));
        app.idle(200);

        assertEquals(0, rows(listView).getCount());
    }

    private static ListAdapter rows(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        return adapter instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** An approval kept on the server, applied for by empCode and waiting for its approver. */
    private void keep(String detailId, String empCode) {
        JsonObject examine = new JsonObject();
        examine.addProperty("id", String.valueOf(100 + detailId.charAt(1) - '0'));
        examine.addProperty("detailId", detailId);
        examine.addProperty("templateId", "TPL1");
        examine.addProperty("templateType", "examine");
        examine.addProperty("empCode", empCode);
        examine.addProperty("empName", empCode);
        examine.addProperty("status", "0");
        examine.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        JsonObject next = new JsonObject();
        next.addProperty("code", "EMP1");
        next.addProperty("name", "Boss");
        JsonObject extend = new JsonObject();
        extend.add("nextFlow", next);
        examine.add("extend", extend);
        app.server().store().add(UserdefinedRoutes.EXAMINE, "detailId", examine);
    }
}
