/*
 * Keeps the app's set of web plugins: an in-memory list mirrored in a database, each plugin's
 * archive and cache on disk, and a shared 4 MB memory cache of fetched resources keyed by URL.
 * checkPluginList asks the server for changes, and handlePluginChange turns the reply into
 * installPlugin and uninstallPlugin calls. Those calls update the database and the list through
 * storePlugin and post EventBus events. interceptRequest answers WebView URLs from local files or
 * plugin caches, and the static start methods open PluginActivity in its different modes. Every
 * access to the plugins list in this class synchronizes on the list itself.
 */
package com.talnodex.plugin;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.google.gson.Gson;
import com.talnodex.DataCenter.reminder.RemindDataOperator;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;
import com.talnodex.plugin.model.ShareCardInfo;
import com.talnodex.server.PlugRecordHandler;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.FileUtils2;
import com.talnodex.waiqin.R;
import com.hyphenate.util.FileUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginManager {
    static final String TAG = PluginManager.class.getSimpleName();
    /**
     * Time of the last plugin list request in milliseconds, or -1 when none has been sent. It is
     * static, so it is shared across instances; releaseInstance and checkPluginList(true) put it
     * back to -1 so the next check runs.
     */
    private static long lastCheckTime = -1;
    /**
     * Public and mutable. Inside this class every read or change locks on this list, and
     * addOrReplacePlugin and uninstallPlugin replace or remove entries in place.
     */
    public List<PluginAppInfo> plugins = new ArrayList<>();

    /**
     * When false, interceptRequest still serves image previews but never answers from plugin
     * caches.
     */
    private boolean cacheEnabled = true;//是否启用资源缓存
    /**
     * The limit is 4 MB of resource bytes because ResourceLruCache sizes each entry by its data
     * length; the least recently used URLs are evicted first.
     */
    private LruCache<String, CachedResource> memoryCache = new ResourceLruCache(this, 1024 * 1024 * 4);//4M
    private static PluginManager instance;//单例

    private AppHttpClient httpClient;
    private Context context;
    private String uid;
    private String versionName;

    /**
     * Loads the stored plugins first, so lookups work before any server check. The HTTP client
     * gets an executor with no core threads, at most one thread and an unbounded queue. Requests
     * therefore run one after another, and the idle thread ends after 10 seconds. The uid is read
     * only here, so picking up a different user needs a new instance after releaseInstance. If the
     * package lookup fails, versionName stays null.
     */
    private PluginManager() {
        plugins.addAll(new PlugRecordHandler(SOSApplication.getAppContext()).listPlugs());//初始化时，将数据库中存储的插件读取并保存到list中

        httpClient = SOSApplication.getAppDataHelper();
        httpClient.setThreadPool(new ThreadPoolExecutor(0, 1, 10,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()));

        context = SOSApplication.getAppContext();
        uid = UserInfo.getUserInfo().getUid();

        PackageManager manager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            versionName = manager.getPackageInfo(packageName, 0).versionName;//获取应用程序的版本号
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 以byte[]数组的形式获得缓存的url
     */
    public byte[] getCachedBytes(String url) {
        // Returns null for an empty URL or a cache miss; a hit also moves the entry to most
        // recently used.
        byte[] data = null;
        if (!TextUtils.isEmpty(url)) {
            CachedResource cache = memoryCache.get(url);
            Logger.verbose(TAG, "get url from global cache , url=" + url + ",  " + ((cache == null) ? "failed" : "success"));
            data = (cache == null) ? null : cache.data;
        }

        return data;
    }

    /**
     * 添加缓存的文件，key为url地址，value为byte[]数组
     *
     * @param url      网络地址
     * @param pluginId 插件id号
     * @param data     byte[]数组
     */
    public void addToCache(String url, int pluginId, byte[] data) {
        // An entry for the same URL is replaced. When the total passes 4 MB the oldest entries are
        // pushed out, and a single array larger than the limit is evicted at once.
        if (!TextUtils.isEmpty(url)) {
            memoryCache.put(url, new CachedResource(pluginId, url, data));
            Logger.verbose(TAG, "add file to global cache=" + url);
        }
    }

    /**
     * 根据插件的id号删除全部已经缓存的内容
     *
     * @param pluginId 插件id号
     */
    public void removeCacheByPluginId(int pluginId) {
        List<String> removeKeys = new ArrayList<>();
        // Matching keys are collected from a snapshot copy first and removed afterwards, so
        // nothing is removed while entries are being iterated.
        for (Map.Entry<String, CachedResource> entry : memoryCache.snapshot().entrySet()) {
            if (entry.getValue().pluginId == pluginId) {
                removeKeys.add(entry.getKey());
            }
        }
        for (String key : removeKeys) {
            memoryCache.remove(key);
        }
    }

    /**
     * 使用同步的方式创建唯一的插件管理对象
     *
     * @return 插件管理的唯一对象
     */
    public static synchronized PluginManager getInstance() {
        // Built lazily under the class lock; the first call reads the database and the current
        // user info.
        if (instance == null) {
            instance = new PluginManager();
        }

        return instance;
    }

    /**
     * 使用同步的方式释放插件管理对象
     */
    public static synchronized void releaseInstance() {
        // Clears every plugin cache and the memory cache before dropping the instance. It also
        // resets the check time, so the next instance checks the server at once.
        if (instance != null) {
            instance.clearCache();
            instance = null;
        }

        lastCheckTime = -1;
    }

    /**
     * 判断Url地址是否有效
     *
     * @param url      给定的url地址
     * @param hasParam url地址是否带有参数
     * @return true：url地址有效。fasle:url地址无效
     */
    public boolean isValidUrl(String url, boolean hasParam) {
        // Accepts http or https in any letter case with a non-empty host. When hasParam is false,
        // a URL containing ? is refused, so a URL with a query passes with true and fails with
        // false.
        return !TextUtils.isEmpty(url) && (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))
                && (hasParam || (!hasParam && !url.contains("?"))) && (!TextUtils.isEmpty(Uri.parse(url).getHost()));
    }

    /**
     * Maps a URL to the first listed plugin whose prefix it starts with, ignoring case. The query
     * is cut off first, and URLs ending in / or equal to a prefix give null, so the path is never
     * empty. Example: with a prefix ending in /p/ and a URL ending in /p/js/a.js?v=2, the query is
     * dropped and the path is js/a.js.
     */
    private PluginRoute findPluginRoute(String url) {
        //判断Url地址是否有效，如果无效直接返回null
        if (!isValidUrl(url, true))
            return null;
        //判断url地址是否包含参数，如果包含就只保留本地路径部分
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        //url地址以"/"结尾或无效时直接返回null
        if (url.endsWith("/") || !isValidUrl(url, false)) {
            return null;
        }
        synchronized (plugins) {
            for (PluginAppInfo info : plugins) {
                String prefix = info.getUrlpre();
                if (isValidUrl(prefix, false)) {
                    if (!prefix.equalsIgnoreCase(url) && url.toLowerCase().startsWith(prefix.toLowerCase())) {
                        // The path is cut from the URL as given, using the prefix length, so it
                        // keeps its original letter case.
                        String path = url.substring(prefix.length());
                        return new PluginRoute(info, path);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null when neither an image preview file nor a plugin cache entry matches the URL.
     */
    public WebResourceResponse interceptRequest(String url) {
        WebResourceResponse response = null;

        if (TextUtils.isEmpty(url)) return response;

        // Image previews use a fixed form where the text after filePath= is a URL-encoded path
        // under the storage directory. It is decoded, resolved against that directory, and served
        // only if its canonical path stays inside the directory and the file exists.
        if (url.startsWith("http://app/imagePreview?filePath=") || url.startsWith("https://app/imagePreview?filePath=")) {
            if (url.length() > "http://app/imagePreview?filePath=".length()) {
                String basePath = DensityUtil2.getStoragePath("");
                String fileName = "";
                if (url.startsWith("http://app/imagePreview?filePath=")) {
                    fileName = url.substring("http://app/imagePreview?filePath=".length());
                }

                if (url.startsWith("https://app/imagePreview?filePath=")) {
                    fileName = url.substring("https://app/imagePreview?filePath=".length());
                }

                try {
                    String fileNameDecode = URLDecoder.decode(fileName, "UTF-8");
                    File file = new File(basePath, fileNameDecode);
                    if (isInsideDirectory(new File(basePath, ""), file) && file.exists()) {
                        FileInputStream fis = new FileInputStream(file);
                        if (fis != null) {
                            // The MIME type comes from the file name. The open stream is handed to
                            // the response and is not closed here.
                            return new WebResourceResponse(FileUtils.getMIMEType(file), "UTF-8", fis);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The plugin cache lookup runs only while caching is enabled, and only when the preview
        // case did not already return.
        if (!cacheEnabled) {
            return response;
        }

        PluginRoute route = findPluginRoute(url);
        if (route != null) {
            PluginAppInfo info = route.getPlugin();
            // openCacheStream may give null, and then the method answers null too.
            InputStream stream = info.openCacheStream(route.path);
            if (stream != null) {
                response = new WebResourceResponse(FileUtils.getMIMEType(route.path), "UTF-8", stream);
            }
        }

        return response;
    }

    /**
     * Both paths are made canonical, so . and .. segments and symbolic links are resolved before
     * the comparison. The added separator stops a base of /data/x from accepting /data/xy/f.
     */
    private static boolean isInsideDirectory(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Re-reads the cache of the plugin that serves this URL and clears the cache of every other
     * plugin; a URL that matches no plugin changes nothing.
     */
    public void clearPluginCacheForUrl(String url) {
        PluginRoute route = findPluginRoute(url);
        if (route != null) {
            refreshPlugin(route.getPlugin());//更新指定的插件
        }
    }

    private void refreshPlugin(PluginAppInfo targetPlugin) {
        synchronized (plugins) {
            for (PluginAppInfo info : plugins) {
                // Plugins are matched with equals, so the route's plugin is re-read and all others
                // are cleared.
                if (targetPlugin != null && targetPlugin.equals(info)) {
                    targetPlugin.readCache();//重新读取指定插件最新的版本
                } else {
                    info.clearCache();//清楚不是指定插件的缓存
                }
            }
        }
    }

    /**
     * There is no break, so if several entries share an id the last one in list order is returned;
     * the result is null when none matches.
     */
    public PluginAppInfo getPluginById(int pluginId) {

        PluginAppInfo found = null;
        synchronized (plugins) {
            for (PluginAppInfo info : plugins) {
                if (info.getAppid() == pluginId) {
                    found = info;
                }
            }
        }
        return found;
    }

    /**
     * Clears each plugin's own cache under the list lock, then empties the shared memory cache.
     */
    public void clearCache() {
        Log.e(TAG, "clearCache() called..");
        synchronized (plugins) {
            for (PluginAppInfo info : plugins) {
                info.clearCache();
            }
        }

        memoryCache.evictAll();
    }

    /**
     * Keeps one entry per plugin as judged by equals, and ignores null. A different instance
     * replaces the old one at the same index after the old cache is cleared. The same instance is
     * left alone, and an unknown plugin is appended.
     */
    private void addOrReplacePlugin(PluginAppInfo pluginAppInfo) {
        if (pluginAppInfo != null) {
            boolean added = false;
            synchronized (plugins) {
                for (int i = 0; i < plugins.size(); i++) {
                    PluginAppInfo info = plugins.get(i);
                    PluginAppInfo newPlugin = pluginAppInfo;
                    if (info.equals(newPlugin)) {
                        if (plugins.get(i) != newPlugin) {
                            plugins.get(i).clearCache();
                            plugins.set(i, newPlugin);
                        }
                        added = true;
                        break;
                    }
                }
                if (!added) {
                    plugins.add(pluginAppInfo);
                }
            }
        }
    }

    private static void resetCheckTime() {
        lastCheckTime = -1;

    }

    /**
     * 检查插件列表，如果checkNow参数为true则直接进行检查。
     * 否则只会在8小时内进行检查一次
     *
     * @param checkNow 是否立即检查已安装的所有插件A
     * @param callback 插件的Callback
     */
    public void checkPluginList(boolean checkNow, PluginListCallback callback) {
        boolean startCheck = true;

        // With checkNow the time is cleared and startCheck stays true.
        if (checkNow) {
            resetCheckTime();//checkNow为true的情况下直接将检查时间置为-1
        } else if (lastCheckTime < 0) {
            startCheck = true;
        } else {
            // Counts whole hours since the last check, rounded down, so a new check needs at least
            // 9 hours. For example, 8 h 59 min gives 8 and is skipped, while 9 h gives 9 and runs.
            long interval = (System.currentTimeMillis() - lastCheckTime) / DateUtils.HOUR_IN_MILLIS;
            startCheck = interval > 8;//距上次检查超过8小时才检查
        }

        Logger.debug(TAG, "checkPluginList...checkNow=" + checkNow + ",shouldCheck=" + startCheck);

        if (startCheck) {
            // The time is stored before sending. A second call before the reply does not send
            // again, and a failed request still counts as a check.
            lastCheckTime = System.currentTimeMillis();
            String url = ApiConfig.getAppCheckVersionUrl();
            RequestParams params = new RequestParams();
            httpClient.request(context, url, params, new PluginListResponseHandler(this, callback));
        }
    }

    public List<PluginAppInfo> getPluginsByType(int type) {
        return getPluginsByTypes(new int[]{type});
    }

    /**
     * 根据插件类型组成一个新的PLuginList
     *
     * @param types 插件的类型
     * @return 新组成的List
     */
    public List<PluginAppInfo> getPluginsByTypes(int[] types) {
        // Returns copies, so callers cannot change the listed plugins. The break adds each plugin
        // only once, even if types repeat.
        List<PluginAppInfo> ret = new ArrayList<>();
        synchronized (plugins) {
            for (PluginAppInfo info : plugins) {
                for (int type : types) {
                    if (info.getApptype() == type) {
                        ret.add(info.copy());
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 清楚指定插件消息通知的未读状态
     *
     * @param pluginId 插件id号
     */
    public void clearUnreadNotification(int pluginId) {
        // Does nothing for an unknown id. The cancelled notification id 2000 is the same number
        // handleNewMessage passes to showNotification, and the PluginIdEvent tells listeners that
        // the unread count changed.
        PluginAppInfo info = getPluginById(pluginId);
        if (info != null) {

            info.clearUnreadCount();
            NotificationManager manager = (NotificationManager) SOSApplication.getAppContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(2000);

            EventBus.getDefault().post(new PluginIdEvent(pluginId));
        }
    }

    /**
     * 将指定插件的hasSeen设置为true并将此消息保存到数据库中
     */
    public void deactivatePlugin(int pluginId) {
        // Marks the plugin as seen and saves it to both the database and the list through
        // storePlugin.
        PluginAppInfo info = getPluginById(pluginId);
        if (info != null) {
            info.setHasSeen(true);
            storePlugin(info);
        }
    }

    /**
     * 判断已安装的插件中类型为5（活动类型）是否有未读的活动信息，如果有则返回true
     *
     * @return true：有未读活动消息 / false：没有未读活动
     */
    public boolean hasPendingActivity() {
        // Works on copies from getPluginsByType, so the list lock is held only while they are
        // made. The first unseen plugin of type 5 ends the search.
        for (PluginAppInfo info : getPluginsByType(5)) {
            if (!info.isHasSeen()) {
                Logger.debug(TAG, StringResources.getString(R.string.youweidudehuodong));
                return true;
            }
        }

        Logger.debug(TAG, StringResources.getString(R.string.meiyouweidudehuodong));
        return false;
    }

    /**
     * 安装插件
     */
    public void installPlugin(PluginAppInfo info) {
        if (info == null || info.getVers() < 0)//版本号小于0时直接return
            return;

        Logger.debug(TAG, "install plugin=" + info);
        //判断插件是否已经安装
        PluginAppInfo originalPluginAppInfo = getPluginById(info.getAppid());

        boolean needDownload = false;//是否需要下载
        boolean isInstall = false;//是否是安装
        boolean isUpgrade = false;//是否是更新
        //1、判断插件是否安装，如果没有安装，设置"是否需要下载"、"是否是安装"为true
        if (originalPluginAppInfo == null) {
            needDownload = true;
            isInstall = true;
        }
        //2、如果版本号相同，设置info的hasSeen
        else if (originalPluginAppInfo.getVers() == info.getVers()) {
            // The same version keeps the stored seen flag. It downloads again only if the archive
            // was never marked downloaded or its file is gone. Such a re-download posts no event,
            // since neither isInstall nor isUpgrade is set.
            info.setHasSeen(originalPluginAppInfo.isHasSeen());

            if (!(originalPluginAppInfo.isCacheFileDownload() && originalPluginAppInfo.getTarFile().exists())) {
                needDownload = true;
            } else {
                Logger.debug(TAG, StringResources.getString(R.string.banbenyizhi_buxuyaoxiazai) + originalPluginAppInfo);
            }
        }
        //3、版本号不同，清除缓存并作为更新处理
        else {
            // The incoming info's own cache is cleared and it starts unseen. The stored instance
            // is cleared later, when storePlugin replaces it in the list.
            info.clearCache();
            info.setHasSeen(false);

            isUpgrade = true;
            needDownload = true;
        }

        if (!needDownload) {
            return;
        }

        // The flag stays false until PluginDownloadHandler succeeds and stores the plugin again.
        info.setCacheFileDownload(false);
        String prefix = info.getUrlpre();
        // A valid prefix gets a trailing /, so a prefix ending in /p becomes /p/ and
        // findPluginRoute yields relative paths. An invalid non-empty prefix is blanked, so it
        // never matches a URL.
        if (isValidUrl(prefix, false)) {
            if (!prefix.endsWith("/")) {
                info.setUrlpre(prefix + "/");
            }
        } else if (!TextUtils.isEmpty(prefix)) {
            info.setUrlpre("");
        }

        // Stored before the download starts, so the plugin is listed and persisted even if the
        // download later fails.
        storePlugin(info);//将指定插件保存到本地的数据库中，并且将PluginAppInfo实例保存到list集合中

        //EventBus 发送广播
        if (isInstall) {
            Log.d(TAG, "EventBus发送广播，安装");
            // Events carry copies, so listeners never hold the stored instance.
            EventBus.getDefault().post(new PluginEvent("install", info.copy()));

            // Type 5 plugins with campaign data also raise an activity reminder, and only on first
            // install.
            if (info.getApptype() == 5) {
                ShareCardInfo card = info.getCompaign();
                if (card != null) {
                    RemindDataOperator.sendActivityRemind(card.getTitle(), card.getImg(),
                            card.getHeader(), card.getContent(), info.getAppid());
                }
            }
        } else if (isUpgrade) {
            Logger.error(TAG, "EventBus发送广播，更新");
            EventBus.getDefault().post(new PluginEvent("upgrade", info.copy()));//向Event Bus中发送事件
        }


        // The download request carries a JSON string with os, versionName and the uid as deviceId.
        // JSONObject.put removes the key when the value is null, so a missing versionName is
        // simply left out.
        JSONObject userJson = new JSONObject();//创建json，os，versionName，DeviceId
        try {
            userJson.put("os", "android");
            userJson.put("versionName", versionName);
            userJson.put("deviceId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams reqParams = new RequestParams();
        reqParams.put("userStr", userJson.toString());
        String url = info.getDlurl();
        // The download URL may have a query. Any old archive is deleted and its parent folder
        // created before the request, and the handler writes the body to that file. With an
        // invalid URL no request is sent and the download flag stays false.
        if (isValidUrl(url, true)) {
            File targetFile = info.getTarFile();
            if (targetFile.exists()) {
                targetFile.delete();
            }
            if (!targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdirs();
            }
            httpClient.request(context, url, reqParams, new PluginDownloadHandler(this, targetFile, info, targetFile));
        }
    }

    /**
     * 卸载指定pluginId号的应用
     *
     * @param pluginId 制定应用的插件id号
     */
    public void uninstallPlugin(int pluginId) {
        Log.e(TAG, "uninstall plugin=" + pluginId);

        // The entry is found and removed under the lock. The database record is deleted even when
        // no listed plugin has this id, but files, cache and the uninstall event follow only for a
        // listed one.
        PluginAppInfo targetPlugin = null;
        synchronized (plugins) {
            for (PluginAppInfo info : plugins) {
                if (info.getAppid() == pluginId) {
                    targetPlugin = info;
                    break;
                }
            }
            if (targetPlugin != null) {
                plugins.remove(targetPlugin);
            }
        }

        new PlugRecordHandler(context).deleteByAppId(pluginId);
        if (targetPlugin != null) {
            if (targetPlugin.getPluginDir().exists()) {
                FileUtils2.deleteFile(targetPlugin.getPluginDir().getAbsolutePath());
            }

            targetPlugin.clearCache();
            // PluginEvent makes its own copy, so listeners see the removed plugin as it was at
            // removal.
            EventBus.getDefault().post(new PluginEvent("uninstall", targetPlugin));
        }
    }

    public void handleNewMessage(String json) {
        Log.d(TAG, "onNewMessage,json=" + json);

        try {
            // Expects pluginId, desc and url keys; bad JSON or a missing key throws JSONException,
            // which is only logged. Only a listed plugin of type 2 gets its unread count raised
            // and a PluginIdEvent posted, and a notification appears only when desc is not empty.
            JSONObject jsonObject = new JSONObject(json);
            int pluginId = jsonObject.getInt("pluginId");
            String desc = jsonObject.getString("desc");
            String url = jsonObject.getString("url");

            PluginAppInfo info = getPluginById(pluginId);
            if (info != null && info.getApptype() == 2) {
                Log.d(TAG, "addUnReadMessage and send eventbus");

                info.increaseUnreadCount();
                EventBus.getDefault().post(new PluginIdEvent(pluginId));

                if (!TextUtils.isEmpty(desc)) {
                    Intent intent = new Intent(SOSApplication.getAppContext(), PluginActivity.class);
                    intent.putExtra("mode", "messageDetail");
                    intent.putExtra("url", url);
                    intent.putExtra("pluginId", pluginId);
                    intent.putExtra("CREATE_FROM_NOTIFICATION",true);

                    // With a fixed request code of 1 and FLAG_UPDATE_CURRENT, a newer message
                    // overwrites the extras of an earlier pending intent with the same code;
                    // FLAG_ONE_SHOT lets it be used only once.
                    int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT;
                    PendingIntent pendingIntent = PendingIntent.getActivity(SOSApplication.getAppContext(), 1, intent, flags);


                    Context context = SOSApplication.getAppContext();
                    DensityUtil2.showNotification(context,desc,StringResources.getString(R.string.app_name),
                                    desc,pendingIntent, R.drawable.notify_icon,2000);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "onNewMessage, json parse failed,json=" + json);
        }
    }

    public void handlePluginChange(String response) {
        Logger.debug(TAG, "onChange,json=" + response);

        if (TextUtils.isEmpty(response)) {
            Logger.error(TAG, "onChange json=null");
            return;
        }

        // Unparsable JSON is logged and ignored, leaving all plugins as they were.
        Gson gson = new Gson();
        PluginListResponse listResponse = null;
        try {
            listResponse = gson.fromJson(response, PluginListResponse.class);
        } catch (Exception e) {
            Logger.error(TAG, "GSON解析json数据失败, 插件数据不正确, json=" + response);
            return;
        }

        //判断请求插件列表是否成功
        if (listResponse.isSuccess() && listResponse.getAppInfos() != null) {
            String action = listResponse.getAction();//获取相应列表的操作
            if (action.equalsIgnoreCase("install")) {
                for (PluginAppInfo info : listResponse.getAppInfos()) {
                    installPlugin(info);
                }
            } else if (action.equalsIgnoreCase("uninstall")) {
                for (PluginAppInfo info : listResponse.getAppInfos()) {
                    uninstallPlugin(info.getAppid());
                }
            } else if (action.equalsIgnoreCase("list")) {
                //获得指定类型的所有插件
                PluginAppInfo[] appInfos = listResponse.getAppInfos();
                // list is a full sync: local plugins absent from the reply are uninstalled, then
                // every entry in the reply goes through installPlugin. Ids are collected under the
                // lock and uninstalled afterwards, because uninstallPlugin removes entries from
                // the list and would break a loop still running over it.
                List<Integer> willDeleteAppIds = new ArrayList<>();
                synchronized (plugins) {
                    for (PluginAppInfo info : plugins) {
                        if (!containsPlugin(appInfos, info)) {
                            willDeleteAppIds.add(info.getAppid());//如果指定插件列表中不包含目标插件就将插件的id添加到willDeleteAppIds中
                        }
                    }
                }
                //针对willDeleteAppIds中包含的app全部卸载
                for (Integer id : willDeleteAppIds) {
                    uninstallPlugin(id);
                }
                //安装插件列表
                appInfos = listResponse.getAppInfos();
                for (PluginAppInfo info : appInfos) {
                    installPlugin(info);
                }
            }
        }
    }

    /**
     * Matches by equals, the same test addOrReplacePlugin uses, so the list sync and storing agree
     * on which plugin is which.
     */
    private boolean containsPlugin(PluginAppInfo[] infos, PluginAppInfo oldPluginInfo) {
        boolean result = false;

        for (PluginAppInfo info : infos) {
            if (info.equals(oldPluginInfo)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Writes the database first and then the list. PluginDownloadHandler calls this again after a
     * download, so both record the downloaded flag.
     */
    void storePlugin(PluginAppInfo info) {
        new PlugRecordHandler(context).saveOrUpdate(info);//将数据保存到数据库中
        addOrReplacePlugin(info);//将数据保存到list中

    }

    /**
     * 启动插件的市场
     *
     * @param context    上下文
     * @param marketType 市场的类型
     */
    public static void startMarketActivity(Context context, int marketType) {
        // Each start method opens PluginActivity with a mode extra naming what it should show:
        // market, plugin or url.
        Intent intent = new Intent(context, PluginActivity.class);
        intent.putExtra("mode", "market");
        intent.putExtra("marketType", marketType);
        context.startActivity(intent);
    }

    public static void startPluginActivity(Context context, int pluginId) {
        // The normal start passes quickMode as false.
        startQuickPluginActivity(context, pluginId, false);
    }

    /**
     * 直接启动H5的插件页面
     *
     * @param context   上下文
     * @param pluginId  插件id
     * @param quickMode 是否直接启动
     */
    public static void startQuickPluginActivity(Context context, int pluginId, boolean quickMode) {
        Intent intent = new Intent(context, PluginActivity.class);
        intent.putExtra("mode", "plugin");
        intent.putExtra("pluginId", pluginId);
        intent.putExtra("quickMode", quickMode);
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        openUrlWithExtra(context, url, null);
    }

    /**
     * 启动一个指定类型的插件
     *
     * @param context 上下文
     * @param url     url网络地址
     * @param extData 附加的消息
     */
    public static void openUrlWithExtra(Context context, String url, String extData) {
        Intent intent = new Intent(context, PluginActivity.class);
        intent.putExtra("mode", "url");
        intent.putExtra("url", url);
        // extData is added only when non-empty, so the intent may lack that extra.
        if (!TextUtils.isEmpty(extData)) {
            intent.putExtra("extData", extData);
        }
        context.startActivity(intent);
    }

}
