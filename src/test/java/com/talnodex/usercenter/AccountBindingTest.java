package com.talnodex.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.UserRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.usercenter.activity.AccountAndSecurityActivity;
import com.talnodex.usercenter.activity.AccountBindingStatusActivity;
import com.talnodex.usercenter.activity.ChangePhoneNumberActivity;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Job 20: account and security, the bound phone: the login password, then a new number with its SMS code. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountBindingTest {

    private static final String NEW_PHONE = "13700000007";

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void boundPhoneIsChangedAfterThePasswordAndTheNewNumbersCode() throws Exception {
        AccountBindingStatusActivity status = openPhoneBinding();
        SignedInRule.view(status, "bt_bind_or_unbind_account").performClick();
        app.idle(200);
        confirmPassword(status, SignedInRule.PASSWORD);
        ChangePhoneNumberActivity change = app.open(ChangePhoneNumberActivity.class,
                app.waitFor(ChangePhoneNumberActivity.class, 50));
        assertTrue(status.isFinishing());

        type(change, "register_tel_numbers", NEW_PHONE);
        SignedInRule.view(change, "register_get_identifying").performClick();
        app.until(() -> UserRoutes.smsCode(app.server(), NEW_PHONE) != null);
        type(change, "register_input_numbers", UserRoutes.smsCode(app.server(), NEW_PHONE));
        SignedInRule.view(change, "btn_finish").performClick();
        app.until(change::isFinishing);

        assertTrue(app.server().calls().toString(), change.isFinishing());
        assertEquals(NEW_PHONE, UserInfo.getUserInfo().getTelPhone());
        assertEquals(NEW_PHONE, app.server().account(SignedInRule.PHONE).get("telPhone"));
    }

    @Test
    public void wrongPasswordKeepsThePhoneScreenClosed() throws Exception {
        AccountBindingStatusActivity status = openPhoneBinding();
        SignedInRule.view(status, "bt_bind_or_unbind_account").performClick();
        app.idle(200);
        confirmPassword(status, "not-it");

        assertTrue(!status.isFinishing());
        assertEquals(1, app.server().calls("user/checkPassword.do").size());
        assertTrue(app.server().calls().toString(), app.server().calls("user/checkPassword.do").get(0).endsWith("-> 1"));
        assertEquals(SignedInRule.PHONE, UserInfo.getUserInfo().getTelPhone());
    }

    @Test
    public void fiveWrongPasswordsStillLockTheScreenOpenedAgain() throws Exception {
        AccountBindingStatusActivity status = openPhoneBinding();
        SignedInRule.view(status, "bt_bind_or_unbind_account").performClick();
        app.idle(200);
        for (int i = 1; i <= 5; i++) {
            int sent = i;
            DialogFragment dialog = (DialogFragment) status.getSupportFragmentManager().findFragmentByTag("pwd");
            View root = dialog.getDialog() != null ? dialog.getDialog().getWindow().getDecorView() : dialog.getView();
            ((EditText) root.findViewById(R.id.et_text)).setText("not-it");
            root.findViewById(R.id.btn_confirm).performClick();
            app.until(() -> app.server().calls("user/checkPassword.do").size() == sent);
            app.idle(200);
        }
        status.finish();

        AccountBindingStatusActivity again = openPhoneBinding();
        SignedInRule.view(again, "bt_bind_or_unbind_account").performClick();
        app.idle(200);

        assertNull(again.getSupportFragmentManager().findFragmentByTag("pwd"));
        assertEquals(5, app.server().calls("user/checkPassword.do").size());
    }

    @Test
    public void boundWechatIsUnbound() throws Exception {
        JsonObject wechat = new JsonObject();
        wechat.addProperty("uid", app.server().account(SignedInRule.PHONE).getUid());
        wechat.addProperty("accType", "1");
        wechat.addProperty("account", "wx-open-id");
        wechat.addProperty("accName", "Tester on WeChat");
        app.server().store().add(UserRoutes.ACCOUNT_BINDING, "id", wechat);
        AccountAndSecurityActivity security = app.open(AccountAndSecurityActivity.class);
        app.until(() -> !app.server().calls("setting/getAccountBinding.do").isEmpty());

        SignedInRule.view(security, "weixin_layout").performClick();
        AccountBindingStatusActivity status = app.open(AccountBindingStatusActivity.class,
                app.waitFor(AccountBindingStatusActivity.class, 20));
        SignedInRule.view(status, "bt_bind_or_unbind_account").performClick();
        app.until(status::isFinishing);

        assertTrue(status.isFinishing());
        assertTrue(!UserInfo.getUserInfo().isBindWechat());
        assertNull(app.server().store().find(UserRoutes.ACCOUNT_BINDING, "account", "wx-open-id"));
    }

    /**
     * Binding an unbound WeChat account asks the sign-in service, a stand-in that authorises
     * nobody: its refusal binds nothing and the row stays unbound.
     */
    @Test
    public void wechatTheSignInServiceRefusesIsNotBound() throws Exception {
        AccountAndSecurityActivity security = app.open(AccountAndSecurityActivity.class);
        TextView status = (TextView) SignedInRule.view(security, "tv_wechat_status");
        app.until(() -> AccountAndSecurityActivity.unBindString.contentEquals(status.getText()));

        SignedInRule.view(security, "weixin_layout").performClick();
        app.idle(500);

        assertEquals(AccountAndSecurityActivity.unBindString, status.getText().toString());
        assertTrue(app.server().calls().toString(), app.server().calls("setting/addAccountBinding.do").isEmpty());
        assertTrue(!UserInfo.getUserInfo().isBindWechat());
    }

    /** Settings, account and security, the bound phone row. */
    private AccountBindingStatusActivity openPhoneBinding() throws Exception {
        AccountAndSecurityActivity security = app.open(AccountAndSecurityActivity.class);
        app.idle(300);
        SignedInRule.view(security, "account_security_layout").performClick();
        return app.open(AccountBindingStatusActivity.class, app.waitFor(AccountBindingStatusActivity.class, 20));
    }

    /** Types the password into the dialog the screen shows and confirms it, then lets checkPassword answer. */
    private void confirmPassword(AccountBindingStatusActivity status, String password) throws Exception {
        DialogFragment dialog = (DialogFragment) status.getSupportFragmentManager().findFragmentByTag("pwd");
        View root = dialog.getDialog() != null ? dialog.getDialog().getWindow().getDecorView() : dialog.getView();
        ((EditText) root.findViewById(R.id.et_text)).setText(password);
        root.findViewById(R.id.btn_confirm).performClick();
        app.until(() -> !app.server().calls("user/checkPassword.do").isEmpty());
    }

    private static void type(Activity activity, String idName, String text) {
        ((EditText) SignedInRule.view(activity, idName)).setText(text);
    }
}
