/*
 * Provides a test screen for hot patching, where each button hands one action to Tinker or the
 * patch manager: installing a patch file from external storage, downloading a patch, loading a
 * native library, clearing installed patches, showing status or killing the app's processes.
 * Progress that the patch manager reports arrives as PatchUpdateEvent on the EventBus and is
 * appended to the log view; the activity subscribes in onCreate and unsubscribes in onDestroy.
 * When launched with the INSTALL_LOCAL_PATCH extra, it opens a dialog that reuses the load and
 * download buttons, so those buttons must be bound before the dialog appears.
 */
package tinker.sample.android.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.mgm.AppResources;
import com.talnodex.tinker.update.PatchManager;
import com.talnodex.tinker.update.event.PatchUpdateEvent;
import com.talnodex.tinker.update.utils.PatchUtils;
import com.talnodex.util.ProcessKiller;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import de.greenrobot.event.EventBus;

import java.util.Set;

import tinker.sample.android.util.ActivityStateTracker;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "Tinker.MainActivity";
    private TextView versionTextView;
    private TextView logTextView;

    /**
     * Set from the launching intent's INSTALL_LOCAL_PATCH extra; it decides only whether onCreate
     * shows the install dialog.
     */
    private boolean installingLocalPatch = false;
    /**
     * Both patch buttons are kept as fields because the install dialog triggers them through
     * performClick instead of repeating their handlers.
     */
    private Button loadPatchButton;
    private Button downloadPatchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_tinker);
        versionTextView = (TextView) findViewById(AppResources.id.textView);
        logTextView = (TextView) findViewById(AppResources.id.logTextView);
        versionTextView.setText("当前版本:" + PatchUtils.getCurrentVersion(getApplicationContext()));
        // Logs the class loader that defined this class, so runs before and after a patch is
        // loaded can be compared.
        Log.d(TAG, "i am on onCreate classloader:" + MainActivity.class.getClassLoader().toString());

        loadPatchButton = (Button) findViewById(AppResources.id.loadPatch);
        loadPatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passing false replaces whatever the log view showed, so this message starts a
                // fresh log; later PatchUpdateEvent messages are appended below it.
                appendLog("正在加载sd卡下的补丁包 " + "patch_signed_7zip.apk，稍候...\n", false);
                // The patch must sit at the fixed name patch_signed_7zip.apk in the root of
                // external storage; the install result comes later through the result service, not
                // from this call.
                TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "patch_signed_7zip.apk");

            }
        });

        Button loadLib = (Button) findViewById(AppResources.id.loadLibrary);
        loadLib.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       @Instrumented
                                       public void onClick(View v) {
                                           VdsAgent.onClick(this, v);
                                           TinkerInstaller.loadArmLibrary(getApplicationContext(), "stlport_shared");
                                       }
                                   }
        );

        Button cleanPatch = (Button) findViewById(AppResources.id.cleanPatch);
        cleanPatch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Both Tinker's installed patch and the patch manager's own record are cleared,
                // then the status is redrawn so the log reflects the cleared state.
                Tinker.with(getApplicationContext()).cleanPatch();

                PatchManager.getInstance().clean();
                showTinkerStatus();
            }
        });

        Button killProcessButton = (Button) findViewById(AppResources.id.killSelf);
        killProcessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Other app processes are killed first because killSelf ends the current process,
                // after which nothing else in this handler would run.
                TinkerServiceInternals.killAllOtherProcess(getApplicationContext());
                ProcessKiller.getInstance().killSelf();
            }
        });

        Button buttonInfo = (Button) findViewById(AppResources.id.showInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showTinkerStatus();
            }
        });

        downloadPatchButton = (Button) findViewById(AppResources.id.downloadPatch);
        downloadPatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                appendLog("正在安装=====\n", false);
                // The download runs inside the patch manager; its progress reaches this screen as
                // PatchUpdateEvent messages through onEventMainThread.
                PatchManager.getInstance().download();
            }
        });
        // Registration happens before the intent check, so the subscription holds even when
        // onCreate returns early; onDestroy removes it.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // A missing extra counts as false, so a normal launch shows no dialog.
        installingLocalPatch = intent.getBooleanExtra("INSTALL_LOCAL_PATCH", false);
        if (installingLocalPatch) {
            showInstallDialog();
        }
    }

    /**
     * Builds a chooser whose item index maps to a button: 0 clicks the load button, 1 clicks the
     * download button, and 2, the cancel item, matches no case and only dismisses. Because the
     * dialog is not cancelable, back or an outside tap cannot close it, so one of the three items
     * must be chosen.
     */
    private void showInstallDialog() {
        new AlertDialog.Builder(this)
                .setTitle("选择你要从哪安装?")
                .setItems(new String[]{"从SD卡安装", "刷新网络补丁包", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        switch (which) {
                            case 0:
                                loadPatchButton.performClick();
                                break;
                            case 1:
                                downloadPatchButton.performClick();
                                break;
                        }
                        dialog.dismiss();
                    }
                }).setCancelable(false).create().show();
    }

    /**
     * Builds a status report and replaces the log view with it. When a patch is loaded it lists
     * the TINKER_ID from the load result, the version and message from PatchUtils' config, and the
     * ROM space Tinker reports; otherwise it lists only the TINKER_ID from the manifest. It then
     * lists each disabled patch on its own line, leaving only the header when the set is empty,
     * and ends with the user info.
     */
    public void showTinkerStatus() {
        StringBuilder stringBuilder = new StringBuilder();
        Tinker tinker = Tinker.with(getApplicationContext());
        stringBuilder.append("---------- Tinker安装状态  -----------\n");
        if (tinker.isTinkerLoaded()) {
            stringBuilder.append(String.format("[patch is loaded] \n"));
            stringBuilder.append(String.format("[TINKER_ID] %s \n", tinker.getTinkerLoadResultIfPresent().getPackageConfigByName(ShareConstants.TINKER_ID)));
            stringBuilder.append(String.format("[packageConfig patchVersion] %s \n", PatchUtils.getPatchConfig(this).patchVersion));
            stringBuilder.append(String.format("[packageConfig patchMessage] %s \n", PatchUtils.getPatchConfig(this).patchMessage));
            stringBuilder.append(String.format("[TINKER_ID Rom Space] %d k \n", tinker.getTinkerRomSpace()));
        } else {
            stringBuilder.append(String.format("[patch is not loaded] \n"));
            stringBuilder.append(String.format("[TINKER_ID] %s \n", ShareTinkerInternals.getManifestTinkerID(getApplicationContext())));
        }
        stringBuilder.append("\n---------- 禁用的补丁列表  -----------\n");
        Set<String> disabledPatches = PatchManager.getInstance().getDisabledPatches();
        for (String patch : disabledPatches) {
            stringBuilder.append("禁用:" + patch + "\n");
        }
        stringBuilder.append("\n---------- 当前用户信息  -----------\n");
        stringBuilder.append(PatchUtils.getUserInfo() + "\n");
        appendLog(stringBuilder.toString(), false);
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "i am on onResume");
        super.onResume();
        // onResume and onPause keep ActivityStateTracker in step with whether this screen is in
        // the foreground.
        ActivityStateTracker.setInBackground(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityStateTracker.setInBackground(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With append true the new text goes on a new line after the current log; with false it
     * replaces the log. For example, a current log "A" and a message "B" give "A\nB" or just "B".
     */
    private void appendLog(String log, boolean append) {
        String text = append ? logTextView.getText() + "\n" + log : log;
        logTextView.setText(text);
    }

    /**
     * The name onEventMainThread makes EventBus deliver each PatchUpdateEvent on the UI thread,
     * where the text view may be changed; each message is appended rather than replacing earlier
     * ones.
     */
    public void onEventMainThread(PatchUpdateEvent patchUpdateEvent) {
        appendLog(patchUpdateEvent.getMessage(), true);
    }
}
