/*
 * Single-select department picker over the organization tree. readExtras reads the items, mode and
 * parentCode. loadData runs a SyncOrgTask first and then hands over to base loading, where
 * OrgSingleSelectLoadTask calls loadItems to get [root item, item list] from buildMenuNode.
 * Confirming a choice only shows its name in a long toast. addParents and applyParentSelection
 * walk an item's parent links.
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
import com.talnodex.util.ToastUtil;
import com.talnodex.util.cache.PoolAsyncTask;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门检索选择界面
 */

public class OrgSingleSelectTreeSiftActivity extends BaseSingleSelectTreeSiftActivity implements
        SyncListener{

    protected ArrayList<PopMenuItem> items;
    /**
     * readExtras replaces this default, possibly with null, which acts like any value other than
     * "1".
     */
    protected String mode = "0";
    protected String parentCode;
    /**
     * Whether the parent of the item selected on load is checked.
     */
    private boolean parentSelected;


    @Override
    protected void readExtras(){
        super.readExtras();

        items = (ArrayList<PopMenuItem>)getIntent().getSerializableExtra("PARAM_ITEMS");

        mode = getIntent().getStringExtra("PARAM_TYPE");

        parentCode = getIntent().getStringExtra("PARAM_PARENTCODE");
    }

    @Override
    protected void onConfirm(PopMenuItem item){
  
       // Confirmation only displays the chosen item's name; nothing is returned to the caller
       // here.
       ToastUtil.showLongToast(this, item.getName());
    }

    /**
     * 创建大一contact的适配器对象
     */
    @Override
    protected SiftAdapter createVerticalAdapter(@NonNull Activity context, @NonNull List<PopMenuItem> items){

        // Unlike the multi-select adapter, this builder sets no selectability option.
        return new SiftAdapterBuilder(context, items)
                .setShowAvatar(true)
                .setShowPosition(true)
                .setShowCount(!"1".equals(mode))
                .setShowFullPath(true)
                .build();
    }

    @NonNull
    @Override
    protected PoolAsyncTask createLoadTask(){
        return new OrgSingleSelectLoadTask(this);
    }

    protected List loadItems() {
       return buildResult(new AllOrganizationRepository().findEnabledOrganizations());
    }

    /**
     * 取得权限范围之内的根节点列表记忆得处遍历组装后的树形结构Popmenuitem 对象列表
     */
    protected List buildResult(List<EmployeeInfo> list) {
        // Returns null unless the account is local, has an enterprise code and the list is
        // non-null with a root found.
        if (ApiConfig.isLocalAccount() && !TextUtils.isEmpty(UserInfo.getUserInfo().getEntCode()) && null != list) {

            EmployeeInfo root = findRootEntity(list);

            if (null != root){
                ArrayList<PopMenuItem> result = new ArrayList<>();

                // Counts are enabled unless mode is "1"; buildMenuNode fills result and returns
                // the root item.
                PopMenuItem parentMenuItem = PopMenuUtils.buildMenuNode(root, !"1".equals(mode), list, result);

                List result1 = new ArrayList();
                // The root goes at index 0 and the item list at index 1.
                result1.add(parentMenuItem);
                result1.add(result);

                return result1;
            }
        }
        return null;
    }

    protected EmployeeInfo findRootEntity(List<EmployeeInfo> list) {

        // A parentCode other than empty or "-1" is looked up directly; otherwise the first child
        // of "-1" is the root.
        if(!TextUtils.isEmpty(parentCode) && !"-1".equals(parentCode)) {
            return PopMenuUtils.findEntityById(parentCode, list);
        }

        ArrayList<EmployeeInfo> children = PopMenuUtils.getDirectChildren("-1", list);

        if(null != children && children.size() > 0)
            return children.get(0);

        return null;
    }

    /**
     * 依次添加父节点
     */
    void addParents(PopMenuItem menuItem, List<PopMenuItem> list){
        // Each ancestor is inserted at index 0, so the list ends up root first and the item itself
        // is not added. Example: C with parent B, and B with parent A, turns an empty list into
        // [B] and then [A, B]. The walk stops at the first item that reports no parent.
        if(menuItem.isHasParent()){

            PopMenuItem parentMenuItem = menuItem.getParentMenuItem();

            list.add(0, parentMenuItem);

            addParents(parentMenuItem, list);
        }
    }

    /**
     * 判断父节点是否选中 选中则为真
     */
    void applyParentSelection(PopMenuItem item){
        // 判断父节点的是否选中
        if(item.isHasParent()){
            // An item without a parent leaves parentSelected at its previous value.
            parentSelected = item.getParentMenuItem().isHasChecked();
        }
    }

    /**
     * 开始加载数据
     */
    @Override
    protected void loadData(){
        // Cancels any earlier sync so only loadTask5 is live.
        cancelLoading();
        loadTask5 = new SyncOrgTask(this);
        loadTask5.executeOnPool();
    }

    private PoolAsyncTask loadTask5;

    @Override
    public void onSyncStart() {
        if(!isProgressShowing()){
            showProgress(StringResources.getString(R.string.qingshaohou__), true, true);
        }
    }

    @Override
    public void onResult(Boolean result) {
        // Here base loading starts before the progress is hidden, and the sync result is not
        // checked.
        super.loadData();

        hideProgress();
    }

    private void cancelLoading(){
        if(loadTask5 != null && !loadTask5.isCancelled()){
            loadTask5.cancel(true);
        }
        // Always cleared, so the next loadData creates a new task.
        loadTask5 = null;
    }

    @Override
    protected void releaseTask() {
        // The base task is released first, then any pending sync is cancelled.
        super.releaseTask();
        cancelLoading();
    }

    @Override
    protected void onDataReady() {
        // Any pending sync is dropped and base loading starts at once.
        cancelLoading();

        super.loadData();
    }
}
