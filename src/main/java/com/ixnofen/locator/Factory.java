package com.ixnofen.locator;

/**
 * 定位器工厂
 */
public interface Factory {
    /**
     * 获取请求定位器
     *
     * @return 请求定位器
     */
    Requester getRequester();

    /**
     * 获取状态提供器
     *
     * @return 状态提供器
     */
    Status getStatus();

    /**
     * 获取定位器管理器
     *
     * @return 定位器管理器
     */
    Provider getProvider();
}
