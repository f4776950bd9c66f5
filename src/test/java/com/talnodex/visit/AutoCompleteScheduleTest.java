package com.talnodex.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnofen.locator.LocatorManager;
import com.ixnofen.soslocation.SOSLocationService;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.db.DatabaseManager;
import com.talnodex.db.entity.AttendanceRule;
import com.talnodex.standin.server.ScheduleDetailRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.database.DbOperator;
import com.talnodex.waiqin.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Calendar;

/**
 * Auto-completing a visit: the timed location service the app starts at sign-in hands each fix to
 * LocatorManager, whose VisitLocationListener (registered by SOSApplication) checks today's
 * planned visits of an employee in an auto-visit location group; a visit whose customer lies
 * within 200 m of the fix is reported complete with isAuto "1" (setScheduleComplete.do); one
 * farther away is not. The device's place is set on the Baidu location stand-in, which the
 * service's SosLocationManager asks beside the system providers.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AutoCompleteScheduleTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @After
    public void clearPlace() {
        LocationClient.clearMockLocation();
    }

    @Test
    public void aVisitWhoseCustomerIsHereIsCompletedAutomatically() throws Exception {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        app.server().account(SignedInRule.PHONE).set("empCode", "EMP1");
        customer("C-AUTO-1", "Near Shop", "121.4737,31.2304");
        customer("C-AUTO-2", "Far Shop", "121.5000,31.2500");
        String near = app.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId",
                visit("Visit Near", "C-AUTO-1")).get("scheduleId").getAsString();
        app.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId", visit("Visit Far", "C-AUTO-2"));
        joinAutoVisitGroup();

        // The agenda tab syncs the plans to the device.
        MainFragmentActivity main = app.main();
        assertTrue(clickTab(main.getWindow().getDecorView()));
        app.until(() -> ((ListView) main.getSupportFragmentManager().findFragmentByTag("VisitFragment").getView()
                .findViewById(R.id.listView)).getAdapter().getCount() >= 2);

        LocationClient.setMockLocation(31.2304, 121.4737, "People's Square", "Shanghai", "Shanghai", "Huangpu");
        ServiceController<SOSLocationService> service = startedService();
        app.until(() -> !app.server().calls("schedule/setScheduleComplete.do").isEmpty());
        app.idle(1000);
        service.destroy();

        // The visit at the shop about 3 km away stays open.
        assertEquals(1, app.server().calls("schedule/setScheduleComplete.do").size());
        String sent = app.server().calls("schedule/setScheduleComplete.do").get(0);
        assertTrue(sent, sent.contains("\"scheduleId\":\"" + near + "\""));
        assertTrue(sent, sent.contains("\"isAuto\":\"1\""));
    }

    /** The timed location service the app started at sign-in, run with the intent it was started with. */
    private ServiceController<SOSLocationService> startedService() {
        Intent started = null;
        for (Intent intent : shadowOf(app.app()).getAllStartedServices()) {
            if (SOSLocationService.class.getName().equals(intent.getComponent().getClassName())) {
                started = intent;
            }
        }
        assertNotNull("the app started no timed location", started);
        ServiceController<SOSLocationService> service = Robolectric.buildService(SOSLocationService.class, started);
        service.create().startCommand(0, 1);
        return service;
    }

    /** A customer on the device at "longitude,latitude", as the customer sync keeps it. */
    private void customer(String code, String name, String coordinate) {
        ContentValues row = new ContentValues();
        row.put("code", code);
        row.put("name", name);
        row.put("status", "0");
        row.put("coordinate", coordinate);
        DbOperator.getInstance(app.app()).insert("v30_md_customer", null, row);
    }

    /** Puts the employee in an all-week, all-day location group with auto visit on, as its sync keeps it. */
    private void joinAutoVisitGroup() {
        String json = "{\"id\":\"g1\",\"name\":\"Field\",\"autoVisit\":\"1\",\"useAttendanceTime\":\"0\","
                + "\"days\":\"0123456\",\"begin\":\"00:00\",\"end\":\"23:59\",\"samplingFrequency\":\"1\","
                + "\"members\":[{\"employeeCode\":\"EMP1\"}]}";
        DatabaseManager.getSession().getEmpLocationGroupInfoDao().insertOrReplace(new Gson().fromJson(json, AttendanceRule.class));
        LocatorManager.getInstance().refreshStatus();
    }

    /** A visit planned at noon today for the signed-in employee at one customer. */
    private static JsonObject visit(String name, String customerCode) {
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        long start = noon.getTimeInMillis();
        JsonObject s = new JsonObject();
        s.addProperty("type", "1");
        s.addProperty("visitType", "0");
        s.addProperty("name", name);
        s.addProperty("isAllday", "0");
        s.addProperty("isEach", "0");
        s.addProperty("isRepeat", "0");
        s.addProperty("startTime", start);
        s.addProperty("endTime", start + 60 * 60 * 1000L);
        s.addProperty("finalTime", start + 60 * 60 * 1000L);
        s.addProperty("selfSubDiv", "1");
        s.addProperty("isRevoke", "0");
        s.addProperty("status", "0");
        JsonArray executors = new JsonArray();
        JsonObject me = new JsonObject();
        me.addProperty("empCode", "EMP1");
        me.addProperty("name", SignedInRule.NAME);
        me.addProperty("isRefuse", "0");
        executors.add(me);
        s.add("executor", executors);
        JsonObject creator = new JsonObject();
        creator.addProperty("empCode", "EMP1");
        creator.addProperty("name", SignedInRule.NAME);
        s.add("creator", creator);
        JsonArray customers = new JsonArray();
        JsonObject customer = new JsonObject();
        customer.addProperty("custCode", customerCode);
        customers.add(customer);
        s.add("customer", customers);
        s.add("project", new JsonArray());
        return s;
    }

    /** The agenda tab of the main screen. */
    private static boolean clickTab(View v) {
        if (v instanceof TextView && v.getTag() instanceof Integer) {
            CharSequence text = ((TextView) v).getText();
            if ("richeng".contentEquals(text) || "VisitFragment".contentEquals(text)) {
                v.performClick();
                return true;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickTab(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
