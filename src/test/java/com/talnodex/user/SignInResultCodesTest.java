package com.talnodex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.activity.LoadingActivity;
import com.talnodex.standin.server.CoreRoutes;
import com.talnodex.standin.server.StartRoutes;
import com.talnodex.standin.server.UserRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.testing.StandInServerRule;
import com.talnodex.user.view.joinEnt.ApplyStatusActivity;
import com.talnodex.user.view.login.loginByPhoneNumber.LoginInputPhoneNumberPasswordActivity;
import com.talnodex.util.CryptoUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Sign-in answers other than "0" (job 2): an applicant whose join request still waits (code 6) is
 * shown the application's status instead of the main screen; an enterprise that must upgrade (code
 * 10) gets the upgrade prompt and no session.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SignInResultCodesTest {

    @Rule
    public final StandInServerRule app = new StandInServerRule();

    @Test
    public void waitingApplicantIsShownTheApplicationsStatus() throws Exception {
        UserRoutes.addEnterprise(app.server(), "E0002", "Other Co", "Boss");
        app.server().addAccount(SignedInRule.PHONE, CryptoUtils.encrypt(SignedInRule.PASSWORD), null, "Li");
        JsonObject apply = new JsonObject();
        apply.addProperty("telPhone", SignedInRule.PHONE);
        apply.addProperty("userEntCode", "E0002");
        apply.addProperty("state", "2");
        app.server().store().add(CoreRoutes.JOIN_APPLY, apply);

        signIn();

        assertTrue(app.server().calls("user/login.do").get(0).endsWith("-> 6"));
        assertEquals(ApplyStatusActivity.class.getName(), nextScreen());
    }

    @Test
    public void enterpriseThatMustUpgradeGetsThePromptAndNoSession() throws Exception {
        app.server().addAccount(SignedInRule.PHONE, CryptoUtils.encrypt(SignedInRule.PASSWORD), SignedInRule.ENT_CODE,
                SignedInRule.NAME).set(StartRoutes.ENT_EXPIRED, "1");

        signIn();

        assertTrue(app.server().calls("user/login.do").get(0).endsWith("-> 10"));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertTrue(hasText(prompt.getWindow().getDecorView(), "nindeqiyeshengjidao6_0"));
        assertNull(nextScreen());
        assertNull(app.server().account(SignedInRule.PHONE).getSessionId());
    }

    /** Types the phone and password into the login screen and taps "login". */
    private void signIn() throws Exception {
        LoginInputPhoneNumberPasswordActivity login = Robolectric.buildActivity(LoginInputPhoneNumberPasswordActivity.class,
                new Intent(app.app(), LoginInputPhoneNumberPasswordActivity.class)).setup().get();
        ((EditText) SignedInRule.view(login, "et_phone_number")).setText(SignedInRule.PHONE);
        ((EditText) SignedInRule.view(login, "et_password")).setText(SignedInRule.PASSWORD);
        SignedInRule.view(login, "bt_login").performClick();
        for (int i = 0; i < 150 && app.server().calls("user/login.do").isEmpty(); i++) {
            idle();
        }
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }

    /** The next screen the app started, skipping none; LoadingActivity fails the test. */
    private String nextScreen() {
        Intent next;
        while ((next = shadowOf(app.app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                assertTrue(!LoadingActivity.class.getName().equals(next.getComponent().getClassName()));
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
