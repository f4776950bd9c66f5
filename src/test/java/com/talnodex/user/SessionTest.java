package com.talnodex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talnodex.data.UserInfo;
import com.talnodex.service.LoginService;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.testing.SignedInRule;
import com.talnodex.user.view.login.loginByPhoneNumber.LoginInputPasswordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Job 14: LoginService keeps the session valid with loginValidate.do, as the splash screen starts it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SessionTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void validationTakesTheServersNewProfile() throws Exception {
        StandInAccount account = app.server().account(SignedInRule.PHONE);
        account.set("name", "Renamed");
        int before = app.server().calls("user/loginValidate.do").size();

        startLoginService();
        waitForCall("user/loginValidate.do", before);

        assertEquals("Renamed", UserInfo.getUserInfo().getName());
        assertEquals(SignedInRule.ENT_CODE, UserInfo.getUserInfo().getEntCode());
    }

    @Test
    public void expiredSessionIsKickedOutToTheLoginScreen() throws Exception {
        app.server().expireSession(app.server().account(SignedInRule.PHONE));
        int before = app.server().calls("user/loginValidate.do").size();

        startLoginService();
        Intent login = app.waitFor(LoginInputPasswordActivity.class, 100);

        assertTrue(app.server().calls("user/loginValidate.do").get(before).endsWith("-> -800"));
        assertEquals("dengluzhuangtaiyiguoqi_weibao", login.getStringExtra("message"));
    }

    /** Starts the service as SplashActivity does (startService), which runs its first tick. */
    private void startLoginService() {
        Robolectric.buildService(LoginService.class, new Intent(app.app(), LoginService.class)).create().startCommand(0, 1);
    }

    private void waitForCall(String path, int before) throws InterruptedException {
        for (int i = 0; i < 100 && app.server().calls(path).size() <= before; i++) {
            app.idle(100);
        }
        assertTrue("no call to " + path + "; calls " + app.server().calls(), app.server().calls(path).size() > before);
        app.idle(500);
    }
}
