package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.talnodex.StringResources;
import com.talnodex.config.GuideHelper;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Guides: a screen's explain guide (GuideExplainActivity, e.g. the schedule tab's) shows its
 * picture once per session and closes on a tap; the trial guide (GuideMultiPagesActivity) has the
 * trial page first and closes on "got it", shown on its last page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GuidesTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void explainGuideShowsOncePerSessionAndTrialGuideStartsWithTheTrialPage() throws Exception {
        GuideHelper.showGuideExplain(app.main(), "guide_explain_from_schedule");
        Intent next = app.waitFor(GuideExplainActivity.class, 5);
        GuideExplainActivity explain = app.open(GuideExplainActivity.class, next);
        ImageView picture = (ImageView) SignedInRule.view(explain, "playimg");
        assertEquals(R.drawable.schedule_popup, shadowOf(picture.getDrawable()).getCreatedFromResId());
        picture.performClick();
        assertTrue(explain.isFinishing());
        GuideHelper.showGuideExplain(app.main(), "guide_explain_from_schedule");
        for (Intent started = app.nextStartedActivity(); started != null; started = app.nextStartedActivity()) {
            assertNotEquals("shown once per session", GuideExplainActivity.class.getName(),
                    started.getComponent().getClassName());
        }

        GuideHelper.showTrialGuide(app.main(), "guide_trace_from_trial", true);
        GuideMultiPagesActivity trial = app.open(GuideMultiPagesActivity.class,
                app.waitFor(GuideMultiPagesActivity.class, 5));
        assertEquals(5, trial.guidePages.size());
        assertEquals(StringResources.getString(R.string.shiyongquanyi), trial.guidePages.get(0).getTitle());
        assertNull("no \"got it\" before the last page", SignedInRule.view(trial, "known"));
        trial.viewPager.setCurrentItem(4);
        SignedInRule.view(trial, "known").performClick();
        assertTrue(trial.isFinishing());
    }
}
