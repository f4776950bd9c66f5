package com.talnodex.report.empmap;

/**
 * 主机接口
 */

public interface EmpMapHost {
    // 获取presenter
    EmpMapPresenter getPresenter();

    // 刷新界面
    void refreshView();
}
