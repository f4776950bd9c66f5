/*
 * Drives a tree-style picker page with four parts: a horizontal breadcrumb of levels, a vertical
 * list of the current level's items (in multi-select mode with an optional "select all" header), a
 * horizontal strip of chosen items, and a confirm button. A search box shows its results in a
 * fragment that starts hidden. The presenter (DataPickerView) supplies the settings and the
 * adapters arrive through setters, and initView reads both, so those setters must be called first.
 * Item checks, select-all and search picks go through shared adapter lists and are reported to the
 * presenter, and the confirm label is recomputed from the chosen list. Back navigation first
 * closes search, then moves up one breadcrumb level.
 */
package com.talnodex.treesift.datapicker;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.config.ApiUrls;
import com.talnodex.data.employee.EmployeeField;
import com.talnodex.data.employee.EmployeeManager;
import com.talnodex.db.entity.Department;
import com.talnodex.db.entity.Employee;
import com.talnodex.exreport.widget.ConfirmDialog;
import com.talnodex.mgm.AppResources;
import com.talnodex.model.dao.CustomerRecordDao;
import com.talnodex.treesift.callback.PickerCallback;
import com.talnodex.treesift.datapicker.contract.DataPickerListener;
import com.talnodex.treesift.datapicker.contract.DataPickerView;
import com.talnodex.treesift.datapicker.contract.PageRender;
import com.talnodex.treesift.ui.CommonSearchListFragment;
import com.talnodex.treesift.ui.PickerListAdapter;
import com.talnodex.util.ListUtils;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;
import com.talnodex.widget.recyclerView.RecyclerItemListener;
import com.talnodex.widget.recyclerView.HeaderRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the page's view layer: it renders what the presenter hands it and forwards user actions,
 * acting as the picker listener for adapter callbacks and as the search fragment's listener.
 */
public class TreeListAndSearchPageRender implements PageRender,
        DataPickerListener , CommonSearchListFragment.SearchListListener {

    @BindView(R.id.top_left_imgBtn)
    TextView mTopLeftImgBtn;
    @BindView(R.id.top_activity_name)
    TextView mTopActivityName;
    @BindView(R.id.top_right)
    TextView mTopRight;
    @BindView(R.id.rv_horizontal)
    RecyclerView mRvHorizontal;
    @BindView(R.id.tv_close)
    TextView tv_close;
    @BindView(R.id.rv_vertical)
    RecyclerView mRvVertical;
    @BindView(R.id.btn_sift_confirm)
    protected Button mBtnSiftConfirm;
    @BindView(R.id.rv_choosed)
    protected RecyclerView mRvChoosed;
    @BindView(R.id.et_search)
    ClearEditText mEtSearch;
    @BindView(R.id.ll_sift_confirm)
    RelativeLayout llSiftConfirm;

    
    
    /**
     * The "select all" header row and its checkbox are created only by initView in multi-select
     * mode; both stay null in single-select mode.
     */
    private View selectAllView;
    private CheckBox checkBox;
    
    private DataPickerView siftPresenter;
    private HorizontalAdapter horizontalAdapter;
    private VerticalAdapter verticalAdapter;
    private SelectedItemsAdapter choosedAdapter;
    /**
     * Wraps verticalAdapter so that a header row can sit above the items; it is created only in
     * multi-select mode and is what mRvVertical shows there.
     */
    private HeaderRecyclerAdapter selectAllAdapter;
    private FrameLayout searchContent;
    /**
     * Adapter for search results; showSearchResult hands it to the search fragment, and
     * showSearchResults replaces its data.
     */
    private PickerListAdapter searchAdapter;
    private CommonSearchListFragment searchFragment;
    public InputMethodManager inputMethodManager;
    
    
    @Override
    public void setSiftPresenter(DataPickerView siftPresenter) {
        this.siftPresenter = siftPresenter;
    }
    @Override
    public void setHorizontalAdapter(HorizontalAdapter horizontalAdapter) {
        this.horizontalAdapter = horizontalAdapter;
    }
    @Override
    public void setVerticalAdapter(VerticalAdapter verticalAdapter) {
        this.verticalAdapter = verticalAdapter;
    }
    @Override
    public void setChoosedAdapter(SelectedItemsAdapter choosedAdapter) {
        this.choosedAdapter = choosedAdapter;
    }

    @Override
    public int getLayoutId() {
        return AppResources.layout.activity_tree_sift_org;
    }

    /**
     * Binds the views first, because every later step touches bound fields; the adapters and
     * presenter must already be set.
     */
    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        mTopActivityName.setText(siftPresenter.getTitle());

        if (siftPresenter.hasRightButton()) {
            mTopRight.setText(siftPresenter.getRightText());
        }else {
            mTopRight.setVisibility(View.GONE);
        }
        
        mRvHorizontal.setLayoutManager(new LinearLayoutManager(siftPresenter.getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvVertical.setLayoutManager(new LinearLayoutManager(siftPresenter.getContext()));
        mRvChoosed.setLayoutManager(new LinearLayoutManager(siftPresenter.getContext(), LinearLayoutManager.HORIZONTAL, false));
        
        choosedAdapter.setOnItemClickListener(new RecyclerItemListener<PopMenuItem>() {
            @Override
            public void onItemClick(View v, int position, PopMenuItem element) {
                siftPresenter.onItemClick(
                        element, position);
            }
        });
        mRvHorizontal.setAdapter(horizontalAdapter);
        mRvChoosed.setAdapter(choosedAdapter);

        if (siftPresenter.isMultiSelect()) {
            selectAllView = View.inflate(siftPresenter.getContext(), AppResources.layout.sift_dept_item_base, null);
            ((TextView) selectAllView.findViewById(AppResources.id.tv_name)).setText(ResourceUtils.getString(AppResources.string.quanxuan));
            selectAllView.findViewById(AppResources.id.iv_to).setVisibility(View.GONE);
            checkBox = (CheckBox) selectAllView.findViewById(AppResources.id.cb_select);
            // Starts disabled in multi-select mode until a list or selection update recomputes it;
            // updateConfirmButtonWithCount always re-enables it.
            mBtnSiftConfirm.setEnabled(false);
            checkBox.setOnCheckedChangeListener(selectAllListener);
            selectAllAdapter = new HeaderRecyclerAdapter(verticalAdapter);
            // The wrapper is used even without a header, so the vertical list always goes through
            // selectAllAdapter in multi-select mode.
            if (siftPresenter.hasSelectAllHeader()) {
                selectAllAdapter.addHeaderView(selectAllView);
            }
            mRvVertical.setAdapter(selectAllAdapter);
        } else {
            mRvVertical.setAdapter(verticalAdapter);
        }
        inputMethodManager = (InputMethodManager) siftPresenter.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        searchContent = (FrameLayout) view.findViewById(AppResources.id.fl_search_content);
        searchAdapter = new PickerListAdapter(siftPresenter.getContext(), new ArrayList<PopMenuItem>());
        // A search pick has no position in the current level, so 0 is passed as the index.
        searchAdapter.setPickerCallback(new PickerCallback() {
            @Override
            public void onPick(PopMenuItem item, int position, boolean isChecked) {
                siftPresenter.onItemCheckChanged(item, 0, isChecked);
            }
        });
        initSearchFragment();
    }


    /**
     * Applies one check state to every item of the current level. Items blocked by
     * resolveCheckedState end up unchecked and out of the chosen list. When checking, count ends
     * as the last updateChoosedItems result: with 2 chosen and 3 new items, the adds return 2, 3
     * and 4, so the strip scrolls to 4. An item that was already chosen returns 0 instead. When
     * unchecking, the whole chosen list is cleared, including items picked on other levels.
     */
    public void selectAll(boolean isAllChecked) {
        List<PopMenuItem> tmpList = verticalAdapter.getDataList();
        int count = choosedAdapter.getDataCount() - 1;
        boolean shouldScrollToLastChoose = false;
        if (tmpList != null && tmpList.size() > 0) {
            for (PopMenuItem t : tmpList) {
                // Partial state is dropped because a full check or uncheck replaces it; the
                // selected count becomes the item's IM or employee count, or 0.
                t.setPartChecked(false);
                t.setChecked(resolveCheckedState(t, isAllChecked));
                t.setSelectedCount(isAllChecked ? getItemSelectedCount(t) : 0);
                count = updateChoosedItems(t, t.isChecked());
            }
            selectAllAdapter.notifyDataSetChanged();
            if (isAllChecked) {
                choosedAdapter.notifyDataSetChanged();
                shouldScrollToLastChoose = true;
                if (shouldScrollToLastChoose && count >= 0) {
                    mRvChoosed.scrollToPosition(count);
                }
                updateConfirmButtonWithCount();
                updateSelectAllCheckBox();
            } else {
                choosedAdapter.clearData();
                updateConfirmButtonWithCount();
            }
        }
    }

    @Override
    public void onDestroy() {
        
    }

    /**
     * Finds the breadcrumb index of the presenter's selected code. It returns 0 when no code is
     * set or the code is "-1", and -1 when no breadcrumb matches. Example: the code matches the
     * third breadcrumb, so the result is 2.
     */
    public int findSelectedIndex(){
        String selectedCode = siftPresenter.getSelectedCode();
        if(TextUtils.isEmpty(selectedCode) || "-1".equals(selectedCode)){
            return 0;
        }

        int count = horizontalAdapter.getItemCount();
        for(int i=0;i<count;i++){
            String code = horizontalAdapter.getItem(i).getCode();
            if(selectedCode.equals(code)){
                return i;
            }
        }
        return -1;
    }
    /**
     * In multi-select mode the flags and counts are updated here, but the chosen list itself is
     * left to the presenter, which receives the current chosen list. In single-select mode
     * updateChoosedItems replaces the one chosen entry.
     */
    @Override
    public void onItemChecked(PopMenuItem t, int index, boolean isChecked, boolean isSendMsg) {
        if (siftPresenter.isMultiSelect()) {
            Employee e = EmployeeManager.getInstance().getEmployee(EmployeeField.USER_CODE, t.getCode());
            if (e == null || !siftPresenter.isImSelect() || 1 != e.getMsgStatus()) {// 聊天选择时跳过消息状态为1的员工
                t.setPartChecked(false);
                t.setChecked(resolveCheckedState(t, isChecked));
                t.setSelectedCount(isChecked ? getItemSelectedCount(t) : 0);
                verticalAdapter.notifyDataSetChanged();
                updateConfirmButtonWithCount();
                updateSelectAllCheckBox();
                siftPresenter.onItemChecked(t,isChecked,choosedAdapter.getDataList());
            }

        } else {
            t.setChecked(isChecked);
            updateChoosedItems(t, isChecked);
            verticalAdapter.notifyDataSetChanged();
            choosedAdapter.notifyDataSetChanged();
            updateConfirmButton();
        }
    }

    @Override
    public void onSelectionChanged(List<PopMenuItem> selected, List<PopMenuItem> unSelect) {
        
    }

    @Override
    public List<PopMenuItem> getSearchItems() {
        return null;
    }

    @Override
    public List<PopMenuItem> getChoosedItems() {
        return choosedAdapter.getDataList();
    }

    /**
     * Items that are already chosen are marked checked by list membership, which relies on
     * PopMenuItem equality, so the search list reflects the current selection.
     */
    @Override
    public void showSearchResults(List<PopMenuItem> results) {
        if (results != null && results.size() >= 0) {
            List<PopMenuItem> hasChoosedItems = getChoosedItems();
            if (!ListUtils.isEmpty(hasChoosedItems)) {
                for (PopMenuItem result : results) {
                    if (hasChoosedItems.contains(result)) {
                        result.setChecked(true);
                    }
                }
            }
            searchAdapter.setData(results);
            showSearchResult();
        }else {
            hideSearchResult();
        }
    }

    @Override
    public void onLoadFinished(List<PopMenuItem> items, boolean contactable, boolean hasSelectedOrg) {
        
    }

    /**
     * Returns true when it handled the press itself and false when the page should close. Example:
     * breadcrumbs [Root, A, B] give size 3, so the page navigates to A at index 1 unless B is the
     * starting level.
     */
    @Override
    public boolean onBackPressed() {
        //返回键先关闭搜索结果页
        if (searchFragment != null && searchFragment.isVisible()){
            hideSearchResult();
            return true;
        }
        
        //返回键回到上一级
        int size = horizontalAdapter.getItemCount();
        if (size <= 1) {
            //会直接退出页面
            return false;
        }

        // The item at size - 1 is the current level, so size - 2 is its parent.
        PopMenuItem selected = horizontalAdapter.getItem(size - 2);
        if(selected == null){
            //没有上一级，会直接退出页面
            return false;
        }

        //最后一级已是默认部门时，直接退出页面
        PopMenuItem lastSelected = horizontalAdapter.getItem(size - 1);
        if(lastSelected != null){
            String selectedPage = siftPresenter.getPickerType();
            // For picker type "1" the selected code is resolved to a department, and leaving that
            // department's level closes the page. Other types compare the selected code directly.
            if("1".equals(selectedPage)){
                Department department = CustomerRecordDao.getInstance().getDepartment(siftPresenter.getSelectedCode());
                if(department != null && lastSelected.getCode().equals(department.getCode())) {
                    return false;
                }
            }else if(lastSelected.getCode().equals(siftPresenter.getSelectedCode())){
                return false;
            }
        }

        siftPresenter.navigateTo(selected, size - 2);
        return true;
    }
    /**
     * Reuses a fragment already restored under the tag so a recreated page does not stack a second
     * one; a new one is added hidden. Both a new and a restored fragment get this listener.
     */
    private void initSearchFragment() {
        // The fragment is looked up by the same tag it is added under, so both branches end up on
        // one instance.
        FragmentManager mFragmentManager = siftPresenter.getFragmentManager();
        searchFragment = (CommonSearchListFragment) mFragmentManager
                .findFragmentByTag("searchListFragment");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (searchFragment == null) {
            searchFragment = new CommonSearchListFragment();
            searchFragment.setSearchListListener(this);
            // commitAllowingStateLoss lets this run even after the host has saved its state, where
            // a plain commit would throw.
            transaction
                    .add(AppResources.id.fl_search_content, searchFragment, "searchListFragment")
                    .hide(searchFragment).commitAllowingStateLoss();
        } else if (!searchFragment.isHidden()) {
            transaction.hide(searchFragment).commitAllowingStateLoss();
        }
        searchFragment.setSearchListListener(this);
    }

    /**
     * Any failure while hiding the keyboard is printed and ignored, so the caller continues.
     */
    @Override
    public void hideKeyboard() {
        //隐藏键盘
        try {
            inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the container visible and attaches searchAdapter to the fragment on first use only. A
     * hidden fragment is shown through a transaction; a fragment that is already visible is
     * refreshed in place.
     */
    public void showSearchResult(){
        searchContent.setVisibility(View.VISIBLE);
        if (searchFragment.getListAdapter() == null) {
            searchFragment.setListAdapter(searchAdapter);
            
        }
        
        if (searchFragment.getSearchAdapter() == null) {
            searchFragment.setSearchAdapter(searchAdapter);
        }

        if (searchFragment.isHidden()) {
            siftPresenter.getFragmentManager().beginTransaction().show(searchFragment).commitAllowingStateLoss();
        }else if (searchFragment.isVisible()){
            searchAdapter.notifyDataSetChanged();
            searchFragment.setListShown(true);
        }
    }

    /**
     * The container is always set to GONE; a hide transaction is committed only when the fragment
     * is currently visible.
     */
    public void hideSearchResult(){
        searchContent.setVisibility(View.GONE);
        if (searchFragment != null && searchFragment.isVisible()) {
            siftPresenter.getFragmentManager().beginTransaction().hide(searchFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Replaces all three lists at once. The confirm label shows a count only in multi-select mode,
     * where the select-all checkbox is also resynced.
     */
    @Override
    public void setLists(List<PopMenuItem> horizontalItems, List<PopMenuItem> verticalItems, List<PopMenuItem> selectedItems){
        horizontalAdapter.setDataList(horizontalItems);
        verticalAdapter.setDataList(verticalItems);
        choosedAdapter.setDataList(selectedItems);
        if(siftPresenter.isMultiSelect()){
            updateConfirmButtonWithCount();
            updateSelectAllCheckBox();
        }else {
            updateConfirmButton();
        }
    }

    /**
     * Scrolls the strip to its last entry so that the newest choice is visible.
     */
    @Override
    public void setChoosedItems(List<PopMenuItem> selectedItems){
        choosedAdapter.setDataList(selectedItems);
        if(!ListUtils.isEmpty(selectedItems)){
            mRvChoosed.scrollToPosition(selectedItems.size() - 1);
        }
        updateConfirmButtonWithCount();
        updateSelectAllCheckBox();
    }

    /**
     * Runs after each edit. Non-empty text shows the hidden fragment before searching so that
     * results have somewhere to appear; empty text hides the results.
     */
    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(Editable s){
        String key = s.toString();
        if (!TextUtils.isEmpty(key)) {
            if ((searchFragment != null) && searchFragment.isHidden()) {
                siftPresenter.getFragmentManager().beginTransaction().show(searchFragment)
                        .commitAllowingStateLoss();
            }
            siftPresenter.search(key);
        } else {
            hideSearchResult();
        }
    }

    /**
     * The presenter's return value decides whether the touch is consumed before the field handles
     * it.
     */
    @OnTouch(R.id.et_search)
    public boolean onSearchClick(){
        return siftPresenter.onSearchTouch();
    }

    @OnClick(R.id.btn_sift_confirm)
    public void onClick(){
        siftPresenter.confirm(choosedAdapter.getDataList());
    }

    /**
     * The top-left button goes back a level or closes search through onBackPressed, and finishes
     * the page only when that returns false.
     */
    @OnClick({R.id.top_left_imgBtn, R.id.top_right, R.id.tv_close})
    @Instrumented
    public void onClick(View v){
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if(id == AppResources.id.top_left_imgBtn){
            //如果当前打开搜索结果，会关闭
            if(!onBackPressed()){
                siftPresenter.finishPage();
            }
        }else if(id == AppResources.id.top_right){
            siftPresenter.onRightClick();
        }else if(id == AppResources.id.tv_close){
            siftPresenter.onCloseClick();
        }
    }

    @Override
    public boolean isMultiSelectMode() {
        return siftPresenter.isImSelect();
    }


    @Override
    public boolean isPersonMode() {
        return siftPresenter.isPersonMode();
    }

    /**
     * Forces false only when IM selection lacks full permission and the item is both without
     * permission and restricted; in every other case the requested state passes through.
     * isItemDisabled tests the same condition.
     */
    public boolean resolveCheckedState(PopMenuItem t, boolean isChecked) {
        if (siftPresenter.isImSelect() && !ApiUrls.isFullPermission()
                && !t.hasPermission()) {
            if (t.isRestricted()) {
                return false;
            }
        }
        return isChecked;
    }
    private boolean isItemDisabled(PopMenuItem t) {
        return siftPresenter.isImSelect() && !ApiUrls.isFullPermission()
                && !t.hasPermission() && t.isRestricted();
    }
    /**
     * IM selection counts the IM count; any other selection counts employees.
     */
    protected int getItemSelectedCount(PopMenuItem t) {
        return siftPresenter.isImSelect() ? t.getImCount() : t.getEmployeeCount();
    }

    /**
     * Single-select label: a plain confirm text, enabled only while something is chosen.
     */
    protected void updateConfirmButton() {
        mBtnSiftConfirm.setText(ResourceUtils.getString(AppResources.string.queding));
        mBtnSiftConfirm.setEnabled(choosedAdapter.getDataList().size() > 0);
    }
    /**
     * Sums the IM or employee counts of the chosen entries into the label. Example: two chosen
     * departments with 3 and 5 employees give count 8, appended before ")".
     */
    protected void updateConfirmButtonWithCount() {
        List<PopMenuItem> list = choosedAdapter.getDataList();
        int count = 0;
        if (!ListUtils.isEmpty(list)) {
            for (PopMenuItem p : list) {
                if (siftPresenter.isImSelect()) {
                    count += p.getImCount();
                } else {
                    count += p.getEmployeeCount();
                }
            }
        }
        mBtnSiftConfirm.setText(ResourceUtils.getString(AppResources.string.queding_) + count
                + ")");
        mBtnSiftConfirm.setEnabled(true);
    }

    /**
     * The header counts as all-checked when every item is checked or disabled, so restricted items
     * do not keep it unchecked.
     */
    protected void updateSelectAllCheckBox() {
        List<PopMenuItem> verticalItem = verticalAdapter.getDataList();
        if (verticalItem != null && verticalItem.size() > 0) {
            boolean isAllChecked = true;
            for (PopMenuItem t : verticalItem) {
                isAllChecked = t.isChecked() || isItemDisabled(t) ? isAllChecked : false;
            }
            if (checkBox.isChecked() != isAllChecked) {
                // The listener is detached while syncing; otherwise setChecked would fire
                // selectAll and rewrite every item.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(isAllChecked);
                checkBox.setOnCheckedChangeListener(selectAllListener);
            }
            selectAllView.setVisibility(View.VISIBLE);
        } else {
            selectAllView.setVisibility(View.GONE);
        }
    }

    CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            VdsAgent.onCheckedChanged(this, buttonView, isChecked);
            selectAll(isChecked);
        }
    };
    /**
     * Edits the adapter's list in place without notifying the adapter; callers refresh it. In
     * multi-select mode an add returns the new entry's index and a removal returns the removed
     * index. A duplicate add or a missing removal returns 0. In single-select mode the list holds
     * at most one entry and the result is always 0.
     */
    protected int updateChoosedItems(PopMenuItem t, boolean isChecked) {
        List<PopMenuItem> choosedList = choosedAdapter.getDataList();
        int count = 0;
        if (isChecked) {
            if (siftPresenter.isMultiSelect()) {
                if (choosedList.indexOf(t) == -1) {
                    choosedList.add(t);
                    count = choosedList.size() - 1;
                }
            } else {
                if (choosedList.size() > 0) {
                    choosedList.set(0, t);
                } else {
                    choosedList.add(t);
                }
            }
        } else {
            if (siftPresenter.isMultiSelect()) {
                int index = choosedList.indexOf(t);
                if (index != -1) {
                    choosedList.remove(index);
                    count = index;
                }

            } else {
                choosedList.clear();
            }
        }

        return count;
    }
    /**
     * Resets the check and partial flags on the current level and empties the chosen list;
     * selected counts are left unchanged.
     */
    @Override
    public void clearAll() {
        List<PopMenuItem> tmpList = verticalAdapter.getDataList();
        for (PopMenuItem t : tmpList) {
            t.setPartChecked(false);
            t.setChecked(false);
        }
        verticalAdapter.notifyDataSetChanged();
        choosedAdapter.clearData();
    }

    /**
     * The same text is passed as both arguments of the context's dialog, which can then be
     * cancelled by the user.
     */
    @Override
    public void showHint() {
        Context context = siftPresenter.getContext();
        String text = ResourceUtils.getString(AppResources.string.qingshaohou___);
        ConfirmDialog.getInstance(context).show(text,text);
        ConfirmDialog.getInstance(context).setCancelable(true);
    }

    /**
     * Guards against a missing presenter or context, so this can be called after teardown.
     */
    @Override
    public void dismissHint() {
        if (siftPresenter != null) {
            Context context = siftPresenter.getContext();
            if (context != null) {
                ConfirmDialog.getInstance(context).dismiss();
            }
        }
    }

    @Override
    public InputMethodManager getInputMethodManager() {
        return inputMethodManager;
    }

    /**
     * Unlike the confirm label, this always sums employee counts, whatever the selection type.
     */
    @Override
    public int getTotalCount() {
        List<PopMenuItem> list = choosedAdapter.getDataList();
        int count = 0;
        for (PopMenuItem p : list) {
            count += p.getEmployeeCount();
        }
        return count;
    }

    @Override
    public int getHorizontalCount() {
        return horizontalAdapter.getItemCount();
    }

    /**
     * A negative position returns null without reaching the adapter.
     */
    @Override
    public PopMenuItem getHorizontalItem(int position) {
        if(position < 0){
            return null;
        }
        return horizontalAdapter.getItem(position);
    }

    /**
     * Stops any running animation on the bar before hiding it, so the bar does not keep animating
     * after being set to GONE.
     */
    @Override
    public void hideConfirmBar() {
        if(llSiftConfirm != null) {
            llSiftConfirm.clearAnimation();
            llSiftConfirm.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isMultiChoice() {
        return siftPresenter.isMultiChoice();
    }

    @Override
    public boolean hasSelectAllHeader() {
        return siftPresenter.hasSelectAllHeader();
    }

    /**
     * For picker type "1" departments cannot be selected; every other type allows it.
     */
    @Override
    public boolean isSelectableDept() {
        return !("1".equals(siftPresenter.getPickerType()));
    }

    @Override
    public boolean canSelectAll() {
        return true;
    }

    @Override
    public boolean canSearch() {
        return true;
    }

    @Override
    public void onItemClick(View v, int position, PopMenuItem element) {
        siftPresenter.onItemClick(
                element, position);
    }

    @Override
    public void onItemLongClick(View v, int position, PopMenuItem element) {
        siftPresenter.onItemLongClick(v, position,element);
    }

    /**
     * A breadcrumb tap navigates only when isAfterSelected allows that level.
     */
    @Override
    public void onItemChosen(PopMenuItem dept, int position) {
        if(isAfterSelected(dept, position)){
            siftPresenter.navigateTo(dept, position);
        }
    }

    @Override
    public void onItemSelectChanged(PopMenuItem dept, int position, boolean checked) {
        siftPresenter.onItemCheckChanged(dept, position, checked);
    }

    /**
     * Rejects every level when the selected code matches no breadcrumb. Example with selectedIndex
     * 2: type "1" accepts index 1 and up (1 + 1 >= 2), while other types accept index 2 and up.
     */
    private boolean isAfterSelected(PopMenuItem dept, int index){
        int selectedIndex = findSelectedIndex();
        if(selectedIndex == -1){
            return false;
        }

        String selectedPage = siftPresenter.getPickerType();

        return "1".equals(selectedPage) ? index + 1 >= selectedIndex : index >= selectedIndex;
    }
}
