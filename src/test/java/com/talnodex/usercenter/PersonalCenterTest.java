package com.talnodex.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.data.AppInfo;
import com.talnodex.standin.server.UserRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.user.view.login.loginByPhoneNumber.LoginInputPasswordActivity;
import com.talnodex.usercenter.activity.AccountAndSecurityActivity;
import com.talnodex.usercenter.activity.PersonalSettingActivity;
import com.talnodex.usercenter.notify.NotificationSettingsManager;
import com.talnodex.usercenter.view.impl.NewMessageNotificationSettingActivity;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** The "Me" tab and the settings screen behind it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PersonalCenterTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void meTabShowsTheUserAndThePointsFromTheServer() throws Exception {
        UserRoutes.setIntegral(app.server(), app.server().account(SignedInRule.PHONE), 120, 3);
        MainFragmentActivity main = app.main();
        assertTrue(clickTab(main.getWindow().getDecorView(), "wode"));
        app.idle(1500);

        Fragment me = main.getSupportFragmentManager().findFragmentByTag("PersonalCenterFragment");
        assertNotNull(me);
        assertTrue(app.server().calls().toString(), !app.server().calls("integral/getIntegralInfo.do").isEmpty());
        View root = me.getView();
        assertEquals(SignedInRule.NAME, text(root, R.id.person_name));
        assertEquals("jifen120", text(root, R.id.person_integral));
        assertEquals("dengji3", text(root, R.id.person_level));
    }

    @Test
    public void logoutFromSettingsEndsTheSessionAndOpensTheLoginScreen() throws Exception {
        PersonalSettingActivity settings = app.open(PersonalSettingActivity.class, new Intent());
        SignedInRule.view(settings, "info_log_out").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.group_setting_dialog_ok).performClick();
        app.waitFor(LoginInputPasswordActivity.class, 100);

        assertTrue(AppInfo.getInstance().isLastUserLogout());
        assertTrue(!AppInfo.getInstance().isUserLoggedIn());
        assertEquals(SignedInRule.PHONE, AppInfo.getInstance().getSavedPhoneNumber());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void newMessageSwitchTurnedOffShowsOnTheSettingsScreen() throws Exception {
        PersonalSettingActivity settings = app.open(PersonalSettingActivity.class, new Intent());
        assertEquals("yikaiqi", ((TextView) SignedInRule.view(settings, "msg_mode_content")).getText().toString());
        SignedInRule.view(settings, "setting_msg_mode").performClick();
        Intent next = app.waitFor(NewMessageNotificationSettingActivity.class, 20);
        NewMessageNotificationSettingActivity notification = app.open(NewMessageNotificationSettingActivity.class, next);

        SignedInRule.view(notification, "fl_new_message_notification_switch").performClick();
        assertEquals(View.INVISIBLE, notification.findViewById(R.id.ll_no_disturb_mode).getVisibility());
        assertTrue(!NotificationSettingsManager.getInstance().isNewMsgRecvNotificationEnable());
        SignedInRule.view(notification, "tv_back").performClick();
        shadowOf(settings).receiveResult(next, Activity.RESULT_CANCELED, null);
        // Lets ButterKnife's click debouncer re-enable clicks (a posted runnable) before the test ends.
        app.idle(200);

        assertEquals("yiguanbi", ((TextView) SignedInRule.view(settings, "msg_mode_content")).getText().toString());
    }

    @Test
    public void expiredSessionOnAccountSecuritySendsTheUserToTheLoginScreen() throws Exception {
        app.server().expireSession(app.server().account(SignedInRule.PHONE));
        app.open(AccountAndSecurityActivity.class);
        Intent login = app.waitFor(LoginInputPasswordActivity.class, 50);

        assertTrue(app.server().calls("setting/getAccountBinding.do").get(0).endsWith("-> -800"));
        assertEquals("dengluzhuangtaiyiguoqi_weibao", login.getStringExtra("message"));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the main screen's tab with the given title. */
    private static boolean clickTab(View v, String title) {
        if (v instanceof TextView && v.getTag() instanceof Integer && title.contentEquals(((TextView) v).getText())) {
            v.performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickTab(((ViewGroup) v).getChildAt(i), title)) {
                    return true;
                }
            }
        }
        return false;
    }
}
