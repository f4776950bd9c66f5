package com.talnodex.im.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.talnodex.exreport.dao.OrganizationFriendFilter;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Picking a colleague from a given list (IMFriendSelectActivity, "friend_list"), opened as the
 * work-track map opens it from its people button: the list offers the given colleagues, and
 * tapping one returns that colleague's login id and name.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PickColleagueFromListTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void tappedColleagueIsReturned() throws Exception {
        // The friend_list the work-track map gives (its people button): the active colleagues
        // among the day's report; the map itself can't start here (PoiQuery is a native library).
        String userCode = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, ImSignedInRule.COLLEAGUE).getUserCode();
        ArrayList<IMFriend> friends = OrganizationFriendFilter.filterByCodes(EntMemberManager.getInstance().getActiveFriends(),
                Collections.singletonList(userCode));
        Intent pick = new Intent().putParcelableArrayListExtra("friend_list", friends)
                .putExtra("multi_select_enabled", false).putExtra("title", "pick");
        IMFriendSelectActivity picker = app.open(IMFriendSelectActivity.class, pick);

        ListView list = (ListView) SignedInRule.view(picker, "pick_friends");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Collections.singletonList(ImSignedInRule.COLLEAGUE), result.getStringArrayListExtra("idList"));
        assertEquals(Collections.singletonList(ImSignedInRule.COLLEAGUE_NAME), result.getStringArrayListExtra("nameList"));
    }
}
