package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.talnodex.data.AppInfo;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.standin.server.StandInCall;
import com.talnodex.standin.server.StandInRoute;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.testing.StandInServerRule;
import com.talnodex.user.view.login.loginByPhoneNumber.LoginInputPhoneNumberPasswordActivity;
import com.talnodex.util.CryptoUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The loading screen after sign-in when the first data load fails (the server's configuration
 * download answers an HTTP error): it offers retry and cancel. Cancel signs out and returns to the
 * login screen; a retry once the server answers again goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoadingFailureTest {

    @Rule
    public final StandInServerRule app = new StandInServerRule();

    private volatile boolean serverDown = true;

    @Before
    public void configDownloadFailsWhileTheServerIsDown() {
        app.server().typed(StandInServer.ENT + "download/batchDownload.do", "userStr").type("config", new StandInRoute() {
            @Override
            public StandInAnswer answer(StandInCall call) {
                return serverDown ? StandInAnswer.raw(500, "text/plain", "down".getBytes())
                        : StandInAnswer.ok(new JsonArray()).put("lastUpdateTime", String.valueOf(System.currentTimeMillis()));
            }
        });
        app.server().addAccount(SignedInRule.PHONE, CryptoUtils.encrypt(SignedInRule.PASSWORD), SignedInRule.ENT_CODE,
                SignedInRule.NAME);
    }

    @Test
    public void cancelAfterAFailedLoadSignsOutToTheLoginScreen() throws Exception {
        LoadingActivity loading = signInToFailedLoading();

        SignedInRule.view(loading, "cancel").performClick();
        // Lets ButterKnife's click debouncer re-enable clicks (a posted runnable) before the test ends.
        app.idle(20);

        assertTrue(loading.isFinishing());
        assertEquals(LoginInputPhoneNumberPasswordActivity.class.getName(), nextScreen());
        assertFalse(AppInfo.getInstance().isUserLoggedIn());
    }

    @Test
    public void retryOnceTheServerAnswersGoesToTheMainScreen() throws Exception {
        LoadingActivity loading = signInToFailedLoading();
        serverDown = false;

        SignedInRule.view(loading, "faild_layout").performClick();
        app.until(loading::isFinishing);

        assertTrue(loading.isFinishing());
        assertEquals(MainFragmentActivity.class.getName(), nextScreen());
    }

    /** Signs in on the login screen and runs the loading screen it opens until the load has failed. */
    private LoadingActivity signInToFailedLoading() throws Exception {
        LoginInputPhoneNumberPasswordActivity login = Robolectric.buildActivity(LoginInputPhoneNumberPasswordActivity.class,
                new Intent(app.app(), LoginInputPhoneNumberPasswordActivity.class)).setup().get();
        ((EditText) SignedInRule.view(login, "et_phone_number")).setText(SignedInRule.PHONE);
        ((EditText) SignedInRule.view(login, "et_password")).setText(SignedInRule.PASSWORD);
        SignedInRule.view(login, "bt_login").performClick();
        Intent[] loadingIntent = new Intent[1];
        app.until(() -> {
            Intent next;
            while ((next = shadowOf(app.app()).getNextStartedActivity()) != null) {
                if (LoadingActivity.class.getName().equals(next.getComponent().getClassName())) {
                    loadingIntent[0] = next;
                }
            }
            return loadingIntent[0] != null;
        });
        assertTrue(app.server().calls().toString(), loadingIntent[0] != null);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, loadingIntent[0]).setup().get();
        // A failed load hides the progress and shows retry and cancel.
        View progress = SignedInRule.view(loading, "progress_layout");
        app.until(() -> progress.getVisibility() == View.GONE);
        assertEquals(app.server().calls().toString(), View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, SignedInRule.view(loading, "cancel").getVisibility());
        assertTrue(app.server().calls("download/batchDownload.do").toString(),
                app.server().calls("download/batchDownload.do").toString().contains("-> 500"));
        assertFalse(loading.isFinishing());
        return loading;
    }

    /** The next screen the app started (its class name), or null. */
    private String nextScreen() {
        Intent next = shadowOf(app.app()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }
}
