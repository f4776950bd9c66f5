package com.talnodex.customwidget.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.activity.AddVisitActivity;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

/**
 * The chat's "more actions" grid: the plus button shows the actions eight to a page with page
 * dots, and "new visit" opens the new-visit screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatMoreActionsTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void plusShowsPagedActionsAndNewVisitOpens() throws Exception {
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(1000);
        SignedInRule.view(chat, "more_input").performClick();
        assertEquals(View.VISIBLE, SignedInRule.view(chat, "more").getVisibility());

        View grid = SignedInRule.view(chat, "ll_btn_container");
        ViewPager pages = (ViewPager) ScreenDump.findById(grid, "vPager");
        // Nine actions in a single chat: a full page of eight and one more, with a dot per page.
        assertEquals(2, pages.getAdapter().getCount());
        LinearLayout dots = (LinearLayout) ScreenDump.findById(grid, "point_layout");
        assertEquals(2, dots.getChildCount());
        ListAdapter first = page(pages, 0);
        ListAdapter second = page(pages, 1);
        assertEquals(8, first.getCount());
        assertEquals(1, second.getCount());
        assertEquals(StringResources.getString(R.string.zhaopian), ((ActionItem) first.getItem(0)).getTitle());
        assertEquals(chat.getString(R.string.urllianjie), ((ActionItem) second.getItem(0)).getTitle());

        View newVisit = null;
        for (int i = 0; i < first.getCount() && newVisit == null; i++) {
            if (StringResources.getString(R.string.xinzengbaifang).equals(((ActionItem) first.getItem(i)).getTitle())) {
                newVisit = first.getView(i, null, null);
            }
        }
        assertNotNull("no new-visit action", newVisit);
        assertEquals(StringResources.getString(R.string.xinzengbaifang),
                ((TextView) ScreenDump.findById(newVisit, "icon_desc")).getText().toString());
        newVisit.performClick();
        ShadowActivity.IntentForResult add = shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull("nothing was opened", add);
        assertEquals(AddVisitActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(AddVisitActivity.TYPE_CUSTOMER, add.intent.getIntExtra("type", -1));
    }

    /** The grid adapter of the pager's page (the pager lays out both pages). */
    private static ListAdapter page(ViewPager pages, int index) {
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 600);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            ListAdapter grid = ((GridView) ScreenDump.findById(page, "gridview")).getAdapter();
            // Page 0 holds the first eight actions, page 1 the rest.
            if ((index == 0) == (grid.getCount() == 8)) {
                return grid;
            }
        }
        throw new AssertionError("no page " + index);
    }
}
