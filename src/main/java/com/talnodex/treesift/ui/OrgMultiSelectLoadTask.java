/*
 * Background loader for the multi-select org tree that fills fields of its activity.
 * buildSelection takes a two-element list from loadItems, holding the root item and the items to
 * check. It makes the root the only path entry and its children the visible rows. When no items
 * are preset, it resolves selectCodes into items. It then checks each checked item that is present
 * in items and propagates that state to children, parents and the chosen list. finishSift pushes
 * path, rows and chosen list to the adapters on success, posts a scroll runnable, and hides
 * progress in every case.
 */
package com.talnodex.treesift.ui;

import com.talnodex.StringResources;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.util.cache.PoolAsyncTask;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

class OrgMultiSelectLoadTask extends PoolAsyncTask<Void, Void, Boolean> {

    final OrgMultiSelectTreeSiftActivity activity;

    OrgMultiSelectLoadTask(OrgMultiSelectTreeSiftActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress(StringResources.getString(R.string.zhengzaijiazai), true, false);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return buildSelection(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        finishSift(aBoolean);
    }

    protected Boolean buildSelection(Void... params) {
        List items = activity.loadItems();
        if (items != null && items.size() > 0) {
            activity.currentItem = (PopMenuItem) items.get(0);
            // Assumes loadItems returns the root at index 0 and an ArrayList of items to check at
            // index 1.
            ArrayList<PopMenuItem> checkedItems = (ArrayList) items.get(1);
            activity.pathItems = new ArrayList<>();
            activity.pathItems.add(activity.currentItem);
            activity.verticalItems = activity.currentItem.getChildMenuItems();

            if ((activity.items == null || activity.items.size() <= 0) && activity.selectCodes != null && activity.selectCodes.size() > 0) {
                List<EmployeeInfo> organizations = new AllOrganizationRepository().findEnabledOrganizations();
                activity.items = PopMenuUtils.toMenuItemsByIds(activity.selectCodes, organizations);
            }

            if (activity.items != null && activity.items.size() > 0 && checkedItems != null) {
                for (PopMenuItem selectItem : checkedItems) {
                    if (activity.items.contains(selectItem)) {
                        selectItem.setHasCheckedPart(false);
                        // getEffectiveChecked may turn the requested true into false, and that
                        // result drives the item, its children, its parents and the chosen list
                        // alike.
                        boolean effectChecked = activity.getEffectiveChecked(selectItem, true);
                        selectItem.setHasChecked(effectChecked);
                        selectItem.setSelectedChildCount(activity.getSelectableCount(selectItem));
                        activity.selectChildren(selectItem, effectChecked);
                        activity.updateParents(selectItem, effectChecked, null);
                        activity.updateChoosedList(selectItem, effectChecked);
                    }
                }
            }
            return true;
        }
        return false;
    }

    protected void finishSift(Boolean aBoolean) {
        if (aBoolean) {
            activity.horizontalAdapter.setData(activity.pathItems);
            activity.verticalAdapter.updateData(activity.verticalItems);
            activity.choosedAdapter.notifyDataSetChanged();

            activity.mRvChoosed.post(new OrgMultiSelectScrollRunnable(this));
        }
        activity.hideProgress();
    }
}
