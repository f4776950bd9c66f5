package com.talnodex.userdefined.about;

import static org.junit.Assert.assertNotNull;

import com.talnodex.testing.SignedInRule;
import com.talnodex.usercenter.activity.PersonalSettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** About, "welcome pages": the app's welcome screen opens again from Settings, About. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AboutWelcomeTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void welcomePagesOpenFromAbout() throws Exception {
        PersonalSettingActivity settings = app.open(PersonalSettingActivity.class);
        SignedInRule.view(settings, "about_us_view").performClick();
        AboutActivity about = app.open(AboutActivity.class, app.waitFor(AboutActivity.class, 20));
        SignedInRule.view(about, "about_us_welcome").performClick();

        AboutWelcomeActivity welcome = app.open(AboutWelcomeActivity.class, app.waitFor(AboutWelcomeActivity.class, 20));
        assertNotNull(SignedInRule.view(welcome, "videoPlayer"));
        assertNotNull(SignedInRule.view(welcome, "rl_login"));
    }
}
