package com.talnodex.treesift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talnodex.entity.ListItem;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.view.impl.IMSearchActivity;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.widget.SearchListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The daily log's org search (search_organization with use_orgpriv "1", as DailyActivity starts
 * it): a branch administrator searches the staff of the org tree under their own department and
 * finds a colleague there by name; one whose department is not in the synced tree gets the
 * "nothing found" view (the search used to stop the app there).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrgPrivilegeSearchTest {

    private static String colleagueUid;

    private final TestName test = new TestName();

    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) {
            colleagueUid = server.addAccount("13800000001", "x", ENT_CODE, "Alice")
                    .set("imLoginId", "alice1").getUid();
        }

        @Override
        protected void beforeSignIn(StandInAccount account) {
            account.set("imLoginId", "me1").set("imLoginPwd", "im-password")
                    .set("isSysAdmin", "1")
                    .set("orgCode", test.getMethodName().startsWith("outside") ? "D9" : "D1");
            server().store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("D1", "-1", "0", "Head Office", null));
            server().store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("E10", "D1", "1", "Alice", colleagueUid));
            server().store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("E1", "D1", "1", NAME, account.getUid()));
        }
    };

    @Rule
    public final RuleChain rules = RuleChain.outerRule(test).around(app);

    @Test
    public void branchAdminFindsColleagueOfOwnDepartment() throws Exception {
        IMSearchActivity search = app.open(IMSearchActivity.class, new Intent()
                .putExtra("search_what", "search_organization").putExtra("use_orgpriv", "1"));
        ((EditText) SignedInRule.view(search, "et_keyword")).setText("Ali");
        SearchListFragment results = (SearchListFragment) search.getSupportFragmentManager().findFragmentByTag("searchListFragment");
        app.until(() -> row(results, "alice1") >= 0);
        assertTrue("the colleague is found", row(results, "alice1") >= 0);
    }

    @Test
    public void outsideTheTreeNothingIsFound() throws Exception {
        IMSearchActivity search = app.open(IMSearchActivity.class, new Intent()
                .putExtra("search_what", "search_organization").putExtra("use_orgpriv", "1"));
        ((EditText) SignedInRule.view(search, "et_keyword")).setText("Ali");
        app.until(() -> SignedInRule.view(search, "hint") != null);
        View empty = SignedInRule.view(search, "hint");
        assertNotNull("the nothing-found view is shown", empty);
        SearchListFragment results = (SearchListFragment) search.getSupportFragmentManager().findFragmentByTag("searchListFragment");
        assertEquals(-1, row(results, "alice1"));
    }

    private static int row(SearchListFragment results, String loginId) {
        ListView list = results.getListView();
        if (results.getAdapter() == null || list == null || list.getAdapter() == null) {
            return -1;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object data = ((ListItem) list.getAdapter().getItem(i)).getData();
            if (data instanceof IMFriend && loginId.equals(((IMFriend) data).getLoginId())) {
                return i;
            }
        }
        return -1;
    }
}
