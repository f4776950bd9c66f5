/*
 * Loads the root of the single-select org tree for a fragment in the background. queryItems reads
 * the enabled organizations. findSelected picks the start node from parentCode or the first
 * top-level entry. buildItemList wraps the node built by PopMenuUtils, together with its checked
 * list, as a two-element result. buildSelection stores the root as the only breadcrumb and its
 * children as the rows, and finishLoad hides loading before pushing both to the adapters on
 * success.
 */
package com.talnodex.treesift.ui;

import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.util.cache.PoolAsyncTask;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

class OrgSingleSelectFragmentLoadTask extends PoolAsyncTask<Void, Void, Boolean> {
    final OrgSingleSelectTreeSiftFragment fragment;

    OrgSingleSelectFragmentLoadTask(OrgSingleSelectTreeSiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.showLoading(StringResources.getString(R.string.zhengzaijiazai), false);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return buildSelection(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        finishLoad(aBoolean);
    }

    protected Boolean buildSelection(Void... params) {
        List items = queryItems();
        if (items != null && items.size() > 0) {
            fragment.currentItem = (PopMenuItem) items.get(0);
            ArrayList<PopMenuItem> checkedItems = (ArrayList) items.get(1);
            fragment.selectedItems = new ArrayList<>();
            fragment.selectedItems.add(fragment.currentItem);
            fragment.displayItems = fragment.currentItem.getChildMenuItems();
            return true;
        }
        return false;
    }

    protected void finishLoad(Boolean aBoolean) {
        // Hidden first, so the indicator is dismissed on failure too.
        fragment.hideLoading();
        if (aBoolean) {
            fragment.horizontalAdapter.setData(fragment.selectedItems);
            fragment.verticalAdapter.updateData(fragment.displayItems);
        }
    }

    protected List queryItems() {
        AllOrganizationRepository repo = new AllOrganizationRepository();
        List<EmployeeInfo> organizations = repo.findEnabledOrganizations();
        return buildItemList(organizations);
    }

    protected List buildItemList(List<EmployeeInfo> empInfoList) {
        // Returns null, which makes the load report failure, unless ApiConfig.isLocalAccount()
        // holds, the user has an enterprise code and the organization list is non-null.
        if (ApiConfig.isLocalAccount() && !TextUtils.isEmpty(UserInfo.getUserInfo().getEntCode()) && empInfoList != null) {
            EmployeeInfo selectedEmployee = findSelected(empInfoList);
            if (selectedEmployee != null) {
                ArrayList<PopMenuItem> checkedItems = new ArrayList<>();
                // checkedItems starts empty and is handed to buildMenuNode; whatever it holds
                // afterwards becomes element 1 of the result.
                PopMenuItem selected = PopMenuUtils.buildMenuNode(selectedEmployee, true, empInfoList, checkedItems);
                List<Object> result = new ArrayList<>();
                result.add(selected);
                result.add(checkedItems);
                return result;
            }
        }
        return null;
    }

    protected EmployeeInfo findSelected(List<EmployeeInfo> empInfoList) {
        EmployeeInfo selectedEmployee = null;
        // An empty parentCode or "-1" means starting from the top: the first direct child of "-1"
        // is used, or null if there is none.
        if (TextUtils.isEmpty(fragment.parentCode) || "-1".equals(fragment.parentCode)) {
            ArrayList<EmployeeInfo> top = PopMenuUtils.getDirectChildren("-1", empInfoList);
            if (top != null && top.size() > 0) {
                selectedEmployee = top.get(0);
            }
        } else {
            selectedEmployee = PopMenuUtils.findEntityById(fragment.parentCode, empInfoList);
        }
        return selectedEmployee;
    }
}
