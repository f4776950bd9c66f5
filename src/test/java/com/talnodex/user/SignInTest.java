package com.talnodex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.talnodex.activity.LoadingActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.UserRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.testing.StandInServerRule;
import com.talnodex.user.view.login.loginByPhoneNumber.LoginInputPhoneNumberPasswordActivity;
import com.talnodex.user.view.login.loginByVerifyCode.CheckVerifyCodeActivity;
import com.talnodex.user.view.login.loginByVerifyCode.LoginByVerifyCodeActivity;
import com.talnodex.util.CryptoUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Signing in from the login screens: a refused password, and the SMS-code sign-in that sets a new one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SignInTest {

    @Rule
    public final StandInServerRule app = new StandInServerRule();

    @Test
    public void wrongPasswordShowsTheServersTextAndStaysOnTheLoginScreen() throws Exception {
        app.server().addAccount(SignedInRule.PHONE, CryptoUtils.encrypt(SignedInRule.PASSWORD), SignedInRule.ENT_CODE,
                SignedInRule.NAME);
        LoginInputPhoneNumberPasswordActivity login = open(LoginInputPhoneNumberPasswordActivity.class, new Intent());
        type(login, "et_phone_number", SignedInRule.PHONE);
        type(login, "et_password", "wrong1");
        SignedInRule.view(login, "bt_login").performClick();
        waitForCall("user/login.do");
        idle(10);

        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server().calls("user/login.do").get(0).endsWith("-> -1"));
        Intent next;
        while ((next = shadowOf(app.app()).getNextStartedActivity()) != null) {
            assertTrue(String.valueOf(next), !LoadingActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        assertTrue(SignedInRule.view(login, "bt_login").isEnabled());
    }

    @Test
    public void unknownPhoneShowsAccountMissingDialog() throws Exception {
        LoginInputPhoneNumberPasswordActivity login = open(LoginInputPhoneNumberPasswordActivity.class, new Intent());
        type(login, "et_phone_number", "13700000009");
        type(login, "et_password", SignedInRule.PASSWORD);
        SignedInRule.view(login, "bt_login").performClick();
        waitForCall("user/login.do");
        idle(10);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("zhanghaobucunzai",
                ((TextView) dialog.findViewById(com.talnodex.waiqin.R.id.tv_hint_text)).getText().toString());
        Intent next;
        while ((next = shadowOf(app.app()).getNextStartedActivity()) != null) {
            assertTrue(String.valueOf(next), !LoadingActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void smsCodeSignInSetsTheNewPasswordAndGoesToLoading() throws Exception {
        app.server().addAccount(SignedInRule.PHONE, CryptoUtils.encrypt(SignedInRule.PASSWORD), SignedInRule.ENT_CODE,
                SignedInRule.NAME);
        LoginInputPhoneNumberPasswordActivity login = open(LoginInputPhoneNumberPasswordActivity.class, new Intent());
        type(login, "et_phone_number", SignedInRule.PHONE);
        SignedInRule.view(login, "tv_login_by_captcha").performClick();
        CheckVerifyCodeActivity check = open(CheckVerifyCodeActivity.class, waitFor(CheckVerifyCodeActivity.class));
        assertEquals(SignedInRule.PHONE, ((EditText) SignedInRule.view(check, "et_phone_number")).getText().toString());

        SignedInRule.view(check, "tv_request_verify_code").performClick();
        waitForCall("user/sendSmsCode.do");
        String code = UserRoutes.smsCode(app.server(), SignedInRule.PHONE);
        assertNotNull(code);
        type(check, "et_verify_code", code);
        SignedInRule.view(check, "bt_next").performClick();
        LoginByVerifyCodeActivity setPassword = open(LoginByVerifyCodeActivity.class, waitFor(LoginByVerifyCodeActivity.class));

        type(setPassword, "et_password", "new456");
        SignedInRule.view(setPassword, "bt_complete").performClick();
        waitFor(LoadingActivity.class);

        assertEquals(CryptoUtils.encrypt("new456"), app.server().account(SignedInRule.PHONE).getPassword());
        assertEquals(SignedInRule.ENT_CODE, UserInfo.getUserInfo().getEntCode());
        assertEquals(app.server().account(SignedInRule.PHONE).getSessionId(), UserInfo.getUserInfo().getSessionId());
    }

    @Test
    public void wrongSmsCodeDoesNotOpenThePasswordPage() throws Exception {
        app.server().addAccount(SignedInRule.PHONE, CryptoUtils.encrypt(SignedInRule.PASSWORD), SignedInRule.ENT_CODE,
                SignedInRule.NAME);
        CheckVerifyCodeActivity check = open(CheckVerifyCodeActivity.class, new Intent());
        type(check, "et_phone_number", SignedInRule.PHONE);
        SignedInRule.view(check, "tv_request_verify_code").performClick();
        waitForCall("user/sendSmsCode.do");
        type(check, "et_verify_code", "000000");
        SignedInRule.view(check, "bt_next").performClick();
        waitForCall("user/checkSmsCode.do");
        idle(10);

        assertEquals("yanzhengmacuowu", ShadowToast.getTextOfLatestToast());
        Intent next;
        while ((next = shadowOf(app.app()).getNextStartedActivity()) != null) {
            assertTrue(String.valueOf(next),
                    !LoginByVerifyCodeActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        assertNull(app.server().account(SignedInRule.PHONE).getSessionId());
    }

    static void type(Activity activity, String idName, String text) {
        ((EditText) SignedInRule.view(activity, idName)).setText(text);
    }

    <T extends Activity> T open(Class<T> activity, Intent intent) {
        intent.setClass(app.app(), activity);
        T opened = Robolectric.buildActivity(activity, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    /** Runs the main looper until the app starts the activity. */
    Intent waitFor(Class<? extends Activity> activity) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            idle(1);
            Intent next;
            while ((next = shadowOf(app.app()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
        }
        throw new AssertionError("the app did not start " + activity.getSimpleName() + "; calls " + app.server().calls());
    }

    /** Runs the main looper until the stand-in has answered a call to the path. */
    void waitForCall(String path) throws InterruptedException {
        for (int i = 0; i < 150 && app.server().calls(path).isEmpty(); i++) {
            idle(1);
        }
        assertTrue("no call to " + path + "; calls " + app.server().calls(), !app.server().calls(path).isEmpty());
        idle(3);
    }

    static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
