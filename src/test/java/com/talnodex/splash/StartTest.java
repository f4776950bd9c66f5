package com.talnodex.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.testing.SignedInRule;
import com.talnodex.user.view.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The program's start: the launcher routes a new install to the welcome page; signing in reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void signInGoesThroughLoadingToTheMainScreen() throws Exception {
        assertEquals(1, app.server().calls("user/login.do").size());
        assertTrue(app.server().calls("download/batchDownload.do").size() > 0);
        MainFragmentActivity main = app.main();
        assertTrue(main.getSupportFragmentManager().findFragmentById(com.talnodex.waiqin.R.id.container) != null);
    }
}
