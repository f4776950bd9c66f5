package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnodex.standin.server.CoreRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Calendar;

/**
 * Points, reached from the "Me" tab: my points (a bar per month the server sums, then the records
 * behind them), the points mall, and my level (the points split by kind into a pie).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PointsTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void myPointsChartEachMonthAndListTheRecords() throws Exception {
        StandInAccount account = app.server().account(SignedInRule.PHONE);
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.MONTH, -1);
        long now = System.currentTimeMillis();
        CoreRoutes.addIntegralRecord(app.server(), account, 1, 10, 3, lastMonth.getTimeInMillis());
        CoreRoutes.addIntegralRecord(app.server(), account, 2, 5, 3, now);
        String lastId = CoreRoutes.addIntegralRecord(app.server(), account, 3, 20, 2, now).get("id").getAsString();

        openMeTab().findViewById(R.id.person_integral).performClick();
        MyIntegralActivity points = app.open(MyIntegralActivity.class, app.waitFor(MyIntegralActivity.class, 20));
        app.until(() -> !app.server().calls("integral/getIntegralMonthHistory.do").isEmpty() && points.integralItems.size() == 2);
        assertTrue(app.server().calls().toString(), !app.server().calls("integral/getIntegralMonthHistory.do").isEmpty());

        assertEquals(2, points.integralItems.size());
        assertEquals((lastMonth.get(Calendar.MONTH) + 1) + "yue", points.integralItems.get(0).name);
        assertEquals(10, points.integralItems.get(0).count);
        assertEquals(25, points.integralItems.get(1).count);

        SignedInRule.view(points, "my_integral_detail").performClick();
        IntegralRecordActivity records = app.open(IntegralRecordActivity.class,
                app.waitFor(IntegralRecordActivity.class, 20));
        app.until(() -> !app.server().calls("integral/getIntegralInfoHis.do").isEmpty() && records.records != null && records.records.size() == 3);
        assertTrue(app.server().calls().toString(), !app.server().calls("integral/getIntegralInfoHis.do").isEmpty());

        assertEquals(3, records.records.size());
        assertEquals(20, records.records.get(2).getIntegralNumber());
        assertEquals(Integer.parseInt(lastId), records.nextId);
    }

    @Test
    public void levelPieSplitsThePointsByKindWithTheRemainderOnTheLastSlice() throws Exception {
        StandInAccount account = app.server().account(SignedInRule.PHONE);
        long now = System.currentTimeMillis();
        for (int type = 1; type <= 3; type++) {
            CoreRoutes.addIntegralRecord(app.server(), account, type, 10, type, now);
        }

        openMeTab().findViewById(R.id.person_level).performClick();
        MyLevelActivity level = app.open(MyLevelActivity.class, app.waitFor(MyLevelActivity.class, 20));
        app.until(() -> !app.server().calls("integral/getIntegralForm.do").isEmpty() && level.pieSeries != null && level.pieSeries.size() == 3);
        assertTrue(app.server().calls().toString(), !app.server().calls("integral/getIntegralForm.do").isEmpty());

        assertEquals(3, level.pieSeries.size());
        assertEquals("wodexunzhang", level.pieSeries.get(0).getName());
        assertEquals("wodechengjiu", level.pieSeries.get(1).getName());
        assertEquals("jifenrenwu", level.pieSeries.get(2).getName());
        assertEquals(10f, level.pieSeries.get(0).getNum(), 0f);
        assertEquals(33, level.pieSeries.get(0).getPercent());
        assertEquals(33, level.pieSeries.get(1).getPercent());
        assertEquals(34, level.pieSeries.get(2).getPercent());

        SignedInRule.view(level, "my_level_desc").performClick();
        app.waitFor(LevelDescInfoActivity.class, 20);
    }

    /** My points' "how to spend points" row opens the points mall, whose back button closes it. */
    @Test
    public void pointsMallOpensFromMyPoints() throws Exception {
        openMeTab().findViewById(R.id.person_integral).performClick();
        MyIntegralActivity points = app.open(MyIntegralActivity.class, app.waitFor(MyIntegralActivity.class, 20));
        SignedInRule.view(points, "my_integral_howto_cost_integral_layout").performClick();
        IntegralMallActivity mall = app.open(IntegralMallActivity.class, app.waitFor(IntegralMallActivity.class, 20));
        SignedInRule.view(mall, "go_back").performClick();
        assertTrue(mall.isFinishing());
    }

    /** Opens the main screen's "Me" tab and returns its view. */
    private View openMeTab() throws Exception {
        MainFragmentActivity main = app.main();
        assertTrue(clickTab(main.getWindow().getDecorView(), "wode"));
        app.idle(1500);
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("PersonalCenterFragment");
        assertNotNull(me);
        return me.getView();
    }

    /** Taps the main screen's tab with the given title. */
    private static boolean clickTab(View v, String title) {
        if (v instanceof TextView && v.getTag() instanceof Integer && title.contentEquals(((TextView) v).getText())) {
            v.performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickTab(((ViewGroup) v).getChildAt(i), title)) {
                    return true;
                }
            }
        }
        return false;
    }
}
