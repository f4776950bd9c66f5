package com.talnodex.im.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talnodex.StringResources;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.activity.SelectGroupActivity;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.model.message.ContactItem;
import com.talnodex.waiqin.R;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The contacts tab of the main screen (ContactFragment, mode 0): it lists the colleague the IM
 * sync brought, tapping the colleague opens the contact page, and the "my groups" header row opens
 * the group list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ContactsTabTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void contactsTabListsTheColleagueAndOpensContactAndGroups() throws Exception {
        MainFragmentActivity main = app.main();
        ArrayList<View> tabs = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(tabs, StringResources.getString(R.string.tongxunlu),
                View.FIND_VIEWS_WITH_TEXT);
        View tab = null;
        for (View v : tabs) {
            tab = v.getTag() instanceof Integer ? v : tab;
        }
        assertNotNull("the main screen has a contacts tab", tab);
        tab.performClick();
        app.until(() -> main.getSupportFragmentManager().findFragmentByTag("ContactFragment") != null);
        ContactFragment contacts = (ContactFragment) main.getSupportFragmentManager().findFragmentByTag("ContactFragment");
        app.until(() -> contacts.adapter != null && rowOf(contacts) >= 0);

        ListView list = contacts.listView;
        int position = rowOf(contacts) + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent info = next(ContactInfoActivity.class);
        assertNotNull("the contact page is opened", info);
        assertEquals(ImSignedInRule.COLLEAGUE, info.getStringExtra("im_contact_id"));

        list.getAdapter().getView(0, null, list).findViewById(R.id.group_chat).performClick(); // the header row
        assertNotNull("the group list is opened", next(SelectGroupActivity.class));
    }

    /** The colleague's row in the tab's list (without the header), -1 while not listed. */
    private static int rowOf(ContactFragment contacts) {
        for (int i = 0; i < contacts.adapter.getCount(); i++) {
            if (ImSignedInRule.COLLEAGUE.equals(((ContactItem) contacts.adapter.getItem(i)).getId())) {
                return i;
            }
        }
        return -1;
    }

    private Intent next(Class<?> screen) {
        Intent next = app.nextStartedActivity();
        while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
            next = app.nextStartedActivity();
        }
        return next;
    }
}
