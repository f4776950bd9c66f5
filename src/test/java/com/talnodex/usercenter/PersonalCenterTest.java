package com.talnodex.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.AppInfo;
import com.talnodex.data.UserInfo;
import com.talnodex.enums.IntegralReward;
import com.talnodex.standin.server.UserRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.user.view.login.loginByPhoneNumber.LoginInputPasswordActivity;
import com.talnodex.usercenter.activity.AccountAndSecurityActivity;
import com.talnodex.usercenter.activity.PersonalSettingActivity;
import com.talnodex.usercenter.activity.SelectPhotoActivity;
import com.talnodex.usercenter.activity.TodayTaskRewardActivity;
import com.talnodex.usercenter.activity.UserDetailEditActivity;
import com.talnodex.usercenter.activity.UserEditActivity;
import com.talnodex.userdefined.integral.AnalyticsHelper;
import com.talnodex.userdefined.setting.HeadSettingActivity;
import com.talnodex.usercenter.notify.NotificationSettingsManager;
import com.talnodex.usercenter.view.impl.NewMessageNotificationSettingActivity;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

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
        app.until(() -> "jifen120".equals(text(main.getSupportFragmentManager()
                .findFragmentByTag("PersonalCenterFragment").getView(), R.id.person_integral)));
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

    /** Job 17: the profile row opens the profile page; a new name typed there goes to the server and the app keeps it. */
    @Test
    public void editedNameIsUploadedAndKept() throws Exception {
        View root = openMeTab();
        root.findViewById(R.id.person_Layout).performClick();
        UserEditActivity profile = app.open(UserEditActivity.class, app.waitFor(UserEditActivity.class, 20));
        app.idle(500);
        SignedInRule.view(profile, "nameLayout").performClick();
        Intent nameIntent = app.waitFor(UserDetailEditActivity.class, 20);
        assertEquals("flag_type_name", nameIntent.getStringExtra("flag_type"));
        UserDetailEditActivity edit = app.open(UserDetailEditActivity.class, nameIntent);

        ((EditText) SignedInRule.view(edit, "info_user_address")).setText("  New Name ");
        SignedInRule.view(edit, "confirmButton").performClick();
        app.until(edit::isFinishing);

        assertTrue(edit.isFinishing());
        assertEquals("New Name", UserInfo.getUserInfo().getName());
        assertEquals("New Name", app.server().account(SignedInRule.PHONE).getName());
    }

    /**
     * Job 17, the avatar: picked in the gallery and cut on the crop screen (both answered here as
     * the device would), the profile page takes the cut picture; an account whose role keeps it
     * local (ApiConfig.isRoleAllowed) keeps its file name, any other uploads it and keeps the
     * server's URL.
     */
    @Test
    public void pickedAndCutAvatarIsTaken() throws Exception {
        View root = openMeTab();
        root.findViewById(R.id.person_Layout).performClick();
        UserEditActivity profile = app.open(UserEditActivity.class, app.waitFor(UserEditActivity.class, 20));
        SignedInRule.view(profile, "info_self_person_rl").performClick();
        Intent selectIntent = app.waitFor(SelectPhotoActivity.class, 20);
        SelectPhotoActivity select = app.open(SelectPhotoActivity.class, selectIntent);
        SignedInRule.view(select, "btn_pick_photo").performClick();
        Intent gallery = shadowOf(select).getNextStartedActivity();
        assertNotNull(gallery);
        shadowOf(select).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        Intent crop = app.waitFor(HeadSettingActivity.class, 20);
        assertEquals("content://media/7", crop.getStringExtra("INTENT_PIC_URI"));
        File cut = new File(app.app().getCacheDir(), "cut-avatar.jpg");
        FileOutputStream out = new FileOutputStream(cut);
        out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2});
        out.close();
        shadowOf(select).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("cutPic", cut.getPath()));
        assertTrue(select.isFinishing());
        assertEquals(12563, shadowOf(select).getResultCode());

        shadowOf(profile).receiveResult(selectIntent, 12563, shadowOf(select).getResultIntent());
        if (ApiConfig.isRoleAllowed()) {
            app.idle(300);
            assertEquals(cut.getName(), UserInfo.getUserInfo().getHeaderUrl());
        } else {
            app.until(() -> UserInfo.getUserInfo().getHeaderUrl() != null
                    && UserInfo.getUserInfo().getHeaderUrl().equals(app.server().account(SignedInRule.PHONE).get("headerUrl")));
            String kept = app.server().account(SignedInRule.PHONE).get("headerUrl");
            assertNotNull(app.server().calls().toString(), kept);
            assertEquals(kept, UserInfo.getUserInfo().getHeaderUrl());
        }
    }

    /** The avatar's crop screen: the first draw after a measure already shows the band clear over the picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropBandIsClearOnTheFirstDraw() throws Exception {
        HeadSettingActivity crop = app.open(HeadSettingActivity.class, new Intent().putExtra("SETTING_HEADER", "HEADER_RECT"));
        assertEquals(0, Color.alpha(middleOfFirstDraw(SignedInRule.view(crop, "rect_view"))));
    }

    /** The crop screen in its circle mode: the first draw after a measure already shows the circle clear. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropCircleIsClearOnTheFirstDraw() throws Exception {
        HeadSettingActivity crop = app.open(HeadSettingActivity.class, new Intent().putExtra("SETTING_HEADER", "HEADER_CIRCLE"));
        assertEquals(0, Color.alpha(middleOfFirstDraw(SignedInRule.view(crop, "circle_view"))));
    }

    /** An empty name is refused on the page, and nothing goes to the server. */
    @Test
    public void emptyNameIsNotUploaded() throws Exception {
        Intent nameIntent = new Intent().putExtra("flag_type", "flag_type_name");
        UserDetailEditActivity edit = app.open(UserDetailEditActivity.class, nameIntent);

        ((EditText) SignedInRule.view(edit, "info_user_address")).setText("   ");
        SignedInRule.view(edit, "confirmButton").performClick();
        app.idle(300);

        assertEquals("xingmingbunengweikong", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server().calls("emplInfo/uploadEmplInfo.do").isEmpty());
        assertTrue(!edit.isFinishing());
    }

    /** Job 23: today's tasks, opened from the Me tab, list a check-in made today as done, after the open ones. */
    @Test
    public void todaysTasksShowTodaysCheckInAsDone() throws Exception {
        AnalyticsHelper.recordIntegral(app.app(), 10, IntegralReward.ATTENDANCE.getCode(), IntegralReward.ATTENDANCE.getDesc());
        View root = openMeTab();
        root.findViewById(R.id.integralTaskLayout).performClick();
        TodayTaskRewardActivity tasks = app.open(TodayTaskRewardActivity.class, app.waitFor(TodayTaskRewardActivity.class, 20));

        TextView attendance = (TextView) SignedInRule.view(tasks, "attendance");
        assertNotNull(attendance.getCompoundDrawables()[0]);
        assertNull(((TextView) SignedInRule.view(tasks, "today_plan")).getCompoundDrawables()[0]);
        ViewGroup list = (ViewGroup) SignedInRule.view(tasks, "taskContianer");
        assertEquals(R.id.attendance_layout, list.getChildAt(list.getChildCount() - 1).getId());
        assertEquals(R.id.visit_customer_layout, list.getChildAt(3).getId());
    }

    /** Opens the main screen's "Me" tab and returns its view. */
    private View openMeTab() throws Exception {
        MainFragmentActivity main = app.main();
        assertTrue(clickTab(main.getWindow().getDecorView(), "wode"));
        app.idle(1500);
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("PersonalCenterFragment");
        assertNotNull(me);
        return me.getView();
    }

    /** Measures the crop frame afresh, draws it once and returns the colour at its middle. */
    private static int middleOfFirstDraw(View frame) {
        frame.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 300, 500);
        Bitmap shot = Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(shot));
        return shot.getPixel(150, 250);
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
