/*
 * Abstract index-style organization picker. initData reads its options from intent extras.
 * startLoading first runs a SyncOrgTask, and when that reports back through onResult, or when
 * onDataReady fires, the base class loading takes over with OrgIndexSiftLoadTask. buildOrgItems
 * turns enabled organizations into a letter-sorted PopMenuItem list. Only one sync task is held in
 * loadTask3: starting again or releasing resources cancels the old one.
 */
package com.talnodex.treesift.ui;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.treesift.task.SyncListener;
import com.talnodex.treesift.task.SyncOrgTask;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.util.SortLetterComparator;
import com.talnodex.util.cache.PoolAsyncTask;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 组织索引选择界面
 */

public abstract class OrgIndexSiftActivity extends BaseIndexSiftActivity implements
        SyncListener {

    protected ArrayList<PopMenuItem> items2;
    protected String parentCode;
    protected String codes;
    String typeMode;
    private String hasSelf;
    protected ArrayList<PopMenuItem> exceptItems;
    /**
     * Defaults to true here and again in initData when the extra is absent.
     */
    boolean deleteNeedChecked = true;

    @Override
    protected void initData() {
        super.initData();

        // Unchecked cast; null when the extra is missing.
        items2 = (ArrayList<PopMenuItem>)getIntent().getSerializableExtra("PARAM_ITEMS");

        parentCode = getIntent().getStringExtra("PARAM_PARENTCODE");

        codes = getIntent().getStringExtra("PARAM_CODES");

        typeMode = getIntent().getStringExtra("PARAM_TYPE_MODE");

        hasSelf = getIntent().getStringExtra("PARAM_HAS_SELF");

        exceptItems = (ArrayList<PopMenuItem>)getIntent().getSerializableExtra("PARAM_EXCEPTITEMS");

        deleteNeedChecked = getIntent().getBooleanExtra("TYPE_MODE_DELETE_NEEDCHECKED", true);

    }

    @NonNull
    @Override
    protected PoolAsyncTask createLoadTask(){
        return new OrgIndexSiftLoadTask(this);
    }



    /**
     * 获取所有的组织架构数据
     *
     * @return 返回与popmenuitem 类似的一对象集合
     */
    protected ArrayList<PopMenuItem> queryOrgItems() {
        // Reads the enabled organizations and turns them into menu items; the result is null under
        // the same conditions as buildOrgItems.
        return buildOrgItems(new AllOrganizationRepository().findEnabledOrganizations());
    }

    /**
     * 取得权限范围之内的根节点列表记忆得处遍历组装后的树形结构Popmenuitem 对象列表
     */
    protected ArrayList<PopMenuItem> buildOrgItems(List<EmployeeInfo> list) {
        // Builds only for a local account with a non-empty enterprise code and a non-null list;
        // otherwise, or when no root is found, the result is null.
        if (ApiConfig.isLocalAccount() && !TextUtils.isEmpty(UserInfo.getUserInfo().getEntCode()) && null != list) {
            EmployeeInfo root = findRootEntity(list);
            if (null != root) {
                ArrayList<PopMenuItem> result = new ArrayList<>();

                // hasSelf equal to "1" passes false as the fourth argument; any other value, null
                // included, passes true.
                PopMenuUtils.buildMenuTreeDefault(root,true, false,
                        !"1".equals(hasSelf), list, result);
                // When parentCode is the enterprise code, only items whose parent code equals it
                // are kept. The loop runs from the end so a removal does not shift indexes it has
                // yet to visit. Example: [A(parent P), B(parent X)] with parentCode P removes
                // index 1 and leaves [A].
                if(!TextUtils.isEmpty(parentCode) && parentCode.equals(UserInfo.getUserInfo().getEntCode())){
                    if (result !=null && result.size()>0) {
                        for(int i=result.size()-1; i>=0; i--){
                            PopMenuItem tmp = result.get(i);
                            if(!parentCode.equals(tmp.getParentCode())){
                                result.remove(i);
                            }
                        }
                    }
                }
                Collections.sort(result, new SortLetterComparator());
                return result;
            }
        }
        return null;
    }

    protected EmployeeInfo findRootEntity(List<EmployeeInfo> list) {

        // A parentCode other than empty or "-1" is looked up directly, and the lookup may return
        // null. Otherwise the first direct child of "-1" becomes the root; for example, a null
        // parentCode picks the first top-level entry.
        if(!TextUtils.isEmpty(parentCode) && !"-1".equals(parentCode)) {
            return PopMenuUtils.findEntityById(parentCode, list);
        }

        ArrayList<EmployeeInfo> children = PopMenuUtils.getDirectChildren("-1", list);

        if(null != children && children.size() > 0)
            return children.get(0);

        return null;
    }

    /**
     * 开始加载数据
     */
    @Override
    protected void startLoading(){
       // Cancels any earlier sync so only one runs at a time.
       cancelLoadTask();
        loadTask3 = new SyncOrgTask(this);
        loadTask3.executeOnPool();
    }

    private PoolAsyncTask loadTask3;

    @Override
    public void onSyncStart() {
        // Skips the dialog if one is already showing, so dialogs do not stack.
        if(!isLoading()){
            showLoading(StringResources.getString(R.string.qingshaohou__), true, true);
        }
    }

    @Override
    public void onResult(Boolean result) {
        // The sync result is not inspected; base loading starts whether or not the sync succeeded.
        hideLoading();

        super.startLoading();
    }

    private void cancelLoadTask(){
        if(loadTask3 != null && !loadTask3.isCancelled()){
            loadTask3.cancel(true);
        }
        // Cleared even when the task had already been cancelled, so a later call starts fresh.
        loadTask3 = null;
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();
        cancelLoadTask();
    }

    @Override
    protected void onDataReady() {
        // Drops any pending sync and goes straight to the base loading.
        cancelLoadTask();

        super.startLoading();
    }
}
