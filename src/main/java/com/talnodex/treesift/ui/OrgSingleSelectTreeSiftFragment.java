/*
 * Fragment that lets the user walk an organisation tree one level at a time, with a horizontal
 * breadcrumb row (selectedItems through SiftOrgTitleAdapter) above a vertical list of the current
 * node's children (displayItems through OrgTreeSiftAdapter). onCreateView builds both lists and
 * then starts a SyncOrgTask. This fragment is that task's SyncListener, so onSyncStart raises a
 * cancelable progress dialog and onResult closes it and starts the task from createExpandTask.
 * Drilling into a node appends it to the breadcrumb and swaps the vertical list to its children,
 * while tapping an earlier breadcrumb entry trims the row back to it. Both tasks are cancelled in
 * onDestroy.
 */
package com.talnodex.treesift.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.CancelCallback;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.treesift.provider.TextProvider;
import com.talnodex.treesift.task.SyncListener;
import com.talnodex.treesift.task.SyncOrgTask;
import com.talnodex.userdefined.daily.DailyMenuListener;
import com.talnodex.util.cache.PoolAsyncTask;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.SiftOrgTitleAdapter;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

public class OrgSingleSelectTreeSiftFragment extends BaseFragment implements SyncListener {
    /**
     * Read back from the fragment arguments in loadData, under the same key newInstance stores it
     * with.
     */
    protected String parentCode;

    protected List<PopMenuItem> selectedItems = new ArrayList<>();
    protected List<PopMenuItem> displayItems = new ArrayList<>();

    RecyclerView horizontalRecycler;
    protected SiftOrgTitleAdapter horizontalAdapter;
    protected OrgTreeSiftAdapter verticalAdapter;

    /**
     * Node whose children the vertical list currently shows. It starts as an empty item rather
     * than null, so goBack's null check passes before any navigation.
     */
    protected PopMenuItem currentParent = new PopMenuItem<>();
    /**
     * Gates two paths: loadChildren only starts the expand task while this is null, and goBack
     * only steps up a level while it is non-null.
     */
    protected PopMenuItem currentItem;
    private RecyclerView verticalRecycler;

    private TextProvider selectListener;
    private DailyMenuListener itemCallback;
    private SyncOrgTask loadTask;
    private PoolAsyncTask expandTask;
    /**
     * Given to the cancelable progress dialog in showLoading so that a user cancel is reported to
     * this fragment.
     */
    private final CancelCallback dialogListener = new OrgSingleSelectCancelListener(this);

    public static OrgSingleSelectTreeSiftFragment newInstance(String parentCode) {
        OrgSingleSelectTreeSiftFragment f = new OrgSingleSelectTreeSiftFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_PARENTCODE", parentCode);
        f.setArguments(bundle);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_singletree_sift, null);
        initViews(rootView);
        // Views and adapters are built before the sync task is started.
        loadData();
        return rootView;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        parentCode = getArguments().getString("PARAM_PARENTCODE");

        // Cancelling first means at most one sync task belongs to this fragment. The new task is
        // constructed with this fragment, whose onSyncStart and onResult are the SyncListener
        // callbacks.
        cancelLoadTask();
        loadTask = new SyncOrgTask(this);
        loadTask.executeOnPool();
    }

    private void loadChildren() {
        // The expand task is started only when there is no current item, and any earlier expand
        // task is cancelled and replaced.
        if (null == currentItem) {
            cancelExpandTask();
            expandTask = createExpandTask();
            expandTask.executeOnPool();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the sync and expand tasks before the fragment is torn down.
        cancelTasks();
        super.onDestroy();
    }

    private void initViews(View rootView) {
        horizontalRecycler = (RecyclerView) rootView.findViewById(R.id.rv_horizontal);
        verticalRecycler = (RecyclerView) rootView.findViewById(R.id.rv_vertical);

        horizontalRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        verticalRecycler.setLayoutManager(new LinearLayoutManager(mActivity));

        // Both adapters are built around this fragment's own lists, and both factory methods can
        // be overridden by subclasses.
        horizontalAdapter = createAdapter(mActivity, selectedItems);
        horizontalAdapter.setOnItemClickListener(new OrgSingleSelectItemClickListener(this));
        horizontalRecycler.setAdapter(horizontalAdapter);

        verticalAdapter = createInnerAdapter(mActivity, displayItems);
        verticalAdapter.setOnItemClickListener(new OrgSingleSelectItemSelectListener(this));
        verticalRecycler.setAdapter(verticalAdapter);

        // selectListener is still null here if setSelectListener is called after the view is
        // created; refreshSelection applies it again.
        verticalAdapter.setCallback(selectListener);
    }


    protected SiftOrgTitleAdapter createAdapter(@NonNull Activity mActivity, @NonNull List<PopMenuItem> mSelected) {
        return new SiftOrgTitleAdapter(mActivity, mSelected);
    }

    protected OrgTreeSiftAdapter createInnerAdapter(@NonNull Activity mActivity, @NonNull List<PopMenuItem> mItems ) {
        // Rows show avatar and position and are not selectable; the builder's result is cast back
        // to OrgTreeSiftAdapter.
        return (OrgTreeSiftAdapter) ((OrgSingleSelectTreeAdapter) new OrgSingleSelectTreeAdapter(mActivity, mItems).setShowAvatar(true).setShowPosition(true).setSelectable(false)).build();
    }

    @CallSuper
    protected void onLevelItemClick(PopMenuItem item, int position) {

        // Tapping the last breadcrumb entry changes nothing. Otherwise entries are removed from
        // the end until the tapped item is reached or only index 0 is left. For [A, B, C, D] and a
        // tap on B at position 1, D and C go, [A, B] remains, and the vertical list then shows B's
        // children.
        if (position != selectedItems.size() - 1) {
            // 移除点击层级之后的标题项
            int index = selectedItems.size() - 1;
            while (index > 0 && !item.equals(selectedItems.get(index))) {
                horizontalAdapter.removeItem(index);
                index--;
            }
            currentParent = item;
            verticalAdapter.setItems((List<PopMenuItem>) item.getChildMenuItems());
        }
    }

    @CallSuper
    protected void onItemClicked(PopMenuItem item, int position) {
        // A node counts as expandable only when its flag is set and it actually has children.
        boolean hasChild = item.isHasChild() && (item.getChildMenuItems() != null && item.getChildMenuItems().size() > 0);

        if (hasChild) {
            //展开
            selectItem(item, true);
        }

        // The leaf path needs the flag to be unset, so a node flagged as having children but with
        // an empty child list neither drills down nor selects.
        if (!item.isHasChild()) {
            onLeafItemClicked(item, position);

            if (null != itemCallback) {
                itemCallback.onMenuItemSelected(item);
            }
        }
    }

    /**
     * Hook for subclasses. It runs before the item callback is told of the leaf selection.
     */
    protected void onLeafItemClicked(PopMenuItem item, int position) {

    }

    /**
     * Makes item the current parent and shows its children. With append it is pushed onto the
     * breadcrumb; otherwise the breadcrumb is cut to end at item, e.g. [A, B, C] with item B gives
     * indexOf 1 and subList(0, 2) = [A, B]. An item not in the breadcrumb leaves the breadcrumb
     * unchanged.
     */
    protected void selectItem(PopMenuItem item, boolean append) {
        currentParent = item;
        verticalAdapter.setItems((List<PopMenuItem>) item.getChildMenuItems());

        if (append) {
            horizontalAdapter.addItem(item);
        } else {
            List<PopMenuItem> selectedItems = horizontalAdapter.getItems();
            int selectedIndex = selectedItems.indexOf(item);
            if (selectedIndex >= 0) {
                selectedIndex += 1;
                List<PopMenuItem> newSelected = selectedItems.subList(0, selectedIndex);
                horizontalAdapter.setItems(newSelected);
            }
        }

        // The scroll is posted so it runs after the breadcrumb row has taken the change.
        horizontalRecycler.post(new OrgSingleSelectScrollRunnable(this));

        if (null != itemCallback) {
            itemCallback.onStatusSelected(item.getCode());
        }
    }


    /**
     * Returns false when currentParent is null, or when currentItem is set and currentParent has
     * no parent. When currentItem is set and a parent exists, it moves to that parent and trims
     * the breadcrumb. When currentItem is null, it returns true without changing the view.
     */
    public boolean goBack() {
        if (null != currentParent) {
            if (currentItem != null) {
                PopMenuItem parent = currentParent.getParentMenuItem();
                if (parent == null) {
                    return false;
                }
                selectItem(parent, false);
            }
            return true;
        }
        return false;
    }

    public void setSelectListener(TextProvider selectListener) {
        this.selectListener = selectListener;
    }

    public void setItemCallback(DailyMenuListener itemCallback) {
        this.itemCallback = itemCallback;
    }

    @NonNull
    protected PoolAsyncTask createExpandTask() {
        return new OrgSingleSelectFragmentLoadTask(this);
    }

    private void cancelExpandTask() {
        // The reference is cleared whether or not a cancel was needed.
        if ((expandTask != null) && (!expandTask.isCancelled())) {
            expandTask.cancel(true);
        }
        expandTask = null;
    }

    protected void showLoading(String message, boolean cancelable) {
        // Both branches end by making the manager's dialog cancelable.
        if (cancelable) {
            DialogManager.getInstance(mActivity).showCancelableProgressDialog(StringResources.getString(R.string.qingshaohou___), message, dialogListener);
        } else{
            DialogManager.getInstance(mActivity).showProgressDialog(StringResources.getString(R.string.qingshaohou___), message);
        }
        DialogManager.getInstance(mActivity).setCancelable(true);
    }

    protected void hideLoading() {
        DialogManager.getInstance(mActivity).dismissProgressDialog();
    }

    protected boolean  isLoading() {
        // onSyncStart checks this so that a second dialog is not opened over one already showing.
        return DialogManager.getInstance(mActivity).isShowing();
    }

    protected void resetLoading() {
        // Drops the sync task and goes straight to loading children.
        cancelLoadTask();
        loadChildren();
    }

    @CallSuper
    protected void cancelTasks() {
        cancelLoadTask();
        cancelExpandTask();
    }


    private void cancelLoadTask() {
        if ((loadTask != null) && (!loadTask.isCancelled())) {
            loadTask.cancel(true);
        }
        loadTask = null;
    }


    @Override
    public void onSyncStart() {
        if (!isLoading()) {
            showLoading(StringResources.getString(R.string.qingshaohou__), true);
        }
    }

    @Override
    public void onResult(Boolean hasData) {
        // The hasData flag is ignored; the dialog is closed and child loading is attempted in
        // every case.
        hideLoading();
        loadChildren();
    }

    public void refreshSelection(boolean alike) {
        // Re-applies selectListener, which may have been set after initViews ran.
        verticalAdapter.setCallback(selectListener);

        // With alike and a current item, the breadcrumb is reset to just that item and the
        // vertical list to its children, and both fields are replaced by these lists. If the item
        // has no child list, the vertical adapter keeps its old items.
        if (alike) {
            if (currentItem != null) {

                //  rebuild selectedItems
                selectedItems = new ArrayList<>();
                selectedItems.add(currentItem);

                // rebuild displayItems
                displayItems = currentItem.getChildMenuItems();

                if (currentItem != null && horizontalAdapter != null) {
                    horizontalAdapter.setItems(selectedItems);
                }
                if(displayItems != null && verticalAdapter != null) {
                    verticalAdapter.setItems(displayItems);
                }
            }
        } else {
            // Otherwise the vertical list is only redrawn, and only when displayItems is non-null.
            if(displayItems != null && verticalAdapter != null) {
                verticalAdapter.refresh();
            }
        }
    }
}
