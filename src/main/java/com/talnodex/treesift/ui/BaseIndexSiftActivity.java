/*
 * Base screen for picking entries from an indexed list with a side letter bar, a horizontal strip
 * of chosen entries and a confirm button. onCreate binds views, reads intent extras and builds the
 * views and adapters in a fixed order. onResume starts a load task that subclasses create, and
 * subclasses receive the chosen list through onConfirm. selectItem, toggleItem and deselectItem
 * keep the list and the strip in step: each goes through updateChosenList and then refreshes both
 * adapters. Loading dialogs are shown on the parent activity when there is one.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.duang.adapter.ContactSelectAdapter;
import com.talnodex.duang.adapter.ContactSelectListener;
import com.talnodex.exreport.widget.CancelCallback;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.util.cache.PoolAsyncTask;
import com.talnodex.waiqin.R;
import com.talnodex.widget.SideBar;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIndexSiftActivity extends UserTrackActivity {

    @BindView(R.id.top_left_imgBtn)
    TextView topLeftImgBtn;
    @BindView(R.id.top_activity_name)
    TextView topActivityName;
    @BindView(R.id.top_right)
    TextView topRight;
    @BindView(R.id.btn_sift_confirm)
    Button btnSiftConfirm;
    @BindView(R.id.rv_choosed)
    RecyclerView rvChoosed;
    @BindView(R.id.lv_vertical)
    ListView lvVertical;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.tv_center)
    TextView tvCenter;

    /**
     * Backing list for the main adapter. startLoading only runs a load while this list is empty,
     * so once it is filled, later resumes do not reload it.
     */
    protected List<PopMenuItem> items = new ArrayList<>();
    /**
     * Passed to ChosenItemAdapter as its initial list.
     */
    protected List<PopMenuItem> selectedItems = new ArrayList<>();

    protected ContactSelectAdapter adapter;
    protected ChosenItemAdapter chosenAdapter;

    /**
     * Defaults to true and is overwritten from the isMultiple extra in initData.
     */
    protected boolean multiple = true;
    protected String title;
    /**
     * Recomputed from zero on each updateConfirmText call.
     */
    private int totalCount;

    /**
     * Order matters here. The layout must be set before ButterKnife.bind fills the fields, and
     * initData must run before initViews, because getTitleText reads title.
     */
    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        initData();
        initViews();
        initChosenList();

        setupAdapters();
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.activity_index_sift;
    }

    @CallSuper
    protected void initData() {
        title = getIntent().getStringExtra("PARAM_TITLE");
        multiple = getIntent().getBooleanExtra("isMultiple", true);
    }

    /**
     * Confirm starts disabled, and the right button is hidden unless a subclass enables it through
     * hasRightButton.
     */
    @CallSuper
    protected void initViews() {
        topActivityName.setText(getTitleText());
        if (hasRightButton()) {
            topRight.setText(getRightText());
        } else {
            topRight.setVisibility(View.GONE);
        }
        btnSiftConfirm.setEnabled(false);
        lvVertical.setDivider(null);
    }

    @CallSuper
    protected void initChosenList() {
        rvChoosed.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Subclasses overriding this must call super, or the list, side bar and chosen strip get no
     * adapters or listeners.
     */
    @CallSuper
    protected void setupAdapters() {
        adapter = new ContactSelectAdapter(this, items);
        lvVertical.setOnItemClickListener(new BaseIndexSiftItemClickListener(this));
        adapter.setListener(itemListener);
        lvVertical.setAdapter(adapter);
        sidrbar.setTextView(tvCenter);
        sidrbar.setOnTouchingLetterChangedListener(new BaseIndexSiftIndexBarListener(this));

        chosenAdapter = new ChosenItemAdapter(selectedItems);
        chosenAdapter.setItemListener(new BaseIndexSiftItemListener(this));
        rvChoosed.setAdapter(chosenAdapter);
    }

    /**
     * Built by a field initializer, so it exists before onCreate calls setupAdapters.
     */
    ContactSelectListener itemListener = new BaseIndexSiftCheckListener(this);

    /**
     * @description 点击事件的回调
     */
    @OnClick({R.id.top_left_imgBtn, R.id.top_right, R.id.btn_sift_confirm})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_imgBtn:
                goBack();
                break;
            case R.id.top_right:
                onRightClick();
                break;
            case R.id.btn_sift_confirm:
                // Confirm hands over the chosen strip's current list. Nothing happens if the
                // adapter returns null.
                List<PopMenuItem> confirmedList = chosenAdapter.getItems();
                if (confirmedList != null) {
                    onConfirm(confirmedList);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 是否有右上角按钮，默认没有
     *
     * @return 如果有，必须同时实现{@link #getRightText()}和{@link #onRightClick()}
     */
    protected boolean hasRightButton() {
        return false;
    }

    protected void onRightClick() {
    }

    @NonNull
    protected String getTitleText() {
        // A null or empty title falls back to the xuanzeyuangong string.
        return TextUtils.isEmpty(title) ? StringResources.getString(R.string.xuanzeyuangong) : title;
    }

    @NonNull
    protected String getRightText() {
        return StringResources.getString(R.string.queding);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is sent to goBack and consumed. Repeat events from a held
        // key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void goBack() {
        finish();
    }

    /**
     * Single-choice path. It clears full and partial checks on every row and empties the chosen
     * strip before applying the new state, so the previous choice is dropped. The index from
     * updateChosenList is posted to rvChoosed, so it is handled after the refresh calls above.
     */
    public void selectItem(PopMenuItem item, boolean isChecked) {

        List<PopMenuItem> menuItemList = adapter.getItems();
        for (PopMenuItem each : menuItemList) {
            each.setHasCheckedPart(false);
            each.setHasChecked(false);
        }
        adapter.notifyDataSetChanged();
        chosenAdapter.setItems(null);

        item.setHasCheckedPart(false);
        item.setHasChecked(isChecked);
        int index = updateChosenList(item, isChecked);

        adapter.notifyDataSetChanged();
        chosenAdapter.refresh();

        rvChoosed.post(new BaseIndexSiftChoosedScrollRunnable(this, index));
    }

    /**
     * Multi-choice path. It changes only this item and leaves other chosen entries in place.
     */
    public void toggleItem(PopMenuItem item, boolean isChecked) {
        item.setHasCheckedPart(false);
        item.setHasChecked(isChecked);
        int index = updateChosenList(item, isChecked);

        adapter.notifyDataSetChanged();
        chosenAdapter.refresh();

        rvChoosed.post(new BaseIndexSiftChoosedScrollAction(this, index));
    }

    /**
     * Counts children, not chosen entries. For example, chosen items with 3 and 2 children give a
     * total of 5, which is appended to the queding_ string and closed with ")".
     */
    protected void updateConfirmText() {
        totalCount = 0;
        List<PopMenuItem> children = chosenAdapter.getItems();
        for (PopMenuItem menuItem : children) {
            totalCount += menuItem.getChildCount();
        }
        btnSiftConfirm.setText(StringResources.getString(R.string.queding_) + totalCount + ")");
    }

    /**
     * Used to remove an entry from the chosen strip. Unlike toggleItem, it also refreshes the
     * confirm text. The adapter position is not used.
     */
    void deselectItem(PopMenuItem item, int adapterPosition) {
        item.setHasCheckedPart(false);
        item.setHasChecked(false);
        updateChosenList(item, false);

        adapter.notifyDataSetChanged();
        chosenAdapter.refresh();

        updateConfirmText();
    }

    /**
     * Returns the index where the change happened, or 0 when nothing changed. With chosen [A, B]:
     * checking C appends it and returns 2, unchecking B removes index 1 and returns 1, and
     * checking A again leaves the list unchanged and returns 0. Presence is tested with indexOf,
     * so an item the list already holds is not added again.
     */
    protected int updateChosenList(PopMenuItem item, boolean isChecked) {

        int position = 0;
        List<PopMenuItem> chosenMenuList = chosenAdapter.getItems();
        if (isChecked) {
            int pos = chosenMenuList.indexOf(item);
            if (pos == -1) {
                chosenMenuList.add(item);
                position = chosenMenuList.size() - 1;
            }
        } else {
            int pos = chosenMenuList.indexOf(item);
            if (pos != -1) {
                chosenMenuList.remove(pos);
                position = pos;
            }
        }
        return position;
    }

    /**
     * Only one load task is tracked, and cancelLoadTask clears this reference.
     */
    private PoolAsyncTask loadTask;

    protected abstract void onConfirm(List<PopMenuItem> items);

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        startLoading();
    }

    /**
     * Must not return null, because startLoading calls executeOnPool on the result directly.
     */
    @NonNull
    protected abstract PoolAsyncTask createLoadTask();

    /**
     * Skips loading when items already has entries. Otherwise any previous task is cancelled
     * before a new one is created and run.
     */
    protected void startLoading() {
        if (items == null || items.size() == 0) {
            cancelLoadTask();
            loadTask = createLoadTask();
            loadTask.executeOnPool();
        }
    }

    /**
     * Cancels with interruption only if the task is not already cancelled, and drops the reference
     * in every case.
     */
    private void cancelLoadTask() {
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = null;
    }

    /**
     * The user cancelled the loading dialog: stops the running load.
     */
    void onLoadingCanceled() {
        cancelLoadTask();
    }

    /**
     * Passed only to the back-cancelable dialog in showLoading.
     */
    private final CancelCallback cancelListener = new BaseIndexSiftCancelListener(this);

    /**
     * backCancelable chooses between the cancelable dialog, which gets cancelListener, and a plain
     * one. outsideCancelable is then applied to whichever dialog is shown. Dialogs go to the
     * parent activity when this one is embedded in another.
     */
    protected void showLoading(String message, boolean outsideCancelable, boolean backCancelable) {
        Activity topActivity = getParent() != null ? getParent() : this;

        if (backCancelable) {
            DialogManager.getInstance(topActivity).showCancelableProgressDialog(StringResources.getString(R.string.qingshaohou___), message, cancelListener);
        } else {
            DialogManager.getInstance(topActivity).showProgressDialog(StringResources.getString(R.string.qingshaohou___), message);
        }
        DialogManager.getInstance(topActivity).setCancelable(outsideCancelable);
    }

    protected void hideLoading() {
        Activity topActivity = getParent() != null ? getParent() : this;
        DialogManager.getInstance(topActivity).dismissProgressDialog();
    }

    /**
     * Checks the DialogManager of the same activity that showLoading and hideLoading use.
     */
    protected boolean isLoading() {
        Activity topActivity = getParent() != null ? getParent() : this;
        return DialogManager.getInstance(topActivity).isShowing();
    }

    protected void onDataReady() {
    }

    /**
     * Subclasses overriding this must call super, so that the load task is still cancelled.
     */
    @CallSuper
    protected void releaseResources() {
        cancelLoadTask();
    }

    /**
     * releaseResources runs first, so any load task is cancelled before the activity's own
     * teardown.
     */
    @Override
    @CallSuper
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }


}
