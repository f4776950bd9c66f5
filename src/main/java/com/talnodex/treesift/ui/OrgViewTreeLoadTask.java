/*
 * Background loader for the view-only org tree activity. buildSelection takes the root and the
 * checked list from buildOrgTree and starts the breadcrumb at the root, with the root's children
 * as rows. When mShowDeptCode is set, it reopens the tree at the first checked item with that
 * code. finishSift pushes path and rows to the adapters only on success.
 */
package com.talnodex.treesift.ui;

import android.text.TextUtils;

import com.talnodex.util.cache.PoolAsyncTask;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

class OrgViewTreeLoadTask extends PoolAsyncTask<Void, Void, Boolean> {
    final OrgViewTreeSiftActivity activity;

    OrgViewTreeLoadTask(OrgViewTreeSiftActivity activity) {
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
        List items = activity.buildOrgTree();
        if (items != null && items.size() > 0) {
            activity.currentItem = (PopMenuItem) items.get(0);
            ArrayList<PopMenuItem> checkedItems = (ArrayList) items.get(1);
            activity.pathItems = new ArrayList<>();
            activity.pathItems.add(activity.currentItem);
            activity.verticalItems = activity.currentItem.getChildMenuItems();

            // If no checked item matches mShowDeptCode, the root path and rows set above are kept.
            if (!TextUtils.isEmpty(activity.mShowDeptCode) && checkedItems != null) {
                for (PopMenuItem selectItem : checkedItems) {
                    if (activity.mShowDeptCode.equals(selectItem.getCode())) {
                        activity.pathItems = new ArrayList<>();
                        activity.collectParents(selectItem, activity.pathItems);
                        // The rows are left to setVerticalAdapter here instead of being assigned
                        // directly.
                        activity.setVerticalAdapter(selectItem);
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
        }
    }
}
