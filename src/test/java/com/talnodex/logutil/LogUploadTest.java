package com.talnodex.logutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.talnodex.activity.UploadLogActivity;
import com.talnodex.log.Logger;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.StandInCall;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Log upload: on the upload-log screen (About -> upload log) a tap on "upload" sends the app's log
 * files as one multipart post to uplinkdata/uploadLog.do with the user's uid and enterprise.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogUploadTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void uploadSendsTheLogFiles() throws Exception {
        Logger.info("LogUploadTest", "a line that goes into the log file");
        UploadLogActivity screen = app.open(UploadLogActivity.class);
        SignedInRule.view(screen, "upload").performClick();
        app.until(() -> !app.server().store().list(InfraRoutes.LOG_UPLOAD).isEmpty());

        List<JsonObject> uploads = app.server().store().list(InfraRoutes.LOG_UPLOAD);
        assertEquals(1, uploads.size());
        JsonObject upload = uploads.get(0);
        assertEquals(SignedInRule.ENT_CODE, StandInCall.string(upload, "entCode"));
        assertEquals(app.server().account(SignedInRule.PHONE).getUid(), StandInCall.string(upload, "uid"));
        assertTrue("no log file in the upload", upload.has("files") && upload.getAsJsonArray("files").size() > 0);
    }
}
