package com.talnodex.userdefined.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.talnodex.testing.SignedInRule;
import com.talnodex.usercenter.activity.PersonalSettingActivity;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Settings, "check the phone's state": the screen pings the server and shows that it answers. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SystemStateTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void showsTheServerAnswering() throws Exception {
        PersonalSettingActivity settings = app.open(PersonalSettingActivity.class);
        settings.findViewById(R.id.info_check_phone_status_view).performClick();
        SystemStateActivity state = app.open(SystemStateActivity.class, app.waitFor(SystemStateActivity.class, 20));
        app.idle(1500);

        assertFalse(app.server().calls("system/getSystemTime.do").isEmpty());
        assertEquals(state.getString(R.string.current_normal), state.pingStateText.getText().toString());
    }
}
