package com.talnodex.userdefined.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.StringResources;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.userdefined.upgrade.UpgradeService;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The update check: the main screen starts the upgrade service, which asks the server for the
 * newest version; a newer one, on a mobile network with downloads over Wi-Fi only, is announced
 * by a notification and shown on the About screen as ready to download; with nothing newer, About
 * shows the version as the latest.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdateCheckTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void newerVersionOnTheServerIsAnnouncedAndShownOnAbout() throws Exception {
        JsonObject release = new JsonObject();
        release.addProperty("flag", "1");
        release.addProperty("versionName", "99.0");
        release.addProperty("versionPath", app.server().getBaseUrl() + "download/app.apk");
        release.addProperty("versionMd5", "0123456789abcdef");
        release.addProperty("versionSummary", "Fixes");
        release.addProperty("versionTitle", "99.0");
        app.server().store().add(UserdefinedRoutes.VERSION, "versionName", release);

        runTheUpdateCheck();

        assertEquals(1, app.server().calls("basicData/latestVersion.do").size());
        NotificationManager notifications = (NotificationManager) app.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(1000));
        AboutActivity about = app.open(AboutActivity.class);
        assertEquals(StringResources.getString(R.string.yiyouxinbanben_dianjixiazai),
                ((TextView) about.findViewById(R.id.tv_update_state)).getText().toString());
        assertTrue(about.findViewById(R.id.iv_update_new).isShown());
    }

    @Test
    public void nothingNewerLeavesTheVersionAsTheLatest() throws Exception {
        runTheUpdateCheck();

        assertEquals(1, app.server().calls("basicData/latestVersion.do").size());
        NotificationManager notifications = (NotificationManager) app.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(notifications).getNotification(1000));
        AboutActivity about = app.open(AboutActivity.class);
        assertEquals(StringResources.getString(R.string.yishizuixinbanben),
                ((TextView) about.findViewById(R.id.tv_update_state)).getText().toString());
    }

    /** Runs the upgrade service the main screen started, as the system would. */
    private void runTheUpdateCheck() throws InterruptedException {
        Intent started = null;
        for (Intent next; (next = shadowOf(app.app()).getNextStartedService()) != null; ) {
            if (next.getComponent() != null && UpgradeService.class.getName().equals(next.getComponent().getClassName())) {
                started = next;
            }
        }
        assertNotNull("the main screen starts the update check", started);
        Robolectric.buildService(UpgradeService.class, started).create().startCommand(0, 1);
        app.idle(1500);
    }
}
