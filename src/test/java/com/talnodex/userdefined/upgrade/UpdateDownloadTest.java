package com.talnodex.userdefined.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.userdefined.setting.DownloadSettingActivity;
import com.talnodex.usercenter.activity.PersonalSettingActivity;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Downloading an update: with downloads allowed on any network, the newer release is fetched,
 * its MD5 checked against the server's and, when it matches, a notification offers to install the
 * saved APK; a file whose MD5 differs is deleted and not offered.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdateDownloadTest {

    static final byte[] APK = "PK-the-new-release".getBytes();

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void aMatchingDownloadIsOfferedForInstall() throws Exception {
        File apk = download(md5(APK));

        assertTrue(apk.exists());
        assertEquals(APK.length, apk.length());
        Notification offer = notification();
        assertNotNull(offer);
        Intent install = shadowOf(offer.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void aDownloadWithAnotherMd5IsDeleted() throws Exception {
        File apk = download("0123456789abcdef0123456789abcdef");

        assertFalse(apk.exists());
        assertEquals(null, notification());
    }

    /** Allows any network in the settings, keeps the release with the MD5 and runs the update check. */
    private File download(String md5) throws Exception {
        PersonalSettingActivity settings = app.open(PersonalSettingActivity.class);
        settings.findViewById(R.id.appdownloadsetting).performClick();
        app.open(DownloadSettingActivity.class, app.waitFor(DownloadSettingActivity.class, 20))
                .findViewById(R.id.wifi_3g_layout).performClick();

        String file = app.server().store().addFile("app.apk", "application/vnd.android.package-archive", APK);
        JsonObject release = new JsonObject();
        release.addProperty("flag", "1");
        release.addProperty("versionName", "99.0");
        release.addProperty("versionPath", app.server().fileUrl(file));
        release.addProperty("versionMd5", md5);
        release.addProperty("versionSummary", "Fixes");
        release.addProperty("versionTitle", "99.0");
        app.server().store().add(UserdefinedRoutes.VERSION, "versionName", release);

        Intent started = null;
        for (Intent next; (next = shadowOf(app.app()).getNextStartedService()) != null; ) {
            if (next.getComponent() != null && UpgradeService.class.getName().equals(next.getComponent().getClassName())) {
                started = next;
            }
        }
        assertNotNull("the main screen starts the update check", started);
        Robolectric.buildService(UpgradeService.class, started).create().startCommand(0, 1);
        app.until(() -> !app.server().calls(file).isEmpty());
        assertTrue(app.server().calls().toString(), app.server().calls(file).size() >= 1);
        // The download thread then checks the file and tells the result.
        app.idle(1500);
        return new File(UpgradeService.initApkDir(app.app()) + "android.os.kernel.apk");
    }

    private Notification notification() {
        NotificationManager notifications = (NotificationManager) app.app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(notifications).getNotification(1000);
    }

    private static String md5(byte[] bytes) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }
}
