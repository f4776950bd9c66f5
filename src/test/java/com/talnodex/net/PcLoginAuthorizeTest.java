package com.talnodex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.talnodex.StringResources;
import com.talnodex.scan.repository.impl.ScanRepositoryImpl;
import com.talnodex.scan.result.LoginInfo;
import com.talnodex.scan.view.impl.AuthorizeLoginActivity;
import com.talnodex.scan.view.impl.ScanLoginInfoActivity;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Job 38: the PC-login confirm screen a scanned PC code opens. Its invalid-code hint stays hidden
 * until the code is older than five minutes; then the button offers a new scan instead of a login.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PcLoginAuthorizeTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void codeOlderThanFiveMinutesShowsTheHintAndOffersANewScan() throws Exception {
        LoginInfo info = new LoginInfo("PC-7", "Windows");
        new ScanRepositoryImpl().saveLoginInfo(info);
        AuthorizeLoginActivity confirm = app.open(AuthorizeLoginActivity.class,
                new Intent().putExtra("scan_login_info", info));
        View hint = confirm.findViewById(R.id.tv_authorize_invalid_hint);
        assertEquals(View.GONE, hint.getVisibility());

        // The screen keeps the wall-clock time it opened at; the test clock does not move that one.
        Field opened = AuthorizeLoginActivity.class.getDeclaredField("startTime");
        opened.setAccessible(true);
        opened.setLong(confirm, System.currentTimeMillis() - Duration.ofMinutes(6).toMillis());
        Button login = (Button) SignedInRule.view(confirm, "bt_authorize_login");
        login.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(StringResources.getString(R.string.zhongxinsaomadenglu), login.getText().toString());
        assertTrue(app.server().calls("user/setPcQuickMarkInfo.do").isEmpty());

        // The debounce lets the next tap through once the main looper ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.performClick();
        app.waitFor(ScanLoginInfoActivity.class, 20);
        assertTrue(confirm.isFinishing());
    }
}
