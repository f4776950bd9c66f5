/*
 * Shows the app version and an upgrade status row, and sends taps to sharing, help pages, log
 * upload, customer service and the upgrade flow. The upgrade status is kept as a preference
 * written by UpgradeService. Every route that touches it ends by posting a state code to
 * UpgradeHandler, which re-reads the preference in refreshUpgradeState and redraws the row. Those
 * routes are resuming, a broadcast reaching UpgradeStateReceiver, and service callbacks arriving
 * through UpgradeServiceConnection. Tapping the update row calls handleUpgradeState, which checks
 * the network and then starts UpgradeService, asks before using mobile data, or installs an APK
 * that was already downloaded. Fifteen quick taps on the logo open a password dialog whose success
 * path copies the databases directory on a background thread.
 */
package com.talnodex.userdefined.about;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.ContactCustermServiceActivity;
import com.talnodex.activity.UploadLogActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.plugin.PluginManager;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.userdefined.upgrade.ProgressCallback;
import com.talnodex.userdefined.upgrade.UpgradeService;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.NetworkUtil;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

import java.io.File;

@NickName(value = "gywm")
public class AboutActivity extends BaseActivity implements View.OnClickListener, ProgressCallback {

    /**
     * Message code for a finished database copy; 600 lies outside the state codes 0 to 3 and 401
     * to 405, so UpgradeHandler's switch can tell it apart.
     */
    static final int MSG_BACKUP_SUCCESS = 600;

    /**
     * Static, so the logo tap count survives recreating the activity; lastClickTime marks the
     * start of the current 5-second window, not the latest tap.
     */
    static long lastClickTime = 0;
    static int clickCount = 0;

    private TextView versionText;
    private TextView updateStateText;
    private ImageView updateNewIcon;
    private ImageView updateIcon;
    /**
     * Last code read from the upgrade preference; -1 until the first read.
     */
    private int upgradeState = -1;
    /**
     * Registered in onCreate and unregistered in onDestroy; set to null after unregistering so a
     * second unregister is skipped.
     */
    private UpgradeStateReceiver stateReceiver;
    /**
     * Lets unbindUpgradeService call unbindService only after a bind attempt that returned without
     * throwing.
     */
    private boolean serviceBound = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the optional immediate upgrade below, so a broadcast from a service
        // started there is received.
        registerUpgradeReceiver();
        if ("updateVersion".equals(getIntent().getStringExtra("todo"))) {
            upgradeState = getUpgradeState();
            handleUpgradeState(upgradeState);
        }
    }

    /**
     * Returns the package manager's versionName, or an empty string if the lookup throws.
     */
    private String getVersionName(){
        String versionName = "";
        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped and the field is cleared first. sendStateMessage,
        // sendMessageToHandler and CopyFileRunnable all check for null, so they stop posting to
        // the views of a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The receiver and the service binding are released after the handler is cleared, so late
        // callbacks find no handler to post to.
        unregisterUpgradeReceiver();
        unbindUpgradeService();
        super.onDestroy();
    }

    @Override
    public void initView() {
        versionText = (TextView) findViewById(R.id.version_text);
        TextView top_left_imgBtn = (TextView) findViewById(R.id.top_left_imgBtn);
        top_left_imgBtn.setOnClickListener(new ActivityBackListener(this));
        ((TextView) findViewById(R.id.top_activity_name)).setText(StringResources.getString(R.string.guanyuwomen));

        findViewById(R.id.top_right_btn).setOnClickListener(this);

        findViewById(R.id.about_us_version_update).setOnClickListener(this);
        findViewById(R.id.about_us_welcome).setOnClickListener(this);
        findViewById(R.id.about_us_service_clause).setOnClickListener(this);
        findViewById(R.id.about_us_research_team).setOnClickListener(this);
        findViewById(R.id.about_us_contact_cs).setOnClickListener(this);
        findViewById(R.id.about_us_update).setOnClickListener(this);
        findViewById(R.id.about_us_upload_log).setOnClickListener(this);
        findViewById(R.id.about_us_user_feedback).setOnClickListener(this);

        updateNewIcon = (ImageView) findViewById(R.id.iv_update_new);
        updateStateText = (TextView) findViewById(R.id.tv_update_state);
        updateIcon = (ImageView) findViewById(R.id.iv_update_icon);

        ImageView logo = (ImageView) findViewById(R.id.ic_launcher);
        logo.setOnClickListener(new LogoClickListener(this));
        // An empty string is shown if the version lookup failed.
        versionText.setText(getVersionName());
    }

    /**
     * The EditText is the dialog body, and PasswordDialogListener reads it when OK is pressed;
     * cancel has no listener, so it only dismisses the dialog.
     */
    final void showPasswordDialog() {
        final EditText passwordInput = new EditText(this);
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(StringResources.getString(R.string.qingshuruquerenmima)).setIcon(android.R.drawable.ic_dialog_info).setView(passwordInput)
                .setPositiveButton(StringResources.getString(R.string.queding), new PasswordDialogListener(this, passwordInput)).setNegativeButton(StringResources.getString(R.string.quxiao), null).create();

        // Posted through runOnUiThread so this method can be called from any thread.
        runOnUiThread(new ShowDialogRunnable(this, dialog));

    }


    @Override
    protected void onResume() {
        // 刷新下载升级状态
        refreshUpgradeState();
        super.onResume();
    }

    /**
     * Maps the stored code to a row style, and unknown codes look the same as 0. State 1 holds
     * only while the APK file exists under UpgradeService.mApkDir. If the file is gone, 404 is
     * saved and posted, and UpgradeHandler's default branch calls back here, which then shows the
     * failed style.
     */
    final void refreshUpgradeState() {
        upgradeState = getUpgradeState();
        switch (upgradeState) {
            case 0:
                showLatestVersion(StringResources.getString(R.string.yishizuixinbanben));
                break;
            case 1:
                String apkPath = UpgradeService.mApkDir + ApiConfig.kernelApkName;
                File apkFile = new File(apkPath);
                if (apkFile.exists()) {
                    showUpdateAvailable(StringResources.getString(R.string.xinbanbenyixiazai_dianjian));
                } else {
                    UpgradeService.setUpgradeState(context, 404);
                    sendStateMessage(404);
                }
                break;
            case 3:
                showUpdateAvailable(StringResources.getString(R.string.yiyouxinbanben_dianjixiazai));
                break;
            case 2:
                // While a check or download runs, binding registers this activity as the service's
                // ProgressCallback, so onProgress can update the text.
                bindUpgradeService();
                showCheckingUpdate(StringResources.getString(R.string.jianchagengxin_qingshaohou__));
                break;
            case 401:
                showCheckFailed("");
                break;
            case 402:
                showCheckFailed("");
                break;
            case 403:
                showCheckFailed("");
                break;
            case 404:
                showCheckFailed("");
                break;
            case 405:
                showCheckFailed("");
                break;
            default:
                showLatestVersion(StringResources.getString(R.string.yishizuixinbanben));
                break;
        }
    }

    private void showLatestVersion(String tip) {
        updateNewIcon.setVisibility(View.GONE);
        updateStateText.setText(tip);
        updateIcon.setVisibility(View.GONE);
    }

    final void showCheckingUpdate(String tip) {
        updateNewIcon.setVisibility(View.GONE);
        updateStateText.setText(tip);
        updateIcon.setVisibility(View.GONE);
    }

    private void showUpdateAvailable(String tip) {
        updateStateText.setText(tip);
        updateNewIcon.setVisibility(View.VISIBLE);
        updateIcon.setVisibility(View.VISIBLE);
    }

    /**
     * An empty tip falls back to R.string.qingjianchagengxin; updateIcon is shown and
     * updateNewIcon is hidden.
     */
    private void showCheckFailed(String tip) {
        if (TextUtils.isEmpty(tip)) {
            tip = StringResources.getString(R.string.qingjianchagengxin);
        }
        updateStateText.setText(tip);
        updateNewIcon.setVisibility(View.GONE);
        updateIcon.setVisibility(View.VISIBLE);
    }

    /**
     * The code is stored as a string defaulting to "0", so with nothing stored the row shows the
     * state-0 style; a non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private int getUpgradeState() {
        String stateStr = AppPreferences.getDefaultPrefString(UpgradeService.STATE_UPGRADE, "0");
        Logger.info("AboutActivity", "AboutActivity  checkVersion=" + stateStr);
        return Integer.parseInt(stateStr);
    }

    @Override
    public int getLayout() {
        return R.layout.about;
    }

    @Override
    public void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent;
        switch (v.getId()) {
            case R.id.top_right_btn:
                UserTrack.trackClick("fx");
                DensityUtil2.share(getApplicationContext(), null, null, null, null, null, null, null, null);
                break;
            case R.id.about_us_update:
                UserTrack.trackClick("bbgx");
                // 立即检查更新
                upgradeState = getUpgradeState();
                // Re-reads the preference instead of using the cached field, because the service
                // may have changed the state since the last refresh.
                handleUpgradeState(upgradeState);
                break;
            case R.id.about_us_welcome:
                UserTrack.trackClick("hyy");
                intent = new Intent(this, AboutWelcomeActivity.class);
                startActivity(intent);
                break;
            case R.id.about_us_service_clause:
                UserTrack.trackClick("fwtk");
                String url = "http://docs.vendor.example/h5mobile/static/index.html";
                PluginManager.openUrl(AboutActivity.this, url);
                break;
            case R.id.about_us_upload_log:
                UserTrack.trackClick("scrz");
                intent = new Intent(AboutActivity.this, UploadLogActivity.class);
                startActivity(intent);
                break;
            case R.id.about_us_contact_cs:
                UserTrack.trackClick("lxkf");
                intent = new Intent(AboutActivity.this, ContactCustermServiceActivity.class);
                startActivity(intent);
                break;
            case R.id.about_us_research_team:
                String url2 = "https://docs.vendor.example/h5mobile/lyrics/index.html";
                PluginManager.openUrl(AboutActivity.this, url2);
                break;
            default:
                break;
        }
    }

    /**
     * CopyFileRunnable posts MSG_BACKUP_SUCCESS to handler when the copy ends, so the result toast
     * is shown on the handler's thread.
     */
    final void copyFileInBackground(final File sourceFile, final File targetFile) {
        new Thread(new CopyFileRunnable(this, sourceFile, targetFile)).start();
    }

    @Override
    public void onProgress(float progress) {
        // Progress arrives as a fraction, so 0.4567 becomes 45.67 before
        // DensityUtil2.round(percent, 1); values above 1 are capped, so 1.02 shows 100.
        float percent = progress * 100;
        percent = percent > 100 ? 100 : percent;
        percent = DensityUtil2.round(percent, 1);

        String gengxinText = StringResources.getString(R.string.gengxinzhongqingshaohou__);
        String text = gengxinText + percent + "%";

        // Sent through the handler as what 2 with a "text" extra rather than set directly, so the
        // view is updated on the handler's thread whatever thread reports progress.
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        msg.setData(bundle);
        msg.what = 2;
        sendMessageToHandler(msg);
    }

    @Override
    public void onPercent(int state) {
        Logger.info("AboutActivity", "callback upgradeStateChanged state=" + state);
        switch (state) {
            case 0:
                sendStateMessage(0);
                break;
            case 1:
                sendStateMessage(1);
                break;
            case 2:
                sendStateMessage(2);
                break;
            case 401:
                sendStateMessage(401);
                break;
            case 402:
                sendStateMessage(402);
                break;
            case 403:
                sendStateMessage(403);
                break;
            case 404:
                sendStateMessage(404);
                break;
            case 405:
                sendStateMessage(405);
                break;
            default:
                break;
        }
    }

    /**
     * A missing file is treated as code 404: it is saved and posted so the row redraws in the
     * failed style.
     */
    private void installApk(File apkFile) {
        if (apkFile.exists()) {
            Logger.info("AboutActivity", StringResources.getString(R.string.anzhuangzuixinbanben));
            UpgradeService.installAPKFile(apkFile, context);
        } else {
            UpgradeService.setUpgradeState(context, 404);
            sendStateMessage(404);
        }
    }

    /**
     * 连接升级服务
     */
    final void bindUpgradeService() {
        // serviceBound is set only if bindService did not throw; serviceConnection then receives
        // the binder in UpgradeServiceConnection.
        try {
            Intent intent = new Intent(this, UpgradeService.class);
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
            serviceBound = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void unbindUpgradeService() {
        try {
            if (serviceBound) {
                unbindService(serviceConnection);
                serviceBound = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One connection object is kept for the activity's whole life, so unbindService gets the same
     * instance that bindService was given.
     */
    private UpgradeServiceConnection serviceConnection = new UpgradeServiceConnection(this);

    /**
     * With no network (type 0 or below), every state stops at a toast. Otherwise codes 401, 403,
     * 404 and 405 restart UpgradeService, and 402 first re-creates the APK directory. Code 1
     * installs only when isLocalAndServerMd5Same agrees. Code 3 depends on the network type: below
     * 2 shows a toast, 2 to 4 shows the mobile-data dialog, and above 4 starts the service
     * directly. For example, type 3 in state 3 shows the dialog, and nothing starts until the user
     * confirms. States 0, 2 and unknown codes do nothing.
     */
    private void handleUpgradeState(int state) {
        int netWorkType = NetworkUtil.getNetworkType(context);
        if (netWorkType <= 0) {
            Toast toast = Toast.makeText(context, StringResources.getString(R.string.qingjianchawangluo), Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
            return;
        }
        switch (state) {
            case 401:
                if (netWorkType > 0) {
                    startUpgradeService();
                }
                break;
            case 1:
                Logger.info("AboutActivity", StringResources.getString(R.string.zhunbeianzhuangapk));
                String apkPath = UpgradeService.mApkDir + ApiConfig.kernelApkName;
                File apkFile = new File(apkPath);
                if (UpgradeService.isLocalAndServerMd5Same(context, apkFile)) {
                    installApk(apkFile);
                }
                break;
            case 3:
                if (netWorkType < 2) {
                    ToastUtil.showShortToast(context, StringResources.getString(R.string.qingjianchawangluo));
                } else if (netWorkType >= 2 && netWorkType <= 4) {
                    showMobileDataDialog();
                } else {
                    startUpgradeService();
                }
                break;
            case 403:
                if (netWorkType > 0) {
                    startUpgradeService();
                }
                break;
            case 404:
                if (netWorkType > 0) {
                    startUpgradeService();
                }
                break;
            case 405:
                if (netWorkType > 0) {
                    startUpgradeService();
                }
                break;
            case 402:
                // mApkDir is a static field on UpgradeService, so assigning it here also changes
                // the path that refreshUpgradeState and case 1 build from.
                UpgradeService.mApkDir = UpgradeService.initApkDir(context);
                if (TextUtils.isEmpty(UpgradeService.mApkDir)) {
                    Logger.error("AboutActivity", StringResources.getString(R.string.chazhaohuochuangjianbendiwenjianmu));
                    ToastUtil.showShortToast(context, StringResources.getString(R.string.banbengengxin_qingjianchasd));
                } else {
                    if (netWorkType > 0) {
                        startUpgradeService();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts a bare state code; any code other than 2 and 600 reaches UpgradeHandler's default
     * branch, which re-reads the preference and unbinds.
     */
    private void sendStateMessage(int state) {
        if (handler != null) {
            handler.sendEmptyMessage(state);
        }
    }

    private void sendMessageToHandler(Message message) {
        if (handler != null && message != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Built in a field initializer, so the no-argument Handler constructor binds it to the looper
     * of the thread that creates the activity, which is the main thread.
     */
    UpgradeHandler handler = new UpgradeHandler(this);

    /**
     * Shows the checking style at once, before the service reports anything; if the service fails
     * to start, the error is only logged and that style stays until the next refresh.
     */
    final void startUpgradeService() {
        try {
            showCheckingUpdate(StringResources.getString(R.string.jianchagengxin_qingshaohou__));
            Intent intent = new Intent(this, UpgradeService.class);
            startService(intent);
        } catch (Exception e) {
            Logger.error("AboutActivity", "reStartServiceToDownlaod error");
            e.printStackTrace();
        }
    }

    /**
     * Listens only for UpgradeService.ACTION_UPGRADE; UpgradeStateReceiver filters further on the
     * state extra.
     */
    private void registerUpgradeReceiver() {
        stateReceiver = new UpgradeStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(UpgradeService.ACTION_UPGRADE);
        registerReceiver(stateReceiver, filter);
    }

    private void unregisterUpgradeReceiver() {
        if (null != stateReceiver) {
            unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }

    /**
     * Confirming goes to MobileDataConfirmCallback, which forces the download; cancelling leaves
     * state 3 as it is.
     */
    private void showMobileDataDialog() {

        DialogManager.getInstance(this).showAlertWithSecondary(
                StringResources.getString(R.string.xiazaiqueren), StringResources.getString(R.string.querenshiyongliuliangxiazaime_),
                StringResources.getString(R.string.queding), new MobileDataConfirmCallback(this),
                StringResources.getString(R.string.quxiao), new MobileDataCancelCallback(this));
    }

}
