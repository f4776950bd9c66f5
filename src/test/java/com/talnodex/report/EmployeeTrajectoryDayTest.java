package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellaza.map.Annotation;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.Overlay;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.fragment.RelatedWorkFragment;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.mapevent.MyMapView;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.report.module.location.EmpTrajDetailActivity;
import com.talnodex.report.module.location.PersonTracHistoryActivity;
import com.talnodex.standin.map.MapObjects;
import com.talnodex.standin.map.ShadowMapRenderer;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.database.DbOperator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * One employee's trajectory for a day: in a colleague's monthly trajectory history, a tap on a day
 * opens that day's trajectory, which asks the server for the colleague's trajectory of that day and
 * shows its title and summary (length, stay and offline times), and draws it on the map: the
 * moving stretch as a line, its first and last stretches as markers, the camera on the track.
 * Ticking "show customers" there puts the colleague's customers that the device keeps on the map.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EmployeeTrajectoryDayTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void aDayOfTheHistoryOpensThatDaysTrajectory() throws Exception {
        JsonObject day = new JsonObject();
        day.addProperty("day", "2026-12-01");
        day.addProperty("trajectoryStatus", "1");
        day.addProperty("workTimeStatus", "1");
        JsonArray days = new JsonArray();
        days.add(day);
        JsonObject summary = new JsonObject();
        summary.addProperty("normalTrajectoryDay", "1");
        JsonObject history = new JsonObject();
        history.add("summary", summary);
        history.add("dayList", days);
        ReportRoutes.holdReport(app.server(), "employeeHistoryTrajectory", history);
        JsonObject daySummary = new JsonObject();
        daySummary.addProperty("day", "2026-12-01");
        daySummary.addProperty("trajectoryStatus", "1");
        daySummary.addProperty("trajectoryLength", "12.5");
        daySummary.addProperty("stayTime", "600");
        daySummary.addProperty("offlineTime", "0");
        daySummary.addProperty("employeeName", ImSignedInRule.COLLEAGUE_NAME);
        JsonObject detail = new JsonObject();
        detail.add("summary", daySummary);
        JsonArray timeline = new JsonArray();
        timeline.add(stretch("moving", "1", "08:00", "09:00", "p1", "p2", "p3"));
        timeline.add(stretch("staying", "0", "09:00", "10:00", "p3"));
        detail.add("timeline", timeline);
        JsonArray points = new JsonArray();
        points.add(point("p1", "31.2300", "121.4700"));
        points.add(point("p2", "31.2350", "121.4750"));
        points.add(point("p3", "31.2400", "121.4800"));
        detail.add("locationList", points);
        ReportRoutes.holdReport(app.server(), "employeeTrajectory", detail);

        Intent intent = new Intent();
        intent.putExtra("im_contact_id", ImSignedInRule.COLLEAGUE);
        ContactInfoActivity profile = app.open(ContactInfoActivity.class, intent);
        app.idle(500);
        ((ViewPager) SignedInRule.view(profile, "viewpager")).setCurrentItem(3);
        app.idle(500);
        Fragment related = null;
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof RelatedWorkFragment) {
                related = f;
            }
        }
        assertNotNull(related);
        while (app.nextStartedActivity() != null) {
            // drops what the profile started before
        }
        related.getView().findViewById(com.talnodex.waiqin.R.id.ll_history_location).performClick();
        PersonTracHistoryActivity historyScreen = app.open(PersonTracHistoryActivity.class, app.nextStartedActivity());
        app.idle(2000);

        RecyclerView list = (RecyclerView) SignedInRule.view(historyScreen, "bottom_recycler");
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        ScreenDump.findById(row.itemView, "adapter_container").performClick();
        Intent opened = app.nextStartedActivity();
        assertNotNull(opened);
        assertEquals(EmpTrajDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2026-12-01", opened.getStringExtra("PARAM_DAY"));

        EmpTrajDetailActivity trajectory = app.open(EmpTrajDetailActivity.class, opened);
        app.idle(2000);
        List<String> calls = app.server().calls("report/employeeTrajectory.do");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains("2026-12-01"));
        assertEquals(ImSignedInRule.COLLEAGUE_NAME + "(2026-12-01)",
                ((TextView) SignedInRule.view(trajectory, "top_activity_name")).getText().toString());
        String summaryText = ((TextView) SignedInRule.view(trajectory, "tv_trajsummary")).getText().toString();
        assertTrue(summaryText, summaryText.startsWith("12.5"));

        MapRenderer map = ((MyMapView) ((ViewGroup) SignedInRule.view(trajectory, "map_view")).getChildAt(0)).getMapRenderer();
        List<String> markers = new ArrayList<String>();
        for (Annotation annotation : ShadowMapRenderer.annotations(map)) {
            markers.add(MapObjects.item(annotation.getAnnotation()).title);
        }
        assertTrue(markers.toString(), markers.contains("moving(08:00-09:00)"));
        assertTrue(markers.toString(), markers.contains("staying(09:00-10:00)"));
        List<Overlay> lines = ShadowMapRenderer.overlays(map);
        assertEquals(1, lines.size());
        MapObjects.Item line = MapObjects.item(lines.get(0).getOverlay());
        assertEquals(3, line.xs.length);
        // the camera is fitted to the track: its centre is the middle of p1..p3
        assertEquals((line.xs[0] + line.xs[2]) / 2, map.getWorldCenter().x);
        assertEquals((line.ys[0] + line.ys[2]) / 2, map.getWorldCenter().y);
    }

    /** A day whose summary has no stay or offline time shows them as 0 minutes. */
    @Test
    public void aSummaryWithoutStayOrOfflineTimeShowsThemAsZero() throws Exception {
        JsonObject daySummary = new JsonObject();
        daySummary.addProperty("day", "2026-12-01");
        daySummary.addProperty("trajectoryStatus", "2");
        daySummary.addProperty("trajectoryLength", "12.5");
        daySummary.addProperty("employeeName", ImSignedInRule.COLLEAGUE_NAME);
        EmpTrajDetailActivity trajectory = openOneStayDay(ImSignedInRule.COLLEAGUE, daySummary);
        assertEquals("12.5，停留0分钟，失联0分钟",
                ((TextView) SignedInRule.view(trajectory, "tv_trajsummary")).getText().toString());
    }

    /** Ticking "show customers" on a day's trajectory marks the colleague's customers on the map. */
    @Test
    public void showCustomersMarksTheColleaguesCustomers() throws Exception {
        IMFriend colleague = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID,
                ImSignedInRule.COLLEAGUE);
        assertNotNull("the colleague came with the sync", colleague);
        // on the device, as the syncs keep the colleague, the customer and whom it belongs to
        ContentValues employee = new ContentValues();
        employee.put("code", colleague.getUserCode());
        employee.put("name", ImSignedInRule.COLLEAGUE_NAME);
        employee.put("isEmployee", "1");
        DbOperator.getInstance(app.app()).insert("v30_md_organization", null, employee);
        ContentValues customer = new ContentValues();
        customer.put("code", "C-TRAJ-1");
        customer.put("name", "Trajectory Shop");
        customer.put("name_py", "TRAJECTORYSHOP");
        customer.put("coordinate", "121.4700,31.2300");
        customer.put("status", "0");
        DbOperator.getInstance(app.app()).insert("v30_md_customer", null, customer);
        ContentValues ref = new ContentValues();
        ref.put("id", "R-TRAJ-1");
        ref.put("employee_code", colleague.getUserCode());
        ref.put("customer_code", "C-TRAJ-1");
        DbOperator.getInstance(app.app()).insert("v30_ref_customer_employee", null, ref);
        JsonObject daySummary = new JsonObject();
        daySummary.addProperty("day", "2026-12-01");
        daySummary.addProperty("trajectoryStatus", "1");
        daySummary.addProperty("trajectoryLength", "0");
        daySummary.addProperty("stayTime", "3600");
        daySummary.addProperty("offlineTime", "0");
        daySummary.addProperty("employeeName", ImSignedInRule.COLLEAGUE_NAME);
        EmpTrajDetailActivity trajectory = openOneStayDay(colleague.getUserCode(), daySummary);
        SignedInRule.view(trajectory, "tv_show_custom").performClick();
        assertTrue(((CheckBox) SignedInRule.view(trajectory, "tv_show_custom")).isChecked());
        app.idle(500);

        MapRenderer map = ((MyMapView) ((ViewGroup) SignedInRule.view(trajectory, "map_view")).getChildAt(0)).getMapRenderer();
        List<String> markers = new ArrayList<String>();
        for (Annotation annotation : ShadowMapRenderer.annotations(map)) {
            markers.add(MapObjects.item(annotation.getAnnotation()).title);
        }
        assertTrue(markers.toString(), markers.contains("Trajectory Shop"));
    }

    private static JsonObject stretch(String title, String moveStatus, String begin, String end, String... pointIds) {
        JsonObject stretch = new JsonObject();
        stretch.addProperty("title", title);
        stretch.addProperty("moveStatus", moveStatus);
        stretch.addProperty("locationStatus", "1");
        stretch.addProperty("beginTime", begin);
        stretch.addProperty("endTime", end);
        JsonArray ids = new JsonArray();
        for (String id : pointIds) {
            ids.add(id);
        }
        stretch.add("pointIdList", ids);
        return stretch;
    }

    private static JsonObject point(String id, String lat, String lon) {
        JsonObject point = new JsonObject();
        point.addProperty("id", id);
        point.addProperty("lat", lat);
        point.addProperty("lon", lon);
        point.addProperty("locationStatus", "1");
        return point;
    }

    /** Opens the employee's 2026-12-01 trajectory, which the server answers as one stay at p1 with the given summary. */
    private EmpTrajDetailActivity openOneStayDay(String empCode, JsonObject daySummary) throws Exception {
        JsonObject detail = new JsonObject();
        detail.add("summary", daySummary);
        JsonArray timeline = new JsonArray();
        timeline.add(stretch("staying", "0", "09:00", "10:00", "p1"));
        detail.add("timeline", timeline);
        JsonArray points = new JsonArray();
        points.add(point("p1", "31.2300", "121.4700"));
        detail.add("locationList", points);
        ReportRoutes.holdReport(app.server(), "employeeTrajectory", detail);
        Intent intent = new Intent();
        intent.putExtra("PARAM_EMPCODE", empCode);
        intent.putExtra("PARAM_DAY", "2026-12-01");
        EmpTrajDetailActivity trajectory = app.open(EmpTrajDetailActivity.class, intent);
        app.idle(1000);
        return trajectory;
    }
}
