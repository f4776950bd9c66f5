package com.talnodex.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.talnodex.activity.LoadingActivity;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.AppInfo;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.standin.server.StandInCall;
import com.talnodex.standin.server.StandInRoute;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.user.view.login.loginByPhoneNumber.LoginInputPhoneNumberPasswordActivity;
import com.talnodex.usercenter.activity.PersonalSettingActivity;
import com.talnodex.waiqin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The server answering the data download (batchDownload) with an error. The loading screen after
 * sign-in shows only its progress while the sync runs; on the error it shows the failure panel and
 * cancel; a tap on the panel runs the sync again, which then goes on to the main screen, and cancel
 * signs out to the login screen. The manual sync in Settings says the sync failed instead of done,
 * also when the download arrives but the local database refuses to save it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SyncErrorAnswersTest {

    static final String BATCH_DOWNLOAD = StandInServer.ENT + "download/batchDownload.do";

    @Rule
    public final SignedInRule app = new SignedInRule();

    private StandInRoute original;
    private volatile boolean failing = true;
    /** Holds the error answers back until the test releases them. */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void answerTheDownloadWithAnError() {
        original = app.server().typed(BATCH_DOWNLOAD, "userStr");
        app.server().route(BATCH_DOWNLOAD, new StandInRoute() {
            @Override
            public StandInAnswer answer(StandInCall call) throws Exception {
                if (!failing) {
                    return original.answer(call);
                }
                release.await(10, TimeUnit.SECONDS);
                return StandInAnswer.raw(500, "text/plain", "down".getBytes());
            }
        });
    }

    @After
    public void releaseTheErrorAnswers() {
        release.countDown();
    }

    @Test
    public void loadingShowsTheFailurePanelOnlyOnTheErrorAndRetryGoesOn() throws Exception {
        LoadingActivity loading = app.open(LoadingActivity.class);
        View failed = loading.findViewById(R.id.faild_layout);
        View cancel = loading.findViewById(R.id.cancel);
        assertEquals("failure panel shown while the sync runs", View.GONE, failed.getVisibility());
        assertEquals("cancel shown while the sync runs", View.GONE, cancel.getVisibility());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.progress_layout).getVisibility());

        release.countDown();
        app.until(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals("no failure panel after the error", View.VISIBLE, failed.getVisibility());
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.progress_layout).getVisibility());

        failing = false;
        while (app.nextStartedActivity() != null) {
            // drop what the sign-in started
        }
        failed.performClick();
        assertEquals(View.GONE, failed.getVisibility());
        app.waitFor(MainFragmentActivity.class, 300);
    }

    @Test
    public void cancelAfterTheErrorSignsOutToTheLoginScreen() throws Exception {
        release.countDown();
        LoadingActivity loading = app.open(LoadingActivity.class);
        View cancel = loading.findViewById(R.id.cancel);
        app.until(() -> cancel.getVisibility() == View.VISIBLE);
        while (app.nextStartedActivity() != null) {
            // drop what the sign-in started
        }
        cancel.performClick();

        app.waitFor(LoginInputPhoneNumberPasswordActivity.class, 50);
        assertTrue(loading.isFinishing());
        assertTrue("still signed in", !AppInfo.getInstance().isUserLoggedIn());
    }

    @Test
    public void manualSyncSaysItFailed() throws Exception {
        release.countDown();
        PersonalSettingActivity settings = app.open(PersonalSettingActivity.class, new Intent());
        SignedInRule.view(settings, "info_manual_synch").performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertNotNull(guide);
        guide.findViewById(R.id.sure_button).performClick();
        app.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("left_menu_sync"));

        assertEquals("left_menu_sync_net", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manualSyncSaysItFailedWhenTheDownloadCannotBeSaved() throws Exception {
        failing = false;
        release.countDown();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                app.app().getDatabasePath(ApiConfig.getIxnofenDbName()).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        try {
            // The sync times are written in the download's batch; the database refuses them.
            db.execSQL("create trigger refuse_sync_times before update on tsclient_records"
                    + " begin select raise(abort, 'disk full'); end");
        } finally {
            db.close();
        }
        PersonalSettingActivity settings = app.open(PersonalSettingActivity.class, new Intent());
        int downloads = app.server().calls("download/batchDownload.do").size();
        SignedInRule.view(settings, "info_manual_synch").performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertNotNull(guide);
        guide.findViewById(R.id.sure_button).performClick();
        app.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("left_menu_sync"));

        assertTrue(app.server().calls("download/batchDownload.do").size() > downloads);
        assertEquals("left_menu_sync_net", ShadowToast.getTextOfLatestToast());
    }
}
