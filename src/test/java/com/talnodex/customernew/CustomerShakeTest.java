package com.talnodex.customernew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.talnodex.customernew.fragment.ParamsCustomerFragment;
import com.talnodex.quickoperation.view.impl.QuickOperationActivity;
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
 * Shaking the phone on the Customers tab: the tab listens to the accelerometer while it shows; in
 * this (waiqin) flavour its quick-operation button is hidden, so a shake opens nothing and the
 * list stays as it was.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerShakeTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void shakeWithTheButtonHiddenOpensNothing() throws Exception {
        SensorManager sensors = (SensorManager) app.app().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadow.addSensor(accelerometer);
        CustomerTab.keep(app, "61", "Hotel Supplies");
        ParamsCustomerFragment self = CustomerTab.open(app);

        for (int i = 0; i < 4; i++) {
            float[] values = i % 2 == 0 ? new float[]{30f, 0f, 30f} : new float[]{0f, 0f, 9.8f};
            SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, values).build();
            shadow.sendSensorEventToListeners(event);
            Thread.sleep(100);
        }
        app.idle(300);

        Intent next;
        while ((next = app.nextStartedActivity()) != null) {
            assertEquals(false, QuickOperationActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        assertEquals(1, CustomerSortTest.customers(self).getCustomers().size());
    }
}
