package com.talnodex.report.empmap;

/**
 * 数据加载事件回调
 */

interface EmpMapLoadListener {
    // 数据加载完成
    void onDataLoaded();

    // 数据加载失败
    void onLoadError(String s);

    // 取消查询
    void onCancel();
}
