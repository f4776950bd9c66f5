package com.talnodex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.talnodex.activity.LoadingActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.standin.server.UserRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.testing.StandInServerRule;
import com.talnodex.user.view.WelcomeActivity;
import com.talnodex.user.view.createEnt.CreateEntInputNameEntNameActivity;
import com.talnodex.user.view.register.CheckPhoneNumberStatusBeforeNormalRegisterActivity;
import com.talnodex.user.view.register.RegisterActivity;
import com.talnodex.util.CryptoUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Registering a personal account from the welcome page, then creating an enterprise, reaches the loading screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RegisterTest {

    private static final String PHONE = "13900000001";

    @Rule
    public final StandInServerRule app = new StandInServerRule();

    @Test
    public void registerThenCreateEnterpriseSignsInAsItsOwner() throws Exception {
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent());
        SignedInRule.view(welcome, "rl_create_ent").performClick();
        RegisterActivity register = open(RegisterActivity.class, waitFor(RegisterActivity.class));

        SignInTest.type(register, "et_phone_number", PHONE);
        SignedInRule.view(register, "tv_request_verify_code").performClick();
        waitForCall("user/sendSmsCode.do");
        String code = UserRoutes.smsCode(app.server(), PHONE);
        assertNotNull(code);
        SignInTest.type(register, "et_verify_code", code);
        SignInTest.type(register, "et_password", "pass123");
        SignedInRule.view(register, "bt_next").performClick();
        CreateEntInputNameEntNameActivity createEnt = open(CreateEntInputNameEntNameActivity.class,
                waitFor(CreateEntInputNameEntNameActivity.class));

        StandInAccount account = app.server().account(PHONE);
        assertNotNull(account);
        assertEquals(CryptoUtils.encrypt("pass123"), account.getPassword());
        SignInTest.type(createEnt, "et_name", "Owner");
        SignInTest.type(createEnt, "et_ent_name", "Example Works");
        SignedInRule.view(createEnt, "bt_complete").performClick();
        waitFor(LoadingActivity.class);

        assertNotNull(account.getEntCode());
        assertEquals("1", account.get("isOwner"));
        UserInfo user = UserInfo.getUserInfo();
        assertEquals(account.getUid(), user.getUid());
        assertEquals(account.getEntCode(), user.getEntCode());
        assertEquals("Example Works", user.getEntName());
    }

    @Test
    public void phoneCheckPageOpensTheRegisterPageWithTheNumber() throws Exception {
        CheckPhoneNumberStatusBeforeNormalRegisterActivity check = open(CheckPhoneNumberStatusBeforeNormalRegisterActivity.class,
                new Intent());
        SignInTest.type(check, "et_input_phone_number", PHONE);
        SignedInRule.view(check, "bt_register").performClick();
        RegisterActivity register = open(RegisterActivity.class, waitFor(RegisterActivity.class));

        assertEquals(PHONE, ((EditText) SignedInRule.view(register, "et_phone_number")).getText().toString());
    }

    <T extends Activity> T open(Class<T> activity, Intent intent) {
        intent.setClass(app.app(), activity);
        T opened = Robolectric.buildActivity(activity, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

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

    void waitForCall(String path) throws InterruptedException {
        app.until(() -> !app.server().calls(path).isEmpty());
    }
}
