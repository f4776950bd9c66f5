/*
 * Direction lock for a table gesture: not started, horizontal or vertical. Each label is read from
 * string resources once, when the enum is first used.
 */
package com.talnodex.widget;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

//滚动状态
enum ScrollStatus {
    INIT(StringResources.getString(R.string.weikaishi)), HORIZON(StringResources.getString(R.string.shuipinggundong)), VERTICAL(
            StringResources.getString(R.string.chuizhigundong));

    private final String mType;

    private ScrollStatus(String type) {
        mType = type;
    }

    @Override
    public String toString() {
        return "SCROLL_STATUS:" + mType;
    }
}
