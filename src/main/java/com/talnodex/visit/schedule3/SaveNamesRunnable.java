/*
 * Creates a new named filter group from selected menu items on a pool thread. If the name is
 * already stored, only a toast is posted. Otherwise each item code goes into a list for storage
 * and into a JSONArray resolved to expanded names. A CreateFilterRunnable carrying nextGroupCode
 * and those names is posted to the view's Handler, and addGroup then stores the name and codes.
 */
package com.talnodex.visit.schedule3;

import com.talnodex.visit.filter.FilterGroupStore;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class SaveNamesRunnable implements Runnable {
    final AgendaFilterPresenter presenter;
    final String name;
    final ArrayList menus;

    SaveNamesRunnable(AgendaFilterPresenter presenter, String name, ArrayList menus) {
        this.presenter = presenter;
        this.name = name;
        this.menus = menus;
    }

    @Override
    public void run() {

        if (presenter.repository.hasGroupName(name)) {
            // 显示提示
            presenter.view.getHandler().post(new ShowExistsToastRunnable(this));
        } else {
            List<String> codes = new ArrayList<>();
            JSONArray selectedArray = new JSONArray();
            for (Object o : menus) {
                PopMenuItem m = (PopMenuItem) o;
                selectedArray.put(m.getCode());
                codes.add(m.getCode());
            }
            List<String> userItems = FilterGroupStore.resolveNamesExpanded(selectedArray);

            // The highest code is read before addGroup runs, so it does not yet include this new
            // group.
            int code = presenter.repository.nextGroupCode();
            presenter.view.getHandler().post(new CreateFilterRunnable(this, code, userItems));

            // 保存新的筛选组名
            presenter.repository.addGroup(name, codes);
        }
    }
}
