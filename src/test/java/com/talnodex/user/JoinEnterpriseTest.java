package com.talnodex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.activity.LoadingActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.CoreRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.standin.server.UserRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.testing.StandInServerRule;
import com.talnodex.user.view.WelcomeActivity;
import com.talnodex.user.view.guide.CheckPhoneNumberStatusBeforeJoinEntActivity;
import com.talnodex.user.view.guide.RegisterAndApplyJoinEntActivity;
import com.talnodex.user.view.joinEnt.ApplyJoinEntActivity;
import com.talnodex.user.view.joinEnt.ApplyStatusActivity;
import com.talnodex.user.view.joinEnt.InputEntCodeActivity;
import com.talnodex.util.CryptoUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** A new user joins an enterprise from the welcome page: phone and SMS code, enterprise code, name and password. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class JoinEnterpriseTest {

    private static final String PHONE = "13900000002";
    private static final String ENT = "E0009";

    @Rule
    public final StandInServerRule app = new StandInServerRule();

    @Test
    public void newUserAppliesToJoinAndSeesTheApplyStatus() throws Exception {
        applyToJoin();

        StandInAccount account = app.server().account(PHONE);
        assertNotNull(account);
        assertEquals(CryptoUtils.encrypt("join123"), account.getPassword());
        JsonObject request = app.server().store().find(CoreRoutes.JOIN_APPLY, "telPhone", PHONE);
        assertNotNull(request);
        assertEquals(ENT, request.get("userEntCode").getAsString());
        assertEquals("Newcomer", request.get("userName").getAsString());
    }

    /** Job 11: the status screen's refresh, once the admin agreed, signs the user in and goes to loading. */
    @Test
    public void agreedApplicationSignsInOnRefresh() throws Exception {
        ApplyStatusActivity status = open(ApplyStatusActivity.class, applyToJoin());
        JsonObject agreed = new JsonObject();
        agreed.addProperty("telPhone", PHONE);
        agreed.addProperty("state", "0");
        app.server().store().update(CoreRoutes.JOIN_APPLY, "telPhone", agreed);

        SignedInRule.view(status, "bt_refresh_or_apply").performClick();
        waitFor(LoadingActivity.class);

        assertEquals(ENT, UserInfo.getUserInfo().getEntCode());
        assertEquals(ENT, app.server().account(PHONE).getEntCode());
    }

    /** Job 11: cancelling the application drops it on the server and goes back to the enterprise code page. */
    @Test
    public void cancelledApplicationReturnsToTheEnterpriseCodePage() throws Exception {
        ApplyStatusActivity status = open(ApplyStatusActivity.class, applyToJoin());

        SignedInRule.view(status, "bt_cancel_apply").performClick();
        waitFor(InputEntCodeActivity.class);

        assertNull(app.server().store().find(CoreRoutes.JOIN_APPLY, "telPhone", PHONE));
        assertTrue(status.isFinishing());
    }

    /** Job 11: a refused application shows the admin's reason and offers to apply again. */
    @Test
    public void refusedApplicationShowsTheReason() throws Exception {
        ApplyStatusActivity status = refused();

        assertEquals("unknown to us", ((TextView) SignedInRule.view(status, "tv_reject_reason")).getText().toString());
        assertEquals(View.VISIBLE, SignedInRule.view(status, "ll_reject_info").getVisibility());
    }

    /** Job 10: after a refusal, "apply again" opens the existing user's apply page, which sends the new request. */
    @Test
    public void refusedApplicantAppliesAgain() throws Exception {
        ApplyStatusActivity status = refused();

        SignedInRule.view(status, "bt_refresh_or_apply").performClick();
        ApplyJoinEntActivity again = open(ApplyJoinEntActivity.class, waitFor(ApplyJoinEntActivity.class));
        SignInTest.type(again, "et_name", "Newcomer");
        SignInTest.type(again, "et_user_remark", "sales, north");
        SignedInRule.view(again, "bt_apply_to_join").performClick();
        waitFor(ApplyStatusActivity.class);

        JsonObject request = app.server().store().find(CoreRoutes.JOIN_APPLY, "telPhone", PHONE);
        assertEquals("2", request.get("state").getAsString());
        assertEquals("sales, north", request.get("userRemark").getAsString());
        assertEquals(1, app.server().calls("user/remindJoinEnt.do").size());
    }

    /** Applies, has the admin refuse, and refreshes the status screen until it shows the refusal (hidden before). */
    private ApplyStatusActivity refused() throws Exception {
        ApplyStatusActivity status = open(ApplyStatusActivity.class, applyToJoin());
        assertNull(SignedInRule.view(status, "ll_reject_info"));
        JsonObject refused = new JsonObject();
        refused.addProperty("telPhone", PHONE);
        refused.addProperty("state", "-2");
        refused.addProperty("examineReason", "unknown to us");
        app.server().store().update(CoreRoutes.JOIN_APPLY, "telPhone", refused);

        SignedInRule.view(status, "bt_refresh_or_apply").performClick();
        app.until(() -> SignedInRule.view(status, "ll_reject_info") != null);
        return status;
    }

    /** Welcome page -> phone and SMS code -> enterprise code -> name and password -> apply; returns the status screen's intent. */
    private Intent applyToJoin() throws Exception {
        UserRoutes.addEnterprise(app.server(), ENT, "Example Field Team", "Boss");
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent());
        SignedInRule.view(welcome, "rl_join_ent").performClick();
        CheckPhoneNumberStatusBeforeJoinEntActivity check = open(CheckPhoneNumberStatusBeforeJoinEntActivity.class,
                waitFor(CheckPhoneNumberStatusBeforeJoinEntActivity.class));

        SignInTest.type(check, "et_phone_number", PHONE);
        SignedInRule.view(check, "tv_request_verify_code").performClick();
        waitForCall("user/sendSmsCode.do");
        SignInTest.type(check, "et_verify_code", UserRoutes.smsCode(app.server(), PHONE));
        SignedInRule.view(check, "bt_next").performClick();
        InputEntCodeActivity entCode = open(InputEntCodeActivity.class, waitFor(InputEntCodeActivity.class));

        SignInTest.type(entCode, "et_enterprise_code", ENT);
        SignedInRule.view(entCode, "bt_next_step").performClick();
        RegisterAndApplyJoinEntActivity apply = open(RegisterAndApplyJoinEntActivity.class,
                waitFor(RegisterAndApplyJoinEntActivity.class));
        waitForCall("user/getEntInfo.do");
        assertEquals("Example Field Team", ((TextView) SignedInRule.view(apply, "tv_ent_name")).getText().toString());
        assertEquals(PHONE, ((TextView) SignedInRule.view(apply, "tv_phoneNumber")).getText().toString());

        SignInTest.type(apply, "et_name", "Newcomer");
        SignInTest.type(apply, "et_user_remark", "sales");
        SignInTest.type(apply, "et_password", "join123");
        SignedInRule.view(apply, "bt_apply_to_join").performClick();
        return waitFor(ApplyStatusActivity.class);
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
