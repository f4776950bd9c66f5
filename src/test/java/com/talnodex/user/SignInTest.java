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
import android.widget.ListView;
import android.widget.TextView;

import com.talnodex.activity.LoadingActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.debugsetting.model.DefaultDebugSettings;
import com.talnodex.debugsetting.view.impl.DebugSettingOptionActivity;
import com.talnodex.debugsetting.view.impl.TestServerUrlSettingActivity;
import com.talnodex.standin.server.UserRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.testing.StandInServerRule;
import com.talnodex.user.view.login.loginByPhoneNumber.LoginInputPhoneNumberPasswordActivity;
import com.talnodex.user.view.login.loginByVerifyCode.CheckVerifyCodeActivity;
import com.talnodex.user.view.login.loginByVerifyCode.LoginByVerifyCodeActivity;
import com.talnodex.user.view.WelcomeActivity;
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
        app.idle(200);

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
        app.until(() -> ShadowDialog.getLatestDialog().findViewById(com.talnodex.waiqin.R.id.tv_hint_text) != null);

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
        app.idle(200);

        assertEquals("yanzhengmacuowu", ShadowToast.getTextOfLatestToast());
        Intent next;
        while ((next = shadowOf(app.app()).getNextStartedActivity()) != null) {
            assertTrue(String.valueOf(next),
                    !LoginByVerifyCodeActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        assertNull(app.server().account(SignedInRule.PHONE).getSessionId());
    }

    /** Job 24: six quick taps on the login avatar open the debug settings, where a typed server is saved. */
    @Test
    public void sixTapsOnTheAvatarOpenDebugSettingsThatSaveTheTypedServer() throws Exception {
        LoginInputPhoneNumberPasswordActivity login = open(LoginInputPhoneNumberPasswordActivity.class, new Intent());
        for (int i = 0; i < 6; i++) {
            tap(login, "iv_user_header");
        }
        DebugSettingOptionActivity options = open(DebugSettingOptionActivity.class, waitFor(DebugSettingOptionActivity.class));
        ListView list = (ListView) SignedInRule.view(options, "lv_options");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TestServerUrlSettingActivity servers = open(TestServerUrlSettingActivity.class,
                waitFor(TestServerUrlSettingActivity.class));

        type(servers, "et_server_url", "http://10.0.0.9:8080/");
        type(servers, "et_h5_server_url", "http://10.0.0.9:8080/h5mobile/");
        SignedInRule.view(servers, "tv_complete").performClick();
        app.idle(60);

        assertEquals("http://10.0.0.9:8080/", DefaultDebugSettings.getInstance().getServer());
        assertEquals("http://10.0.0.9:8080/h5mobile/", DefaultDebugSettings.getInstance().getH5Server());
        assertTrue(servers.isFinishing());
    }

    /** Five taps, or taps more than a second apart, do not open the debug settings. */
    @Test
    public void slowTapsOnTheAvatarDoNotOpenDebugSettings() throws Exception {
        LoginInputPhoneNumberPasswordActivity login = open(LoginInputPhoneNumberPasswordActivity.class, new Intent());
        for (int i = 0; i < 5; i++) {
            tap(login, "iv_user_header");
        }
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        tap(login, "iv_user_header");

        Intent next;
        while ((next = shadowOf(app.app()).getNextStartedActivity()) != null) {
            assertTrue(!DebugSettingOptionActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    /** Job 1: the welcome page's login path opens the phone and password login. */
    @Test
    public void welcomeLoginOpensThePhonePasswordLogin() throws Exception {
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent());
        tap(welcome, "rl_login");
        LoginInputPhoneNumberPasswordActivity login = open(LoginInputPhoneNumberPasswordActivity.class,
                waitFor(LoginInputPhoneNumberPasswordActivity.class));

        assertTrue(SignedInRule.view(login, "bt_login").isShown());
    }

    /**
     * Job 3: WeChat sign-in. The sign-in service is a stand-in that authorises nobody, so the job
     * ends at its refusal: the screen says so, closes its progress dialog and stays.
     */
    @Test
    public void refusedWechatAuthorisationSaysSoAndStays() throws Exception {
        LoginInputPhoneNumberPasswordActivity login = open(LoginInputPhoneNumberPasswordActivity.class, new Intent());
        tap(login, "iv_wechat");
        app.idle(60);

        assertEquals("weixindenglushibai__xuyao", ShadowToast.getTextOfLatestToast());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertTrue(app.server().calls("user/fastLogin.do").isEmpty());
        assertTrue(!login.isFinishing());
    }

    /** A tap, then the main looper run so ButterKnife's click debouncer lets the next tap through. */
    static void tap(Activity activity, String idName) {
        SignedInRule.view(activity, idName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
        Intent[] started = new Intent[1];
        app.until(() -> {
            Intent next;
            while (started[0] == null && (next = shadowOf(app.app()).getNextStartedActivity()) != null) {
                started[0] = next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return started[0] != null;
        });
        assertNotNull("the app did not start " + activity.getSimpleName() + "; calls " + app.server().calls(), started[0]);
        return started[0];
    }

    /** Runs the main looper until the stand-in has answered a call to the path. */
    void waitForCall(String path) throws InterruptedException {
        app.until(() -> !app.server().calls(path).isEmpty());
        assertTrue("no call to " + path + "; calls " + app.server().calls(), !app.server().calls(path).isEmpty());
    }
}
