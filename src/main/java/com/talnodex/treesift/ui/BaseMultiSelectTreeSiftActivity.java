/*
 * Adds multi-select to the tree sift screen: rows carry checked, partly-checked and
 * selected-child-count state, and a horizontal strip lists the chosen entries. Checking a row
 * through selectItem or the select-all header cascades the state down with selectChildren,
 * recomputes each ancestor with updateParents and edits the chosen list with updateChoosedList,
 * after which both adapters refresh. The chosen list keeps the node where a selection was made,
 * not its descendants, and unchecking part of a chosen node replaces it with its still-checked
 * children. Confirming sums the chosen entries' child counts on the button and hands copies to
 * onConfirm.
 */
package com.talnodex.treesift.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.treesift.adapter.SiftAdapter;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.HeaderRecyclerAdapter;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 多选机构或人
 */

public abstract class BaseMultiSelectTreeSiftActivity extends BaseTreeSiftActivity {
    /**
     * Read from the PARAM_CANSELECTDEPT extra, defaulting to true; when false the select-all
     * header is never attached to the vertical list.
     */
    protected boolean canSelectDept;
    @BindView(R.id.btn_sift_confirm)
    protected Button mBtnSiftConfirm;
    @BindView(R.id.rv_choosed)
    protected RecyclerView mRvChoosed;

    protected List<PopMenuItem> choosedItems = new ArrayList<>();
    protected ChosenItemAdapter choosedAdapter;

    private HeaderRecyclerAdapter deptAdapter;
    /**
     * Sum of getChildCount over the chosen entries, rebuilt from zero by updateSelectedCount and
     * shown on the confirm button.
     */
    public int selectedCount;

    private View           selectAllView;
    private CheckBox       selectAllBox;

    /**
     * Set from the PARAM_GAOGUAN_WRAPPER extra and forced back to false when messages are muted;
     * when true, selectItem skips members with message status "1", getEffectiveChecked refuses
     * leaves with friend messages enabled, and getSelectableCount uses
     * getChildCountWithoutGaoguan.
     */
    protected boolean gaoguanWrapper = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it needs the vertical adapter from initAdapters and
        // the checkbox built in initTitle.
        setupSelectAll();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_tree_sift_multi_select;
    }

    @Override
    protected void readExtras() {
        super.readExtras();
        canSelectDept = getIntent().getBooleanExtra("PARAM_CANSELECTDEPT", true);
        gaoguanWrapper = getIntent().getBooleanExtra("PARAM_GAOGUAN_WRAPPER", false);
        if (ApiConfig.isMessageMuted()) {
            gaoguanWrapper = false;
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The header row is built here, before addAdapters runs, so setVerticalAdapter can attach
        // it; it reuses the department row layout with the arrow hidden and its checkbox serving
        // as select-all.
        selectAllView = View.inflate(this, R.layout.sift_dept_item_base, null);
        ((TextView) selectAllView.findViewById(R.id.tv_name)).setText(StringResources.getString(R.string.quanxuan));
        (selectAllView.findViewById(R.id.iv_to)).setVisibility(View.GONE);
        selectAllBox = (CheckBox) selectAllView.findViewById(R.id.cb_select);
        // Starts disabled; updateSelectedCount enables it once the chosen entries add up to more
        // than zero.
        mBtnSiftConfirm.setEnabled(false);
    }

    @Override
    protected void initLayoutManagers() {
        super.initLayoutManagers();
        this.mRvChoosed.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

    }

    @Override
    protected void initAdapters() {
        super.initAdapters();
        this.choosedAdapter = new ChosenItemAdapter(choosedItems);
        this.choosedAdapter.setItemListener(new BaseMultiSelectTreeSiftItemListener(this));
    }

    @Override
    protected void onBreadcrumbClick(PopMenuItem item, int position) {
        super.onBreadcrumbClick(item, position);
        // A breadcrumb jump may swap the visible rows, so the header checkbox and its visibility
        // are recomputed for them.
        updateSelectAllState();
    }

    @Override
    protected void onItemClick(final PopMenuItem item, int position) {
        super.onItemClick(item, position);
        // Only a branch click changes the visible rows; a leaf click reaches onItemClicked and
        // selectItem instead.
        if (item.isHasChild()) {
            updateSelectAllState();
        }
    }

    @Override
    protected void addAdapters() {
        setHorizontalAdapter(horizontalAdapter);
        setVerticalAdapter(verticalAdapter);
        setChoosedAdapter(choosedAdapter);
    }

    @Override
    protected void setVerticalAdapter(@NonNull SiftAdapter adapter) {
        // Wraps the sift adapter so the select-all row can sit above the tree rows as a header.
        deptAdapter = new HeaderRecyclerAdapter(adapter);
        if (canSelectDept) {
            deptAdapter.addHeaderView(selectAllView);
        }
        this.mRvVertical.setAdapter(deptAdapter);
    }

    protected void setChoosedAdapter(ChosenItemAdapter adapter) {
        this.mRvChoosed.setAdapter(choosedAdapter);
    }

    public void setupSelectAll() {
        verticalAdapter.setSiftListener(new BaseMultiSelectTreeSiftCheckBoxListener(this));

        selectAllBox.setOnCheckedChangeListener(selectAllListener);
    }

    /**
     * Kept in a field so updateSelectAllState can detach and reattach the same listener around
     * programmatic changes.
     */
    CompoundButton.OnCheckedChangeListener selectAllListener = new BaseMultiSelectTreeSiftCheckedListener(this);

    public void selectItem(final PopMenuItem item, boolean isChecked) {
        // 屏蔽高管时，跳过消息状态为 1 的成员
        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, item.getCode());
        if (friend != null && gaoguanWrapper && "1".equals(friend.getMsgStatus())) {
            return;
        }
        item.setHasCheckedPart(false);
        // The stored state can differ from isChecked because getEffectiveChecked may force false;
        // the chosen-list update below follows the stored state, not the request.
        item.setHasChecked(getEffectiveChecked(item, isChecked));
        // A checked row records how many members under it are selectable; an unchecked row records
        // zero.
        int childCount = isChecked ? getSelectableCount(item) : 0;
        item.setSelectedChildCount(childCount);
        // Descendants are cascaded before ancestors are recomputed, because updateChildrenState
        // reads each child's new checked state and selected count.
        selectChildren(item, isChecked);
        updateParents(item, isChecked, null);
        // Holds the index where the entry was added or removed, or 0 when the list did not change;
        // the posted runnable receives it.
        int location = updateChoosedList(item, item.isHasChecked());
        verticalAdapter.refresh();
        this.choosedAdapter.refresh();
        //为了保证在数据完成刷新后再让RecyclerView进行滑动
        mRvChoosed.post(new BaseMultiSelectTreeSiftRemoveRunnable(this, location));
    }

    @Override
    protected void onItemClicked(PopMenuItem item, int position) {
        // Toggles the row: a checked row becomes unchecked and the reverse.
        selectItem(item, !item.isHasChecked());
    }

    /**
     * Applies the selectItem steps to every visible row but without the message-status check; a
     * null or empty row list changes and refreshes nothing.
     */
    public void selectAll(boolean isChecked) {
        List<PopMenuItem> verticalItems = verticalAdapter.getItems();
        if (verticalItems != null && verticalItems.size() > 0) {
            // Starts at the last chosen index and is overwritten by each row's updateChoosedList
            // result, so the runnable gets the last row's value, which is 0 when that row changed
            // nothing.
            int position = choosedAdapter.getDataCount() - 1;
            for (PopMenuItem item : verticalItems) {
                item.setHasCheckedPart(false);
                item.setHasChecked(getEffectiveChecked(item, isChecked));
                int childCount = isChecked ? getSelectableCount(item) : 0;
                item.setSelectedChildCount(childCount);
                selectChildren(item, isChecked);
                position = updateChoosedList(item, item.isHasChecked());
            }
            // Ancestors are recomputed once, from the first row, since sibling rows share one
            // parent chain.
            updateParents(verticalItems.get(0), isChecked, null);
            verticalAdapter.refresh();
            this.choosedAdapter.refresh();
            mRvChoosed.post(new BaseMultiSelectTreeSiftRefreshRunnable(this, position));
        }
    }

    protected void updateSelectAllState() {
        List<PopMenuItem> verticalItems = verticalAdapter.getItems();
        if (verticalItems != null && verticalItems.size() > 0) {
            boolean checkAll = true;
            for (PopMenuItem item : verticalItems) {
                // checkAll stays true only while every visible row is checked; one unchecked row
                // makes it false for good.
                checkAll = item.isHasChecked() ? checkAll : false;
            }
            if (selectAllBox.isChecked() != checkAll) {
                // The listener is removed around setChecked so this programmatic sync does not
                // reach selectAllListener and re-apply the selection.
                selectAllBox.setOnCheckedChangeListener(null);
                selectAllBox.setChecked(checkAll);
                selectAllBox.setOnCheckedChangeListener(selectAllListener);
            }
            selectAllView.setVisibility(View.VISIBLE);
        } else {
            selectAllView.setVisibility(View.GONE);
        }
        // Every change of the chosen list ends here, so the confirm count follows it.
        updateSelectedCount();
    }

    /**
     * Recurses through every descendant, giving each the requested state and count and removing it
     * from the chosen list, so only the node where the selection was made stays listed; rows
     * without children end the recursion.
     */
    protected void selectChildren(PopMenuItem parent, boolean isChecked) {
        if (!parent.isHasChild()) {
            return;
        }
        for (PopMenuItem item : (List<PopMenuItem>) parent.getChildMenuItems()) {
            item.setHasCheckedPart(false);
            item.setHasChecked(getEffectiveChecked(item, isChecked));
            int childCount = isChecked ? getSelectableCount(item) : 0;
            item.setSelectedChildCount(childCount);
            updateChoosedList(item, false);
            selectChildren(item, isChecked);
        }
    }

    /**
     * Walks from the child up to the root, recomputing each ancestor and removing it from the
     * chosen list. Example: chosen department D with members a, b, c; unchecking b re-adds a and
     * c, finds D neither full nor empty, marks it partly checked with selected count 2 and drops D
     * from the list.
     */
    protected void updateParents(PopMenuItem child, boolean isChildChecked, PopMenuItem clickItem) {
        if (!child.isHasParent()) {
            return;
        }
        PopMenuItem parent = child.getParentMenuItem();
        // When a child is unchecked under a checked parent, the parent's other checked children
        // are listed one by one, standing in for the parent entry removed below.
        if (!isChildChecked && parent.isHasChecked()) {
            for (PopMenuItem item : (List<PopMenuItem>) parent.getChildMenuItems()) {
                if (child != item) {
                    updateChoosedList(item, item.isHasChecked());
                }
            }
        }
        // 点击项为祖父节点时刷新列表
        if (clickItem != null && parent.getParentMenuItem() == clickItem) {
            verticalAdapter.refresh();
        }
        // A parent whose children are all checked becomes checked with its full child count, yet
        // it is still removed from the list below, so its children stay listed individually.
        if (isAllChildrenSelected(parent)) {
            parent.setHasChecked(true);
            parent.setHasCheckedPart(false);
            parent.setSelectedChildCount(parent.getChildCount());
        } else {
            boolean noChildChecked = updateChildrenState(parent);
            if (noChildChecked) {
                parent.setHasChecked(false);
                parent.setHasCheckedPart(false);
            } else {
                parent.setHasChecked(false);
                parent.setHasCheckedPart(true);
            }
        }
        updateChoosedList(parent, false);
        updateParents(parent, isChildChecked, clickItem);
    }

    /**
     * Returns true for a parent with no child items, so such a parent counts as fully selected.
     */
    private boolean isAllChildrenSelected(PopMenuItem parent) {
        // item 下是否所有的 child 都被勾选
        boolean allChildrenSelected = true;
        for (PopMenuItem item : (List<PopMenuItem>) parent.getChildMenuItems()) {
            if (!item.isHasChecked()) {
                allChildrenSelected = false;
                break;
            }
        }
        return allChildrenSelected;
    }

    /**
     * Stores the parent's selected count as a side effect. Example: a checked leaf, an unchecked
     * leaf and a partly checked branch with count 4 give a count of 5 and a result of false.
     */
    private boolean updateChildrenState(PopMenuItem parent) {
        // items 下是否没有任何勾选项
        int childrenChecked = 0;
        boolean noChildrenChecked = true;
        for (PopMenuItem item : (List<PopMenuItem>) parent.getChildMenuItems()) {
            // Branch children add their selected member count, leaf children add one each when
            // checked.
            if (item.isHasChild()) {
                if (item.isHasCheckedPart() || item.isHasChecked()) {
                    childrenChecked += item.getSelectedChildCount();
                    noChildrenChecked = false;
                }
            } else {
                if (item.isHasChecked()) {
                    childrenChecked++;
                    noChildrenChecked = false;
                }
            }
        }
        parent.setSelectedChildCount(childrenChecked);
        return noChildrenChecked;
    }

    /**
     * Treats the list as a set by equals: adding an entry already present or removing an absent
     * one leaves it unchanged and returns 0, the same value as a real change at index 0.
     */
    protected int updateChoosedList(PopMenuItem item, boolean add) {
        List<PopMenuItem> items = choosedAdapter.getItems();
        int location = 0;
        if (add) {
            int index = items.indexOf(item);
            if (index == -1) {
                items.add(item);
                location = items.size() - 1;
            }
        } else {
            int index = items.indexOf(item);
            if (index != -1) {
                items.remove(index);
                location = index;
            }
        }
        return location;
    }

    protected void updateSelectedCount() {
        int count = 0;
        selectedCount = 0;
        // Each entry adds its own getChildCount(), not its selected-child count. Example: entries
        // with counts 3 and 1 make the button show the queding_ string, then 4 and a closing
        // parenthesis.
        for (PopMenuItem item : choosedAdapter.getItems()) {
            count = item.getChildCount();
            selectedCount = selectedCount + count;
        }

        mBtnSiftConfirm.setText(StringResources.getString(R.string.queding_) + selectedCount + ")");
        mBtnSiftConfirm.setEnabled(selectedCount > 0);
    }

    @OnClick(R.id.btn_sift_confirm)
    public void onClick() {
        confirmSelection();
    }

    /**
     * Sends copies made by copyBasicInfo, in chosen-list order, rather than the tree rows
     * themselves; a null list sends nothing.
     */
    protected void confirmSelection() {
        List<PopMenuItem> items = choosedAdapter.getItems();
        if (items != null) {
            List<PopMenuItem> copies = new ArrayList<>();
            for (PopMenuItem item : items) {
                copies.add(item.copyBasicInfo());
            }
            onConfirm(copies);
        }
    }

    protected abstract void onConfirm(List<PopMenuItem> newValue);

    /**
     * 屏蔽高管时，非部门且消息可用的成员不可选中
     */
    protected boolean getEffectiveChecked(PopMenuItem item, boolean isChecked) {
        // Example: with gaoguanWrapper on and messages not muted, a leaf whose friend messages are
        // enabled returns false even when isChecked is true; branches and every other case return
        // isChecked unchanged.
        if (gaoguanWrapper && !ApiConfig.isMessageMuted() && !item.isHasChild()) {
            if (item.isFriendMessageEnabled()) {
                isChecked = false;
            }
        }
        return isChecked;
    }

    /**
     * 屏蔽高管时，返回不含高管的 child 数量
     */
    protected int getSelectableCount(PopMenuItem item) {
        return gaoguanWrapper ? item.getChildCountWithoutGaoguan() : item.getChildCount();
    }
}
