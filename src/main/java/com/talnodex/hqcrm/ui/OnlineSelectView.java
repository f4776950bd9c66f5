package com.talnodex.hqcrm.ui;

import com.talnodex.hqcrm.bean.BaseOnlineBean;

import java.util.List;

/**
 * The online picker screen as its presenter sees it.
 */
public interface OnlineSelectView {

    void showEmpty();

    void showLoading();

    void hideLoading();

    void showItems(List<BaseOnlineBean> result);
}
