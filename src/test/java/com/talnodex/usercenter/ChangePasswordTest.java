package com.talnodex.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talnodex.activity.LoadingActivity;
import com.talnodex.standin.server.UserRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.usercenter.activity.AccountAndSecurityActivity;
import com.talnodex.userdefined.setting.ResetPasswordActivity;
import com.talnodex.userdefined.setting.VerifyPasswordActivity;
import com.talnodex.util.CryptoUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/** Changing the login password from Settings, Account and security: old password, SMS code, new password. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChangePasswordTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void oldPasswordAndSmsCodeSetTheNewPassword() throws Exception {
        VerifyPasswordActivity verify = openVerifyPassword();
        type(verify, "old_password", SignedInRule.PASSWORD);
        SignedInRule.view(verify, "splash_next").performClick();
        Intent resetIntent = app.waitFor(ResetPasswordActivity.class, 100);
        assertEquals(SignedInRule.PHONE, resetIntent.getStringExtra("account"));

        ResetPasswordActivity reset = app.open(ResetPasswordActivity.class, resetIntent);
        SignedInRule.view(reset, "tv_request_verify_code").performClick();
        app.idle(800);
        String code = UserRoutes.smsCode(app.server(), SignedInRule.PHONE);
        assertNotNull(app.server().calls().toString(), code);
        type(reset, "et_verify_code", code);
        type(reset, "splash_input_passwords", "new789");
        SignedInRule.view(reset, "splash_next").performClick();
        app.waitFor(LoadingActivity.class, 100);

        assertEquals(CryptoUtils.encrypt("new789"), app.server().account(SignedInRule.PHONE).getPassword());
    }

    @Test
    public void wrongOldPasswordIsRefusedAndCounted() throws Exception {
        VerifyPasswordActivity verify = openVerifyPassword();
        type(verify, "old_password", "nope123");
        SignedInRule.view(verify, "splash_next").performClick();
        app.idle(800);

        assertEquals("log_in_input_old_password_error", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.server().calls("user/checkPassword.do").size());
        Intent next;
        while ((next = app.nextStartedActivity()) != null) {
            assertTrue(String.valueOf(next), !ResetPasswordActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        assertEquals(CryptoUtils.encrypt(SignedInRule.PASSWORD), app.server().account(SignedInRule.PHONE).getPassword());
    }

    /** Settings, Account and security, "login password". */
    private VerifyPasswordActivity openVerifyPassword() throws InterruptedException {
        AccountAndSecurityActivity security = app.open(AccountAndSecurityActivity.class);
        View loginPassword = SignedInRule.view(security, "login_password");
        assertEquals(View.VISIBLE, loginPassword.getVisibility());
        loginPassword.performClick();
        return app.open(VerifyPasswordActivity.class, app.waitFor(VerifyPasswordActivity.class, 20));
    }

    private static void type(android.app.Activity activity, String idName, String text) {
        ((EditText) SignedInRule.view(activity, idName)).setText(text);
    }
}
