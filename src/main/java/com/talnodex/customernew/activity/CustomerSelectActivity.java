/*
 * Customer picker built on CommonSelectActivity. Page and filter results come from
 * CustomerSearchManager and become ProjectItem rows whose id is the customer code parsed as a
 * long. Selections live in the base class's selectedMap (code to name), which is preloaded from
 * the selected_customers extra. OK returns the selections as ItemModle entries with result 55. The
 * right title action opens CustomerModifyActivity, and the selected-items link opens
 * CommonSelectedActivity.
 */
package com.talnodex.customernew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.customernew.customer.CustomerSearchManager;
import com.talnodex.dao.SearchInfo;
import com.talnodex.filter.filterentity.ItemModle;
import com.talnodex.waiqin.R;
import com.talnodex.work.model.ProjectItem;
import com.talnodex.work.ui.activity.CommonSelectActivity;
import com.talnodex.work.ui.activity.CommonSelectedActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomerSelectActivity extends CommonSelectActivity {

    private CustomerSearchManager presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so it is ready for any page load or filter call that the
        // base setup makes.
        presenter = new CustomerSearchManager(uiHandler);
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public String getRightTitle() {
        return StringResources.getString(R.string.xinzengkehu);
    }

    @Override
    public String getTitleText() {
        return StringResources.getString(R.string.xuanzekehu);
    }

    @Override
    public void onRightClick() {
        Intent intent = new Intent();
        intent.setClass(CustomerSelectActivity.this, CustomerModifyActivity.class);
        startActivity(intent);
    }

    @Override
    public void onOkClick() {
        ArrayList<ItemModle> modelList = new ArrayList<>();
        for (Long key : selectedMap.keySet()) {
            ItemModle model = new ItemModle();
            model.setCheck(true);
            model.setCode(key + "");
            model.setName(selectedMap.get(key));
            modelList.add(model);
        }
        Intent intent = new Intent();
        intent.putExtra("items", modelList);
        setResult(55, intent);
        finish();
    }

    @Override
    public String getSelectFormat() {
        return StringResources.getString(R.string.yixuanze_dgekehu);
    }

    @Override
    public List<ProjectItem> loadFirstPage(int pageSize) {
        presenter.resetPage();
        List<SearchInfo> results = presenter.loadPage(pageSize);
        List<ProjectItem> tmpList = new ArrayList<>();
        for (SearchInfo info : results) {
            ProjectItem item = new ProjectItem();
            item.setProjectId(Long.parseLong(info.getCode()));
            item.setProjectName(info.getName());
            tmpList.add(item);
        }
        return tmpList;
    }

    @Override
    public List<ProjectItem> loadNextPage(int pageSize) {
        presenter.nextPage();
        List<SearchInfo> results = presenter.loadPage(pageSize);
        List<ProjectItem> tmpList = new ArrayList<>();
        for (SearchInfo info : results) {
            ProjectItem item = new ProjectItem();
            item.setProjectId(Long.parseLong(info.getCode()));
            item.setProjectName(info.getName());
            tmpList.add(item);
        }
        return tmpList;
    }

    @Override
    public boolean isAssociationHidden() {
        return false;
    }

    @Override
    public String getSelectHint() {
        return StringResources.getString(R.string.qingxuanzeguanliankehu);
    }

    /**
     * Passes selectedMap to the review screen under select_map, with request code 1.
     */
    @Override
    public void onSelectProjectClick() {
        Intent intent = new Intent(this, CommonSelectedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("select_map", selectedMap);
        intent.putExtras(bundle);
        intent.putExtra("activity_name", StringResources.getString(R.string.yixuankehu));
        intent.putExtra("selected_hint", StringResources.getString(R.string.gong_dgekehu));
        startActivityForResult(intent, 1);
    }

    @Override
    public void filterProjects(String filterKey) {
        presenter.resetPage();
        List<SearchInfo> searchResults = presenter.searchCustomers(filterKey);
        List<ProjectItem> resultItems = new ArrayList<>();
        for (SearchInfo searchInfo : searchResults) {
            ProjectItem projectItem = new ProjectItem();
            projectItem.setProjectId(Long.parseLong(searchInfo.getCode()));
            projectItem.setProjectName(searchInfo.getName());
            resultItems.add(projectItem);
        }
        adapter.setItems(resultItems);
        if (resultItems.size() == 0) {
            dataLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            dataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A missing or empty selected_customers list leaves selectedMap unchanged. Duplicate codes
     * keep the last name. A code that is not numeric throws NumberFormatException.
     */
    public void initViews() {
        List<ItemModle> modelList = getIntent().getParcelableArrayListExtra("selected_customers");
        if (null != modelList && 0 != modelList.size()) {
            for (ItemModle model : modelList) {
                selectedMap.put(Long.parseLong(model.getCode()), model.getName());
            }
        }
    }
}
