/*
 * Activity that shows the organisation structure as a tree picker and refreshes organisation data
 * before the base class's loading runs. loadData is replaced so that a SyncOrgTask goes first. As
 * its SyncListener, this activity shows progress in onSyncStart, and in onResult it runs the base
 * loadData and hides progress; onDataReady takes the same base path after dropping the sync task.
 * buildOrgTree reads enabled organisations, picks the root from parentCode, and returns either a
 * two-element list of that root node and the built menu items, or null.
 */
package com.talnodex.treesift.ui;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.treesift.adapter.SiftAdapter;
import com.talnodex.treesift.adapter.SiftAdapterBuilder;
import com.talnodex.treesift.task.SyncListener;
import com.talnodex.treesift.task.SyncOrgTask;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.util.cache.PoolAsyncTask;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示组织"架构"树型选择器
 */
public class OrgViewTreeSiftActivity extends BaseTreeSiftActivity implements SyncListener {
    protected String mShowDeptCode;
    protected String parentCode;

    private PoolAsyncTask loadTask4;

    @Override
    protected SiftAdapter createVerticalAdapter(Activity mActivity, List<PopMenuItem> mItems) {
        // Vertical rows show avatar, position, count and tag.
        return new SiftAdapterBuilder(mActivity, mItems).setShowAvatar(true).setShowPosition(true).setShowCount(true).setShowTag(true).build();
    }


    @Override
    protected void readExtras() {
        // The super call runs first, then both codes are read from the launching intent.
        super.readExtras();
        mShowDeptCode = this.getIntent().getStringExtra("PARAM_SHOWDEPTCODE");
        parentCode = this.getIntent().getStringExtra("PARAM_PARENTCODE");
    }

    @NonNull
    @Override
    protected PoolAsyncTask createLoadTask() {
        return new OrgViewTreeLoadTask(this);
    }

    /**
     * Reads the enabled organisations from the repository and builds the tree from them.
     */
    protected List buildOrgTree() {
        AllOrganizationRepository allOrganizationRepository = new AllOrganizationRepository();
        List<EmployeeInfo> orgs = allOrganizationRepository.findEnabledOrganizations();
        return buildOrgTree(orgs);
    }

    protected List buildOrgTree(List<EmployeeInfo> orgs) {
        List result = null;
        // Returns null unless the account is local and the user has a non-empty enterprise code.
        if (!ApiConfig.isLocalAccount() || TextUtils.isEmpty(UserInfo.getUserInfo().getEntCode())) {
            return null;
        }

        if (orgs != null) {
            //-1作为所有root的父结点
            //找到要显示的根组织
            EmployeeInfo rootEntity = findRootEntity(orgs);
            if (rootEntity != null) {
                //构建树形结构的菜单数据
                ArrayList<PopMenuItem> popItems = new ArrayList<>();
                // Index 0 of the result is the root node and index 1 is the list filled by
                // buildMenuNode, so callers read them by position.
                PopMenuItem viewRoot = PopMenuUtils.buildMenuNode(rootEntity, true, orgs, popItems);

                result = new ArrayList();
                result.add(viewRoot);
                result.add(popItems);
            }
        }
        return result;
    }

    protected EmployeeInfo findRootEntity(List<EmployeeInfo> orgs) {
        EmployeeInfo rootEntity = null;
        //找到要显示的根组织
        if (TextUtils.isEmpty(parentCode) || "-1".equals(parentCode)) {
            ArrayList<EmployeeInfo> rootDepts = PopMenuUtils.getDirectChildren("-1", orgs);
            if (rootDepts != null && rootDepts.size() > 0) {
                rootEntity = rootDepts.get(0);
            }
        } else {
            rootEntity = PopMenuUtils.findEntityById(parentCode, orgs);
        }
        return rootEntity;
    }

    /**
     * Walks up the ancestors and inserts each at index 0, so they end up root first. For C under B
     * under A, B is inserted, then A, giving [A, B] ahead of whatever items already held. The walk
     * stops at a node without a parent.
     */
    void collectParents(PopMenuItem node, List<PopMenuItem> items) {
        if (node.isHasParent()) {
            PopMenuItem parent = node.getParentMenuItem();
            items.add(0, parent);
            collectParents(parent, items);
        }
    }

    /**
     * Points verticalItems at the siblings of selected (its parent's children). A node without a
     * parent leaves it unchanged, and no adapter is told here.
     */
    void setVerticalAdapter(PopMenuItem selected) {
        if (selected.isHasParent()) {
            PopMenuItem level = selected.getParentMenuItem();
            List<PopMenuItem> items = level.getChildMenuItems();
            verticalItems = items;
        }
    }


    @Override
    protected void loadData() {
        // Cancelling first keeps a single sync task; base loading starts only once that task
        // reports back.
        cancelLoadTask();
        loadTask4 = new SyncOrgTask(this);
        loadTask4.executeOnPool();
    }

    @Override
    public void onSyncStart() {
        if (!isProgressShowing()) {
            showProgress(StringResources.getString(R.string.qingshaohou__), true, true);
        }
    }

    @Override
    public void onResult(Boolean aBoolean) {
        // The flag is ignored: base loading runs whatever the sync result, then progress is
        // hidden.
        super.loadData();
        hideProgress();
    }


    private void cancelLoadTask() {
        if ((loadTask4 != null) && (!loadTask4.isCancelled())) {
            loadTask4.cancel(true);
        }
        loadTask4 = null;
    }

    @Override
    protected void releaseTask() {
        // Also stops the sync task when the base class releases its tasks.
        super.releaseTask();
        cancelLoadTask();
    }

    @Override
    protected void onDataReady() {
        // The sync task is dropped before base loading once data is ready.
        cancelLoadTask();

        super.loadData();
    }
}
