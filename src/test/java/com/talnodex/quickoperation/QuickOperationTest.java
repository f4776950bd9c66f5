package com.talnodex.quickoperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnodex.activity.AddVisitActivity;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.quickoperation.view.QuickOperationSettingsActivity;
import com.talnodex.quickoperation.view.impl.QuickOperationActivity;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Quick operations: the agenda's floating button opens the quick-operation menu; an operation
 * tapped there starts its screen (a new visit opens the add-visit screen for a customer visit)
 * and closes the menu. In the settings an operation removed from the menu no longer shows there.
 * Shaking the phone on the reports tab opens the menu as well.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QuickOperationTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void aQuickOperationStartsItsScreen() throws Exception {
        QuickOperationActivity menu = openFromAgenda();

        View visit = cell(menu, "xinzengbaifang");
        assertNotNull("no new-visit cell in " + shown(menu), visit);
        visit.performClick();

        Intent next = app.nextStartedActivity();
        assertEquals(AddVisitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AddVisitActivity.TYPE_CUSTOMER, next.getIntExtra("type", -1));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void anOperationRemovedInTheSettingsLeavesTheMenu() throws Exception {
        QuickOperationActivity menu = openFromAgenda();
        assertNotNull(cell(menu, "xinzengkehu"));

        SignedInRule.view(menu, "quick_operation_settings_container").performClick();
        Intent next = app.nextStartedActivity();
        assertEquals(QuickOperationSettingsActivity.class.getName(), next.getComponent().getClassName());
        QuickOperationSettingsActivity settings = app.open(QuickOperationSettingsActivity.class, next);
        ListView list = (ListView) SignedInRule.view(settings, "dslv");
        ListAdapter adapter = list.getAdapter();
        View toggle = null;
        for (int i = 0; i < adapter.getCount() && toggle == null; i++) {
            View row = adapter.getView(i, null, list);
            TextView name = (TextView) row.findViewById(com.talnodex.waiqin.R.id.quick_operation_item_name);
            if (name != null && "xinzengkehu".contentEquals(name.getText())) {
                toggle = row.findViewById(com.talnodex.waiqin.R.id.quick_operation_icon);
            }
        }
        assertNotNull("no new-customer row in the settings", toggle);
        toggle.performClick();
        SignedInRule.view(settings, "top_right_text").performClick();
        assertTrue(settings.isFinishing());

        // The menu opened again shows the saved operations.
        menu = app.open(QuickOperationActivity.class);
        assertFalse(shown(menu), shown(menu).contains("xinzengkehu"));
        assertNotNull(cell(menu, "xinzengbaifang"));
    }

    @Test
    public void shakingOnTheReportsTabOpensTheMenu() throws Exception {
        SensorManager sensors = (SensorManager) app.app().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadow.addSensor(accelerometer);
        app.open(MainFragmentActivity.class,
                new Intent().putExtra(MainFragmentActivity.EXTRA_FRAGMENT_TAG, "ReportFragment"));
        app.idle(500);
        while (app.nextStartedActivity() != null) {
            // drops what was started before
        }

        // three ever stronger jolts, 100 ms apart
        for (int i = 1; i <= 3; i++) {
            shadow.sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[]{20f * i, 0f, 0f}).build());
            Thread.sleep(100);
        }
        app.waitFor(QuickOperationActivity.class, 20);
    }

    /** The agenda tab of the main screen, then its floating button. */
    private QuickOperationActivity openFromAgenda() throws Exception {
        MainFragmentActivity main = app.main();
        assertTrue(clickTab(main.getWindow().getDecorView()));
        app.idle(1000);
        View agenda = main.getSupportFragmentManager().findFragmentByTag("VisitFragment").getView();
        agenda.findViewById(com.talnodex.waiqin.R.id.fab).performClick();
        Intent next;
        do {
            next = app.nextStartedActivity();
            assertNotNull("the quick operations did not open", next);
        } while (!QuickOperationActivity.class.getName().equals(next.getComponent().getClassName()));
        return app.open(QuickOperationActivity.class, next);
    }

    /** The menu cell showing the name. */
    private static View cell(QuickOperationActivity menu, String name) {
        GridView grid = (GridView) SignedInRule.view(menu, "operationTable");
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (ScreenDump.of(cell).contains(name)) {
                return cell;
            }
        }
        return null;
    }

    private static String shown(QuickOperationActivity menu) {
        GridView grid = (GridView) SignedInRule.view(menu, "operationTable");
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            shown.append(ScreenDump.of(grid.getAdapter().getView(i, null, grid)));
        }
        return shown.toString();
    }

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
