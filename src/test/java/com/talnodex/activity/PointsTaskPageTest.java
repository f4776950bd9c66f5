package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.talnodex.config.ApiConfig;
import com.talnodex.enums.IntegralReward;
import com.talnodex.testing.SignedInRule;
import com.talnodex.userdefined.integral.AnalyticsHelper;
import com.talnodex.usercenter.activity.TodayTaskRewardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A points task's page: on today's tasks, tapping a task opens its H5 page with the task's class,
 * whether it is done today (status 4) or not (1), and its points; the attendance task the user
 * earned today opens as done, the day's-plan task as not done.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PointsTaskPageTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void taskPageNamesTheTaskItsStateAndPoints() throws Exception {
        AnalyticsHelper.recordIntegral(app.app(), 10, IntegralReward.ATTENDANCE.getCode(), IntegralReward.ATTENDANCE.getDesc());
        TodayTaskRewardActivity tasks = app.open(TodayTaskRewardActivity.class);

        SignedInRule.view(tasks, "attendance_layout").performClick();
        assertEquals(ApiConfig.ggBaseUrl + "t_class=5&t_status=4&integral=10", loadedUrl());

        SignedInRule.view(tasks, "complete_today_layout").performClick();
        assertEquals(ApiConfig.ggBaseUrl + "t_class=3&t_status=1&integral=20", loadedUrl());
    }

    /** Opens the task page the tap started and returns the address its web view loads. */
    private String loadedUrl() throws InterruptedException {
        TaskDetailContUseActivity page = app.open(TaskDetailContUseActivity.class,
                app.waitFor(TaskDetailContUseActivity.class, 10));
        return shadowOf((WebView) SignedInRule.view(page, "webview")).getLastLoadedUrl();
    }
}
