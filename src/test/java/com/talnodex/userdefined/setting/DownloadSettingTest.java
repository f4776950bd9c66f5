package com.talnodex.userdefined.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.talnodex.testing.SignedInRule;
import com.talnodex.usercenter.activity.PersonalSettingActivity;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The download rule, from the personal settings: updates download over Wi-Fi only until "any
 * network" is chosen, which is kept for the upgrade service to read.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DownloadSettingTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void choosingAnyNetworkIsKept() throws Exception {
        PersonalSettingActivity settings = app.open(PersonalSettingActivity.class);
        settings.findViewById(R.id.appdownloadsetting).performClick();
        DownloadSettingActivity download = app.open(DownloadSettingActivity.class,
                app.waitFor(DownloadSettingActivity.class, 20));
        assertEquals("2", DownloadSettingActivity.getDownloadSetting(download));
        assertEquals(View.VISIBLE, download.findViewById(R.id.wifi_open).getVisibility());

        download.findViewById(R.id.wifi_3g_layout).performClick();
        assertEquals("1", DownloadSettingActivity.getDownloadSetting(app.app()));
        assertEquals(View.VISIBLE, download.findViewById(R.id.wifi_3g_open).getVisibility());
        assertEquals(View.INVISIBLE, download.findViewById(R.id.wifi_open).getVisibility());
    }
}
