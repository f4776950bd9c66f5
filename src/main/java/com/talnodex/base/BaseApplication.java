/*
 * Serves as the Tinker application delegate shared by every product. onBaseContextAttached
 * installs MultiDex and Tinker. onCreate then builds the Dagger graph from the common and product
 * modules and sets up logging, HTTP, maps, config and the watchdog; in the main process only, it
 * also sets up crash reporting, the chat SDK, receivers, location handlers and lifecycle
 * callbacks. The lifecycle callbacks share an activity counter, a background flag and a
 * delayed-message handler that track foreground state for kick-out handling. Lazily filled maps
 * cache conversations, drafts, groups and friend settings loaded from storage.
 */
package com.talnodex.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.broadcast.BatteryChangeReceiver;
import com.talnodex.config.ApiUrls;
import com.talnodex.crash.CrashMonitor;
import com.talnodex.data.GlobalConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.di.CommonModule;
import com.talnodex.friend.dao.FriendSettingsDao;
import com.talnodex.im.model.HXSDKManager;
import com.talnodex.im.model.dao.CustomerConversation;
import com.talnodex.im.model.dao.Draft;
import com.talnodex.im.model.dao.FriendSettings;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.notification.core.IMNotificationManager;
import com.talnodex.lib.HQTCommonLibFactory;
import com.talnodex.lib.authority.AuthorityLibFactory;
import com.talnodex.lib.base.inject.Injector;
import com.talnodex.lib.common.reflect.ClassInstanceLoader;
import com.talnodex.lib.common.utils.AppInfoUtils;
import com.talnodex.lib.common.utils.AppInstallChecker;
import com.talnodex.lib.http.AsyncHttpOssLibFactory;
import com.talnodex.lib.http.client.BaseSyncHttpClient;
import com.talnodex.lib.http.client.TalnodexAsyncHttpClient;
import com.talnodex.lib.http.manager.HttpManager;
import com.talnodex.lib.pageroute.PageRoute;
import com.talnodex.location.CacheLocationHandler;
import com.talnodex.location.TrackLocationHandler;
import com.talnodex.location.UploadLocationHandler;
import com.talnodex.log.Logger;
import com.talnodex.mgm.AppResources;
import com.talnodex.mgm.AppResources.StringIds;
import com.talnodex.product.model.Product;
import com.talnodex.tinker.update.utils.TinkerVersionUtils;
import com.talnodex.user.session.SessionManager;
import com.talnodex.userdefined.pushreceiver.PushReceiver;
import com.talnodex.util.ActivityStackManager;
import com.talnodex.util.AppSettings;
import com.talnodex.util.DeviceInfo;
import com.talnodex.util.GrowingIOHelper;
import com.talnodex.util.WorkEventCache;
import com.talnodex.visit.location.VisitLocationHandler;
import com.talnodex.watchdog.WatchDog;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.AsyncHttpClient;
import com.ellaza.mapdal.NativeEnv;
import com.ixnofen.location.LocationDispatcher;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import dagger.ObjectGraph;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tinker.sample.android.Log.MyLogImp;
import tinker.sample.android.app.MainActivity;
import tinker.sample.android.util.SampleApplicationContext;
import tinker.sample.android.util.TinkerManager;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Not the Application itself: platform calls go through getApplication(). Once onCreate registers
 * it, it also receives every activity's lifecycle events.
 */
public abstract class BaseApplication extends DefaultApplicationLike
        implements Application.ActivityLifecycleCallbacks, Injector {
    /**
     * Static reference to the host Application, set in onBaseContextAttached; anything reading it
     * earlier sees null, and the process check and config setup in onCreate depend on it.
     */
    private static Context context;
    /** The product type */
    protected Product mProduct;
    private static final String TAG = "SOSApplication";
    private TalnodexAsyncHttpClient asyncHttpClient;
    /**
     * Timeout in milliseconds for both the async and the sync client: 30000 ms is 30 seconds.
     */
    private static final int HTTP_TIME_OUT = 30000;
    protected BaseSyncHttpClient mSyncHttpClient;
    private int mSelect;
    protected Toast crashToast;
    /**
     * Delay in milliseconds before mHandler re-checks foreground state, so the state is read after
     * an activity transition or screen event has settled.
     */
    private final int TIME_DELAYED = 500;
    /**
     * Wall-clock time of the latest onActivityPaused, in milliseconds since the epoch.
     */
    public long pauseTimeMills = 0;
    /**
     * Set on each screen-off broadcast; stays 0 until the first one arrives.
     */
    public long startTimingTimeMills = 0;
    public boolean m_bKeyRight = true;
    public String areaTableNameString = "m60_areas.db";
    /**
     * Recorded on each onActivityCreated; mHandler only updates the background flag when it runs
     * in this same process.
     */
    private static int mainProcessId;

    /**
     * getConcernSetReal never returns null: a null held here, initially or through the setter, is
     * replaced with an empty HashSet on the next read.
     */
    private Set<String> concernSetReal;

    public final Product getProduct() {
        return mProduct;
    }

    protected void setProduct(Product product) {
        mProduct = product;
    }

    /**
     * 所有产品共用的注入模块
     * @return a List of modules
     */
    private List getDefaultModule() {
        // Returned as a mutable raw list so onCreate can append the product modules with addAll.
        List list = new ArrayList();
        list.add(new CommonModule());
        return list;
    }

    @Override
    public void inject(Object object) {
        // graph is only built in onCreate, so injection requires onCreate to have run first.
        graph.inject(object);
    }

    /**
     * Single Dagger object graph, created once in onCreate from CommonModule plus the subclass
     * modules.
     */
    private ObjectGraph graph;

    private Map<String, String> openUrlMap = new HashMap<String, String>();

    public Map<String, String> getOpenUrlMap() {
        return openUrlMap;
    }

    public void setOpenUrlMap(Map<String, String> openUrlMap) {
        this.openUrlMap = openUrlMap;
    }

    private int mItemH;

    public int getItemH() {
        return mItemH;
    }

    public void setItemH(int mItemH) {
        System.out.println("mItemH  = " + mItemH);
        this.mItemH = mItemH;
    }

    public int getSelect() {
        return mSelect;
    }

    public void setSelect(int mSelect) {
        this.mSelect = mSelect;
    }

    /**
     * Also receives mSyncHttpClient, so BaseSyncHttpClient must be a subtype of
     * TalnodexAsyncHttpClient for that call to compile.
     */
    private void setHttpClientProperty(TalnodexAsyncHttpClient talnodexAsyncHttpClient) {
        talnodexAsyncHttpClient.setTimeout(HTTP_TIME_OUT);
    }

    /**
     * 获取AsyncHttpClient单例
     */
    public AsyncHttpClient getHttpClient() {
        // Double-checked lazy creation: the unlocked test skips synchronization once a client
        // exists, and the test under the lock stops two threads from each building one.
        if (asyncHttpClient == null) {
            synchronized (this) {
                if (asyncHttpClient == null) {
                    asyncHttpClient = new TalnodexAsyncHttpClient();
                    setHttpClientProperty(asyncHttpClient);
                }
            }
        }

        return asyncHttpClient;
    }

    /**
     * 获取AsyncHttpClient单例
     */
    public AsyncHttpClient getIMHttpClient() {
        // Returns the very same client as getHttpClient, so chat requests share the general
        // client's timeout and setup.
        return getHttpClient();
    }

    /**
     * 获取同步http请求类单例
     */
    public BaseSyncHttpClient getSyncHttpClient() {
        // Same double-checked creation as getHttpClient, also given the 30-second timeout.
        if (mSyncHttpClient == null) {
            synchronized (this) {
                if (mSyncHttpClient == null) {
                    mSyncHttpClient = new BaseSyncHttpClient();
                    setHttpClientProperty(mSyncHttpClient);
                }
            }
        }

        return mSyncHttpClient;
    }

    /**
     * Product-specific Dagger modules, appended after CommonModule when onCreate builds the graph.
     */
    protected abstract List<?> getModules();

    /**
     * Called from onCreate in the main process only, after the broadcast receivers are registered
     * and before GrowingIO and the location handlers are set up.
     */
    protected abstract void initSecretaryCardFactory();

    public BaseApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
            long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent,
            Resources[] resources, ClassLoader[] classLoader, AssetManager[] assetManager) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent, resources, classLoader, assetManager);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        // Order matters here: MultiDex goes in before classes from secondary dex files are
        // touched. The static context and Tinker's application references are set before
        // installTinker runs.
        super.onBaseContextAttached(base);
        MultiDex.install(base);
        context = getApplication();
        SampleApplicationContext.application = getApplication();
        SampleApplicationContext.context = getApplication();
        TinkerManager.setTinkerApplicationLike(this);
        // Crash protection and upgrade retry are configured before installTinker, so they apply to
        // the install itself.
        TinkerManager.initFastCrashProtect();
        TinkerManager.setUpgradeRetryEnable(true);

        TinkerInstaller.setLogIml(new MyLogImp());

        // 安装tinker
        TinkerManager.installTinker(this);
    }

    /**
     * 转发给Application的registerActivityLifecycleCallbacks
     *
     * @param activityLifecycleCallbacks
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     *
     * 函数描述：创建应用在外部存储器上的目录
     */
    private void createSdcardHomeDir() {
        File file = null;
        // Builds the path <external storage root>/talnodex; mkdirs also creates missing parents,
        // and its boolean result is not checked.
        file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "talnodex");
        boolean _Result = file.isDirectory();
        if (!_Result) {
            file.mkdirs();
        }
    }

    /**
     * Created with the object but started only in initBuglly, which then hands its looper to
     * mExitHandler; exitApp relies on that having happened.
     */
    private HandlerThread mExitHandlerThread = new HandlerThread("ExitThread");

    @Override
    public void onCreate() {
        super.onCreate();

        // Fonts, logging and page routing come first because later steps and the first activities
        // may use them.
        initFonts();
        Logger.init(getApplication());
        Logger.setDebugMode(false);
        PageRoute.init(getApplication().getClassLoader());// 初始化跳转路由
        // DI注入,注入公用注入包与产品注入包
        List commonModules = getDefaultModule();
        // Common modules come first and product modules follow; Dagger resolves both into one
        // graph.
        commonModules.addAll(getModules());
        graph = ObjectGraph.create(commonModules.toArray());
        // Fills the static injection points declared by the modules; it must follow graph creation
        // and precede any code that reads those statics.
        graph.injectStatics();
        // 初始化http库
        HttpManager.init(getHttpClient());

        // 初始化百度mapSDK
        SDKInitializer.initialize(getApplication());

        // Runs before the main-process block because that block reads and writes the device id
        // through GlobalConfig.getInstance().
        GlobalConfig.init(context);
        // sd卡上创建应用目录
        createSdcardHomeDir();

        // Runs in every process, like everything above; only the block below is limited to the
        // main process.
        if (ApiUrls.isWatchDogEnabled()) {
            // watchDog
            WatchDog watchDog = new WatchDog(getApplication());
            watchDog.start();
        }

        // Secondary processes skip this whole block, so they get no crash handler, chat SDK,
        // receivers, lifecycle callbacks or location handlers.
        if (isMainProcess()) {

            initLib();
            // Starts the exit thread and installs the uncaught-exception handler before the
            // remaining SDK setup, so later failures reach crash reporting and exitApp.
            initBuglly();
            // 初始化环信SDK
            mHXSDKManager = new HXSDKManager(context);
            mHXSDKManager.init();

            registerHXMessageListener();
            // 注册屏幕亮屏和灭屏广播
            mScreenReceiver = new ScreenStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            // Screen on/off broadcasts reach only receivers registered in code, so this cannot be
            // moved to the manifest.
            registerReceiver(mScreenReceiver, filter);

            // Lifecycle callbacks exist only in the main process, so mActivityCount, mainProcessId
            // and the background flag change only there.
            registerActivityLifecycleCallbacks(this);

            registerBroadcaster();
            initSecretaryCardFactory();
            initGrowingIO();
            // Four handlers join the shared LocationDispatcher. VisitLocationHandler is a
            // singleton; the others are new instances on each launch.
            LocationDispatcher.getInstance().register(new UploadLocationHandler());
            LocationDispatcher.getInstance().register(new CacheLocationHandler());
            LocationDispatcher.getInstance().register(new TrackLocationHandler(context));
            LocationDispatcher.getInstance().register(VisitLocationHandler.getInstance());
            // 初始化deviceId
            if (TextUtils.isEmpty(GlobalConfig.getInstance().getDeviceId())) {
                GlobalConfig.getInstance().setDeviceId(DeviceInfo.getDeviceId(getApplication()));
            }

            registerListenerForInstallPatchInSDCard();
            // The NetReceiver singleton receives connectivity changes and relays them to its
            // registered listeners.
            registerReceiver(NetReceiver.getInstance(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    private void registerHXMessageListener() {
        //将EMMessageListener作为name得到的array，然后依次注册
        ClassInstanceLoader<EMMessageListener> listenerBuider = new ClassInstanceLoader<>(this.getApplication(),
                this.getApplication().getString(StringIds.em_message_listener));
        // The string resource em_message_listener names the listener classes; each loaded instance
        // is added to the chat manager, so the set of listeners is configured through resources.
        for (EMMessageListener listener : listenerBuider.loadInstances()) {
            EMClient.getInstance().chatManager().addMessageListener(listener);
        }
    }

    private void registerListenerForInstallPatchInSDCard() {
        // The package name plus a fixed suffix; e.g. package a.b listens for
        // a.b_install_sdcard_patch.
        final String action = AppInfoUtils.getPackageInfo(context).packageName + "_install_sdcard_patch";
        IntentFilter intentFilter = new IntentFilter(action);

        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(action)) {
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // receiver, not from an activity; INSTALL_LOCAL_PATCH asks MainActivity to
                    // install the local patch.
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.putExtra("INSTALL_LOCAL_PATCH", true);
                    context.startActivity(mainIntent);
                }
            }
        }, intentFilter);
    }

    /**
     * Returns the name of the running process whose pid matches, or null when the process list is
     * null or nothing matches.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager activityManager = (ActivityManager) getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List l = activityManager.getRunningAppProcesses();
        if (l != null) {
            Iterator i = l.iterator();
            while (i.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
                try {
                    if (info.pid == pID) {
                        processName = info.processName;
                        return processName;
                    }
                } catch (Exception e) {
                }
            }
        }
        return processName;
    }

    private boolean isMainProcess() {
        String processName = getAppName(Process.myPid());
        // True only when the process name equals the package name, ignoring case; a process named
        // with a suffix such as pkg:remote, or a null name, counts as secondary.
        if (processName != null && processName.equalsIgnoreCase(context.getPackageName())) {
            return true;
        }
        Log.e(TAG, "enter the service process!");

        return false;
    }

    private void initLib() {
        // Each library factory receives this object; all three run only in the main process.
        HQTCommonLibFactory.getInstance().init(this); // 公共方法库
        AsyncHttpOssLibFactory.getInstance().init(this); // 存储库
        AuthorityLibFactory.getInstance().init(this); // 权限库
    }

    /**
     * 初始化GrowingIO
     */
    private void initGrowingIO() {
        System.out.println("~~~~~~~~~~~~~~~initGrowingIO~~~~~~~~~~~~~~~");
        GrowingIOHelper.init(getApplication());
    }

    /**
     * 初始化bugly，并注入uncaughtextption捕获
     */
    private void initBuglly() {
        CrashMonitor.init();
        // Starting the thread before getLooper() is required, since getLooper() returns a looper
        // only for a started thread.
        mExitHandlerThread.start();
        mExitHandler = new Handler(mExitHandlerThread.getLooper());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setEnableANRCrashMonitor(true); // 开启ANR监控
        strategy.setAppChannel(AppInfoUtils.getChannel(context)); // 设置渠道
        // The reported version comes from TinkerVersionUtils rather than directly from the package
        // info.
        strategy.setAppVersion(TinkerVersionUtils.getAppVersion(context));
        // 初始化Bugly
        CrashReport.initCrashReport(getApplication(), context.getString(StringIds.BUGLY_ID), false, strategy);
        CrashReport.putUserData(getApplication(), "tinkerLocalConfig", TinkerVersionUtils.getLocalConfig());
        // 捕获全局异常
        tinker.sample.android.b.a_2.a().a(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread arg0, final Throwable arg1) {
                // With no logged-in user, a fixed placeholder text is reported as the user id.
                if (UserInfo.getUserInfo() != null) {
                    CrashReport.setUserId(UserInfo.getUserInfo().getAccount());
                } else {
                    CrashReport.setUserId("未获取用户UID,可能未登录");
                }
                Logger.error("SosApplication", "exception=" + arg1.getMessage() + ";  "
                        + Log.getStackTraceString(arg1));
                // 自定义异常触发上报
                arg1.printStackTrace();
                CrashReport.putUserData(getApplication(), "crashPosition", "UncaughtException");
                CrashReport.postCatchedException(arg1);
                // 打印日志信息
                Logger.flushAll();
                exitApp();
            }
        });

    }

    // 替换全局字体
    private void initFonts() {
        // Sets the default font asset and the attribute that Calligraphy reads for per-view font
        // overrides.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/milanting.ttf")
                .setFontAttrId(AppResources.AttrIds.fontPath).build());
    }

    /** 注册外部的广播接收器 */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Forwards to the host Application; both screen and push receivers go through here.
        getApplication().registerReceiver(receiver, filter);
    }

    private void registerBroadcaster() {
        PushReceiver pushReceiver = new PushReceiver();
        IntentFilter pushFilter = new IntentFilter();
        // A single PushReceiver handles the custom connection and message actions plus
        // boot-completed.
        pushFilter.addAction("talnodex.intent.action.CONNECTION_LOST");
        pushFilter.addAction("talnodex.intent.action.MESSAGE_RECEIVE");
        pushFilter.addAction(Intent.ACTION_BOOT_COMPLETED);// 加入启动广播
        pushFilter.addAction("talnodex.intent.action.CONNECT");
        registerReceiver(pushReceiver, pushFilter);

        BatteryChangeReceiver batteryReceiver = new BatteryChangeReceiver();
        IntentFilter batteryFilter = new IntentFilter();
        // Only the low-battery action is registered for BatteryChangeReceiver.
        batteryFilter.addAction(Intent.ACTION_BATTERY_LOW);
        registerReceiver(batteryReceiver, batteryFilter);
    }

    /**
     * Goes up on every activity creation and down on every destruction; it reaches 0 when the last
     * live activity is destroyed.
     */
    private int mActivityCount;
    /**
     * Bound to the looper of the thread that builds this object. Every message, whatever its what,
     * triggers a fresh foreground check; the delayed posts from activity start, activity stop and
     * screen events all end up here.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 只有在主进程才有效
            if (Process.myPid() == mainProcessId) {
                // isBackGround is written only here, from the system's current foreground state.
                if (isBackground()) {
                    isBackGround = true;
                } else {
                    if (isBackGround == true) {
                        isBackGround = false;
                    }
                }
            }
        }
    };

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Callbacks are registered only in the main process, so this always records the main
        // process id.
        mainProcessId = Process.myPid();
        mActivityCount++;
        // 将activity加入栈中管理
        ActivityStackManager.getInstance().addActivity(activity);
    }

    /**
     * Starts true and is refreshed TIME_DELAYED ms after each start, stop or screen event;
     * onActivityResumed reads it to decide on kick-out handling.
     */
    private boolean isBackGround = true;

    @Override
    public void onActivityStarted(Activity activity) {
        // Deferred by 500 ms so the check sees the state after the transition rather than during
        // it.
        mHandler.sendEmptyMessageDelayed(0, TIME_DELAYED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // 被踢下线时要执行的操作
        if (AppSettings.isKickOut() && isBackGround == true) {
            Logger.info("Test", "to kick out");
            AppSettings.setKickOut(false);// 只执行一次
            SessionManager.kickOut(activity, AppSettings.getKickOutMessage());
        }
        // Both the manager and its notifier may be null, so both are checked before refreshing.
        if (IMNotificationManager.getInstance() != null && IMNotificationManager.getInstance().getNotifier() != null) {
            IMNotificationManager.getInstance().getNotifier().refresh();
        }
        // Keeps the last resumed UserTrackActivity; resuming any other activity leaves it
        // unchanged, and destroying an activity does not clear it.
        if (activity instanceof UserTrackActivity) {
            currentActivity = (UserTrackActivity) activity;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pauseTimeMills = System.currentTimeMillis();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mHandler.sendEmptyMessageDelayed(0, TIME_DELAYED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityCount--;
        ActivityStackManager.getInstance().removeActivity(activity);
        // Logged through BuglyLog so the destroyed activity's class appears in crash reports.
        BuglyLog.i("onActivityDestroyed", activity.getComponentName().getClassName());
        // Releases native state once no activity remains; e.g. the count goes from 1 to 0 when the
        // last activity is destroyed.
        if (0 == mActivityCount) {
            NativeEnv.cleanup();
        }
    }

    public boolean isBackground() {
        // Negation of isForeground; both ask AppInstallChecker with the static context.
        return !AppInstallChecker.isAppOnForeground(context);
    }

    public boolean isForeground() {
        return AppInstallChecker.isAppOnForeground(context);
    }

    /**
     * Records the screen-off time and schedules the same delayed foreground check as the lifecycle
     * callbacks; the screen-on branch adds nothing beyond that check.
     */
    private class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("intent.getAction() = " + intent.getAction());
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {

            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                startTimingTimeMills = System.currentTimeMillis();
            }
            // 延时检查应用前后台状态
            mHandler.sendEmptyMessageDelayed(0, TIME_DELAYED);
        }

    }

    private boolean isScreen = true;
    private ScreenStateReceiver mScreenReceiver;

    /**
     * 记录为crash是否第一次弹出Toast
     */
    private volatile boolean isFirstCrash = true;

    /**
     * Runs on the ExitThread looper, so the toast and finish steps run off the crashing thread.
     */
    private Handler mExitHandler;

    /**
     * 用于处理错误信息，给用户提示，釋放application相關的資源
     */
    public void exitApp() {
        // The toast is posted at once and all activities are finished 3000 ms later, leaving the
        // toast time to be seen before the screens close.
        if (isFirstCrash) {
            isFirstCrash = false;
            mExitHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Cancels a still-visible earlier toast before the crash toast is shown.
                    if (crashToast != null) {
                        crashToast.cancel();
                    }
                    crashToast = Toast.makeText(getApplication(),
                            getApplication().getResources().getString(StringIds.crash_toast),
                            Toast.LENGTH_SHORT);
                    crashToast.show();
                }
            });
            // 通知activity系列结束
            mExitHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityStackManager.getInstance().finishAllActivities();
                }
            }, 3 * 1000);
        }
    }

    public Set<String> getConcernSetReal() {
        if (concernSetReal == null) {
            concernSetReal = new HashSet<>();
        }
        return concernSetReal;
    }

    public void setConcernSetReal(Set<String> concernSetReal) {
        this.concernSetReal = concernSetReal;
    }

    /**
     *
     * 函数描述：从内存中获取会话列表
     *
     * @return
     */
    public Map<String, CustomerConversation> getIMCustomerMapInMem() {
        // Returns the cache without loading, so the result is null until getIMCustomerMap or the
        // setter has filled it.
        return mIMCustomerMap;
    }

    private Map<String, CustomerConversation> mIMCustomerMap;

    /**
     * @return 会话列表信息
     */
    public Map<String, CustomerConversation> getIMCustomerMap() {
        // Loaded from WorkEventCache on first use and then served from memory; setting null forces
        // a reload on the next call.
        if (mIMCustomerMap == null) {
            mIMCustomerMap = WorkEventCache.getCustomerConversationMap(getApplication().getApplicationContext());
        }
        return mIMCustomerMap;
    }

    public void setIMCustomerMap(Map<String, CustomerConversation> mIMCustomerMap) {
        this.mIMCustomerMap = mIMCustomerMap;
    }

    private Map<String, FriendSettings> mFriendSettingsMap;

    /**
     *
     * 函数描述：获取好友设置记录的缓存信息
     *
     * @return
     */
    public Map<String, FriendSettings> getFriendSettingsMap() {
        if (mFriendSettingsMap == null) {
            // Same lazy pattern, read once from FriendSettingsDao until the setter replaces it.
            mFriendSettingsMap = new FriendSettingsDao().getAllToMap();
        }
        return mFriendSettingsMap;
    }

    public void setmFriendSettingsMap(Map<String, FriendSettings> mFriendSettingsMap) {
        this.mFriendSettingsMap = mFriendSettingsMap;
    }

    private Map<String, Draft> mDraftMap;

    /**
     * 获取对话框草稿
     *
     * @return
     */
    public Map<String, Draft> getDraftMap() {
        if (mDraftMap == null) {
            // Read once from the draft table, then kept in memory until setDraftMap replaces it.
            mDraftMap = (new Draft.DraftDao(getApplication().getApplicationContext())).getAllDraftToMap();
        }
        return mDraftMap;
    }

    public void setDraftMap(Map<String, Draft> mDraftMap) {
        this.mDraftMap = mDraftMap;
    }

    public List<String> getAllGroupId() {
        // Returns a new list of ids, loading the group map first if needed, so callers can change
        // it without touching the cache.
        List<String> data = new ArrayList<String>();
        data.addAll(getGroupMap().keySet());
        return data;
    }

    private Map<String, IMGroup> mGroupMap;

    /**
     * 获取数据库中的群组信息到内存中
     *
     * @return
     */
    public Map<String, IMGroup> getGroupMap() {
        if (mGroupMap == null) {
            // Read once from the group table; setGroupMap(null) forces a reload.
            mGroupMap = (new IMGroup.GroupDao(getApplication().getApplicationContext())).getAllgroupToMap();
        }
        return mGroupMap;
    }

    public void setGroupMap(Map<String, IMGroup> mGroupMap) {
        this.mGroupMap = mGroupMap;
    }

    public UserTrackActivity currentActivity;
    /**
     * Created in onCreate only in the main process, so it stays null in every other process.
     */
    private HXSDKManager mHXSDKManager;
}
