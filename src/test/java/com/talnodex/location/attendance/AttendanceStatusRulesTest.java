package com.talnodex.location.attendance;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.ixnofen.locator.LocatorManager;
import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.db.DatabaseManager;
import com.talnodex.db.entity.AttendanceRule;
import com.talnodex.location.attendance.model.AttendanceModel;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.database.DbOperator;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Calendar;

/**
 * The attendance screen's status line, from the day's checks against the work time (09:00-18:00,
 * which the checks are measured by when the employee's location group uses the attendance time):
 * a sign-in 30 minutes or more early continues yesterday's early streak ("2 days early"); a late
 * sign-in says so; a sign-out 30 minutes or more after the end counts as overtime, and a later
 * sign-out of the day is kept over an earlier one sent after it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AttendanceStatusRulesTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void anEarlySignInContinuesYesterdaysEarlyStreak() throws Exception {
        EmployeeWorkTime.give(app.app());
        joinGroupUsingAttendanceTime();
        ContentValues yesterday = new ContentValues();
        yesterday.put("type", 0);
        yesterday.put("check_type", 1);
        yesterday.put("count", 1);
        yesterday.put("milliscond", DateFormatHelper.getTodayStartMillis() - 24 * 60 * 60 * 1000L);
        yesterday.put("check_time", DateFormatHelper.getTodayStartMillis() - 16 * 60 * 60 * 1000L);
        DbOperator.getInstance(app.app()).insert("v40_bd_attendance", null, yesterday);
        AttendanceModel model = new AttendanceModel(app.app());

        model.submit(null, null, 0, "", today(8, 0));
        app.until(() -> app.server().store().list(InfraRoutes.ATTENDANCE).size() >= 1);
        assertEquals(1, app.server().store().list(InfraRoutes.ATTENDANCE).size());

        assertEquals(StringResources.getString(R.string.lianxuzaodao2tian_jianchibu), model.getTipsText());
    }

    @Test
    public void lateSignInThenOvertimeSignOutAndAnEarlierSignOutChangesNothing() throws Exception {
        EmployeeWorkTime.give(app.app());
        joinGroupUsingAttendanceTime();
        AttendanceModel model = new AttendanceModel(app.app());

        model.submit(null, null, 0, "", today(9, 30));
        app.until(() -> app.server().store().list(InfraRoutes.ATTENDANCE).size() >= 1);
        assertEquals(1, app.server().store().list(InfraRoutes.ATTENDANCE).size());
        assertEquals(StringResources.getString(R.string.shangbanqiandao_yitiangongzuohao1), model.getTipsText());

        model.submit(null, null, 1, "", today(19, 0));
        app.until(() -> app.server().store().list(InfraRoutes.ATTENDANCE).size() >= 2);
        assertEquals(2, app.server().store().list(InfraRoutes.ATTENDANCE).size());
        String overtime = StringResources.getString(R.string.jiabanhenwan_congbutingxiede);
        assertEquals(overtime, model.getTipsText());

        model.submit(null, null, 1, "", today(17, 0));
        app.until(() -> app.server().store().list(InfraRoutes.ATTENDANCE).size() >= 3);
        assertEquals(3, app.server().store().list(InfraRoutes.ATTENDANCE).size());
        assertEquals(overtime, model.getTipsText());
        assertEquals(String.valueOf(today(19, 0)),
                model.getAttendance(DateFormatHelper.getTodayStartMillis(), 1).getCheck_time());
    }

    /** Puts the signed-in employee in a location group that uses the attendance work time, as its sync keeps it. */
    private static void joinGroupUsingAttendanceTime() {
        String json = "{\"id\":\"g1\",\"name\":\"Field\",\"useAttendanceTime\":\"1\",\"days\":\"0,1,2,3,4,5,6\","
                + "\"begin\":\"00:00\",\"end\":\"23:59\",\"samplingFrequency\":\"1\","
                + "\"members\":[{\"employeeCode\":\"" + UserInfo.getUserInfo().getEmpCode() + "\"}]}";
        DatabaseManager.getSession().getEmpLocationGroupInfoDao().insertOrReplace(new Gson().fromJson(json, AttendanceRule.class));
        LocatorManager.getInstance().refreshStatus();
    }

    private static long today(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(DateFormatHelper.getTodayStartMillis());
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }
}
