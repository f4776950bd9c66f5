package com.talnodex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.activity.LoadingActivity;
import com.talnodex.standin.server.CoreRoutes;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.standin.server.StartRoutes;
import com.talnodex.standin.server.UserRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.testing.StandInServerRule;
import com.talnodex.user.view.joinEnt.ApplyStatusActivity;
import com.talnodex.user.view.login.loginByPhoneNumber.LoginInputPhoneNumberPasswordActivity;
import com.talnodex.user.view.login.loginByVerifyCode.CheckVerifyCodeActivity;
import com.talnodex.util.CryptoUtils;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign-in answers other than "0" (job 2): an applicant whose join request still waits (code 6) is
 * shown the application's status instead of the main screen; an enterprise that must upgrade (code
 * 10) gets the upgrade prompt and no session; an account of no enterprise (5, 8, 9) or barred (-5)
 * is told so, an invited one (7) is offered the SMS-code sign-in.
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

    /**
     * The other enterprise states: an account of no enterprise (codes 5, 8, 9) is told to join or
     * create one, a barred account (-5) that it can't sign in here; none of them gets a session.
     */
    @Test
    public void accountsOfNoEnterpriseOrBarredAreToldSoAndNotSignedIn() throws Exception {
        app.server().addAccount(SignedInRule.PHONE, CryptoUtils.encrypt(SignedInRule.PASSWORD), null, "Li");
        String[][] answers = {{"5", "dangqianzhanghuwuqiye"}, {"8", "dangqianzhanghuwuqiye"},
                {"9", "dangqianzhanghuwuqiye"}, {"-5", "hongquanwaiqinbunengdenglu"}};
        for (String[] answer : answers) {
            answerLogin(answer[0]);
            signIn();

            Dialog told = ShadowDialog.getLatestDialog();
            assertNotNull(answer[0], told);
            assertTrue(answer[0], hasText(told.getWindow().getDecorView(), answer[1]));
            assertNull(answer[0], nextScreen());
            told.dismiss();
        }
        assertNull(app.server().account(SignedInRule.PHONE).getSessionId());
    }

    /** An account an admin invited (code 7) is offered the SMS-code sign-in, whose "login" opens it. */
    @Test
    public void invitedAccountIsOfferedTheSmsCodeSignIn() throws Exception {
        app.server().addAccount(SignedInRule.PHONE, CryptoUtils.encrypt(SignedInRule.PASSWORD), null, "Li");
        answerLogin("7");
        signIn();

        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer);
        assertTrue(hasText(offer.getWindow().getDecorView(), "ninyijingbeiguanliyuanyaoqing_1"));
        offer.findViewById(R.id.tv_right_button).performClick();
        assertEquals(CheckVerifyCodeActivity.class.getName(), nextScreen());
    }

    /** The server's answer to login.do: the code, with the account's enterprise data. */
    private void answerLogin(String code) {
        JsonObject data = new JsonObject();
        data.addProperty("telPhone", SignedInRule.PHONE);
        data.addProperty("userEntCode", "E0002");
        data.addProperty("uid", app.server().account(SignedInRule.PHONE).getUid());
        data.addProperty("userName", "Li");
        app.server().route(StandInServer.COMMON + "user/login.do", call -> StandInAnswer.result(code, "state " + code).data(data));
    }

    /** Types the phone and password into the login screen and taps "login". */
    private void signIn() throws Exception {
        LoginInputPhoneNumberPasswordActivity login = Robolectric.buildActivity(LoginInputPhoneNumberPasswordActivity.class,
                new Intent(app.app(), LoginInputPhoneNumberPasswordActivity.class)).setup().get();
        ((EditText) SignedInRule.view(login, "et_phone_number")).setText(SignedInRule.PHONE);
        ((EditText) SignedInRule.view(login, "et_password")).setText(SignedInRule.PASSWORD);
        int before = app.server().calls("user/login.do").size();
        int shown = ShadowDialog.getShownDialogs().size();
        SignedInRule.view(login, "bt_login").performClick();
        // The server answers, and the answer shows (the screen it opens, or its dialog after the
        // progress dialog), within 20 s of a busy machine's time.
        app.until(() -> app.server().calls("user/login.do").size() > before
                && (shadowOf(app.app()).peekNextStartedActivity() != null || ShadowDialog.getShownDialogs().size() >= shown + 2));
        app.idle(200);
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
}
