package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talnodex.plugin.PluginActivity;
import com.talnodex.testing.SignedInRule;
import com.talnodex.usercenter.activity.PersonalSettingActivity;
import com.talnodex.userdefined.about.AboutActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Settings -> "about": the terms of service open as a web page, and "contact customer service"
 * offers the service lines, a tap putting the number in the dialer and closing the chooser.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TermsAndServicePhoneTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void termsOpenAsAPageAndAServiceLineGoesToTheDialer() throws Exception {
        PersonalSettingActivity settings = app.open(PersonalSettingActivity.class);
        SignedInRule.view(settings, "about_us_view").performClick();
        AboutActivity about = app.open(AboutActivity.class, app.waitFor(AboutActivity.class, 20));

        SignedInRule.view(about, "about_us_service_clause").performClick();
        Intent terms = app.waitFor(PluginActivity.class, 20);
        assertEquals("url", terms.getStringExtra("mode"));
        assertEquals("http://docs.vendor.example/h5mobile/static/index.html", terms.getStringExtra("url"));

        SignedInRule.view(about, "about_us_contact_cs").performClick();
        ContactCustermServiceActivity service = app.open(ContactCustermServiceActivity.class,
                app.waitFor(ContactCustermServiceActivity.class, 20));
        SignedInRule.view(service, "tvPhone1").performClick();

        Intent dial = app.nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550000001", dial.getDataString());
        assertTrue(service.isFinishing());
    }
}
