/*
 * Keeps the live debug settings in memory as a lazily created singleton backed by the preferences
 * store. On first use it reads the stored version code and keeps the stored values only when that
 * code equals the running app's version code and neither is zero; otherwise it starts from the
 * defaults. Each setter writes to the preferences store first and then updates its field, while
 * getters read only the in-memory copy.
 */
package com.talnodex.debugsetting.model;

import com.talnodex.data.AppInfo;
import com.talnodex.debugsetting.model.local.PrefsDebugSettings;

/**
 * 默认DebugSettings实现，管理运行时当前配置
 */
public class DefaultDebugSettings implements DebugSettings {

    private static DebugSettings instance = null;

    /**
     * Persistence backend, taken from PrefsDebugSettings on first use.
     */
    private static DebugSettings operator = null;

    private String server;

    private String h5Server;

    private String imAccount;

    private boolean tarCacheEnable;

    private int versionCode;

    private DefaultDebugSettings(String server, String h5Server, String imAccount, boolean tarCacheEnable, int versionCode) {
        this.server = server;
        this.h5Server = h5Server;
        this.imAccount = imAccount;
        this.tarCacheEnable = tarCacheEnable;
        this.versionCode = versionCode;
    }

    public static DebugSettings getInstance() {
        if (null == instance) {
            synchronized (DefaultDebugSettings.class) {
                if (null == instance) {
                    instance = createSettings();
                }
            }
        }
        return instance;
    }

    private static DebugSettings getOperator() {
        if (null == operator) {
            operator = PrefsDebugSettings.getInstance();
        }
        return operator;
    }


    private static DefaultDebugSettings createSettings() {
        int sharedVersionCode = getOperator().getVersionCode();
        int currentVersionCode = AppInfo.getInstance().getVersionCode();

        DefaultDebugSettings settings;
         // 版本号发生变化则使用默认配置
        if (0 == sharedVersionCode || 0 == currentVersionCode || sharedVersionCode != currentVersionCode) {
            // The defaults are held only in memory here; nothing reaches preferences until a
            // setter is called.
            settings = new DefaultDebugSettings(
                                                SERVER_URL_DEFAULT,
                                                H5_SERVER_URL_DEFAULT,
                                                MOB_ACCOUNT_DEFAULT,
                                                TAR_CACHE_ENABLE_DEFAULT,
                                                currentVersionCode
                                                );
        } else {
            String server = getOperator().getServer();
            String h5Server = getOperator().getH5Server();
            String mobAccount = getOperator().getImAccount();
            boolean tarCacheEnable = getOperator().isTarCacheEnable();
            // sharedVersionCode equals currentVersionCode in this branch, so either value would
            // do.
            settings = new DefaultDebugSettings(server, h5Server, mobAccount, tarCacheEnable, sharedVersionCode);
        }
        return settings;
    }

    @Override
    public String getServer() {
        return server;
    }

    @Override
    public void setServer(String server) {
        getOperator().setServer(server);
        this.server = server;
    }

    @Override
    public String getH5Server() {
        return h5Server;
    }

    @Override
    public void setH5Server(String url) {
        getOperator().setH5Server(url);
        this.h5Server = url;
    }

    @Override
    public String getImAccount() {
        return imAccount;
    }

    @Override
    public void setImAccount(String imAccount) {
        getOperator().setImAccount(imAccount);
        this.imAccount = imAccount;
    }

    @Override
    public boolean isTarCacheEnable() {
        return tarCacheEnable;
    }

    @Override
    public void setTarCacheEnable(boolean enable) {
        getOperator().setTarCacheEnable(enable);
        this.tarCacheEnable = enable;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public void setVersionCode(int versionCode) {
        getOperator().setVersionCode(versionCode);
        this.versionCode = versionCode;
    }
}
