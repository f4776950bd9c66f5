/*
 * Abstract multi-select picker for contacts and departments, built on the organization tree.
 * readExtras takes options and preselection from the intent. loadData first runs a SyncOrgTask,
 * and onResult or onDataReady then falls through to the base loadData, which uses
 * OrgMultiSelectLoadTask. loadItems fills the preselected items and returns a two-element list
 * holding the root item and the tree items. Only one sync task is kept in loadTask2.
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
import com.talnodex.duang.ReviewReceiversActivity;
import com.talnodex.treesift.adapter.SiftAdapter;
import com.talnodex.treesift.adapter.SiftAdapterBuilder;
import com.talnodex.treesift.task.SyncListener;
import com.talnodex.treesift.task.SyncOrgTask;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.util.cache.PoolAsyncTask;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 联系人/部门多选控件activity.
 */

public abstract class OrgMultiSelectTreeSiftActivity extends BaseMultiSelectTreeSiftActivity implements
        SyncListener{

    @Override
    protected void readExtras(){
        super.readExtras();


        //取出可选择的所有部门
        items = (ArrayList<PopMenuItem>) getIntent().getSerializableExtra("PARAM_ITEMS");
        //取出选中的部门
        selectCodes = (ArrayList<String>) getIntent().getSerializableExtra("PARAM_SELECTCODES");
        //已选择
        hasChecked = getIntent().getBooleanExtra("PARAM_HASCHECKED", false);

        // A missing extra leaves null, which acts like any value other than "1".
        type = getIntent().getStringExtra("PARAM_TYPE");

        parentCode = getIntent().getStringExtra("PARAM_PARENTCODE");

        codes = getIntent().getStringExtra("PARAM_CODES");

        // Defaults to including the current user when the extra is missing. Callers send a
        // boolean, or (as the index picker reads it) the string "1" to leave the user out.
        Object self = getIntent().getExtras() == null ? null : getIntent().getExtras().get("PARAM_HAS_SELF");
        // Examples: Boolean.FALSE gives false and the string "1" gives false, while "0", a missing
        // extra or a value of another type gives true.
        hasSelf = self instanceof Boolean ? (Boolean) self : !"1".equals(self);

        // Unchecked cast; null when absent, and passed as-is to buildMenuTree.
        exceptIds = (HashSet<String>)getIntent().getSerializableExtra("PARAM_EXCEPTIDS");
    }

    /**
     * 创建大一contact的适配器对象
     */
    @Override
    protected SiftAdapter createVerticalAdapter(@NonNull Activity context, @NonNull List<PopMenuItem> items){
        // Counts are shown unless type is "1". canSelectDept and gaoguanWrapper are inherited
        // fields that decide selectability and the message-status setting.
        return new SiftAdapterBuilder(context, items)
                .setShowAvatar(true)
                .setShowPosition(true)
                .setShowCount(!"1".equals(type))
                .setShowFullPath(true)
                .setSelectable(canSelectDept)
                .setEnforceMsgStatus(gaoguanWrapper)
                .build();
    }

    @NonNull
    @Override
    protected PoolAsyncTask createLoadTask(){
        return new OrgMultiSelectLoadTask(this);
    }

    protected List loadItems() {

        // hasChecked wins: the preselection comes from ReviewReceiversActivity. Otherwise codes
        // such as "d1,d2" split into the ids ["d1","d2"] and are matched against the
        // organizations; codes of "," split into an empty array and leave items unchanged.
        if(hasChecked){//已选择
            items = ReviewReceiversActivity.takeSelected();
        }
        else //通过codes来获得items对象
            if (!TextUtils.isEmpty(codes)) {
            //获得codes选择对象
            String[] array = codes.split(",");
            if(null != array && array.length > 0) {
                items = PopMenuUtils.toMenuItemsByIds(Arrays.asList(array),
                        new AllOrganizationRepository().findEnabledOrganizations());
            }
        }

        // The organizations are read again for the tree; items stays only in its field and is not
        // part of the returned value.
        return buildResult(new AllOrganizationRepository().findEnabledOrganizations());
    }

    /**
     * 提取数据记忆得处遍历后的树形结构Popmenuitem 对象列表
     */
    protected List buildResult(List<EmployeeInfo> list){

        // Same guards as the index picker: the result is null unless the account is local, has an
        // enterprise code and has a list with a root.
        if (ApiConfig.isLocalAccount() && !TextUtils.isEmpty(UserInfo.getUserInfo().getEntCode()) && null != list) {

            EmployeeInfo root = findRootEntity(list);

            if (null != root) {
                ArrayList<PopMenuItem> data = new ArrayList<PopMenuItem>();

                // The second argument is true unless type is "1"; hasSelf and exceptIds are passed
                // straight through.
                PopMenuItem parentMenuItem = PopMenuUtils.buildMenuTree(root, !"1".equals(type), true, hasSelf, list, data, exceptIds);

                // Index 0 holds the root PopMenuItem and index 1 the ArrayList of tree items, so
                // callers must read it by position.
                List result = new ArrayList();

                result.add(parentMenuItem);
                result.add(data);

                return result;
            }
        }
        return null;
    }


    protected EmployeeInfo findRootEntity(List<EmployeeInfo> list) {

        // An explicit parentCode other than "-1" is looked up directly; otherwise the first direct
        // child of "-1" is used, or null if there is none.
        if(!TextUtils.isEmpty(parentCode) && !"-1".equals(parentCode)) {
            return PopMenuUtils.findEntityById(parentCode, list);
        }

        ArrayList<EmployeeInfo> children = PopMenuUtils.getDirectChildren("-1", list);

        if(null != children && children.size() > 0)
            return children.get(0);

        return null;
    }

    @Override
    protected void loadData() {
        // Cancels any earlier sync so only loadTask2 is live.
        cancelLoadTask();
        loadTask2 = new SyncOrgTask(this);
        loadTask2.executeOnPool();
    }

    private PoolAsyncTask loadTask2;

    @Override
    public void onSyncStart() {
        if(!isProgressShowing()){
            showProgress(StringResources.getString(R.string.qingshaohou__), true, true);
        }
    }

    @Override
    public void onResult(Boolean result) {
        // The progress is hidden first and base loading follows, whatever the sync result.
        hideProgress();

        super.loadData();
    }

    private void cancelLoadTask(){
        if(loadTask2 != null && !loadTask2.isCancelled()){
            loadTask2.cancel(true);
        }
        // Always cleared, so the next loadData starts a new task.
        loadTask2 = null;
    }

    @Override
    protected void releaseTask() {
        // The base task is released first, then any pending sync is cancelled.
        super.releaseTask();
        cancelLoadTask();
    }

    @Override
    protected void onDataReady() {
        // Skips any pending sync and loads at once.
        cancelLoadTask();

        super.loadData();
    }

    protected ArrayList<PopMenuItem> items;
    protected ArrayList<String> selectCodes;
    protected String codes;
    /**
     * readExtras overwrites this default, possibly with null.
     */
    protected String type = "0";
    protected String parentCode;
    private boolean hasChecked;
    private boolean hasSelf;
    protected HashSet<String> exceptIds;
}
