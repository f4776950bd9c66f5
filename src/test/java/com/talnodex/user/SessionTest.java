package com.talnodex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.widget.AlertActivity;
import com.talnodex.exreport.widget.AlertConfigHolder;
import com.talnodex.service.LoginService;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.view.joinEnt.InputEntCodeActivity;
import com.talnodex.user.view.login.loginByPhoneNumber.LoginInputPasswordActivity;
import com.talnodex.waiqin.R;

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
        app.until(() -> "Renamed".equals(UserInfo.getUserInfo().getName()));

        assertTrue(app.server().calls().toString(), app.server().calls("user/loginValidate.do").size() > before);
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

    /**
     * A kick-out code: the validation finds the user removed by the enterprise's administrator (8);
     * the app says so, and its "OK" opens the enterprise code page to apply again.
     */
    @Test
    public void removedUserIsToldAndSentToApplyAgain() throws Exception {
        app.server().route(StandInServer.ENT + "user/loginValidate.do",
                call -> StandInAnswer.result("8", "removed by the administrator").data(new JsonObject()));

        startLoginService();
        AlertActivity alert = app.open(AlertActivity.class, app.waitFor(AlertActivity.class, 100));

        assertEquals(StringResources.getString(R.string.beiguanliyuanshanchu), AlertConfigHolder.getInstance().getMessage());
        Button ok = find(alert.getWindow().getDecorView(), StringResources.getString(R.string.queding));
        assertNotNull(ok);
        ok.performClick();
        app.waitFor(InputEntCodeActivity.class, 20);
        assertEquals(SignedInRule.PHONE, Guest.getInstance().getPhoneNumber());
    }

    private static Button find(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the service as SplashActivity does (startService), which runs its first tick. */
    private void startLoginService() {
        Robolectric.buildService(LoginService.class, new Intent(app.app(), LoginService.class)).create().startCommand(0, 1);
    }
}
