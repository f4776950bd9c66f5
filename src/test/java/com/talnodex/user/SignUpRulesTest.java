package com.talnodex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.activity.LoadingActivity;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.standin.server.UserRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.testing.StandInServerRule;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.view.createEnt.CreateEntInputNameEntNameActivity;
import com.talnodex.user.view.login.loginByVerifyCode.LoginByVerifyCodeActivity;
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
 * The rules the sign-up and password pages rest on: the password rule and the enterprise-name limit
 * stop the request before the server, and the server's refusals (a replaced SMS code, a taken
 * enterprise name) leave the user on the page with nothing changed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SignUpRulesTest {

    @Rule
    public final StandInServerRule app = new StandInServerRule();

    /** Job 5: a new password without a digit is refused on the page; no code login is sent. */
    @Test
    public void passwordWithoutADigitIsNotSent() throws Exception {
        LoginByVerifyCodeActivity page = passwordPage("100001");
        SignInTest.type(page, "et_password", "abcdefg");
        SignedInRule.view(page, "bt_complete").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("mimageshibuzhengque_qingzhong", dialogText());
        assertTrue(app.server().calls("user/verificationCodeLogin.do").isEmpty());
    }

    /** Job 5: the code was checked, but a newer one was sent since; the server refuses it and the password stays. */
    @Test
    public void replacedSmsCodeIsRefusedAtThePasswordStep() throws Exception {
        LoginByVerifyCodeActivity page = passwordPage("100001");
        JsonObject newer = new JsonObject();
        newer.addProperty("telPhone", SignedInRule.PHONE);
        newer.addProperty("code", "100002");
        app.server().store().remove(UserRoutes.SMS_CODE, "telPhone", SignedInRule.PHONE);
        app.server().store().add(UserRoutes.SMS_CODE, newer);

        SignInTest.type(page, "et_password", "new456");
        SignedInRule.view(page, "bt_complete").performClick();
        awaitDialog("yanzhengmacuowu");

        assertTrue(app.server().calls("user/verificationCodeLogin.do").get(0).endsWith("-> -2"));
        assertEquals(CryptoUtils.encrypt(SignedInRule.PASSWORD), app.server().account(SignedInRule.PHONE).getPassword());
        assertNotStarted(LoadingActivity.class);
    }

    /** Job 7: an enterprise name under 4 letters is refused on the page, a taken one by the server. */
    @Test
    public void shortOrTakenEnterpriseNameCreatesNothing() throws Exception {
        StandInAccount account = app.server().addAccount("13900000031", CryptoUtils.encrypt("pass123"), null, null);
        UserRoutes.addEnterprise(app.server(), "E0031", "Example Works", "Someone");
        Guest.getInstance().setPhoneNumber("13900000031");
        Guest.getInstance().setUid(account.getUid());
        CreateEntInputNameEntNameActivity page = open(CreateEntInputNameEntNameActivity.class);
        SignInTest.type(page, "et_name", "Owner");

        SignInTest.type(page, "et_ent_name", "Abc");
        SignedInRule.view(page, "bt_complete").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("qiyedemingchengbunengshaoyu4", dialogText());
        assertTrue(app.server().calls("user/registerEnt.do").isEmpty());

        SignInTest.type(page, "et_ent_name", "Example Works");
        SignedInRule.view(page, "bt_complete").performClick();
        awaitDialog("qiyemingchengyijingcunzai_qing");
        assertTrue(app.server().calls("user/registerEnt.do").get(0).endsWith("-> 2"));
        assertNull(account.getEntCode());
        assertNotStarted(LoadingActivity.class);
    }

    /** The set-new-password page as the code check opens it, for the stand-in account and the code it issued. */
    private LoginByVerifyCodeActivity passwordPage(String code) {
        app.server().addAccount(SignedInRule.PHONE, CryptoUtils.encrypt(SignedInRule.PASSWORD), SignedInRule.ENT_CODE,
                SignedInRule.NAME);
        JsonObject issued = new JsonObject();
        issued.addProperty("telPhone", SignedInRule.PHONE);
        issued.addProperty("code", code);
        app.server().store().add(UserRoutes.SMS_CODE, issued);
        Guest.getInstance().setPhoneNumber(SignedInRule.PHONE);
        Guest.getInstance().setVerifyCode(code);
        return open(LoginByVerifyCodeActivity.class);
    }

    private <T extends Activity> T open(Class<T> activity) {
        T opened = Robolectric.buildActivity(activity, new Intent(app.app(), activity)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView hint = dialog == null ? null : (TextView) dialog.findViewById(R.id.tv_hint_text);
        return hint == null ? null : hint.getText().toString();
    }

    /** Runs the app until a dialog shows the text (bounded), then checks it. */
    private void awaitDialog(String text) throws InterruptedException {
        app.until(() -> text.equals(dialogText()));
        assertEquals(text, dialogText());
    }

    private void assertNotStarted(Class<? extends Activity> activity) {
        Intent next;
        while ((next = shadowOf(app.app()).getNextStartedActivity()) != null) {
            assertTrue(String.valueOf(next), !activity.getName().equals(next.getComponent().getClassName()));
        }
    }
}
