package com.talnodex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talnodex.standin.server.UserRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.testing.StandInServerRule;
import com.talnodex.user.view.login.loginByPhoneNumber.LoginInputPhoneNumberPasswordActivity;
import com.talnodex.user.view.register.RegisterActivity;
import com.talnodex.util.CryptoUtils;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration refused (job 6): a phone that has an account is told so when it asks for a code and
 * again when it registers, and is offered the sign-in with its number; a wrong SMS code registers
 * nobody and goes no further.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RegisterRefusalsTest {

    private static final String NEW_PHONE = "13900000021";

    @Rule
    public final StandInServerRule app = new StandInServerRule();

    @Test
    public void takenPhoneIsRefusedAndOfferedTheSignIn() throws Exception {
        app.server().addAccount(SignedInRule.PHONE, CryptoUtils.encrypt(SignedInRule.PASSWORD), SignedInRule.ENT_CODE,
                SignedInRule.NAME);
        RegisterActivity register = open();
        SignInTest.type(register, "et_phone_number", SignedInRule.PHONE);
        SignedInRule.view(register, "tv_request_verify_code").performClick();
        waitForCall("user/sendSmsCode.do");
        assertEquals("zhanghaoyizaihongquantongzhu_qing", dialogText());

        SignInTest.type(register, "et_verify_code", "123456");
        SignInTest.type(register, "et_password", "pass123");
        SignedInRule.view(register, "bt_next").performClick();
        waitForCall("user/registerUser.do");
        assertEquals("dangqianzhanghaoyicunzai", dialogText());
        assertEquals(CryptoUtils.encrypt(SignedInRule.PASSWORD), app.server().account(SignedInRule.PHONE).getPassword());

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_button).performClick();
        Intent next = shadowOf(app.app()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginInputPhoneNumberPasswordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongSmsCodeRegistersNobody() throws Exception {
        RegisterActivity register = open();
        SignInTest.type(register, "et_phone_number", NEW_PHONE);
        SignedInRule.view(register, "tv_request_verify_code").performClick();
        waitForCall("user/sendSmsCode.do");
        String code = UserRoutes.smsCode(app.server(), NEW_PHONE);
        assertNotNull(code);

        SignInTest.type(register, "et_verify_code", code.equals("111111") ? "222222" : "111111");
        SignInTest.type(register, "et_password", "pass123");
        SignedInRule.view(register, "bt_next").performClick();
        waitForCall("user/registerUser.do");

        assertEquals("yanzhengmacuowu", ShadowToast.getTextOfLatestToast());
        assertNull(app.server().account(NEW_PHONE));
        assertNull(shadowOf(app.app()).getNextStartedActivity());
        assertTrue(!register.isFinishing());
    }

    private RegisterActivity open() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app.app(), RegisterActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return register;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(R.id.tv_hint_text)).getText().toString();
    }

    private void waitForCall(String path) throws InterruptedException {
        app.until(() -> !app.server().calls(path).isEmpty());
    }
}
