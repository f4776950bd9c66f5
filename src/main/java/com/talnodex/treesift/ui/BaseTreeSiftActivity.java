/*
 * Base screen for browsing a tree of PopMenuItem rows: a horizontal breadcrumb strip holds the
 * path from the root, and a vertical list shows the children of the last path node. onCreate fixes
 * the setup order that subclasses extend through the @CallSuper hooks. Tapping a branch row moves
 * down and appends a crumb, onBreadcrumbClick and goBack trim the path and show that node's
 * children, and tapping a leaf goes to onItemClicked. Data comes from a subclass load task started
 * on resume while no item is being edited, and progress dialogs go through DialogManager.
 */
package com.talnodex.treesift.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.exreport.widget.CancelCallback;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.treesift.adapter.SiftAdapter;
import com.talnodex.util.cache.PoolAsyncTask;
import com.talnodex.widget.popMenu.SiftOrgTitleAdapter;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形筛选基类
 */

public abstract class BaseTreeSiftActivity extends UserTrackActivity {
    // view
    @BindView(R.id.top_left_imgBtn) TextView     mTopLeftImgBtn;
    @BindView(R.id.top_activity_name) TextView   mTopActivityName;
    @BindView(R.id.top_right) TextView           mTopRight;
    @BindView(R.id.tv_close) TextView            tv_close;
    @BindView(R.id.rv_horizontal) RecyclerView   mRvHorizontal;
    @BindView(R.id.rv_vertical) RecyclerView     mRvVertical;


    /**
     * Breadcrumb path, root first; given to the horizontal adapter, and the trimming loops use its
     * indices as that adapter's positions.
     */
    protected List<PopMenuItem> pathItems = new ArrayList<>();
    /**
     * Initial row list for the vertical adapter; navigation later replaces the rows through
     * setItems.
     */
    protected List<PopMenuItem> verticalItems = new ArrayList<>();
    protected SiftOrgTitleAdapter horizontalAdapter; // 头部顶端的 title
    protected SiftAdapter verticalAdapter; // 真正的组织树人员列表
    protected String title;// title栏的标题
    protected PopMenuItem currentItem;// 当前编辑中的item

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views are bound before initTitle and the later steps use them, and
        // adapters are created before addAdapters attaches them; subclasses rely on it, for
        // example by building header views in initTitle.
        setContentView(getLayout());
        ButterKnife.bind(this);
        readExtras();
        initTitle();
        initLayoutManagers();
        initAdapters();
        addAdapters();
    }

    @LayoutRes
    protected int getLayout() {
        return R.layout.activity_tree_sift;
    }

    @CallSuper
    protected void readExtras() {
        title = getIntent().getStringExtra("PARAM_TITLE");
    }

    @CallSuper
    protected void initTitle() {
        mTopActivityName.setText(getTitleText());
        if(hasRightButton()){
            mTopRight.setText(getRightText());
        } else{
            mTopRight.setVisibility(View.GONE);
        }
    }

    @CallSuper
    protected void initLayoutManagers() {
        this.mRvHorizontal.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.mRvVertical.setLayoutManager(new LinearLayoutManager(this));
    }

    @CallSuper
    protected void initAdapters() {
        this.horizontalAdapter = createHorizontalAdapter(this,pathItems);
        this.horizontalAdapter.setOnItemClickListener(new BaseTreeSiftItemListener(this));
        this.verticalAdapter = createVerticalAdapter(this,verticalItems);
        this.verticalAdapter.itemListener = new BaseTreeSiftItemLongListener(this);
    }


    /**
     * 点击上面的标签的时候触发
     */
    @CallSuper
    protected void onBreadcrumbClick(PopMenuItem item, int position) {
        // remove all after the location of the item
        if (position < pathItems.size() - 1) {
            // Walks back from the last crumb, removing each until it meets the clicked item; index
            // 0 is never removed. Example: path root, A, B, C and a click on A at position 1
            // removes C, then B.
            for (int i = pathItems.size() - 1; i > 0; i--) {
                if (!item.equals(pathItems.get(i))) {
                    this.horizontalAdapter.removeItem(i);
                } else {
                    break;
                }
            }
            // Only a click on a crumb other than the last changes the rows; clicking the current
            // crumb does nothing.
            this.verticalAdapter.setItems(item.getChildMenuItems());
        }
    }

    @CallSuper
    protected void onItemClick(PopMenuItem item, int position) {
        // navigate down if has child,
        // call click handler if does not have a child
        if (item.isHasChild() && item.getChildMenuItems() != null && item.getChildMenuItems().size() > 0) {
            navigateTo(item, true ,position);
        }
        // A row marked as having children but with a null or empty child list matches neither
        // branch, so the click has no effect.
        if (!item.isHasChild()) {
            onItemClicked(item, position);
        }
    }

    protected void navigateTo(PopMenuItem menuItem, boolean forward, int position){
        // The rows are replaced even on a backward call that returns early below.
        this.verticalAdapter.setItems(menuItem.getChildMenuItems());
        if(forward){
            horizontalAdapter.addItem(menuItem);
        }else{
            if(position >= 0){
                // Going back to the node already last in the path leaves nothing to trim and skips
                // posting the scroll.
                if(position >= pathItems.size() - 1){
                    return;
                }
                for (int i = pathItems.size() - 1; i > 0; i--) {
                    if (!menuItem.equals(pathItems.get(i))) {
                        this.horizontalAdapter.removeItem(i);
                    } else {
                        break;
                    }
                }
            }
        }
        // Posted so it runs after the strip's pending adapter change is laid out.
        mRvHorizontal.post(new BaseTreeSiftHorizontalScrollRunnable(this));
    }

    /**
     * Subclasses override this to attach further adapters, such as the chosen strip.
     */
    protected void addAdapters() {
        setHorizontalAdapter(horizontalAdapter);
        setVerticalAdapter(verticalAdapter);
    }
    
    protected void setHorizontalAdapter(@NonNull SiftOrgTitleAdapter adapter) {
        this.mRvHorizontal.setAdapter(horizontalAdapter);
    }
    
    protected void setVerticalAdapter(@NonNull SiftAdapter adapter) {
        this.mRvVertical.setAdapter(verticalAdapter);
    }

    protected void onItemClicked(final PopMenuItem item, int position) { }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reloads while currentItem is null.
        loadData();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        // Stops any load task before the activity is torn down.
        releaseTask();
        super.onDestroy();
    }

    @OnClick({R.id.top_left_imgBtn, R.id.tv_close, R.id.top_right})
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_imgBtn:
                goBack();
                break;
            case R.id.tv_close:
                finishActivity();
                break;
            case R.id.top_right:
                onRightClick();
                break;
        }
    }

    protected void finishActivity() {
        finish();
    }

    protected boolean hasRightButton() {
        return false;
    }

    protected void onRightClick() {};

    @NonNull
    protected String getTitleText() {
        // Falls back to a string resource when no PARAM_TITLE was given. Titles over 8 characters
        // keep their first 9 and get "..."; a 12-character title shows 9 plus the dots, and a
        // 9-character title keeps all nine and still gets them.
        String newTitle = TextUtils.isEmpty(title) ? StringResources.getString(R.string.xuanzeyuangong) : title;
        newTitle = newTitle.length() > 8 ? newTitle.substring(0, 9) + "..." : newTitle;
        return newTitle;
    }

    @NonNull
    protected String getRightText() {
        return StringResources.getString(R.string.queding);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here; repeats from holding the key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void goBack() {
        // With the root crumb alone (or none) left, back closes the screen.
        if(horizontalAdapter.getItemCount() <= 1){
            finishActivity();
        } else{
            // Targets the second-to-last crumb. Example: path root, A, B gives count 3 and target
            // A at index 1, and navigateTo then removes B.
            PopMenuItem targetItem = horizontalAdapter.getItems().get(horizontalAdapter.getItemCount() - 2);
            if(targetItem == null){
                finishActivity();
            } else {
                navigateTo(targetItem, false, horizontalAdapter.getItemCount() - 2);
            }
        }
    }

    protected SiftOrgTitleAdapter createHorizontalAdapter(@NonNull Activity activity,
                                                          @NonNull List<PopMenuItem> items) {
        return new SiftOrgTitleAdapter(activity, items);
    }

    /**
     * Subclasses supply the row adapter; initAdapters sets its itemListener.
     */
    protected abstract SiftAdapter createVerticalAdapter(@NonNull Activity activity,
                                                         @NonNull List<PopMenuItem> items);

    /**
     * Called for every load, since loadData cancels and drops the previous task.
     */
    @NonNull
    protected abstract PoolAsyncTask createLoadTask();

    protected void loadData() {
        // Skips loading while an item is being edited; otherwise any running task is cancelled
        // first so one load runs at a time.
        if (currentItem == null) {
            cancelLoad();
            loadTask = createLoadTask();
            loadTask.executeOnPool();
        }
    }

    protected void cancelLoad() {
        // Cancels a task not yet cancelled; the reference is cleared either way so a new task can
        // replace it.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = null;
    }


    /**
     * Passed to the cancelable progress dialog in showProgress.
     */
    private final CancelCallback dialogCallback = new TreeSiftCancelListener(this);
    private PoolAsyncTask loadTask;

    protected void showProgress(String msg, boolean isCancelable, boolean hasCancel) {
        Activity activity = null;
        // An activity embedded in a parent shows its dialogs through the parent; hideProgress and
        // isProgressShowing pick the activity the same way, so they ask DialogManager about the
        // same one.
        if(this.getParent() != null){
            activity = this.getParent();
        }else{
            activity = this;
        }
        if (hasCancel) {
            // hasCancel picks the dialog variant that takes dialogCallback.
            DialogManager.getInstance(activity).showCancelableProgressDialog(
                    StringResources.getString(R.string.qingshaohou___), msg, dialogCallback);
        }else {
            DialogManager.getInstance(activity).showProgressDialog(
                    StringResources.getString(R.string.qingshaohou___), msg);
        }
        // isCancelable is applied after either dialog is shown.
        DialogManager.getInstance(activity).setCancelable(isCancelable);
    }

    protected void hideProgress() {
        Activity activity = null;
        if(this.getParent() != null){
            activity = this.getParent();
        }else{
            activity = this;
        }
        DialogManager.getInstance(activity).dismissProgressDialog();
    }

    protected boolean isProgressShowing(){
        Activity activity = null;
        if(this.getParent() != null){
            activity = this.getParent();
        }else{
            activity = this;
        }
        return DialogManager.getInstance(activity).isShowing();
    }

    protected void onDataReady() {}

    @CallSuper
    protected void releaseTask() {
        cancelLoad();
    }
}
