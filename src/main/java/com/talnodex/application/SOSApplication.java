/*
 * Sets up the app's shared services and holds process-wide caches and HTTP clients. onCreate
 * stores the static instance and context, then, only in the process named after the package,
 * starts the IM SDK, the screen and broadcast receivers, lifecycle callbacks, organization load,
 * image loader, analytics, crash reporting and locator listeners. Lifecycle callbacks count
 * activities, feed ActivityStack and UserTrack, and post delayed messages. ProcessCheckHandler
 * uses those messages, with screenOn from ScreenStateReceiver, to set kickOutEnabled for
 * onActivityResumed. A crash reaches handleCrashExit, which posts a notice and a delayed exit to a
 * dedicated HandlerThread. IM groups, drafts, friend settings and conversations load on first get.
 */
package com.talnodex.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.broadcast.BatteryChangeReceiver;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.AppHttpClient;
import com.talnodex.data.AppInfo;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.exreport.sync.OrganizationDao;
import com.talnodex.im.helper.core.ImSdkHelper;
import com.talnodex.im.model.HXSDKManager;
import com.talnodex.im.model.dao.CustomerConversation;
import com.talnodex.im.model.dao.Draft;
import com.talnodex.im.model.dao.Draft.DraftDao;
import com.talnodex.im.model.dao.FriendSettings;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.model.dao.IMGroup.GroupDao;
import com.talnodex.lib.http.client.BaseSyncHttpClient;
import com.talnodex.location.LocationPolicy;
import com.talnodex.location.LocationReporter;
import com.talnodex.log.ActivityStack;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.server.ConfigHandler;
import com.talnodex.user.avatar.LogoutUtil;
import com.talnodex.userdefined.pushreceiver.PushReceiver;
import com.talnodex.util.AnalyticsUtil;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.CustomerConversationManager;
import com.talnodex.visit.schedule4.VisitLocationListener;
import com.ellaza.mapdal.NativeEnv;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.ixnofen.locator.LocationGroupFactory;
import com.ixnofen.locator.LocatorManager;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dagger.ObjectGraph;

@SuppressLint("NewApi")

public class SOSApplication extends MultiDexApplication implements ActivityLifecycleCallbacks {

    /**
     * Set in onCreate; getInstance returns null before then, and the static helpers that
     * dereference it need onCreate to have run.
     */
    private static SOSApplication instance = null;

    private static Context appContext;

    private ActivityManager activityManager;
    private ScreenStateReceiver screenReceiver;

    /**
     * Built when the class loads and separate from dataHelper, which getDataHelper creates on
     * first use; getSharedHelper and getAppDataHelper hand out different clients.
     */
    private static final AppHttpClient sharedHelper = new AppHttpClient();

    /**
     * Pid recorded on each activity creation; it is 0 until then, so ProcessCheckHandler does
     * nothing before the first activity.
     */
    static int mainPid;

    private ImageLoader imageLoader;

    private AppHttpClient dataHelper;

    private int itemWidth, itemHeight, itemSpacing;

    /**
     * Activities created minus activities destroyed; onActivityDestroyed calls NativeEnv.cleanup
     * when it returns to 0.
     */
    private int activityCount;

    /**
     * Written by OrganizationLoadRunnable on a background thread or by loadOrganizations; null
     * until a load has finished.
     */
    List<Organization> organizations;

    /**
     * Bound to exitThread's looper in initCrashReport; handleCrashExit posts to it, so it must be
     * set first.
     */
    private Handler handler;

    /**
     * The crash notice currently shown; CrashToastRunnable cancels and replaces it.
     */
    protected Toast toast;

    /**
     * Milliseconds before ProcessCheckHandler rechecks after an activity starts or stops.
     */
    private final int handlerDelay = 500;

    /**
     * Keep the super call: MultiDexApplication loads the secondary dex files in its
     * attachBaseContext.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * 设置跟踪页面
     */
    public UserTrackActivity userTrackActivity;

    /**
     * 环信工具类
     */
    private HXSDKManager imManager;

    private Set<String> userIds;

    private Map<String, FriendSettings> friendSettings;

    private Map<String, IMGroup> imGroups;

    private Map<String, Draft> drafts;

    /**
     * Refreshed from ActivityManager on every isInForeground call.
     */
    private List<RunningAppProcessInfo> runningProcesses;

    public long startTime = 0;
    /**
     * Wall-clock milliseconds of the most recent activity pause.
     */
    public long lastPauseTime = 0;
    /**
     * Set by ScreenStateReceiver when the screen goes off.
     */
    public long screenOffTime = 0;
    public boolean flag = true;

    /**
     * kickOutEnabled gates the stored kick-out in onActivityResumed and is set by
     * ProcessCheckHandler. screenOn comes from ScreenStateReceiver and makes isInForeground answer
     * true while the screen is off.
     */
    boolean kickOutEnabled = true, screenOn = true;

    public Map<String, String> getConfigMap() {
        return configMap;
    }

    /**
     * Replaces the map reference; the field starts as an empty HashMap, so getConfigMap returns
     * non-null until null is set here.
     */
    public void setConfigMap(Map<String, String> configMap) {
        this.configMap = configMap;
    }

    // 配置的地图
    private Map<String, String> configMap = new HashMap<String, String>();

    /**
     * 判断当前App处于前台还是后台状态
     */
    public boolean isInForeground() {
        // Despite its name, this answers true when the app is not in front: a null process list,
        // no matching process, or a screen that is off all give true.
        runningProcesses = activityManager.getRunningAppProcesses();
        if (runningProcesses == null) {
            return true;
        } else {
            for (RunningAppProcessInfo process : runningProcesses) {
                // Matches any process whose name includes the package name, not only an exact
                // match; the first one listed decides.
                if (process.processName.contains(this.getPackageName())) {
                    if (!screenOn) {
                        return true;
                    }
                    // Example: with the screen on, importance IMPORTANCE_FOREGROUND or
                    // IMPORTANCE_VISIBLE gives false, while a cached or service importance gives
                    // true.
                    return process.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && process.importance != RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                }
            }
        }
        return true;
    }

    public List<Organization> getOrganizations() {
        return organizations;
    }

    public AppHttpClient getDataHelper() {
        // Created on first call; getHelperInstance, getAppDataHelper, getHttpClient and
        // getImHttpClient all return this same object.
        if (dataHelper == null) {
            dataHelper = new AppHttpClient();
        }
        return dataHelper;
    }

    private void ensureTalnodexDirectory() {
        // Ensure SDCard dir "/talnodex"
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "talnodex";
        // Creates the talnodex folder, with any missing parents, under external storage when it is
        // not already a directory.
        File folder = new File(path);
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        super.onCreate();
        // instance and appContext must be set before anything below that calls getInstance or
        // getAppContext, such as the organization loader.
        instance = this;
        appContext = getApplicationContext();
        AppInfo.init(appContext);
        ensureTalnodexDirectory();
        Logger.init(this);
        // 有可能是第一次配置
        if (ApiConfig.isLocalAccount()) {
            // Runs before the process check, so a local account loads its configuration in every
            // process of the app.
            ConfigHandler configHandler = new ConfigHandler(this);
            configHandler.loadConfig();
        }

        // Assigned before the process branch, so isInForeground can be called in any process.
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String processName = getProcessNameByPid(android.os.Process.myPid());
        // Full setup runs only in the process whose name equals the package name; any other
        // process, or a pid missing from the list, only logs.
        if (processName != null && processName.equalsIgnoreCase(appContext.getPackageName())) {
            imManager = new HXSDKManager(appContext);
            imManager.init();
            imManager.registerGroupListener();
            // Screen broadcasts keep screenOn current for isInForeground and trigger kick-out
            // rechecks.
            screenReceiver = new ScreenStateReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(screenReceiver, intentFilter);
            registerActivityLifecycleCallbacks(this);
            this.loadOrganizationsAsync();
            this.initImageLoader();
            this.registerReceivers();
            this.initUtils();
            this.initCrashReport();

            // 定位模块初始化
            {
                // The locator gets its group factory, then the policy, reporter and visit
                // listeners, registered in this order.
                LocatorManager locatorManager = LocatorManager.getInstance();
                locatorManager.setFactory(new LocationGroupFactory());
                locatorManager.addListener(new LocationPolicy());
                locatorManager.addListener(new LocationReporter(appContext));
                locatorManager.addListener(VisitLocationListener.getInstance());
            }

            // init default package id
            if (TextUtils.isEmpty(AppInfo.getInstance().getPackageId())) {
                // Generated only while no package id is stored: the package name followed by the
                // current millis, so package p at millis 1000 gives p1000.
                String packageId = getPackageName() + System.currentTimeMillis();
                AppInfo.getInstance().setPackageId(packageId);
            }
        } else {
            Log.e("SOSApplication", "enter the service process!");
        }
    }

    private String getProcessNameByPid(int pid) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        getPackageManager();
        String processName = null;
        for (Iterator iterator = manager.getRunningAppProcesses().iterator(); iterator.hasNext(); ) {
            RunningAppProcessInfo processInfo = (RunningAppProcessInfo) iterator.next();
            try {
                // Returns the name of the first entry with this pid; null when none matches, which
                // sends onCreate to the non-main branch.
                if (processInfo.pid == pid) {
                    processName = processInfo.processName;
                    return processName;
                }
            } catch (Exception e) {
                // skip this process entry
            }
        }
        return processName;
    }

    private void initUtils() {
        AnalyticsUtil.init(this);
    }

    /**
     * Started once in initCrashReport; its looper runs the crash notice and the delayed exit apart
     * from the crashing thread.
     */
    private HandlerThread exitThread = new HandlerThread("ExitThread");

    private void initCrashReport() {
        exitThread.start();
        handler = new Handler(exitThread.getLooper());

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // ANR monitoring is off; the false passed to initCrashReport turns off Bugly's debug mode.
        strategy.setEnableANRCrashMonitor(false);
        strategy.setAppChannel("MainChannel");
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);

        // 设置全局的Thread.UncaughtExceptionHandler
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }

    /**
     * 代码注册各种广播
     */
    private void registerReceivers() {
        // PushReceiver gets the three custom talnodex actions and boot completed;
        // BatteryChangeReceiver gets only low battery. Neither is unregistered in this class.
        PushReceiver broadcastReceiver = new PushReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("talnodex.intent.action.CONNECTION_LOST");
        intentFilter.addAction("talnodex.intent.action.MESSAGE_RECEIVE");
        intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        intentFilter.addAction("talnodex.intent.action.CONNECT");
        registerReceiver(broadcastReceiver, intentFilter);
        // 监听手机电量较低广播
        BatteryChangeReceiver batteryChangeReceiver = new BatteryChangeReceiver();
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_LOW);
        registerReceiver(batteryChangeReceiver, batteryFilter);
    }

    public static SOSApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return getInstance().getApplicationContext();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Lifecycle callbacks are registered only in the main process, so this stores the main
        // process pid.
        mainPid = android.os.Process.myPid();
        activityCount++;
        ActivityStack.getInstance().addActivity(activity);
        UserTrack.logActivityCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Each start and stop posts what 0 without removing earlier pending ones, so every post
        // leads to its own recheck after 500 ms.
        mainHandler.sendEmptyMessageDelayed(0, handlerDelay);
        UserTrack.logActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The kick-out flag is cleared before LogoutUtil.kickOut runs, so a later resume does not
        // repeat it; with kickOutEnabled false, the kick-out waits for a later resume.
        if (AppPreferences.isKickedOut() && kickOutEnabled) {
            Logger.info("Test", "to kick out");
            AppPreferences.setKickedOut(false);
            LogoutUtil.kickOut(activity, AppPreferences.getKickedOutMsg());
        }
        if (ImSdkHelper.getInstance() != null && ImSdkHelper.getInstance().getResumeHandler() != null) {
            ImSdkHelper.getInstance().getResumeHandler().onAppResumed();
        }
        // Keeps the most recently resumed UserTrackActivity in the public field.
        if (activity instanceof UserTrackActivity) {
            userTrackActivity = (UserTrackActivity) activity;
        }
        UserTrack.logActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        lastPauseTime = System.currentTimeMillis();
        UserTrack.logActivityPaused(activity);
    }

    // activity切到后台，判断当前appActivity栈中是否有可见的activity，没有则说明当前应用处在后台
    @Override
    public void onActivityStopped(Activity activity) {
        mainHandler.sendEmptyMessageDelayed(0, handlerDelay);
        UserTrack.logActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Counts down on every destroy; at 0 no activity instance is left and NativeEnv.cleanup
        // runs, while a later create counts up from 0 again.
        activityCount--;
        ActivityStack.getInstance().removeActivity(activity);
        BuglyLog.i("onActivityDestroyed", activity.getComponentName().getClassName());
        if (activityCount == 0) {
            NativeEnv.cleanup();
        }
    }

    /**
     * Created while the application is constructed on the main thread, so its messages are handled
     * on the main looper.
     */
    Handler mainHandler = new ProcessCheckHandler(this);

    /**
     * True means no crash exit has been scheduled yet; volatile so a crash on any thread sees the
     * switch made by another.
     */
    private volatile boolean exiting = true;

    public void handleCrashExit() {
        // Only the first crash schedules anything; later crashes return here after logging and
        // reporting.
        if (!exiting) {
            return;
        }
        exiting = false;
        // The notice runs first and the exit 3000 ms later on the same thread, which leaves the
        // notice time on screen.
        handler.post(new CrashToastRunnable(this));
        handler.postDelayed(new DelayedTrackRunnable(this), 3000);
    }

    public void loadOrganizationsAsync() {
        // Only a local account loads organizations; otherwise the field keeps its value, which is
        // null at start.
        if (ApiConfig.isLocalAccount()) {
            new Thread(new OrganizationLoadRunnable(this)).start();
        }
    }

    public void loadOrganizations() {
        // Blocking counterpart of loadOrganizationsAsync that runs on the caller's thread and
        // skips the account check.
        OrganizationDao dao = new OrganizationDao(getAppContext());
        ArrayList<Organization> org = dao.findAll();
        organizations = org;
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();

        Environment.getExternalStorageDirectory();
        // NORM_PRIORITY - 2 is 3; LIFO serves the newest requests first; disk cache files are
        // named by MD5, and EXIF orientation is applied by default.
        int threadPriority = Thread.NORM_PRIORITY - 2;
        QueueProcessingType tasksProcessingOrder = QueueProcessingType.LIFO;

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(threadPriority)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(tasksProcessingOrder)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder().considerExifParams(true).build()).build();
        imageLoader.init(config);
    }

    public ImageLoader getImageLoader() {
        // Initialises on first call in processes where onCreate skipped initImageLoader.
        if (imageLoader == null) {
            initImageLoader();
        }

        return imageLoader;
    }

    public Set<String> getUserIds() {
        // Created as an empty HashSet on first call if none was set.
        if (userIds == null) {
            userIds = new HashSet<>();
        }
        return userIds;
    }

    public void setUserIds(Set<String> userIds) {
        this.userIds = userIds;
    }

    public static ImageLoader getGlobalImageLoader() {
        return getInstance().getImageLoader();
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        System.out.println("mItemH  = " + itemHeight);
        this.itemHeight = itemHeight;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public int getItemSpacing() {
        return itemSpacing;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    private Map<String, CustomerConversation> customerConversations;

    public Map<String, CustomerConversation> getCustomerConversations() {
        // Loaded on first call; if the loader returns null, the next call loads again. The setters
        // of this and of the maps below replace the cached reference.
        if (customerConversations == null) {
            customerConversations = CustomerConversationManager.loadCustomerConversations(getAppContext());
        }
        return customerConversations;
    }

    public void setCustomerConversations(Map<String, CustomerConversation> customerConversations) {
        this.customerConversations = customerConversations;
    }

    public Map<String, FriendSettings> getFriendSettings() {
        if (friendSettings == null) {
            friendSettings = EntMemberManager.getInstance().getFriendSettingsMap();
        }
        return friendSettings;
    }

    public void setFriendSettings(Map<String, FriendSettings> friendSettings) {
        this.friendSettings = friendSettings;
    }

    public Map<String, Draft> getDrafts() {
        if (drafts == null) {
            drafts = new DraftDao(getAppContext()).getAllDraftToMap();
        }
        return drafts;
    }

    public void setDrafts(Map<String, Draft> drafts) {
        this.drafts = drafts;
    }

    public List<String> getImGroupIdList() {
        // Returns a new list of the group ids in the map's key order; changing it leaves the map
        // untouched.
        List<String> list = new ArrayList<>();
        list.addAll(getImGroups().keySet());
        return list;
    }

    public Map<String, IMGroup> getImGroups() {
        if (imGroups == null) {
            imGroups = new GroupDao(getAppContext()).getAllgroupToMap();
        }
        return imGroups;
    }

    public void setImGroups(Map<String, IMGroup> imGroups) {
        this.imGroups = imGroups;
    }

    public static AppHttpClient getSharedHelper() {
        return sharedHelper;
    }

    public AppHttpClient getHelperInstance() {
        return getDataHelper();
    }

    public static AppHttpClient getAppDataHelper() {
        return getInstance().getDataHelper();
    }

    public static AppHttpClient getAppDataHelperInstance() {
        return getInstance().getHelperInstance();
    }

    public String databaseFileName="area4.3.0.db";

    /**
     * The app's asynchronous client (the same one getAppDataHelper hands out).
     */
    public static AppHttpClient getHttpClient() {
        return getAppDataHelper();
    }

    /**
     * Client of the IM requests; the IM calls share the app's client.
     */
    public static AppHttpClient getImHttpClient() {
        return getAppDataHelper();
    }

    private BaseSyncHttpClient syncHttpClient;

    /**
     * The client of the blocking requests (run on the caller's thread), created on first use.
     */
    public synchronized BaseSyncHttpClient getSyncHttpClient() {
        // Synchronized on the application, so concurrent first calls create a single client.
        if (syncHttpClient == null) {
            syncHttpClient = new BaseSyncHttpClient();
        }
        return syncHttpClient;
    }

    /**
     * The IM cache: IM groups and drafts are held by the application itself.
     */
    public static SOSApplication getImCache() {
        return getInstance();
    }

    public Map<String, IMGroup> getGroupMap() {
        return getImGroups();
    }

    public List<String> getGroupIds() {
        return getImGroupIdList();
    }

    public static ImageLoader getSharedImageLoader() {
        return getGlobalImageLoader();
    }

    /**
     * True when the app is not in front; see isInForeground, which answers this despite its name.
     */
    public boolean isInBackground() {
        return isInForeground();
    }

    public boolean isBackground() {
        return isInBackground();
    }

    public Map<String, FriendSettings> getFriendSettingsMap() {
        return getFriendSettings();
    }

    public void setmFriendSettingsMap(Map<String, FriendSettings> friendSettings) {
        setFriendSettings(friendSettings);
    }

    private Set<String> orgIdSet;

    public Set<String> getOrgIdSet() {
        // Null until setOrgIdSet is called; nothing in this class fills it.
        return orgIdSet;
    }

    public void setOrgIdSet(Set<String> orgIdSet) {
        this.orgIdSet = orgIdSet;
    }

    private ObjectGraph graph;

    /**
     * Dagger modules of the app (as in BaseApplication, the modules every product shares).
     */
    protected List<?> getModules() {
        List<Object> modules = new ArrayList<>();
        // Dagger 1 finds a module's generated adapter by name; the module is created the same way, so
        // the application does not need every class in CommonModule's injects list to be built.
        try {
            // If the class is missing or cannot be instantiated, the error is logged and the list
            // stays empty, so the graph is built without modules.
            modules.add(Class.forName("com.talnodex.di.CommonModule").newInstance());
        } catch (ReflectiveOperationException e) {
            Logger.error("SOSApplication", "no CommonModule: " + e);
        }
        return modules;
    }

    /**
     * Injects the object's @Inject members from the app's object graph, built on first use.
     */
    public void inject(Object object) {
        synchronized (this) {
            // Built once under the application's lock; the injection itself runs outside it.
            if (graph == null) {
                graph = ObjectGraph.create(getModules().toArray());
            }
        }
        graph.inject(object);
    }

}
