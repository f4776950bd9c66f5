package com.talnodex.userdefined.mime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.talnodex.activity.MyRankActivity;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The guide dialog: "how to rise" on the rank screen opens the help pages as a paged dialog, with
 * one dot per page; a tap outside the pages closes it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GuideDialogTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void rankHelpPagesAreShownAndClosed() throws Exception {
        MyRankActivity rank = app.open(MyRankActivity.class);
        rank.findViewById(R.id.my_rank_howto_upgrade_layout).performClick();
        PageViewDialogActivity guide = app.open(PageViewDialogActivity.class, app.waitFor(PageViewDialogActivity.class, 20));

        ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
        assertEquals(rank.diligenceLayouts.length, pages.getAdapter().getCount());
        assertEquals(rank.diligenceLayouts.length, guide.dots.length);
        pages.setCurrentItem(1);
        app.idle(200);
        assertEquals(1, pages.getCurrentItem());

        ((android.view.View) pages.getParent()).performClick();
        assertTrue(guide.isFinishing());
    }
}
