package com.talnodex.userdefined.integral;

import static org.junit.Assert.assertEquals;

import com.talnodex.splash.SplashActivity;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Points bookkeeping: starting the app while signed in asks the server for this version's upgrade
 * bonus (integral/upgradeAddIntegral.do); once granted, the next start does not ask again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpgradeBonusTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void theBonusOfAVersionIsAskedForOnce() throws Exception {
        app.open(SplashActivity.class);
        app.until(() -> !app.server().store().list(UserdefinedRoutes.UPGRADE_BONUS).isEmpty());
        // The app marks the version when the answer arrives.
        app.idle(1000);
        assertEquals(1, app.server().calls("integral/upgradeAddIntegral.do").size());

        app.open(SplashActivity.class);
        app.idle(1000);
        assertEquals(1, app.server().calls("integral/upgradeAddIntegral.do").size());
    }
}
