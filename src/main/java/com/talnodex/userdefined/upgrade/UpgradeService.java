/*
 * Runs one upgrade check per service lifetime. onCreate reads the installed version name and
 * prepares an APK directory, then either reuses a package left by an earlier run or asks the
 * server for the latest version. The reply goes through handleVersionData, checkForUpgradeState
 * and checkForDownload, in that order, which choose between no update, install now, wait for an
 * allowed network, or download; the download itself runs on UpgradeSizeThread. Every outcome
 * passes through setState, which saves the state in the default preferences, broadcasts it,
 * reports it to the bound ProgressCallback and usually stops the service. Static helpers let other
 * code read the saved state, tip date, summary, md5 and partial download size, and start
 * installation.
 */
package com.talnodex.userdefined.upgrade;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.talnodex.userdefined.about.AboutActivity;
import com.talnodex.userdefined.setting.DownloadSettingActivity;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.NetworkUtil;
import com.talnodex.waiqin.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 下载并且升级的服务
 *
 */
public class UpgradeService extends Service implements StateCallback {

    /**
     * md5 kept in memory next to the saved KEY_UPGRADE_FILE_MD5. handleVersionData saves it when a
     * newer version is found, and isLocalAndServerMd5Same falls back to it when the saved value
     * does not match the file.
     */
    static String  serviceMd5String;

    /**
     * 返回状态 0不需要更新
     */
    public static final int STATE_NOT_NEED_UPDATE = 0;

    /**
     * 升级文件准备完毕，等待用户安装,状态 1
     */
    public static final int STATE_TO_INSTALL_UPDATE = 1;

    /**
     * 正在下载升级文件,状态 2
     */
    public static final int STATE_DOWNLOADING_UPDATE = 2;

    /**
     * 有新版本，但当前网络不允许下载,状态 3
     */
    public static final int STATE_HASNEWVERSION = 3;

    /**
     * 下载错误，请重新下载
     */
    public static final int STATE_DOWNLOAD_ERROR = 401;

    /**
     * APK 目录错误
     */
    public static final int STATE_APKDIR_ERROR = 402;

    /**
     * 请求服务仓版本错误
     */
    public static final int STATE_REQUEST_SVERSION_ERROR = 403;

    /**
     * 下载文件错误
     */
    public static final int STATE_DOWNLOADEDFILE_WRONG = 404;

    /**
     * 网络不可用
     */
    public static final int STATE_NETWORK_ERROR = 405;

    /**
     * 请求最新版本
     */
    private static final String requestType = "latestVersion";

    /**
     * Application context, set in init. The static helpers take their own context parameter
     * because they have no service instance.
     */
    Context mContext;

    static String  tag                                      = "UpgradeService";

    /**
     * 已下载大小
     */
    private static String KEY_UPGRADE_DOWNLOAD_SIZE                = "upgrade_download_size_key";



    /**
     * 服务器升级版本号
     */
    public static String KEY_UPGRADE_SERVER_VERSION                = "key_upgrade_server_version";

    /**
     * 下载文件的md5
     */
    public static String KEY_UPGRADE_FILE_MD5                      = "upgrade_download_FileMd5";

    /**
     * APK 目录
     */
    public static String  mApkDir                                  = "";
    /**
     * Preference key for the start-of-day millis of the last shown tip; isShowTips compares
     * against it.
     */
    public static String  TIP_TIME                                 = "tip_time";

    /**
     * 下载升级状态
     */
    public static String STATE_UPGRADE                             = "state_upgrade";
    /**
     * Keys for the summary and title that handleVersionData saves and that getUpgradeSummay and
     * getUpgradeTitle read back with defaults.
     */
    public static String UPGRADE_SUMMARY                           = "upgrade_summary";
    public static String UPGRADE_TITLE                             = "upgrade_title";
    /**
     * Every broadcast uses ACTION_UPGRADE as its intent action. The specific ACTION_* value
     * travels in the extra under ACTION_UPGRADE_STATE_KEY, so a single receiver can tell the
     * states apart.
     */
    public static String ACTION_UPGRADE                            = "action_upgrade_version";
    public static String ACTION_UPGRADE_STATE_KEY                  = "action_upgrade_key";
    public static String ACTION_TO_INSTALL_UPDATE                  = "action_to_install_update";
    public static String ACTION_DOWNLOADING_UPDATE                 = "action_downloading_update";
    public static String ACTION_REQUEST_SVERSION_ERROR             = "action_request_sversion_error";
    public static String ACTION_DOWNLOADEDFILE_WRONG               = "action_downloadedfile_wrong";
    public static String ACTION_HASNEWVERSION                      = "action_upgrade_hasnewversion";

    /**
     * 强制下载,无需区分网络情况
     */
    public static boolean isForcedDownlaod                         = false;

    /**
     * 当前安装的版本，不需要升级
     */
    public static String  NOT_REQUIRED_UPGRADE_VERSION             = "NOT_REQUIRED_UPGRADE_VERSION";
    /**
     * 当前升级状态
     */
    public int            mUpgradeState                            = 0;
    /**
     * setmDowloadCallback forwards the current callback to this thread whenever the thread is
     * non-null.
     */
    UpgradeDownloadThread mUpgradeDownloadThread;

    /**
     * 升级回调
     */
    ProgressCallback mDowloadCallback;

    /**
     * 当前包名
     */
    private String curPackageName;

    /**
     * 当前版本名字
     */
    private String curVersionName;

    /**
     * APK版本名字
     */
    private String apkVersionName;

    /**
     * 服务器版本名字
     */
    String serviceVersionName;


    /**
     * 服务器更新标志，"0" 表示不需要更新
     */
    String serviceUpdateFlag = "0";

    /**
     * Summary and title from the version reply. They are saved only when the server version is
     * newer than the installed one.
     */
    String upgradeSummary;
    String upgradeTitle;

    private UpgradeMessageHandler mUpgradeHandler;
    String mDownloadUrl;
    @Deprecated
    private String requestBaseUrl = "";


    /*** 判断本地APK版本是否和服务器版本信息一致 */
    private boolean isApkFileAndServiceVersionSame   = false;

    /**
     * 判断当前版本比服务仓的版本新
     * */
    private boolean isCurVersionNewerThanSerVersion  = true;


    /**
     * The retry counters belong to one service instance and reset to 0 once they pass their limit
     * of 10. With the 10000 ms interval, one run retries at most 10 times, about 100 seconds,
     * before recording the failure.
     */
    private int RETRY_REQUEST_SERVER_NUM             = 0;
    private static final int RETRY_REQUEST_SERVER_LIMIT_NUM    = 10;
    private static final int RETRY_REQUEST_SERVER_INTERVAL     = 10000;
    private int RETRY_DOWNLOAD_NUM                   = 0;
    private static final int RETRY_DOWNLOAD_LIMIT_NUM          = 10;
    private static final int RETRY_DOWNLOAD_INTERVAL           = 10000;

    /**
     * Binder built around this service; onBind returns it for every bind.
     */
    private UpgradeBinder uBinder                    = new UpgradeBinder(this);

    /**
     * All work starts here rather than in onStartCommand, so a second start or a bind to a running
     * instance does not trigger another check.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(tag, "onCreate");
        init();
        startUpgrade();
    }

    /**
     * Only logs; the superclass result leaves the restart behaviour at Service's default.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info(tag, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.info(tag, "onBind");
        return uBinder;
    }

    /**
     * Prepares the handler, package name, installed version name, request URL and APK directory.
     * If the directory cannot be created, it shows a toast and records STATE_APKDIR_ERROR, which
     * also asks the service to stop.
     */
    private void init() {
        // The handler is created first so that handlerToast below has something to post to;
        // without it the directory-error toast would be dropped.
        initHandler();
        mContext = getApplicationContext();
        curPackageName = mContext.getPackageName();
        requestBaseUrl = ApiConfig.latestVersionUrl();
        PackageManager manager = mContext.getPackageManager();
        // If the lookup fails, curVersionName stays null. handleVersionData then takes its
        // empty-name branch and treats the app as up to date.
        try {
            PackageInfo info = manager.getPackageInfo(curPackageName, 0);
            curVersionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mApkDir is static, so static helpers such as getBreakPointSize and getDownloadedSize
        // depend on this assignment having run in a service instance.
        mApkDir = initApkDir(mContext);
        if (TextUtils.isEmpty(mApkDir)) {
            Logger.error(tag, "init:创建本地文件目录异常");
            handlerToast(StringResources.getString(R.string.banbengengxin_qingjianchasd));
            setState(STATE_APKDIR_ERROR);
        } else {
            initTestData();
        }
    }

    private void initTestData() {

    }

    /**
     * 根据上次保存的升级状态决定是否开始升级
     */
    private void startUpgrade() {
        // State saved by the previous run. When the key is missing, the default "0" means
        // STATE_NOT_NEED_UPDATE, so a first run falls into the default branch.
        int oldState = getUpgradeState(mContext);
        Logger.info(tag, "startUpgrade oldState=" + oldState);
        switch (oldState) {
            case STATE_DOWNLOADING_UPDATE:
                Logger.warn(tag, "exist other thread downloading");
                // A previous run was downloading. If the final APK name already exists, the
                // package is treated as finished and handed to setState, whose install branch
                // still checks the md5 before offering it.
                File file = new File(mApkDir + ApiConfig.kernelApkName);
                if (file.exists()) {
                    Logger.info(tag, "has complete apk file ...not upgrade");
                    setState(STATE_TO_INSTALL_UPDATE);
                } else {
                    Logger.info(tag, "no thread downloading ... upgrade");
                    requestVersionIfNetworkAvailable();
                }
                break;
            case STATE_APKDIR_ERROR:
                // If init failed just now, setState has already recorded STATE_APKDIR_ERROR and
                // asked for a stop, so mApkDir is empty and nothing happens. If an earlier run
                // failed but the directory now exists, the check goes ahead.
                if (!TextUtils.isEmpty(mApkDir)) {
                    requestVersionIfNetworkAvailable();
                }
                break;
            default:
                requestVersionIfNetworkAvailable();
                break;
        }
    }

    /**
     * 判断网络，网络可用时向服务器请求版本信息
     */
    final void requestVersionIfNetworkAvailable() {
        // NetworkUtil type codes decide the path: -1 and 0 record STATE_NETWORK_ERROR; 2, 3, 4 and
        // 1000 send the version request. Any other value changes no state and leaves the service
        // running.
        int netWorkType = NetworkUtil.getNetworkType(mContext);
        switch (netWorkType) {
            case -1:
            case 0:
                Logger.error(tag, StringResources.getString(R.string.wangluobukeyong_bunengjiance));
                setState(STATE_NETWORK_ERROR);
                break;
            // Type 2 only adds a log line and falls through to the request.
            case 2:
                Logger.info(tag, "2G下载更新，$$$$");
            case 3:
            case 4:
            case 1000:
                requestServiceVersion();
                break;
        }
    }

    /** 向服务器请求版本信息 */
    private void requestServiceVersion() {
        // The parameters name the package and the installed version; curVersionName is null if
        // init could not read it.
        Logger.info(tag, "checkServiceVersion");
        RequestBuilder builder = RequestBuilder.create();
        builder.put("type", requestType).put("packageName", curPackageName).put("versionName", curVersionName);
        // Build.MANUFACTURER is compared without regard to case, so any casing of that maker adds
        // the phoneModel parameter.
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            builder.put("phoneModel", "mi");
        }
        // The reply goes to a VersionResponseHandler built around this service.
        SOSApplication.getAppDataHelper().request(mContext, requestBaseUrl, builder.buildUserStr(), new VersionResponseHandler(this));
    }

    /**
     * 根据服务器返回的版本信息判断是否需要更新，并保存相关信息
     */
    final void handleVersionData() {
        // Sets isCurVersionNewerThanSerVersion, which checkForDownload reads. It must run before
        // checkForDownload: the field starts true and would otherwise end the run with
        // STATE_NOT_NEED_UPDATE.
        Logger.info(tag, "handleVersionData");
        // A flag of "0" means no update, whatever the version names say; the server version is
        // still saved.
        if (serviceUpdateFlag.equals("0")) {
            setSharedPreferenceString(KEY_UPGRADE_SERVER_VERSION, serviceVersionName);
            isCurVersionNewerThanSerVersion = true;
        } else if (!TextUtils.isEmpty(curVersionName) && !TextUtils.isEmpty(serviceVersionName)) {
            // Example: server "2.4.0" against installed "2.3.9" counts as newer, so the version,
            // md5, summary and title are saved and an update is needed. "2.3.9" against "2.3.9"
            // does not, and only the final flag is written.
            if (checkCompareStringBig(serviceVersionName, curVersionName)) {
                isCurVersionNewerThanSerVersion = false;
                setSharedPreferenceString(KEY_UPGRADE_SERVER_VERSION, serviceVersionName);
                setServerMd5ToSP(mContext, serviceMd5String);
                setSharedPreferenceString(UPGRADE_SUMMARY, upgradeSummary);
                setSharedPreferenceString(UPGRADE_TITLE, upgradeTitle);
            } else {
                isCurVersionNewerThanSerVersion = true;
            }
        } else {
            // One of the version names is empty, so no comparison is possible and the app is
            // treated as current.
            setSharedPreferenceString(KEY_UPGRADE_SERVER_VERSION, serviceVersionName);
            isCurVersionNewerThanSerVersion = true;
        }
        // Saved as the text "true" or "false".
        setSharedPreferenceString(NOT_REQUIRED_UPGRADE_VERSION, isCurVersionNewerThanSerVersion + "");
    }

    /**
     * 判断下载的 APK 文件和请求的服务版本信息是否一致
     * */
    final void checkForUpgradeState() {
        Logger.info(tag, "checkForUpgradeState");
        // Reads the version name from the package at the final APK path. A missing or unreadable
        // file gives a null or empty name, which counts as not matching.
        apkVersionName = DensityUtil2.getApkVersionName(mContext, mApkDir + ApiConfig.kernelApkName);
        // The flag holds true when a name was read, so the first branch handles a missing name.
        boolean isApkNameNull = !TextUtils.isEmpty(apkVersionName);
        if (!isApkNameNull) {
            isApkFileAndServiceVersionSame = false;
        } else if (apkVersionName.equals(serviceVersionName)) {
            isApkFileAndServiceVersionSame = true;
        } else {
            isApkFileAndServiceVersionSame = false;
        }
    }

    /**
     * 检查升级状态 并根据状态进行升级
     *
     */
    final void checkForDownload() {
        // The order of the checks matters. An installed version at least as new as the server's
        // wins over any local file. A local APK that matches the server version is offered for
        // install without downloading. Only after both is a download considered.
        Logger.info(tag, "checkForDownload");
        Logger.info(tag, "curVersionName =" + curVersionName + " apkVersionName =" + apkVersionName + " serviceVersionName="
                + serviceVersionName);
        Logger.info(tag, "isCurVersionNewerThanSerVersion=" + isCurVersionNewerThanSerVersion + " isApkFileAndServiceVersionSame="
                + isApkFileAndServiceVersionSame);

        if (isCurVersionNewerThanSerVersion) {
            setState(STATE_NOT_NEED_UPDATE);
        } else if (isApkFileAndServiceVersionSame) {
            setState(STATE_TO_INSTALL_UPDATE);
        } else if (!TextUtils.isEmpty(mApkDir)) {
            selectNetWorkToDownload();
        } else {
            // Reached only when no APK directory could be created.
            setState(STATE_APKDIR_ERROR);
            Logger.error(tag, StringResources.getString(R.string.bucunzaiAPKmulu_bu));
        }
    }

    /**
     * 判断使用哪种网络情况下载更新
     *
     */
    private void selectNetWorkToDownload() {
        // A forced download skips both the user setting and the network check. stopSelfService
        // clears the flag, so it applies to one run.
        if (isForcedDownlaod) {
            prepareToDownload();
            return;
        }

        // Setting "1" allows types 2, 3, 4 and 1000; any other setting allows only 1000. Example:
        // another setting on type 3 records STATE_HASNEWVERSION, posts the notification that opens
        // AboutActivity, and stops the service.
        String downloadSetting = DownloadSettingActivity.getDownloadSetting(mContext);
        int netWorkType = NetworkUtil.getNetworkType(mContext);
        // 允许使用移动网络下载
        if ("1".equals(downloadSetting)) {
            if (netWorkType != 2 && netWorkType != 3 && netWorkType != 4 && netWorkType != 1000) {
                setState(STATE_HASNEWVERSION);
                notification(mContext, 2);
                Logger.info(tag, "WIFI_4G3G2G_DOWNLOAD but netWorkType = " + netWorkType);
                stopSelfService();
                return;
            }
            prepareToDownload();
        } else {
            // 仅wifi下载
            if (netWorkType == 1000) {
                prepareToDownload();
            } else {
                setState(STATE_HASNEWVERSION);
                notification(mContext, 2);
                Logger.info(tag, "WIFI_ONLY_DOWNLOAD but netWorkType = " + netWorkType);
                stopSelfService();
            }
        }
    }

    /**
     * 删除旧的 APK 文件并开始下载
     */
    private void prepareToDownload() {

        // The old final APK is removed before the state is marked as downloading. After a restart,
        // startUpgrade therefore finds a file under that name only if setState later renamed a
        // finished download to it.
        deleteApkFile(mApkDir + ApiConfig.kernelApkName);
        // Saving STATE_DOWNLOADING_UPDATE before the thread starts lets the next startUpgrade see
        // that a download was under way.
        setState(STATE_DOWNLOADING_UPDATE);
        toDownLoad();
    }

    /**
     *
     * 判断是否断点 并下载
     *
     */
    private void toDownLoad() {
        // The download continues on UpgradeSizeThread, which is given this service.
        UpgradeSizeThread upgradeSizeThread = new UpgradeSizeThread(this);
        upgradeSizeThread.start();
    }

    /**
     * APK 下载目录 /Android/system/包名/
     *
     * @return 目录路径，创建失败时返回空字符串
     */
    public static String initApkDir(Context mContext) {
        // Example: with external storage mounted and package "a.b", the result is "<external
        // root>/Android/system/a.b/"; otherwise it is "<files dir>/Android/system/". The trailing
        // slash lets callers append ApiConfig file names directly.
        try {
            File file;
            if (existSDCard()) {
                String path = Environment.getExternalStorageDirectory() + "/Android/system/" + mContext.getPackageName();
                file = new File(path);
            } else {
                file = new File(mContext.getFilesDir() + "/Android/system/");
            }
            if (!file.exists()) {
                // The returned path does not depend on the mkdirs result; only an exception leads
                // to the empty return.
                file.mkdirs();// 创建文件夹
            }
            String dir = file.toString() + "/";
            return dir;
        } catch (Exception e) {
            Logger.error("UpgradeService", "initApkDir:创建APK目录异常");
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 是否存在SDCARD
     *
     * @return
     */
    public static boolean existSDCard() {
        // True only when the state is exactly MEDIA_MOUNTED, so a read-only mount counts as no SD
        // card.
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
    }

    /**
     * 根据结果进行状态变更，并且回调
     *
     * @param state
     */
    final synchronized void setState(int state) {
        // Central state machine. Each branch updates mUpgradeState, saves the state, tells the
        // callback and, for final outcomes, stops the service; error branches may retry or move to
        // another state. The method is synchronized, and recursive calls from a branch reuse the
        // lock already held.
        Logger.info(tag, "setState=" + state);
        switch (state) {
            case STATE_NOT_NEED_UPDATE:
                // 不需要更新
                mUpgradeState = state;
                setUpgradeState(mContext, mUpgradeState);
                stateCallBack(state);
                stopSelfService();
                break;
            // The install branch first moves the finished download from downloadDirName to
            // kernelApkName. If the rename fails, a file already at kernelApkName is checked
            // instead, and any md5 mismatch becomes STATE_DOWNLOADEDFILE_WRONG.
            case STATE_TO_INSTALL_UPDATE:
                /**
                 * 状态是可以安装，校验文件的md5
                 */
                renameFile(mApkDir + ApiConfig.downloadDirName, mApkDir + ApiConfig.kernelApkName);
                boolean isMd5OK = false;
                try {
                    File file = new File(mApkDir + ApiConfig.kernelApkName);
                    isMd5OK = isLocalAndServerMd5Same(mContext, file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a verified package is announced: the state is saved, broadcast and
                // reported, a notification that opens the installer is shown, and the service
                // stops.
                if (isMd5OK) {
                    mUpgradeState = STATE_TO_INSTALL_UPDATE;
                    // 版本下载完毕，弹出通知，点击进行安装
                    setUpgradeState(mContext, STATE_TO_INSTALL_UPDATE);
                    broadcastUpgradeState(mContext, ACTION_TO_INSTALL_UPDATE);
                    stateCallBack(state);
                    notification(mContext, 1);
                    stopSelfService();
                } else {
                    setState(STATE_DOWNLOADEDFILE_WRONG);
                }
                break;
            // The downloading and new-version states do not stop the service here; for the
            // new-version case selectNetWorkToDownload stops it right after.
            case STATE_DOWNLOADING_UPDATE:
                mUpgradeState = STATE_DOWNLOADING_UPDATE;
                setUpgradeState(mContext, state);
                broadcastUpgradeState(mContext, ACTION_DOWNLOADING_UPDATE);
                stateCallBack(state);
                break;
            case STATE_HASNEWVERSION:
                mUpgradeState = state;
                broadcastUpgradeState(mContext, ACTION_HASNEWVERSION);
                setUpgradeState(mContext, state);
                stateCallBack(state);
                break;
            // Download errors take the retry path instead of being recorded at once.
            case STATE_DOWNLOAD_ERROR:
                handle_STATE_DOWNLOAD_ERROR(STATE_DOWNLOAD_ERROR, true);
                break;
            case STATE_APKDIR_ERROR:
                mUpgradeState = state;
                setUpgradeState(mContext, state);
                stateCallBack(state);
                stopSelfService();
                break;
            // A failed version request can still finish the upgrade from disk. If the final APK
            // exists, matches the saved md5 and is newer than the installed version, the install
            // branch runs; in every other case a retry is scheduled.
            case STATE_REQUEST_SVERSION_ERROR:
                File file = new File(mApkDir + ApiConfig.kernelApkName);
                if (file.exists()) {
                    boolean isMd5Same = isLocalAndServerMd5Same(mContext, file);
                    if (isMd5Same) {
                        boolean isCanUpgrade = isApkVersionNewerThanCurVersion(mContext, file);
                        if (isCanUpgrade) {
                            Logger.info(tag, "STATE_REQUEST_SVERSION_ERROR but local file can upgrade");
                            setState(STATE_TO_INSTALL_UPDATE);
                            break;
                        } else {
                            handle_STATE_REQUEST_SVERSION_ERROR(state, true);
                        }
                    } else {
                        handle_STATE_REQUEST_SVERSION_ERROR(state, true);
                    }
                } else {
                    handle_STATE_REQUEST_SVERSION_ERROR(state, true);
                }
                break;
            // The bad file is deleted so that startUpgrade or checkForUpgradeState cannot offer it
            // again.
            case STATE_DOWNLOADEDFILE_WRONG:
                mUpgradeState = state;
                deleteApkFile(mApkDir + ApiConfig.kernelApkName);
                setUpgradeState(mContext, STATE_DOWNLOADEDFILE_WRONG);
                broadcastUpgradeState(mContext, ACTION_DOWNLOADEDFILE_WRONG);
                stateCallBack(state);
                stopSelfService();
                break;
            case STATE_NETWORK_ERROR:
                mUpgradeState = state;
                setUpgradeState(mContext, state);
                stateCallBack(state);
                stopSelfService();
                break;
            // Unknown states only flush the log; nothing is saved and the service keeps running.
            default:
                Logger.flushAll();
                break;
        }
    }

    /**
     * When isSchedule is true, the method counts an attempt and posts message 1 after
     * RETRY_REQUEST_SERVER_INTERVAL. On the 11th call the counter passes 10 and is reset; the
     * method then calls itself with isSchedule false to save the failure, broadcast it and stop.
     */
    private void handle_STATE_REQUEST_SVERSION_ERROR(int state, boolean isSchedule) {
        if (isSchedule) {
            // initHandler builds a handler only if none exists, so repeated retries share one
            // handler and its queue.
            initHandler();
            RETRY_REQUEST_SERVER_NUM++;
            if (RETRY_REQUEST_SERVER_NUM > RETRY_REQUEST_SERVER_LIMIT_NUM) {
                RETRY_REQUEST_SERVER_NUM = 0;
                Logger.info(tag, "STATE_REQUEST_SVERSION_ERROR retry out of limit,stop");
                handle_STATE_REQUEST_SVERSION_ERROR(STATE_REQUEST_SVERSION_ERROR, false);
            } else {
                mUpgradeHandler.sendEmptyMessageDelayed(1, RETRY_REQUEST_SERVER_INTERVAL);
                Logger.info(tag, "STATE_REQUEST_SVERSION_ERROR " + RETRY_REQUEST_SERVER_INTERVAL + "ms后重试连接");
            }
        } else {
            mUpgradeState = state;
            setUpgradeState(mContext, state);
            stateCallBack(state);
            broadcastUpgradeState(mContext, ACTION_REQUEST_SVERSION_ERROR);
            stopSelfService();
        }
    }

    /**
     * Same retry pattern for downloads, with its own counter. The final failure is saved and
     * reported but not broadcast.
     */
    private void handle_STATE_DOWNLOAD_ERROR(int state, boolean isSchedule) {
        if (isSchedule) {
            initHandler();
            RETRY_DOWNLOAD_NUM++;
            if (RETRY_DOWNLOAD_NUM > RETRY_DOWNLOAD_LIMIT_NUM) {
                RETRY_DOWNLOAD_NUM = 0;
                Logger.info(tag, "STATE_DOWNLOAD_ERROR retry out of limit,stop");
                handle_STATE_DOWNLOAD_ERROR(STATE_DOWNLOAD_ERROR, false);
            } else {
                mUpgradeHandler.sendEmptyMessageDelayed(1, RETRY_DOWNLOAD_INTERVAL);
                Logger.info(tag, "STATE_DOWNLOAD_ERROR " + RETRY_DOWNLOAD_INTERVAL + "ms后重试连接");
            }
        } else {
            mUpgradeState = state;
            setUpgradeState(mContext, state);
            stateCallBack(state);
            stopSelfService();
        }
    }

    /**
     * Clearing isForcedDownlaod here limits a forced download to one run. stopSelf only requests
     * the stop, so the caller's remaining code still runs.
     */
    private void stopSelfService() {
        Logger.info(tag, "UpgradeService try to stop self");
        isForcedDownlaod = false;
        stopSelf();
    }

    /**
     * State codes reach the client through onPercent, the same method the callback interface names
     * for progress.
     */
    private void stateCallBack(int state) {
        if (mDowloadCallback != null) {
            mDowloadCallback.onPercent(state);
        } else {
            Logger.info(tag, "mDowloadCallback is null");
        }
    }

    /**
     * 更新状态
     *
     * @param context
     * @param state
     */
    public static synchronized void setUpgradeState(Context context, int state) {
        // States are stored as decimal text under STATE_UPGRADE, and getUpgradeState parses them
        // back.
        Logger.info("UpgradeService", "UpgradeServie setUpgradeState=" + state);
        setSharedPreferenceString(STATE_UPGRADE, state + "");
    }

    /**
     * 发送版本更新状态广播
     */
    public static void broadcastUpgradeState(Context context, String action) {
        Logger.info("UpgradeService", "broadcastUpgradeState action=" + action);
        Intent intent = new Intent();
        intent.setAction(ACTION_UPGRADE);
        intent.putExtra(ACTION_UPGRADE_STATE_KEY, action);
        context.sendBroadcast(intent);
    }

    /**
     * 获取升级状态
     *
     * @param context
     * @return
     */
    public static synchronized int getUpgradeState(Context context) {
        // A missing key yields "0", which is STATE_NOT_NEED_UPDATE. A stored value that is not a
        // number throws NumberFormatException to the caller.
        return Integer.parseInt(getSharedPreferenceString(STATE_UPGRADE, "0"));
    }

    /**
     * 判断是否显示更新提示
     *
     * @param context
     * @return
     */
    public static synchronized boolean isShowTips(Context context) {
        // Returns false only when setShowTipsTime has already stored today's start-of-day millis.
        // Tips therefore show at most once a day, as long as callers record the time.
        String createTime = getSharedPreferenceString(TIP_TIME, "");
        if (createTime.equals("" + DateFormatHelper.getTodayStartMillis())) {
            return false;
        } else
            return true;
    }

    /**
     * 设置 更新提示创建时间
     *
     */
    public static synchronized void setShowTipsTime() {
        // Stores today's start of day in the same string form that isShowTips compares against.
        setSharedPreferenceString(TIP_TIME, "" + DateFormatHelper.getTodayStartMillis());
    }

    public static String getUpgradeSummay(Context context) {
        // Default summary, used when no newer version has been saved.
        String defaultString = "1.提高了应用的性能\n2.修复一个小bug\n3.改善了用户的交互";
        return getSharedPreferenceString(UPGRADE_SUMMARY, defaultString);
    }

    public static String getUpgradeTitle(Context context) {
        // Title from string resources, used when no newer version has been saved.
        String defaultString = StringResources.getString(R.string.yingyonggengxin);
        return getSharedPreferenceString(UPGRADE_TITLE, defaultString);
    }


    /**
     * getServerMd5FromSP
     *
     * @param context
     * @return
     */
    public static synchronized String getServerMd5FromSP(Context context) {
        // Empty when nothing has been saved; isLocalAndServerMd5Same then returns false.
        return getSharedPreferenceString(KEY_UPGRADE_FILE_MD5, "");
    }

    /**
     * setServerMd5ToSP
     */
    private static synchronized void setServerMd5ToSP(Context context, String state) {
        setSharedPreferenceString(KEY_UPGRADE_FILE_MD5, state);

    }

    /**
     * Stores the text as given, and a null argument becomes "null". getDownloadedSize expects the
     * form "version:bytes".
     */
    public static synchronized void setDownloadedSize(Context context, String stamp) {
        String total = String.valueOf(stamp);
        setSharedPreferenceString(KEY_UPGRADE_DOWNLOAD_SIZE, total);
    }

    /**
     * Works out the resume offset. A saved "version:bytes" pair counts only if its version equals
     * the saved server version; otherwise the offset is 0. When the result is 0, the size of any
     * partial file at downloadDirName is used instead.
     */
    private static synchronized long getDownloadedSize(Context context) {
        long size = 0;
        String mapTotal = getSharedPreferenceString(KEY_UPGRADE_DOWNLOAD_SIZE, "0");
        Logger.info("UpgradeService", "getDownloadedSize string=" + mapTotal);
        try {
            if (!mapTotal.equals("0")) {
                String[] string = mapTotal.split(":");
                if (string.length == 2) {
                    String version = string[0];
                    String totalSize = string[1];
                    String localVersion = getSharedPreferenceString(KEY_UPGRADE_SERVER_VERSION, "0");
                    // Example: a saved "2.4.0:524288" with saved server version "2.4.0" gives
                    // 524288. With server version "2.4.1" it gives 0, and the partial file's size
                    // is used.
                    if (!TextUtils.isEmpty(localVersion) && localVersion.equals(version)) {
                        mapTotal = totalSize;
                    } else {
                        mapTotal = "0";
                    }
                } else {
                    mapTotal = "0";
                }
            }
        } catch (Exception e) {
            mapTotal = "0";
            e.printStackTrace();
        }

        // A byte count that is not a number leaves size at 0.
        try {
            size = Long.parseLong(mapTotal);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // 判断文件存不存在
        if (size == 0) {
            File file = new File(mApkDir + ApiConfig.downloadDirName);
            if (file.exists()) {
                try {
                    InputStream inputStream;
                    inputStream = new FileInputStream(file);
                    size = inputStream.available();
                    Logger.warn(tag, StringResources.getString(R.string.banbenxiazaiduandianduquwei0) + size);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return size;
    }

    /**
     * 返回已经下载的大小
     */
    public static synchronized long getBreakPointSize(Context context) {
        // Measures the partial download at downloadDirName without reading preferences;
        // available() on a newly opened file stream gives its length. Returns 0 when the file is
        // missing or unreadable, and relies on the static mApkDir that init sets.
        long size = 0;
        File file = new File(mApkDir + ApiConfig.downloadDirName);
        if (file.exists()) {
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                size = inputStream.available();
                Logger.warn(tag, StringResources.getString(R.string.duquyixiazaiwenjiandaxiao) + size);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return size;
    }

    /**
     * Every key goes through AppPreferences' default string preferences, so numbers and booleans
     * are also stored as text.
     */
    private static void setSharedPreferenceString(String key, String value) {
        AppPreferences.setDefaultPrefString(key, value);
    }

    private static String getSharedPreferenceString(String key, String defaultString) {
        return AppPreferences.getDefaultPrefString(key, defaultString);
    }

    /**
     * renameFile
     *
     * @param oldPath
     * @param newPath
     */
    private void renameFile(String oldPath, String newPath) {
        try {
            File file = new File(oldPath);
            // renameTo signals failure only through its return value. The md5 check that follows
            // in setState covers a missing result file.
            file.renameTo(new File(newPath));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除 APK 文件
     *
     * @param path
     */
    private void deleteApkFile(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                // Only absolute paths are deleted.
                if (file.isAbsolute()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.info(tag, "onUnbind");
        // Dropping the callback stops reports to a client that has unbound. The download thread
        // keeps the callback it was last given.
        mDowloadCallback = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Removing pending messages cancels any scheduled retry, so none fires after destruction.
        if (mUpgradeHandler != null) {
            mUpgradeHandler.removeCallbacksAndMessages(null);
        }
        Logger.info(tag, "onDestroy");
        Logger.flushAll();
        super.onDestroy();
    }

    /**
     * 设置升级回调，并同步给下载线程
     *
     * @param mDowloadCallback
     */
    public void setmDowloadCallback(ProgressCallback mDowloadCallback) {
        // The callback is also pushed to an existing download thread, so a download already
        // running reports to the new client.
        this.mDowloadCallback = mDowloadCallback;
        if (mUpgradeDownloadThread != null) {
            mUpgradeDownloadThread.setProgressCallback(mDowloadCallback);
        }
    }

    /**
     * 安装APK文件
     */
    public static void installAPKFile(File apkFile, Context context) {
        // ACTION_VIEW with the APK MIME type opens the system installer. FLAG_ACTIVITY_NEW_TASK is
        // needed because the given context need not be an activity.
        Uri uri = Uri.fromFile(apkFile);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(install);
    }

    /**
     * 检查md5是否一致
     *
     * @param context
     * @param file
     * @return
     */
    public static boolean isLocalAndServerMd5Same(Context context, File file) {
        // Compares the file's md5 with the saved server md5, ignoring case. If both are non-empty
        // but differ, serviceMd5String is tried and, on a match, saved. An empty file md5 or an
        // empty saved md5 returns false without trying the fallback.
        boolean isLocalAndServerMd5Same = false;
        String localMd5 = "";
        String servicemd5 = "";
        try {
            localMd5 = DensityUtil2.getFileMd5(file.toString());
            servicemd5 = getServerMd5FromSP(context);
            Logger.info("UpgradeService", "localMd5=" + localMd5 + " servicemd5=" + servicemd5);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(localMd5) && !TextUtils.isEmpty(servicemd5)) {
            if (localMd5.equalsIgnoreCase(servicemd5)) {
                isLocalAndServerMd5Same = true;
            } else {
                if (localMd5.equalsIgnoreCase(serviceMd5String)) {
                    setServerMd5ToSP(context, serviceMd5String);
                    isLocalAndServerMd5Same = true;
                } else {
                    Logger.error("UpgradeService", StringResources.getString(R.string.wenjianmd5buyizhi));
                    isLocalAndServerMd5Same = false;
                }
            }
        }
        return isLocalAndServerMd5Same;
    }

    /**
     * 判断当前版本号和安装包的版本号是否一样
     *
     * @param context
     * @param file
     * @return
     */
    @SuppressWarnings("deprecation")
    private static boolean isCurrentVersionAndApkVersionSame(Context context, File file) {
        // Starts as true, so a missing file or a failed lookup counts as the same version.
        boolean isCurrentVersionAndApkVersionSame = true;
        if (file.exists()) {
            try {
                String apkVersionName = DensityUtil2.getApkVersionName(context, file.toString());
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                String curVersionName = info.versionName;
                if (!TextUtils.isEmpty(curVersionName) && curVersionName.equals(apkVersionName)) {
                    Logger.info("UpgradeService", "isCurrentVersionAndApkVersionSame true");
                    isCurrentVersionAndApkVersionSame = true;
                } else {
                    Logger.info("UpgradeService", "isCurrentVersionAndApkVersionSame false");
                    isCurrentVersionAndApkVersionSame = false;
                }
            } catch (Exception e) {
                Logger.error("UpgradeService", "isCurrentVersionAndApkVersionSame is error");
                e.printStackTrace();
            }
        } else {
            Logger.error("UpgradeService", "isCurrentVersionAndApkVersionSame apkFile is not exist");
        }
        return isCurrentVersionAndApkVersionSame;
    }

    /**
     * 判断如果当前的安装包的versionName比当前的版本的versionName要新的话，确定可以进行升级.
     *
     * @param context
     * @param file
     * @return
     */
    @SuppressWarnings("deprecation")
    public boolean isApkVersionNewerThanCurVersion(Context context, File file) {
        // Example: an APK "2.4.0" over installed "2.3.9" returns true. Equal names, an older APK,
        // a missing file or any exception return false.
        boolean isApkVersionNewerThanCurVersion = false;
        if (file.exists()) {
            try {
                String apkVersionName = DensityUtil2.getApkVersionName(context, file.toString());
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                String curVersionName = info.versionName;
                if (!TextUtils.isEmpty(curVersionName) && curVersionName.equals(apkVersionName)) {
                    Logger.info("UpgradeService", "isApkVersionNewerThanCurVersion false");
                    isApkVersionNewerThanCurVersion = false;
                } else {
                    if (checkCompareStringBig(apkVersionName, curVersionName)) {
                        isApkVersionNewerThanCurVersion = true;
                    } else {
                        isApkVersionNewerThanCurVersion = false;
                    }
                }
            } catch (Exception e) {
                Logger.error("UpgradeService", "isApkVersionNewerThanCurVersion is error");
                e.printStackTrace();
            }
        } else {
            Logger.error("UpgradeService", "isApkVersionNewerThanCurVersion apkFile is not exist");
        }
        return isApkVersionNewerThanCurVersion;
    }

    /**
     *
     * 比较两个以点(.)号分割的字符串大小
     *
     * 参数字符串必须是以点分割的多个整数字符串，比如1.2.3.22
     *
     * @param version1
     * @param version2
     * @return 如果version1大于version2,则返回true,否则返回false
     */
    public boolean checkCompareStringBig(String version1, String version2) {
        // Compares the parts as numbers, then by part count when all shared parts are equal.
        // Example: "1.2.10" vs "1.2.9" is true, "1.2.0" vs "1.2" is true, "1.2" vs "1.2.0" is
        // false, and "1.x" vs "1.0" throws inside the loop and returns false. A null argument
        // throws NullPointerException before the try.
        String[] c1Array = version1.split("\\.");
        String[] c2Array = version2.split("\\.");
        try {
            int c1ArrayLen = c1Array.length;
            int c2ArrayLen = c2Array.length;
            int length = Math.min(c1ArrayLen, c2ArrayLen);
            for (int i = 0; i < length; i++) {
                int num1 = Integer.parseInt(c1Array[i]);
                int num2 = Integer.parseInt(c2Array[i]);
                if (num1 > num2) {
                    return true;
                } else if (num1 < num2) {
                    return false;
                }
            }
            if (c1ArrayLen > c2ArrayLen) {
                return true;
            } else {
                return false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 通知,两种情况 1. 下载完成，点击进行安装 2. 发现新版本，点击前往下载
     *
     * @param context
     * @param flag 1 点击进行升级 2 通知
     */
    @SuppressWarnings("deprecation")
    private void notification(Context context, int flag) {
        // Flag 1 opens the final APK in the installer; flag 2 opens the main screen with
        // AboutActivity on top. Both PendingIntents use FLAG_ONE_SHOT, so each can be sent once.
        switch (flag) {
            case 1:
                try {
                    Uri uri = Uri.fromFile(new File(mApkDir + ApiConfig.kernelApkName));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                            PendingIntent.FLAG_ONE_SHOT);

                    DensityUtil2.showNotification(context, StringResources.getString(R.string.hongquantongfaxianxinbanbenla), StringResources.getString(R.string.faxianxinbanben), StringResources.getString(R.string.yiyouxinbanben_dianjianzhuang),
                            pIntent, R.drawable.notify_icon, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    PendingIntent contentIntent2 = PendingIntent.getActivities(getApplicationContext(), 0, makeIntentStack(mContext),
                            PendingIntent.FLAG_ONE_SHOT);

                    DensityUtil2.showNotification(context, StringResources.getString(R.string.hongquantongfaxianxinbanbenla), StringResources.getString(R.string.faxianxinbanben),
                            StringResources.getString(R.string.faxianxinbanben_qianquxiazai), contentIntent2, R.drawable.notify_icon, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * makeRestartActivityTask clears the task and makes MainFragmentActivity its root.
     * AboutActivity sits above it, so Back leads to the main screen.
     */
    private Intent[] makeIntentStack(Context context) {
        Intent[] intents = new Intent[2];
        Intent mainIntent = Intent.makeRestartActivityTask(new ComponentName(context, MainFragmentActivity.class));
        intents[0] = mainIntent;
        Intent intent2 = new Intent(context, AboutActivity.class);
        intents[1] = intent2;
        return intents;
    }

    /**
     * Creates the handler once; later calls keep the existing one, so retries already posted stay
     * queued.
     */
    private void initHandler() {
        if (null == mUpgradeHandler) {
            mUpgradeHandler = new UpgradeMessageHandler(this);
        }
    }

    // 通过 Handler 发送 toast 消息
    private void handlerToast(String content) {
        // The toast is dropped when no handler exists. The message uses what 0 and carries the
        // text under "content".
        if (mUpgradeHandler != null) {
            Message toast = mUpgradeHandler.obtainMessage();
            toast.what = 0;
            Bundle data = new Bundle();
            data.putString("content", content);
            toast.setData(data);
            mUpgradeHandler.sendMessage(toast);
        }
    }

    /**
     * StateCallback entry point; the state goes into the synchronized setState, the same path the
     * service's own code uses.
     */
    @Override
    public void threadCallbacksetState(int state) {
        setState(state);
    }

}
