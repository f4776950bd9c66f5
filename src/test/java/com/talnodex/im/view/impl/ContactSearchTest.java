package com.talnodex.im.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.entity.ListItem;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.testing.SignedInRule;
import com.talnodex.widget.SearchListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Contact search: typing part of a colleague's name lists the colleague (from the IM contacts the
 * sync brought), and tapping the hit opens the colleague's contact page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ContactSearchTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void typedNameFindsTheColleagueAndOpensTheContact() throws Exception {
        IMSearchActivity search = app.open(IMSearchActivity.class, new Intent().putExtra("search_what", "search_contact"));
        ((EditText) SignedInRule.view(search, "et_keyword")).setText("Collea");
        SearchListFragment results = (SearchListFragment) search.getSupportFragmentManager().findFragmentByTag("searchListFragment");
        app.until(() -> colleagueRow(results) >= 0);
        int row = colleagueRow(results);
        assertNotNull(results.getAdapter());
        ListView list = results.getListView();
        assertTrue("the colleague is found", row >= 0);

        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent next = app.nextStartedActivity();
        while (next != null && !ContactInfoActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = app.nextStartedActivity();
        }
        assertNotNull("the contact page is opened", next);
        assertEquals(ImSignedInRule.COLLEAGUE, next.getStringExtra("im_contact_id"));
    }

    /** The row of the colleague among the search results, -1 while not listed. */
    private static int colleagueRow(SearchListFragment results) {
        ListView list = results.getListView();
        if (results.getAdapter() == null || list == null || list.getAdapter() == null) {
            return -1;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object data = ((ListItem) list.getAdapter().getItem(i)).getData();
            if (data instanceof IMFriend && ImSignedInRule.COLLEAGUE.equals(((IMFriend) data).getLoginId())) {
                return i;
            }
        }
        return -1;
    }
}
