/*
 * Declares the debug settings that can be read and written: API server, H5 server, IM account, TAR
 * cache flag and the app version they were saved under. It also declares their defaults and the
 * ordered choice arrays whose positions act as selection ids.
 */
package com.talnodex.debugsetting.model;

/**
 * 调试选项接口
 */
public interface DebugSettings {

    String SERVER_URL_OFFICIAL = "http://mm.example/";
    String SERVER_URL_91 = "http://premm.example/";
    String SERVER_URL_178 = "http://testmm.example/";
    String SERVER_URL_DEFAULT = SERVER_URL_OFFICIAL;

    String H5_SERVER_URL_OFFICIAL = "https://gg.example/h5mobile/";
    String H5_SERVER_URL_91 = "https://pregg.example/h5mobile/";
    String H5_SERVER_URL_178 = "http://testgg.example/h5mobile/";
    String H5_SERVER_URL_DEFAULT = H5_SERVER_URL_OFFICIAL;

    String IM_ACCOUNT_ONLINE = "YOUR_ORG#YOUR_APP";
    String IM_ACCOUNT_TEST = "YOUR_ORG#YOUR_APP_TEST";

    String MOB_ACCOUNT_DEFAULT = IM_ACCOUNT_ONLINE;

    boolean TAR_CACHE_ENABLE_DEFAULT = true;

    /**
     * Name of the preferences file that PrefsDebugSettings opens.
     */
    String DEBUG_SETTINGS = "debug_settings";

    /**
     * Positions act as ids in DebugSettingState and DebugSettingPresenter: 0 is the 178 server, 1
     * the 91 server and 2 the official one, so reordering changes which URL an id selects.
     */
    String[] serverUrls = new String[] {
            SERVER_URL_178,
            SERVER_URL_91,
            SERVER_URL_OFFICIAL,
    };

    String[] h5ServerUrls = new String[] {
            H5_SERVER_URL_178,
            H5_SERVER_URL_91,
            H5_SERVER_URL_OFFICIAL,
    };

    /**
     * With two entries, cycling by (id + 1) % 2 alternates between test and online.
     */
    String[] imAccounts = new String[] {
            IM_ACCOUNT_TEST,
            IM_ACCOUNT_ONLINE,
    };

    String getServer();

    void setServer(String server);

    String getH5Server();

    void setH5Server(String url);

    String getImAccount();

    void setImAccount(String imAccount);

    int getVersionCode();

    void setVersionCode(int versionCode);

    /**
     * 是否启用TAR包资源的缓存功能
     * @return true 是 false 否
     */
    boolean isTarCacheEnable();

    void setTarCacheEnable(boolean enable);
}
