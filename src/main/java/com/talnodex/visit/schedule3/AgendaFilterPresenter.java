/*
 * Drives the agenda filter screen: each action runs its repository work on the shared cached
 * thread pool through a small Runnable that holds this presenter, and results return through
 * Runnables posted to the view's Handler. selectFilter and deleteFilter update the view first and
 * persist afterwards in the background.
 */
package com.talnodex.visit.schedule3;

import com.talnodex.base.ThreadPools;
import com.talnodex.util.AppPreferences;
import com.talnodex.visit.activity.AgendaFilter;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;

public class AgendaFilterPresenter {

    AgendaFilterRepository repository;

    AgendaFilterView view;

    public AgendaFilterPresenter(AgendaFilterView view, AgendaFilterRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void loadFilters(int type) {
        ThreadPools.getCachedPool().execute(new LoadFiltersRunnable(this, type));
    }

    public void saveGroupNames(String name, ArrayList<PopMenuItem> menus) {
        ThreadPools.getCachedPool().execute(new SaveNamesRunnable(this, name, menus));
    }

    public void saveGroup(int groupCode, ArrayList<PopMenuItem> selectedNodes) {
        ThreadPools.getCachedPool().execute(new SaveGroupRunnable(this, groupCode, selectedNodes));
    }

    /**
     * On first use, selecting a filter only clears the first-use flag and opens the new-filter
     * screen; nothing is marked selected or saved.
     */
    public void selectFilter(AgendaFilter f) {
        // * 检查是否第一次
        if (AppPreferences.isSubagendaFiltersFirstUse()) {
            // 显示新建界面
            AppPreferences.setSubagendaFiltersFirstUse(false);
            view.showNewFilter(f);
        } else {
            // 修改显示选中状态
            view.showSelected(f.getCode());
            // 异步保存
            ThreadPools.getCachedPool().execute(new SelectFilterRunnable(this, f));
        }
    }

    public void deleteFilter(AgendaFilter f) {
        // 删除
        view.removeFilter(f.getCode());
        // 异步执行删除
        ThreadPools.getCachedPool().execute(new DeleteFilterRunnable(this, f));
    }

}
