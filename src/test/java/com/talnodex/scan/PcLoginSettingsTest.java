package com.talnodex.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.scan.view.impl.ScanLoginSettingActivity;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * PC login settings: while the PC client is signed in, the messages tab shows the PC banner; it
 * opens the settings, where phone notifications are switched off (the setting goes to the server)
 * and the PC is logged out (the server is told and the PC login is forgotten).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PcLoginSettingsTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void pcBannerOpensSettingsThatMuteAndLogThePcOut() throws Exception {
        // The PC client was authorized (as the scan's authorize screen leaves it).
        UserInfo user = UserInfo.getUserInfo();
        user.setPcKey("PC-42");
        user.setPcOsTypeName("Windows");
        user.setNotificationEnableOnPcClientLogin(true);

        MainFragmentActivity main = app.open(MainFragmentActivity.class,
                new Intent().putExtra(MainFragmentActivity.EXTRA_FRAGMENT_TAG, "IMFragment"));
        app.idle(300);
        ViewGroup tab = (ViewGroup) main.getSupportFragmentManager().findFragmentByTag("IMFragment").getView();
        View banner = tab.getChildAt(1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        Intent settings = app.waitFor(ScanLoginSettingActivity.class, 10);

        ScanLoginSettingActivity screen = app.open(ScanLoginSettingActivity.class, settings);
        TextView status = (TextView) SignedInRule.view(screen, "tv_notification_status");
        assertEquals(StringResources.getString(R.string.shoujitongzhiyikaiqi), status.getText().toString());

        SignedInRule.view(screen, "tv_toggle_notification").performClick();
        assertEquals(StringResources.getString(R.string.shoujitongzhiyitingzhi), status.getText().toString());
        assertFalse(UserInfo.getUserInfo().isNotificationEnable());
        app.until(() -> !app.server().calls("client/setClientManager.do").isEmpty());
        List<String> uploads = app.server().calls("client/setClientManager.do");
        assertTrue(app.server().calls().toString(), uploads.get(uploads.size() - 1).contains("notificationEnableOnPcClientLogin"));

        SignedInRule.view(screen, "bt_pc_logout").performClick();
        app.until(screen::isFinishing);
        assertEquals(1, app.server().calls("user/pcLoginOut.do").size());
        assertTrue(screen.isFinishing());
        assertFalse(UserInfo.getUserInfo().isPCClientLogin());
        assertEquals("", UserInfo.getUserInfo().getPcKey());
    }
}
