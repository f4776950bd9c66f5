package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ellaza.map.Annotation;
import com.ellaza.map.MapRenderer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.mapevent.MyMapView;
import com.talnodex.report.empmap.EmpMapActivity;
import com.talnodex.standin.map.MapObjects;
import com.talnodex.standin.map.ShadowMapRenderer;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.treesift.task.SyncListener;
import com.talnodex.treesift.task.SyncOrgTask;
import com.talnodex.treesift.ui.DirectLeaderActivity;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Employee map: on the location and trajectory report, the online card opens the employee map of
 * the department on its online sheet, with the online / offline / off-work sheets. Once its maps
 * have loaded the screen asks for the positions, puts a marker for each employee on the online
 * sheet's map and shows their cards; a tap on a marker turns the cards to that employee's; the
 * off-work sheet lists the employees not at work (a contact: name, department, state). A card's
 * contact dialog opens the employee's direct leader: the owners of the employee's department in the
 * synced organization; the row shows the leader and the department, its phone icon dials the
 * leader and the row opens the leader's profile.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EmployeeMapTest {

    @Rule
    public final SignedInRule app = new ImSignedInRule();

    @Test
    public void onlineEmployeesGetMarkersAndATappedMarkerShowsItsCard() throws Exception {
        EmpMapActivity map = openOnlineMap(app);
        assertEquals("emp_location_online", ((TextView) SignedInRule.view(map, "tv_sheet1_text")).getText().toString());
        assertEquals("emp_location_offline", ((TextView) SignedInRule.view(map, "tv_sheet2_text")).getText().toString());
        assertEquals("emp_location_nowork", ((TextView) SignedInRule.view(map, "tv_sheet3_text")).getText().toString());

        List<String> calls = app.server().calls("report/employeeCurrentLocationInfo.do");
        assertEquals(1, calls.size());
        assertEquals("2", ((TextView) SignedInRule.view(map, "tv_sheet1")).getText().toString());
        MyMapView online = onlineMap(map);
        app.until(() -> titles(online).size() == 2);
        assertTrue(titles(online).toString(), titles(online).contains("08:30 | emp_location_type_accurate"));

        ViewPager cards = (ViewPager) ScreenDump.findById((View) online.getParent().getParent(), "card_pager");
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals(0, cards.getCurrentItem());
        tap(online, "Bob's place");
        app.idle(500);
        assertEquals("the tapped marker's card is shown", 1, cards.getCurrentItem());
        assertEquals("Bob", ((TextView) ScreenDump.findById(cards.getChildAt(1), "tv_name")).getText().toString());

        SignedInRule.view(map, "ll_sheet3").performClick();
        app.idle(500);
        RecyclerView noWork = (RecyclerView) ScreenDump.findById(sheet(map, 2), "recycler_view");
        noWork.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        noWork.layout(0, 0, 1080, 1920);
        assertEquals(SignedInRule.NAME, ((TextView) ScreenDump.findById(noWork.getChildAt(0), "tv_name")).getText().toString());
    }

    @Test
    public void progressDialogClosesOnceThePositionsAreShown() throws Exception {
        EmpMapActivity map = openOnlineMap(app);
        MyMapView online = onlineMap(map);
        app.until(() -> titles(online).size() == 2);
        app.idle(500);
        assertNull("the loading dialog is gone", map.getSupportFragmentManager().findFragmentByTag("CustomDialogFragment"));
    }

    @Test
    public void contactDialogOfACardOpensTheEmployeesDirectLeader() throws Exception {
        // the organization, synced as the pickers sync it (organization/syncAllOrganization.do)
        app.server().store().add(InfraRoutes.ALL_ORGANIZATION, node("D1", "-1", "0", "Head Office", null, "0"));
        app.server().store().add(InfraRoutes.ALL_ORGANIZATION, node("L1", "D1", "1", "Lee", "9020", "1"));
        app.server().store().add(InfraRoutes.ALL_ORGANIZATION, node("E10", "D1", "1", "Alice", "9010", "0"));
        final Boolean[] synced = new Boolean[1];
        new SyncOrgTask(new SyncListener() {
            @Override
            public void onSyncStart() {
            }

            @Override
            public void onResult(Boolean syncSuccess) {
                synced[0] = syncSuccess;
            }
        }).executeOnPool();
        app.until(() -> synced[0] != null);
        assertEquals(Boolean.TRUE, synced[0]);

        EmpMapActivity map = openOnlineMap(app);
        MyMapView online = onlineMap(map);
        app.until(() -> titles(online).size() == 2);
        View card = ((ViewPager) ScreenDump.findById((View) online.getParent().getParent(), "card_pager")).getChildAt(0);
        assertEquals("Alice", ((TextView) ScreenDump.findById(card, "tv_name")).getText().toString());
        ScreenDump.findById(card, "btn_contact_him").performClick();
        app.idle(500);
        View dialog = map.getSupportFragmentManager().findFragmentByTag("CustomDialogFragment").getView();
        ScreenDump.findById(dialog, "tv_phone_boss").performClick();
        Intent launched = app.waitFor(DirectLeaderActivity.class, 10);
        assertEquals("E10", launched.getStringExtra("PARAM_EMPCODE"));

        DirectLeaderActivity screen = app.open(DirectLeaderActivity.class, launched);
        RecyclerView rows = (RecyclerView) SignedInRule.view(screen, "rv_emplist");
        app.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View row = rows.getChildAt(0);
        assertNotNull(row);
        assertEquals("Lee", ((TextView) row.findViewById(R.id.iv_item_name)).getText().toString());
        assertEquals("Head Office", ((TextView) row.findViewById(R.id.iv_item_depart)).getText().toString());

        row.findViewById(R.id.iv_item_darl).performClick();
        Intent dial = app.nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000000", dial.getDataString());

        app.idle(100);
        row.performClick();
        Intent profile = app.waitFor(ContactInfoActivity.class, 10);
        assertEquals("9020", profile.getStringExtra("im_contact_id"));
    }

    /** The location report's online card, then the employee map it opens, with two online employees. */
    static EmpMapActivity openOnlineMap(SignedInRule app) throws Exception {
        JsonObject status = new JsonObject();
        status.addProperty("online", "2");
        status.addProperty("offline", "1");
        status.addProperty("notWorkTime", "1");
        ReportRoutes.holdReport(app.server(), "employeeLocationStatus", status);
        JsonObject report = new JsonObject();
        for (String list : new String[]{"tableData", "normalTrajectoryInfo", "partialTrajectoryInfo",
                "noTrajectoryInfo", "notWorkTimeInfo"}) {
            report.add(list, new JsonArray());
        }
        ReportRoutes.holdReport(app.server(), "employeeTrajectoryReport", report);
        JsonArray onlineEmployees = new JsonArray();
        onlineEmployees.add(employee("E10", "Alice", "31.2300", "121.4700", "Alice's place"));
        onlineEmployees.add(employee("E11", "Bob", "31.2400", "121.4800", "Bob's place"));
        JsonObject positions = new JsonObject();
        positions.add("onlineEmployees", onlineEmployees);
        positions.add("offlineEmployees", new JsonArray());
        JsonObject notWorking = employee(UserInfo.getUserInfo().getEmpCode(), SignedInRule.NAME, "0", "0", "");
        notWorking.addProperty("locationStartStatus", "0");
        JsonArray notWorkingEmployees = new JsonArray();
        notWorkingEmployees.add(notWorking);
        positions.add("notWorkTimeEmployees", notWorkingEmployees);
        positions.add("citySummary", new JsonArray());
        ReportRoutes.holdReport(app.server(), "employeeCurrentLocationInfo", positions);

        Intent opened = ReportDashboard.tapCard(app, 13);
        LocationTrajectoryActivity trajectory = app.open(LocationTrajectoryActivity.class, opened);
        app.idle(2000);
        SignedInRule.view(trajectory, "ll_card_1").performClick();
        Intent mapIntent = app.nextStartedActivity();
        assertNotNull(mapIntent);
        assertEquals(EmpMapActivity.class.getName(), mapIntent.getComponent().getClassName());
        assertEquals(1, mapIntent.getIntExtra("PARAM_TYPE", 0));
        assertEquals(100, mapIntent.getIntExtra("PARAM_SHEET", 0));
        EmpMapActivity map = app.open(EmpMapActivity.class, mapIntent);
        app.until(() -> !app.server().calls("report/employeeCurrentLocationInfo.do").isEmpty());
        app.idle(1000);
        return map;
    }

    /** The map of the online sheet (the pager's first page). */
    static MyMapView onlineMap(EmpMapActivity map) {
        return (MyMapView) ((android.view.ViewGroup) ScreenDump.findById(sheet(map, 0), "map_view")).getChildAt(0);
    }

    /** The view of the sheet (the pager's page) at the index. */
    private static View sheet(EmpMapActivity map, int index) {
        ViewPager sheets = (ViewPager) SignedInRule.view(map, "fragment");
        return ((android.support.v4.app.FragmentPagerAdapter) sheets.getAdapter()).getItem(index).getView();
    }

    /** The titles of the markers on the map. */
    static List<String> titles(MyMapView map) {
        List<String> titles = new ArrayList<String>();
        MapRenderer renderer = map.getMapRenderer();
        if (renderer != null) {
            for (Annotation annotation : ShadowMapRenderer.annotations(renderer)) {
                titles.add(MapObjects.item(annotation.getAnnotation()).title);
            }
        }
        return titles;
    }

    /** A finger put down and lifted on the map at the marker whose subtitle is given. */
    static void tap(MyMapView map, String subtitle) {
        MapRenderer renderer = map.getMapRenderer();
        PointF at = null;
        for (Annotation annotation : ShadowMapRenderer.annotations(renderer)) {
            MapObjects.Item item = MapObjects.item(annotation.getAnnotation());
            if (subtitle.equals(item.subtitle)) {
                at = renderer.world2screen(new Point(item.position));
            }
        }
        assertNotNull("a marker of " + subtitle, at);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0);
        map.dispatchTouchEvent(down);
        map.dispatchTouchEvent(up);
    }

    private static JsonObject employee(String code, String name, String lat, String lon, String place) {
        JsonObject employee = new JsonObject();
        employee.addProperty("employeeCode", code);
        employee.addProperty("employeeName", name);
        employee.addProperty("deptName", "Head Office");
        employee.addProperty("latitude", lat);
        employee.addProperty("longitude", lon);
        employee.addProperty("locationType", "1");
        employee.addProperty("locationTime", "08:30");
        employee.addProperty("locationDesc", place);
        employee.addProperty("cityCode", "310100");
        return employee;
    }

    /** A node of the synced organization: a department, or an employee (its owner when isOwner is "1"). */
    private static JsonObject node(String code, String parentCode, String isEmployee, String name, String uid,
            String isOwner) {
        JsonObject node = new JsonObject();
        node.addProperty("code", code);
        node.addProperty("parentCode", parentCode);
        node.addProperty("isEmployee", isEmployee);
        node.addProperty("actionType", "1");
        node.addProperty("name", name);
        node.addProperty("uid", uid);
        node.addProperty("isOwner", isOwner);
        node.addProperty("telphone", "13900000000");
        return node;
    }
}
