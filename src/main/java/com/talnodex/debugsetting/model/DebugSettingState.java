/*
 * Holds an editable copy of the debug settings for the settings screen. load reads the current
 * values from the DefaultDebugSettings singleton and maps each server URL or account string to its
 * index in the matching DebugSettings array. The id setters change the index and its string
 * together. save writes the values back through the singleton, which also stores them in
 * preferences. load must run before save, because save uses the debugSetting field that load
 * assigns.
 */
package com.talnodex.debugsetting.model;

import com.talnodex.data.AppInfo;
import com.talnodex.im.utils.CollectionUtils;

public class DebugSettingState {

    private DebugSettings debugSetting;

    private int serverId;
    private String serverUrl;

    private int h5ServerId;
    private String h5ServerUrl;

    private int imAccountId;
    private String imAccount;

    private boolean tarCacheEnable;

    public DebugSettingState() {

    }

    public void load() {
        debugSetting = DefaultDebugSettings.getInstance();
        serverUrl = debugSetting.getServer();
        // A URL not listed in serverUrls, such as one typed by hand earlier, gives whatever
        // CollectionUtils.indexOf returns for a missing item.
        serverId = findServerIndex(serverUrl);
        h5ServerUrl = debugSetting.getH5Server();
        h5ServerId = findH5ServerIndex(h5ServerUrl);
        imAccount = debugSetting.getImAccount();
        imAccountId = findImAccountIndex(imAccount);
        tarCacheEnable = debugSetting.isTarCacheEnable();
    }

    private int findServerIndex(String serverUrl) {
        return CollectionUtils.indexOf(serverUrl, DebugSettings.serverUrls);
    }

    private String serverUrlAt(int serverId) {
        return CollectionUtils.getItem(serverId, DebugSettings.serverUrls);
    }

    private int findH5ServerIndex(String h5ServerUrl) {
        return CollectionUtils.indexOf(h5ServerUrl, DebugSettings.h5ServerUrls);
    }

    private String h5ServerUrlAt(int h5ServerId) {
        return CollectionUtils.getItem(h5ServerId, DebugSettings.h5ServerUrls);
    }

    private int findImAccountIndex(String imAccount) {
        return CollectionUtils.indexOf(imAccount, DebugSettings.imAccounts);
    }

    private String imAccountAt(int imAccountId) {
        return CollectionUtils.getItem(imAccountId, DebugSettings.imAccounts);
    }

    public int getServerId() {
        return serverId;
    }

    /**
     * Replaces serverUrl with the entry at that index, e.g. 1 gives SERVER_URL_91; setServerUrl
     * alone leaves serverId as it was, so the two can differ after a hand-edited URL.
     */
    public void setServerId(int serverId) {
        this.serverId = serverId;
        setServerUrl(serverUrlAt(serverId));
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public int getH5ServerId() {
        return h5ServerId;
    }

    public void setH5ServerId(int h5ServerId) {
        this.h5ServerId = h5ServerId;
        setH5ServerUrl(h5ServerUrlAt(h5ServerId));
    }

    public String getH5ServerUrl() {
        return h5ServerUrl;
    }

    public void setH5ServerUrl(String h5ServerUrl) {
        this.h5ServerUrl = h5ServerUrl;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public int getImAccountId() {
        return imAccountId;
    }

    public void setImAccountId(int imAccountId) {
        this.imAccountId = imAccountId;
        setImAccount(imAccountAt(imAccountId));
    }

    public boolean isTarCacheEnable() {
        return tarCacheEnable;
    }

    public void setTarCacheEnable(boolean tarCacheEnable) {
        this.tarCacheEnable = tarCacheEnable;
    }

    /**
     * The running app's version code is saved with the values, so createSettings reuses them on
     * the next start only while the version stays the same.
     */
    public void save() {
        debugSetting.setVersionCode(AppInfo.getInstance().getVersionCode());
        debugSetting.setServer(serverUrl);
        debugSetting.setH5Server(h5ServerUrl);
        debugSetting.setImAccount(imAccount);
        debugSetting.setTarCacheEnable(tarCacheEnable);
    }

    /**
     * Clears the ever-logged-in flag and the last login uid in AppInfo; the debug settings
     * themselves are not touched here.
     */
    public void resetOverrides() {
        AppInfo.getInstance().setEverUserLogin(false);
        AppInfo.getInstance().setLastLoginUid("");
    }
}
