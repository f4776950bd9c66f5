/*
 * Background loader for the single-select org tree activity that writes its result into the
 * activity's fields. buildSelection starts the breadcrumb at the root, with the root's children as
 * rows. For the first checked item that is also present in items, it marks the item checked, adds
 * it to the chosen list and reopens the tree at its parent path. finishSift pushes path and rows
 * to the adapters and refreshes the confirm button only on success.
 */
package com.talnodex.treesift.ui;

import com.talnodex.util.cache.PoolAsyncTask;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

class OrgSingleSelectLoadTask extends PoolAsyncTask<Void, Void, Boolean> {
    final OrgSingleSelectTreeSiftActivity activity;

    OrgSingleSelectLoadTask(OrgSingleSelectTreeSiftActivity activity) {
        this.activity = activity;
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
            ArrayList<PopMenuItem> checkedItems = (ArrayList) items.get(1);
            activity.pathItems = new ArrayList<>();
            activity.pathItems.add(activity.currentItem);
            activity.verticalItems = activity.currentItem.getChildMenuItems();
            if (activity.items != null && activity.items.size() > 0 && checkedItems != null) {
                for (PopMenuItem selectItem : checkedItems) {
                    if (activity.items.contains(selectItem)) {
                        selectItem.setHasCheckedPart(false);
                        selectItem.setHasChecked(true);
                        selectItem.setSelectedChildCount(selectItem.getChildCount());
                        activity.updateChoosedList(selectItem, true);

                        // The path is rebuilt by addParents and the rows become the children of
                        // its last entry; if addParents adds nothing, the root's children stay as
                        // rows.
                        activity.pathItems = new ArrayList<>();
                        activity.addParents(selectItem, activity.pathItems);
                        if (!activity.pathItems.isEmpty()) {
                            activity.verticalItems = activity.pathItems.get(activity.pathItems.size() - 1).getChildMenuItems();
                        }
                        activity.applyParentSelection(selectItem);
                        // Single select: only the first match is applied, and the rest of
                        // checkedItems are ignored.
                        break;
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
            activity.updateConfirmButton();
        }
    }
}
