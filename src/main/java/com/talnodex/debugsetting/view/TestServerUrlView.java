/*
 * Contract between the server address presenter and its screen: highlight a preset, read and fill
 * both URL fields, show switch states and toasts, and close.
 */
package com.talnodex.debugsetting.view;

public interface TestServerUrlView {
    // 服务器类型选择处理
    void selectServer(int type);

    void selectH5Server(int type);

    // 服务器地址获取与设置
    String getServerUrl();

    void setServerUrl(String serverUrl);

    // H5服务器地址获取与设置
    String getH5ServerUrl();

    void setH5ServerUrl(String serverUrl);

    void setImAccountState(int state);

    void showToast(String msg);

    void back();

    void setTarSwitch(boolean enable);
}
