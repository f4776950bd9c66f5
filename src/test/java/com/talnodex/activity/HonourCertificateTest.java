package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.userdefined.mime.HonorItem;
import com.talnodex.userdefined.myachievement.AchievementActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A monthly honour certificate: tapping a month's certificate in My achievements' gallery opens its
 * detail, which names the rank and the month; "share" offers a text with the certificate's share
 * page for that year, month, rank and the user's name.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HonourCertificateTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void certificateDetailShowsTheRankAndSharesItsPage() throws Exception {
        JsonObject rank = new JsonObject();
        rank.addProperty("INTEGRAL_MM", "2026-11");
        rank.addProperty("INTEGRAL_SUM", 200);
        rank.addProperty("RANK_NUM", 2);
        rank.addProperty("IS_RECEIVE", 0);
        app.server().store().add(UserdefinedRoutes.RANK, null, rank);

        AchievementActivity achievements = app.open(AchievementActivity.class);
        Gallery gallery = (Gallery) SignedInRule.view(achievements, "customgallery");
        Object placeholder = gallery.getAdapter();
        // the gallery gets the server's months
        app.until(() -> gallery.getAdapter() != placeholder);
        gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition(), 0);

        HonorCredentialsDetailActivity detail = app.open(HonorCredentialsDetailActivity.class,
                app.waitFor(HonorCredentialsDetailActivity.class, 10));
        assertEquals("2026-11", ((TextView) SignedInRule.view(detail, "top_time")).getText().toString());
        assertTrue(((TextView) SignedInRule.view(detail, "top_no")).getText().toString().contains(" 2 "));

        SignedInRule.view(detail, "top_right_btn").performClick();
        Intent chooser = app.nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("share.php?year=2026&month=11&rank=2&name=" + SignedInRule.NAME));
    }

    @Test
    public void aTopThreeCertificateNotYetReceivedCanBeAppliedFor() throws Exception {
        HonorCredentialsDetailActivity detail = app.open(HonorCredentialsDetailActivity.class,
                new Intent().putExtra("integralCarrier", new HonorItem("2026-11", 200, 2, 0)));

        View apply = SignedInRule.view(detail, "applyPaper");
        assertNotNull("the apply button is shown", apply);
        apply.performClick();
        assertEquals("2026-11", app.waitFor(HonorCredentialsApplyActivity.class, 10).getStringExtra("month"));
    }
}
