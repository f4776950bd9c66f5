package com.talnodex.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnodex.standin.server.PluginRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.userdefined.daily.DailyDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;


/**
 * Browsing photos in the pager: the pictures of a comment on a daily log open in the image pager
 * at the one tapped, the title counts the pages, swiping moves it, and backing out reports no
 * deletions.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BrowsePhotosTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void commentPicturesOpenInThePagerAtTheTappedOne() throws Exception {
        app.server().store().add(PluginRoutes.DAILY, "detailId", new JsonParser().parse(
                "{\"detailId\":\"D1\",\"templateId\":\"T1\",\"templateType\":\"log\","
                        + "\"summary\":{\"template\":{\"templateName\":\"Daily\"}}}").getAsJsonObject());
        String first = app.server().getBaseUrl() + "standin/files/a.jpg";
        String second = app.server().getBaseUrl() + "standin/files/b.jpg";
        JsonObject comment = PluginRoutes.holdComment(app.server(), "daily", "D1", "Alice", "A1", "two shots",
                System.currentTimeMillis() - 60000);
        JsonObject photos = new JsonObject();
        photos.addProperty("commentId", comment.get("commentId").getAsString());
        photos.addProperty("photoUrl", first + ";" + second);
        app.server().store().update(PluginRoutes.COMMENT, "commentId", photos);

        DailyDetailActivity detail = app.open(DailyDetailActivity.class, new Intent().putExtra("detailId", "D1")
                .putExtra("type", "log").putExtra("templateId", "-1").putExtra("employeeCode", ""));
        app.until(() -> SignedInRule.view(detail, "listview_comment") != null
                && ((ListView) SignedInRule.view(detail, "listview_comment")).getAdapter() != null
                && ((ListView) SignedInRule.view(detail, "listview_comment")).getAdapter().getCount() > 0);
        ListView list = (ListView) SignedInRule.view(detail, "listview_comment");
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        RecyclerView pictures = (RecyclerView) row.findViewById(com.talnodex.waiqin.R.id.pic_list);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(2, pictures.getAdapter().getItemCount());
        pictureAt(pictures, 1).findViewById(com.talnodex.waiqin.R.id.pic).performClick();

        Intent open = app.waitFor(ImagePagerActivity.class, 10);
        String[] urls = open.getStringArrayExtra("image_urls");
        assertEquals(2, urls.length);
        assertEquals(second, urls[1]);
        assertEquals(1, open.getIntExtra("image_index", -1));

        ImagePagerActivity pager = app.open(ImagePagerActivity.class, open);
        TextView title = (TextView) SignedInRule.view(pager, "top_activity_name");
        assertEquals("2/2", title.getText().toString());
        ViewPager pages = (ViewPager) SignedInRule.view(pager, "pager");
        assertEquals(1, pages.getCurrentItem());
        pages.setCurrentItem(0);
        app.idle(200);
        assertEquals("1/2", title.getText().toString());

        // Browsing only: backing out reports no deleted picture.
        pager.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(pager.isFinishing());
        assertEquals(2, shadowOf(pager).getResultCode());
        Intent result = shadowOf(pager).getResultIntent();
        assertNotNull(result);
        assertEquals(0, result.getStringArrayExtra("path").length);
    }

    /** The laid-out row of the picture at the position (scrolled to it). */
    private static View pictureAt(RecyclerView pictures, int position) {
        for (int attempt = 0; attempt < 2; attempt++) {
            pictures.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            pictures.layout(0, 0, 1080, 400);
            for (int i = 0; i < pictures.getChildCount(); i++) {
                if (pictures.getChildAdapterPosition(pictures.getChildAt(i)) == position) {
                    return pictures.getChildAt(i);
                }
            }
            pictures.scrollToPosition(position);
        }
        throw new AssertionError("picture " + position + " is not laid out");
    }
}
