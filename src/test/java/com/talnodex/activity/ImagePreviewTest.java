package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.talnodex.plugin.PluginActivity;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * An H5 page previews its images (biz.util.previewImage): the image viewer opens at the image the
 * page names, its counter says which of them is shown, and paging moves the counter.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ImagePreviewTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void viewerOpensAtTheNamedImageAndCountsThePages() throws Exception {
        String base = app.server().getBaseUrl() + "standin/files/";
        PluginActivity page = PluginPages.open(app);
        PluginPages.call(page, 11, "biz.util.previewImage", "{\"urls\":[\"" + base + "a.jpg\",\"" + base + "b.jpg\",\""
                + base + "c.jpg\"],\"current\":\"" + base + "b.jpg\"}");
        Intent open = app.waitFor(PhotoViewerActivity.class, 20);
        assertEquals(base + "a.jpg," + base + "b.jpg," + base + "c.jpg", open.getStringExtra("urls"));

        PhotoViewerActivity viewer = app.open(PhotoViewerActivity.class, open);
        ViewPager pager = (ViewPager) SignedInRule.view(viewer, "pager");
        TextView counter = (TextView) SignedInRule.view(viewer, "indicator");
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(viewer.getString(R.string.viewpager_indicator, 2, 3), counter.getText().toString());

        pager.setCurrentItem(2);
        app.idle(100);
        assertEquals(viewer.getString(R.string.viewpager_indicator, 3, 3), counter.getText().toString());

        SignedInRule.view(viewer, "btn_image_detail_back").performClick();
        assertTrue(viewer.isFinishing());
    }
}
