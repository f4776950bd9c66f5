/*
 * Response carrying an action name, an error code and message, and the plugin infos. isSuccess
 * checks errcode only, and errcode defaults to 0, so a body without one counts as success.
 */
package com.talnodex.plugin;

import com.talnodex.util.NoProguard;

@NoProguard
public final class PluginListResponse {
    public static final String ACTION_LIST = "list";
    public static final String ACTION_UNINSTALL = "uninstall";
    public static final String ACTON_INSTALL = "install";


    private int errcode = 0;
    private String errmsg = "success";
    private String action;

    private PluginAppInfo[] appinfo;

    public boolean isSuccess() {
        return errcode == 0;
    }

    public String getAction() {
        return action;
    }

    public PluginAppInfo[] getAppInfos() {
        return appinfo;
    }
}
