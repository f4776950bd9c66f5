/*
 * Saves a new selection of menu items for an existing filter group and sends the resolved names to
 * the view. When the repository has no JSON for the code, nothing is shown or stored. The item
 * codes are resolved to names and posted to the view's Handler before updateGroupItems runs, so
 * the names can appear before the save completes.
 */
package com.talnodex.visit.schedule3;

import com.talnodex.visit.filter.FilterGroupStore;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SaveGroupRunnable implements Runnable {
    final AgendaFilterPresenter presenter;
    final int code;
    final ArrayList selectedNodes;

    SaveGroupRunnable(AgendaFilterPresenter presenter, int code, ArrayList selectedNodes) {
        this.presenter = presenter;
        this.code = code;
        this.selectedNodes = selectedNodes;
    }

    @Override
    public void run() {
        JSONObject json = presenter.repository.getGroupJson(code);
        if (json != null) {
            JSONArray selectedArray = new JSONArray();
            for (Object selectedNode : selectedNodes) {
                PopMenuItem m = (PopMenuItem) selectedNode;
                selectedArray.put(m.getCode());
            }
            // 解析名称
            if (code == 1) {
                List<String> names = FilterGroupStore.resolveNames(selectedArray);
                // show
                presenter.view.getHandler().post(new ShowGroupNamesRunnable(this, names));
            } else {
                List<String> names = FilterGroupStore.resolveNamesExpanded(selectedArray);
                // show
                presenter.view.getHandler().post(new ShowExpandedNamesRunnable(this, names));
            }

            // 保存已选节点
            presenter.repository.updateGroupItems(code, selectedNodes);
        }
    }
}
