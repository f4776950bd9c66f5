package com.talnodex.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.talnodex.application.SOSApplication;
import com.talnodex.testing.SignedInRule;
import com.talnodex.usercenter.activity.PersonalSettingActivity;
import com.talnodex.usercenter.view.impl.CleanDataActivity;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The settings hub: manual sync (job 18) and cleaning the local cache (job 22). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void manualSyncDownloadsAndValidatesThenSaysDone() throws Exception {
        PersonalSettingActivity settings = app.open(PersonalSettingActivity.class, new Intent());
        int downloads = app.server().calls("download/batchDownload.do").size();
        int validations = app.server().calls("user/loginValidate.do").size();

        SignedInRule.view(settings, "info_manual_synch").performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertNotNull(guide);
        guide.findViewById(R.id.sure_button).performClick();
        app.until(() -> "left_menu_sync_done".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(app.server().calls().toString(), "left_menu_sync_done", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server().calls("download/batchDownload.do").size() > downloads);
        assertTrue(app.server().calls("user/loginValidate.do").size() > validations);
    }

    @Test
    public void cleanDataKeepsTheScanResultShown() throws Exception {
        CleanDataActivity clean = openCleanData();
        app.idle(300);

        assertNotNull("the scan result bar is hidden", SignedInRule.view(clean, "ll_storage_scan_result_bar"));
        assertNotNull("the storage items are hidden", SignedInRule.view(clean, "ll_storage_items_bar"));
    }

    @Test
    public void cleanDataDeletesTheImageCache() throws Exception {
        File cacheDir = SOSApplication.getGlobalImageLoader().getDiskCache().getDirectory();
        cacheDir.mkdirs();
        File cached = new File(cacheDir, "avatar-cache");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[]{1, 2, 3});
        out.close();
        CleanDataActivity clean = openCleanData();

        SignedInRule.view(clean, "bt_clear_data").performClick();
        app.idle(300);

        assertFalse(cached.exists());
        assertEquals("clean_success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cleanDataWithAnEmptyCacheSaysItFailed() throws Exception {
        File[] files = SOSApplication.getGlobalImageLoader().getDiskCache().getDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        CleanDataActivity clean = openCleanData();

        SignedInRule.view(clean, "bt_clear_data").performClick();
        app.idle(300);

        assertEquals("clean_failure", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Settings -> "clean data", as the settings screen opens it. The screen's scan spinner repeats
     * without end; with the choreographer paused its frames follow the clock, so running the looper
     * ends.
     */
    private CleanDataActivity openCleanData() throws Exception {
        ShadowChoreographer.setPaused(true);
        PersonalSettingActivity settings = app.open(PersonalSettingActivity.class, new Intent());
        SignedInRule.view(settings, "info_clean_date_view").performClick();
        return app.open(CleanDataActivity.class, app.waitFor(CleanDataActivity.class, 20));
    }
}
