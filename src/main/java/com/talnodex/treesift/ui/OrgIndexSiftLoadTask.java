/*
 * Loads the org-index selection screen off the main thread and writes its results straight into
 * fields of the owning activity. The background step turns the comma-separated codes into the
 * preselected items2. It then either builds the full org list, removes exceptItems and marks the
 * preselected entries as checked, or, when typeMode is "1", shows only items2, sorted and checked
 * according to deleteNeedChecked. onPostExecute hands items to the adapters and posts a scroll
 * runnable only on success, but re-enables the confirm button and hides loading in every case.
 */
package com.talnodex.treesift.ui;

import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.util.SortLetterComparator;
import com.talnodex.util.cache.PoolAsyncTask;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class OrgIndexSiftLoadTask extends PoolAsyncTask<Void, Void, Boolean> {

    final OrgIndexSiftActivity activity;

    OrgIndexSiftLoadTask(OrgIndexSiftActivity orgIndexSiftActivity) {
        this.activity = orgIndexSiftActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoading(StringResources.getString(R.string.zhengzaijiazai), true, false);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // 1.构建已经选中的数据
        if (!TextUtils.isEmpty(activity.codes)) {
            // For codes "A,B" this yields [A, B], which are then matched against the enabled
            // organizations to build items2.
            String[] splits = activity.codes.split(",");
            if (splits != null && splits.length > 0) {
                List<String> selectedOrgCodes = Arrays.asList(splits);
                List<EmployeeInfo> organizations = new AllOrganizationRepository().findEnabledOrganizations();
                activity.items2 = PopMenuUtils.toMenuItemsByIds(selectedOrgCodes, organizations);
            }
        }

        // 2.构建被裁剪的整个数据结构树
        if (!"1".equals(activity.typeMode)) {
            ArrayList<PopMenuItem> items = activity.queryOrgItems();
            if (items != null && items.size() > 0) {
                // 需排除的项
                if (activity.exceptItems != null && activity.exceptItems.size() > 0) {
                    // Walks backwards so that removing index i does not shift the items still to
                    // be visited; a forward loop would skip the element after each removal.
                    for (int i = items.size() - 1; i >= 0; i--) {
                        PopMenuItem item = items.get(i);
                        if (activity.exceptItems.contains(item)) {
                            items.remove(i);
                        }
                    }
                }

                activity.items = items;
                if (activity.items2 != null && activity.items2.size() > 0) {
                    for (PopMenuItem popMenuItem : activity.items2) {
                        // indexOf relies on PopMenuItem equality, so the flags are set on the
                        // element held in items rather than on the items2 element.
                        int index = activity.items.indexOf(popMenuItem);
                        if (index >= 0) {
                            PopMenuItem item = activity.items.get(index);
                            item.setHasCheckedPart(false);
                            item.setHasChecked(true);
                            activity.updateChosenList(item, true);
                        }
                    }
                }
                // Only a non-empty org list counts as success; a null or empty query falls through
                // to return false.
                return true;
            }

        } else {
            if (activity.items2 != null) {
                // In this mode the displayed list is items2 itself, so the sort and the flag
                // changes also apply to items2.
                activity.items = activity.items2;
                Collections.sort(activity.items, new SortLetterComparator());
                for (PopMenuItem item : activity.items) {
                    item.setHasCheckedPart(false);
                    boolean checked = activity.deleteNeedChecked;
                    item.setHasChecked(checked);
                    activity.updateChosenList(item, checked);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (aBoolean) {
            activity.adapter.setItems(activity.items);
            activity.chosenAdapter.notifyDataSetChanged();
            // Posted to the view's queue so the scroll runs after the current notify pass rather
            // than inside it.
            activity.rvChoosed.post(new OrgIndexSiftScrollRunnable(this));
        }
        activity.btnSiftConfirm.setEnabled(true);
        activity.hideLoading();
    }
}
