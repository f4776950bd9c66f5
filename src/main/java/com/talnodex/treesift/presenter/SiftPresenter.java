/*
 * Connects a SiftView to a database-backed SiftDataSource. load hands the key to a LoadRunnable on
 * the cached thread pool, which fills items. filter then works only on that cached list and pushes
 * the matching rows to the view. Until a load has produced rows, filter does nothing.
 */
package com.talnodex.treesift.presenter;

import android.text.TextUtils;

import com.talnodex.base.ThreadPools;
import com.talnodex.treesift.datasource.DbSiftDataSource;
import com.talnodex.util.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

public class SiftPresenter {
    /**
     * Written by LoadRunnable from the pool thread and read by filter.
     */
    List<SiftItem> items;

    SiftDataSource dataSource;
    SiftView view;

    public SiftPresenter(SiftView view) {
        this.view = view;

        dataSource = new DbSiftDataSource();
    }

    public void load(String message) {
        ThreadPools.getCachedPool().execute(new LoadRunnable(this, message));
    }

    /**
     * With an empty keyword the cache is shown, and because matches accepts every name for an
     * empty keyword, the full list is then shown a second time.
     */
    public void filter(String keyword) {
        if (items != null && items.size() > 0) {
            if (TextUtils.isEmpty(keyword)) // 恢复原始数据
            {
                view.showItems(items);
            }

            List<SiftItem> feedbacks = new ArrayList<>();
            for (SiftItem item : items) {
                if (matches(item.name, keyword)) {
                    feedbacks.add(item);
                }
            }
            view.showItems(feedbacks);
        }
    }

    /**
     * Passes when the keyword is empty, or when it is a substring of the name or of the name's
     * pinyin from PinyinHelper. An empty name fails any non-empty keyword.
     */
    private boolean matches(String name, String compared) {
        boolean pass = false;
        if (TextUtils.isEmpty(compared)) {
            pass = true;
        } else if (!TextUtils.isEmpty(name)) {
            String pinyin = PinyinHelper.getInstance().toPinyin(name);
            if (name.contains(compared) || pinyin.contains(compared)) {
                pass = true;
            }
        }
        return pass;
    }
}
