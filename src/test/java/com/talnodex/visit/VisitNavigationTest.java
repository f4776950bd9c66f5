package com.talnodex.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.homepage.homepagelist.HomePageFragment;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.database.DbOperator;
import com.talnodex.visit.activity.VisitNavigationActivity;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Visit navigation: the home page's navigation card opens the navigation screen for today; with
 * no visit planned that day the screen says there is no visit schedule. A day whose planned
 * customers have no marked location counts them and says so; a marked one is shown in the panel
 * below the map. Navigate offers the installed map apps, and can be tapped again however that
 * choice is closed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VisitNavigationTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void homeCardOpensTodaysNavigationWhichSaysNoScheduleWhenNothingIsPlanned() throws Exception {
        MainFragmentActivity main = app.main();
        homeTab(main).performClick();
        app.idle(300);
        HomePageFragment home = (HomePageFragment) main.getSupportFragmentManager()
                .findFragmentByTag("HomePageFragment");
        String navigation = StringResources.getString(R.string.baifangdaohang);
        row(home.getView(), "tv_subscription_name", navigation).performClick();
        Intent intent = app.waitFor(VisitNavigationActivity.class, 5);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()),
                intent.getStringExtra("daystamp"));

        VisitNavigationActivity screen = app.open(VisitNavigationActivity.class, intent);
        app.idle(1500);
        assertShowsMessage(screen, "wubaifangricheng");
        assertEquals(String.format(screen.getString(R.string.wudingwei_d_jia), 0),
                ((TextView) screen.findViewById(R.id.visit_nav_no_loc)).getText().toString());
    }

    @Test
    public void plannedCustomersWithoutLocationAreCountedAndReported() throws Exception {
        VisitNavigationActivity screen = openTodayPlanning("C-NAV-1", "Unmarked Shop", null);
        assertShowsMessage(screen, "suoyoukehujunweibiaozhuweizhi");
        assertEquals(String.format(screen.getString(R.string.wudingwei_d_jia), 1),
                ((TextView) screen.findViewById(R.id.visit_nav_no_loc)).getText().toString());
    }

    @Test
    public void aPlannedCustomerWithALocationIsShownInThePanelOnceLoaded() throws Exception {
        VisitNavigationActivity screen = openTodayPlanning("C-NAV-3", "Marked Shop", "121.4737,31.2304");
        assertEquals(View.GONE, screen.findViewById(R.id.visit_nav_loading).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.visit_nav_bottom_linear).getVisibility());
        assertEquals("Marked Shop",
                ((TextView) screen.findViewById(R.id.visit_nav_poi_name)).getText().toString());
    }

    @Test
    public void closingTheNavigationChoiceWithTheBackKeyLetsNavigateBeTappedAgain() throws Exception {
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(app.app().getPackageManager()).installPackage(baidu);
        VisitNavigationActivity screen = openTodayPlanning("C-NAV-2", "Marked Shop", "121.4737,31.2304");
        View navigate = screen.findViewById(R.id.visit_nav_goto_btn_linear);
        navigate.performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue("the choice of map apps shows", choice.isShowing());
        choice.onBackPressed();
        app.idle(100);
        assertFalse(choice.isShowing());
        assertTrue("navigate can be tapped again", navigate.isClickable());
    }

    /**
     * Plans a visit today to one customer (at "longitude,latitude", or unmarked when null) and
     * opens the navigation screen for today once it has loaded.
     */
    private VisitNavigationActivity openTodayPlanning(String code, String name, String coordinate) throws Exception {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        DbOperator db = DbOperator.getInstance(app.app());
        ContentValues customer = new ContentValues();
        customer.put("code", code);
        customer.put("name", name);
        customer.put("status", "0");
        if (coordinate != null) {
            customer.put("coordinate", coordinate);
        }
        db.insert("v30_md_customer", null, customer);
        ContentValues plan = new ContentValues();
        plan.put("id", "P-" + code);
        plan.put("code", "P-" + code);
        plan.put("planDate", String.valueOf(day.getTimeInMillis()));
        plan.put("customerCodes", code);
        db.insert("v30_visitplan_tb", null, plan);

        Intent intent = new Intent();
        intent.putExtra("daystamp", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime()));
        VisitNavigationActivity screen = app.open(VisitNavigationActivity.class, intent);
        app.idle(1500);
        return screen;
    }

    /**
     * The loading spinner is gone and the message area shown in place of the visit panel, saying
     * the given message.
     */
    private static void assertShowsMessage(VisitNavigationActivity screen, String message) {
        assertEquals(View.GONE, screen.findViewById(R.id.visit_nav_loading).getVisibility());
        ViewGroup shown = (ViewGroup) screen.findViewById(R.id.visit_nav_loading_message);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(message, ((TextView) shown.getChildAt(0)).getText().toString());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.visit_nav_bottom_linear).getVisibility());
    }

    private static View homeTab(MainFragmentActivity main) {
        int titleId = main.getResources().getIdentifier("shouye", "string", main.getPackageName());
        String title = titleId != 0 ? StringResources.getString(titleId) : "HomePageFragment";
        ArrayList<View> views = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) {
            if (Integer.valueOf(0).equals(v.getTag())) {
                return v;
            }
        }
        throw new AssertionError("the main screen has a home tab");
    }

    /** The row (direct child of a RecyclerView) holding the view with that id and text. */
    private static View row(View root, String idName, String text) {
        View window = root.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3200, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 3200);
        View v = find(root, idName, text);
        assertNotNull("a row shows " + text, v);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View v, String idName, String text) {
        if (v instanceof TextView && idName.equals(ScreenDump.idName(v))
                && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), idName, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
