/*
 * Receives the outcome of a Tinker patch attempt in a service and acts on it. It first stops the
 * patch process and logs success or failure on the main thread, then reads the patch version from
 * the raw patch file before anything deletes that file. A successful new patch has its file
 * deleted and is recorded as installed; if a restart is needed, the process is killed at once when
 * the app is in the background, or later when the screen turns off. A failed patch that is not an
 * upgrade is cleaned from Tinker and recorded as not installed.
 */
package tinker.sample.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.talnodex.application.SOSApplication;
import com.talnodex.tinker.update.PatchManager;
import com.talnodex.tinker.update.utils.PatchUtils;
import com.talnodex.util.ProcessKiller;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;
import java.util.Properties;

public class SampleResultService extends DefaultTinkerResultService {
    private static final String TAG = "Tinker.SampleResultService";

    /**
     * Only two outcome pairs lead to further work: success with an upgrade patch, and failure
     * without one. A failed upgrade or a successful non-upgrade result is only logged.
     */
    @Override
    public void onPatchResult(final PatchResult result) {
        if (result == null) {
            PatchUtils.log(TAG, "SampleResultService received null result!!!!");
            return;
        }

        PatchUtils.log(TAG, "SampleResultService receive result: " + result.toString());

        //first, we want to kill the recover process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        // The success or failure message is posted to the main looper, so it runs on the UI thread
        // after this method returns rather than inline.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccess) {
                    PatchUtils.log(TAG, "patch success, please restart process");
                } else {
                    PatchUtils.log(TAG, "patch fail, please check reason");
                }
            }
        });

        // The version must be read here, before the raw file is deleted below; once the file is
        // gone its meta can no longer be read and null would be recorded.
        final String patchVersion = getPatchVersion(result.rawPatchFilePath);
        if (result.isSuccess && result.isUpgradePatch) {
            //is success and newly patch, delete the raw file
            File rawFile = new File(result.rawPatchFilePath);
            if (rawFile.exists()) {
                PatchUtils.log(TAG, "save delete raw patch file");
                SharePatchFileUtil.safeDeleteFile(rawFile);
            }
            // Records the version as installed with true; the failure branch below records it with
            // false.
            PatchManager.getInstance().saveInstalledPatch(patchVersion, true);
            // checkIfNeedKill comes from the parent result service and decides whether the new
            // patch needs a restart; when it returns false, the patch is treated as already
            // installed.
            if (checkIfNeedKill(result)) {
                // A background app is restarted at once; in the foreground the kill waits for the
                // screen to go off.
                if (SOSApplication.getInstance().isBackground()) {
                    PatchUtils.log(TAG, "it is in background, just restart process");
                    restartProcess();
                } else {
                    PatchUtils.log(TAG, "tinker wait screen to restart process");
                    new ScreenOffWaiter(getApplicationContext(), new ScreenOffWaiter.ScreenOffCallback() {
                        @Override
                        public void onScreenOff() {
                            restartProcess();
                        }
                    });
                }
            } else {
                PatchUtils.log(TAG, "I have already install the newly patch protocolVersion!");
            }
        }
        if (!result.isSuccess && !result.isUpgradePatch) {
            //is fail and not an upgrade patch, clean the patch
            Tinker.with(getApplicationContext()).cleanPatch();
            PatchManager.getInstance().saveInstalledPatch(patchVersion, false);
        }
    }

    /**
     * Returns the patchVersion property from the patch package's meta, or null when the meta
     * cannot be read or lacks that key.
     */
    private String getPatchVersion(final String rawPatchFilePath) {
        Properties properties = ShareTinkerInternals.fastGetPatchPackageMeta(new File(rawPatchFilePath));
        if (properties != null) {
            return properties.getProperty("patchVersion");
        }
        return null;
    }

    private void restartProcess() {
        PatchUtils.log(TAG, "app is background now, i can kill quietly");
        ProcessKiller.getInstance().killQuietly();
    }

    // waits for the screen to turn off, then runs the callback once
    static class ScreenOffWaiter {
        /**
         * Registering in the constructor starts the wait at once; nothing outside keeps a
         * reference to the receiver, so only the receiver's own unregister call ends it.
         */
        ScreenOffWaiter(final Context context, final ScreenOffCallback callback) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);

            BroadcastReceiver receiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context c, Intent intent) {
                    // A null intent gives an empty action, which fails the check below, so such a
                    // broadcast is only logged.
                    String action = intent == null ? "" : intent.getAction();
                    PatchUtils.log(TAG, String.format("ScreenReceiver action [%s] ", action));
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        // Unregistering from inside the receiver stops later screen-off broadcasts
                        // from reaching it, which limits the callback to a single run.
                        c.unregisterReceiver(this);
                        if (callback != null) {
                            callback.onScreenOff();
                        }
                    }
                }
            };
            context.registerReceiver(receiver, intentFilter);
        }

        interface ScreenOffCallback {
            void onScreenOff();
        }
    }
}
