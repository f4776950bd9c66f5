package com.talnodex.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.talnodex.util.AppPreferences;
import com.talnodex.standin.server.StartRoutes;
import com.talnodex.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Files;

/**
 * The launch screen's picture: the launcher asks the server for a newer one (downlink.do,
 * welcomePic), downloads the one offered, keeps it when its MD5 matches and shows it from then on;
 * the next launch names the picture it has and gets nothing new.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashPictureTest {

    @Rule
    public final StandInServerRule app = new StandInServerRule();

    @Test
    public void offeredPictureIsDownloadedKeptAndNotAskedForAgain() throws Exception {
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        StartRoutes.holdSplashPicture(app.server(), "spring.png", picture);
        JsonObject held = app.server().store().list(StartRoutes.WELCOME_PIC).get(0);
        SharedPreferences prefs = AppPreferences.getDefaultPrefs();

        launch();
        app.until(() -> !prefs.getString("SPLASH_IMAGE_URL", "").isEmpty());

        String kept = prefs.getString("SPLASH_IMAGE_URL", "");
        assertTrue(app.server().calls().toString(), !kept.isEmpty());
        assertArrayEquals(picture, Files.readAllBytes(new File(kept).toPath()));
        assertEquals(held.get("lastUpdateTime").getAsString(), prefs.getString("SPLASH_IMAGE_LAST_UPDATETIME", ""));

        launch();
        app.until(() -> app.server().calls("downlinkdata/downlink.do").size() >= 2);
        String second = app.server().calls("downlinkdata/downlink.do").get(1);
        assertTrue(second, second.contains(held.get("lastUpdateTime").getAsString()));
        assertEquals(1, app.server().calls("standin/files/" + held.get("fileId").getAsString()).size());
    }

    private void launch() {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    }
}
