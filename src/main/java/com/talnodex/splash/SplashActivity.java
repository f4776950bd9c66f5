/*
 * Runs the launch screen. It stores screen metrics in ApiConfig, shows the cached splash picture,
 * asks the server for a newer one, and schedules a SplashStartTask after 2000 ms. routeByPath maps
 * a link path such as "/main" or "/customergroup" to a destination, and getSchemeParams extracts
 * that path and the query values from the launching URI. Other launches use routeNext, which opens
 * gesture verification, the loading page or the main screen. handleSplashResponse downloads a
 * picture whose MD5 differs from the local file and stores its path and update time in
 * preferences. showSplashImage reads those on a later launch.
 */
package com.talnodex.splash;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.activity.GestureVerifyActivity;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.AppHelper;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.config.GuideHelper;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.data.UserInfo;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.service.LoginService;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.user.view.WelcomeActivity;
import com.talnodex.userdefined.integral.AnalyticsHelper;
import com.talnodex.userdefined.notice.NoticeActivity;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.AppUtils;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.DeviceInfo;
import com.talnodex.util.GesturePasswordUtil;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NickName("splash")
@SuppressLint("NewApi")
public class SplashActivity extends UserTrackActivity {

    /**
     * routeNext reads these three fields, so userPreference must be non-null by the time it runs.
     */
    String userId;
    String userToken;
    Guest userPreference;
    private ImageLoader imageLoader = SOSApplication.getGlobalImageLoader();
    GesturePasswordUtil gestureHelper = new GesturePasswordUtil();

    @Override
    protected boolean canShowDuangDialog() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the launcher starts the app while its task already holds activities, this extra
        // splash instance finishes at once. The existing task then shows instead of a fresh start.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
        Logger.debug("SplashActivity", "onCreate");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen size, density and a 50 dp title bar height in pixels are stored globally for
        // other screens.
        ApiConfig.screenWidth = dm.widthPixels;
        ApiConfig.screenHeight = dm.heightPixels;
        ApiConfig.screenDensity = DeviceInfo.getScreenDensity(this);
        ApiConfig.titleBarHeight = DateFormatHelper.dpToPx(this, 50.0f);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The cached picture is shown synchronously before the server request. So this launch
        // shows the previous picture, and a newly downloaded one only appears on a later launch.
        showSplashImage();
        checkUpgradeIntegral();
        requestSplashPic();
        scheduleNext(2000);
        try {
            // Guide flags and the saved current fragment are reset only when a user id exists and
            // the app version changed. A NullPointerException from the user lookup is swallowed.
            if (UserInfo.getUserInfo().getUid() != null &&
                    ApiConfig.isVersionChanged()) {
                GuideHelper.resetGuideFlags();
                AppPreferences.setCurFragment("");
            }
        } catch (NullPointerException e) {

        }
    }

    protected void scheduleNext(long delayMillis) {
        // new Handler() binds to the calling thread's looper, so when called from onCreate the
        // task runs on the main thread.
        new Handler().postDelayed(new SplashStartTask(this), delayMillis);
    }

    /**
     * Maps a link path to a destination; an unrecognized path falls back to routeNext.
     */
    protected void routeByPath(String path, Map<String, String> params) {
        switch (path) {
            case "/tz":
                //重启通知主界面
                startActivities(buildRestartIntents(this));
                break;
            case "/main":
                gotoMain();
                break;
            case "/bida":
                openDuangFragment();
                break;
            case "/customergroup":
                //当前登录手机号与链接携带的手机号一致时直接进入群聊天界面，否则进入主界面并提示
                String currentTelPhone = UserInfo.getUserInfo().getTelPhone();
                String groupId = params.get("groupId");
                String passedTelPhone = params.get("telephone");
                // If any of the three values is empty, nothing is started in this branch. A
                // matching telephone opens the group chat; a different one opens the main screen
                // and shows a toast.
                if (!TextUtils.isEmpty(currentTelPhone)
                        && !TextUtils.isEmpty(groupId)
                        && !TextUtils.isEmpty(passedTelPhone)) {
                    if (currentTelPhone.equals(passedTelPhone)) {
                        gotoChat(groupId);
                    } else {
                        gotoMain();
                        ToastUtil.showShortToast(this, StringResources.getString(R.string.hongquanCRMhehongquantongde));
                    }
                }
                break;
            default:
                routeNext();
                break;

        }
    }

    /**
     * The order sets priority: an enabled gesture lock comes before the loading page, which comes
     * before the main screen.
     */
    protected void routeNext() {
        UserInfo.init(userId);
        userPreference.setPasswordMD5(userToken);
        if (gestureHelper.isGestureEnabled(getApplicationContext())) {
            startGestureVerify();
        } else if (ApiConfig.needsRefresh()) {
            UserPageNavigator.openLoading(this);
        } else {
            gotoMain();
        }
    }

    private void startGestureVerify() {
        Intent ains = new Intent(SplashActivity.this, GestureVerifyActivity.class);
        ains.putExtra("PARAM_INTENT_CODE", 10);
        ains.putExtra("GESTURE_JUMP_MANAGE", 12);
        ains.putExtra("GESTURE_PASSWORD_NEXT", 10);
        startActivity(ains);
    }

    protected void gotoMain() {
        // The login service is started before the main screen opens, here and on the "/tz" route.
        startLoginService();
        startActivity(new Intent(this, MainFragmentActivity.class));
    }

    final void gotoWelcome() {
        startActivity(new Intent(this, WelcomeActivity.class));
    }

    private void gotoChat(String groupId) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP);
        intent.putExtra("groupId", groupId);
        startActivity(intent);
    }


    private void startLoginService() {
        Logger.debug("SplashActivity", "startAccountService form " + this);
        startService(new Intent(this, LoginService.class));
    }


    /**
     * Skips when the preference for this version's key is "true". The key embeds the version name,
     * so each version is checked on its own, with "false" as the default.
     */
    private void checkUpgradeIntegral() {
        String versionName = AppUtils.getVersionName(this);
        String checkUpgradeIntegral = getPrefs().getString("UPGRADE_ADD_INTEGRAL" + versionName, "false");

        if ("true".equals(checkUpgradeIntegral)) {
            return;
        }
        AnalyticsHelper.upgradeAddIntegral(this, versionName);
    }

    private void requestSplashPic() {
        JSONObject request = new JSONObject();
        try {
            // The stored update time, empty on first launch, goes out with the request.
            String last = getPrefs().getString("SPLASH_IMAGE_LAST_UPDATETIME", "");
            request.put("lastUpdateTime", last);
            request.put("packageName", DensityUtil2.getAppPackageName(this));
            request.put("deviceId", DeviceInfo.getDeviceId(this));
            request.put("type", "welcomePic");
            Logger.info("SplashActivity", "V40 Login Json:" + request.toString());
        } catch (JSONException e) {
            Logger.error("SplashActivity", Log.getStackTraceString(e));
        }
        sendRequest(request, ApiConfig.downlinkUrl());

    }

    @SuppressLint("NewApi")
    private void showSplashImage() {
        setContentView(R.layout.layout_splash);
        ImageView background = ((ImageView) findViewById(R.id.splashImageView));
        // Empty until saveImageConfig has stored a path; the layout's own background then stays.
        String path = getPrefs().getString("SPLASH_IMAGE_URL", "");
        DisplayImageOptions options = ImageOptions.defaultOptions();

        try {
            if (!TextUtils.isEmpty(path)) {
                // The file is decoded synchronously; a null bitmap leaves the default background
                // in place.
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), imageLoader.loadImageSync("file://" + path, options));
                if (bitmapDrawable.getBitmap() != null) {
                    background.setBackgroundDrawable(bitmapDrawable);
                }
            }
        } catch (Exception e) {
            // A missing file only logs a warning, while other exceptions print their stack trace;
            // launching continues either way.
            if (e instanceof FileNotFoundException) {
                Logger.warn("SplashActivity", StringResources.getString(R.string.zhaobudaoqidongyetupian));
            } else {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppHelper.releaseAppHelper(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppHelper.initAppHelper(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("SplashActivity", "" + data);
        // Any returned result finishes the splash. Only an extras value "result" of 10 also runs
        // the gesture helper's launch navigation first.
        if (data != null && 10 == data.getExtras().getInt("result")) {
            Logger.info("SplashActivity", data.getExtras().getInt("result") + ":onActivityResult");
            gestureHelper.navigateOnLaunch(this);
        }
        finish();
    }

    private void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
    }

    private SharedPreferences getPrefs() {
        return AppPreferences.getDefaultPrefs();
    }

    /**
     * Posts the body as form field "downlinkReqStr" with a SplashSyncHandler bound to this
     * activity. Offline, it shows a long toast and returns null.
     */
    private RequestTask sendRequest(JSONObject requestBody, String urlApi) {
        RequestTask requestTask = null;
        String url = urlApi;

        if (DateFormatHelper.isNetworkAvailable(this)) {
            String param = requestBody.toString();

            Logger.info("SplashActivity", ApiConfig.getVersionedBaseUrl() + ", 请求json:" + param);
            requestTask = SOSApplication
                    .getAppDataHelper()
                    .post(this, url,
                            new RequestParams("downlinkReqStr", param), new SplashSyncHandler(this));
        } else {
            showToast(getResources().getString(R.string.log_in_no_net));
        }

        return requestTask;
    }

    /**
     * Parses the server reply, and fields missing from it stay empty strings. A JSONException is
     * only printed, and the preferences are left as they were.
     */
    final void handleSplashResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            Logger.info("SplashActivity", response);
            String lastUpdateTime = "";
            String picPath = "";
            String picMd5 = "";
            String flag = "";
            try {
                JSONObject jsonobject = new JSONObject(response);
                if (jsonobject.has("lastUpdateTime")) {
                    lastUpdateTime = jsonobject.get("lastUpdateTime").toString();
                }
                if (jsonobject.has("picPath")) {
                    picPath = jsonobject.get("picPath").toString();
                }
                if (jsonobject.has("picMd5")) {
                    picMd5 = jsonobject.get("picMd5").toString();
                }
                if (jsonobject.has("flag")) {
                    flag = jsonobject.get("flag").toString();
                }
                String fileRootPath = getImageDir(this);

                // Only flag "1" leads to any work. The file name is the text after the last "/" of
                // picPath, so a picPath ending in "/img/start.png" is saved as getImageDir() plus
                // "start.png".
                if ("1".equals(flag)) {

                    String pathName = picPath;
                    String fileName = pathName.substring(pathName.lastIndexOf("/") + 1);
                    String fileSavePath = fileRootPath + fileName;
                    File imageFile = new File(fileSavePath);

                    // If the local file already has the server's MD5, only the config is saved.
                    // Otherwise the file is downloaded, and the config is saved only when the new
                    // file's MD5 matches, so a failed download keeps the old preference.
                    if (!checkMd5(picMd5, imageFile)) {
                        downloadImage(picPath, fileSavePath);
                        if (checkMd5(picMd5, imageFile)) {
                            saveImageConfig(fileSavePath, lastUpdateTime);
                        }
                    } else {
                        Logger.info("SplashActivity", "-----------------------------------不需要下载图片 ");
                        saveImageConfig(fileSavePath, lastUpdateTime);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveImageConfig(String path, String lastUpdateTime) {
        // Both values go into one apply, so path and update time change together; apply writes to
        // disk asynchronously.
        getPrefs().edit().putString("SPLASH_IMAGE_URL", path).putString("SPLASH_IMAGE_LAST_UPDATETIME", lastUpdateTime).apply();
        Logger.info("SplashActivity", "-----------------------------------保存图片配置成功 ");
    }

    /**
     * Opening the FileOutputStream first truncates any existing file at savePath. The stream is
     * then copied one byte at a time. An IOException is only printed, leaving whatever was written
     * for checkMd5 to judge.
     */
    private void downloadImage(String url, String savePath) {
        try {
            Logger.info("SplashActivity", "-----------------------------------下载图片 ");
            FileOutputStream fileOS = new FileOutputStream(savePath);
            URL urls = new URL(url);
            URLConnection urlCOnnection = null;
            urlCOnnection = urls.openConnection();
            InputStream is = urlCOnnection.getInputStream();
            int data = is.read();
            while (data != -1) {
                fileOS.write(data);
                data = is.read();
            }
            is.close();
            fileOS.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when both hashes are non-empty and equal ignoring case. A hashing
     * exception leaves the local hash empty and so yields false.
     */
    private static boolean checkMd5(String serviceMd5, File imageFile) {
        String localMd5 = "";
        try {
            localMd5 = DensityUtil2.getFileMd5(imageFile.toString());
            Logger.info("SplashActivity", "localMd5=" + localMd5 + " servicemd5=" + serviceMd5);
        } catch (Exception e) {
            e.printStackTrace();

        }
        if (TextUtils.isEmpty(localMd5) || TextUtils.isEmpty(serviceMd5)) {
            Logger.info("SplashActivity", "MD5为空");
            return false;
        }
        if (localMd5.equalsIgnoreCase(serviceMd5)) {
            Logger.info("SplashActivity", StringResources.getString(R.string.wenjianmd5yizhi));
            return true;
        } else {
            Logger.error("SplashActivity", StringResources.getString(R.string.wenjianmd5buyizhi));
            return false;
        }
    }

    /**
     * Returns the image directory with a trailing "/". It lies under external storage plus the
     * package name when mounted, otherwise under the app's files directory, and is created if
     * missing. On an exception it returns an empty string.
     */
    public static String getImageDir(Context context) {
        String dir = "";
        try {

            File file;
            if (isSdCardMounted()) {
                file = new File(Environment.getExternalStorageDirectory()
                        + "/Android/system/" + context.getPackageName());
            } else {
                file = new File(context.getFilesDir() + "/Android/system/");
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            dir = file.toString() + "/";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dir;
    }

    public static boolean isSdCardMounted() {
        return (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED));
    }

    /**
     * Collects scheme, host, path, query and the groupId and telephone query values from the
     * launch URI. Each segment gets a leading "/", so segments [a, b] give "/a/b" and no segments
     * give "". Without a URI the map is empty, and params.get returns null.
     */
    final Map<String, String> getSchemeParams() {
        Map<String, String> params = new HashMap<>();
        Intent intent = getIntent();
        Uri uri = null;
        if (intent != null && (uri = intent.getData()) != null) {
            Logger.info("SplashActivity", uri.toString());
            try {
                params.put("scheme", uri.getScheme());
                params.put("host", uri.getHost());
                List<String> paths = uri.getPathSegments();
                StringBuilder pathBuilder = new StringBuilder();
                for (int i = 0; paths != null && i < paths.size(); i++) {
                    pathBuilder.append("/").append(paths.get(i));
                }
                params.put("path", pathBuilder.toString());
                params.put("query", uri.getQuery());
                //customer group params
                params.put("groupId", uri.getQueryParameter("groupId"));
                params.put("telephone", uri.getQueryParameter("telephone"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (intent != null) {
            Logger.info("SplashActivity", "handleIntent:uri is null");
        }

        return params;
    }

    /**
     * Starts the login service, then builds a two-screen stack for the "/tz" route.
     * makeRestartActivityTask makes the main screen the root of a fresh task, with the notice
     * screen on top.
     */
    private Intent[] buildRestartIntents(Context context) {
        startLoginService();

        Intent mainIntent = Intent.makeRestartActivityTask(new ComponentName(context, MainFragmentActivity.class));
        Intent noticeIntent = new Intent(context, NoticeActivity.class);
        return new Intent[]{mainIntent, noticeIntent};
    }

    /**
     * Opens the main screen with a fragment tag and a fragment class name passed as extras.
     */
    private void openDuangFragment() {
        Intent nextIntent = new Intent(this, MainFragmentActivity.class);
        nextIntent.putExtra("fragmentTag", "IMFragment");
        nextIntent.putExtra("PARAM_TAG", "com.talnodex.duang.DuangFragment");
        startActivity(nextIntent);
    }
}
