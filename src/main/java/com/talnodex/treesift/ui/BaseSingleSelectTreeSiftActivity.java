/*
 * Single-choice variant of the tree sift screen: at most one row is chosen, kept at index 0 of the
 * chosen strip. Row checkbox events lead to selectItem, which unchecks the previous choice,
 * updates the strip, refreshes both adapters and enables confirm only while something is chosen;
 * confirm passes that row itself to onConfirm.
 */
package com.talnodex.treesift.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSingleSelectTreeSiftActivity extends BaseTreeSiftActivity{
    @BindView(R.id.btn_sift_confirm) protected Button mBtnSiftConfirm;
    @BindView(R.id.rv_choosed) protected RecyclerView mRvChoosed;

    protected List<PopMenuItem> choosedItems = new ArrayList<>();
    protected ChosenItemAdapter choosedAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupSiftListener();
    }

    @Override protected int getLayout() {
        // Reuses the multi-select layout, which supplies the confirm button and chosen strip bound
        // above.
        return R.layout.activity_tree_sift_multi_select;
    }

    @Override protected void initLayoutManagers() {
        super.initLayoutManagers();
        this.mRvChoosed.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override protected void initAdapters() {
        super.initAdapters();
        this.choosedAdapter = new ChosenItemAdapter(choosedItems);
        this.choosedAdapter.setItemListener(new BaseSingleSelectTreeSiftItemListener(this));
    }

    @Override
    protected void addAdapters() {
        setHorizontalAdapter(horizontalAdapter);
        setVerticalAdapter(verticalAdapter);
        setChoosedAdapter(choosedAdapter);
    }

    protected void setChoosedAdapter(ChosenItemAdapter adapter) {
        this.mRvChoosed.setAdapter(choosedAdapter);
    }
    
    public void setupSiftListener() {
        verticalAdapter.setSiftListener(new BaseSingleSelectTreeSiftCheckBoxListener(this));
    }
    
    public void selectItem(final PopMenuItem item, boolean isChecked) {
        //如果是选中,那么先把已经选择的取消
        if(isChecked && choosedAdapter.getItems().size() > 0){
            // Only the old row's flag is cleared here; its list entry is overwritten by
            // updateChoosedList below.
            choosedAdapter.getItems().get(0).setHasChecked(false);
        }
        //然后设置当前这个的选中状态
        item.setHasChecked(isChecked);
        // Unchecking clears the whole list, whichever row was passed.
        updateChoosedList(item, isChecked);
        verticalAdapter.refresh();
        this.choosedAdapter.refresh();
        updateConfirmButton();
    }

    /**
     * Always returns 0, since the one entry lives at index 0.
     */
    protected int updateChoosedList(PopMenuItem item, boolean add) {
        List<PopMenuItem> items = choosedAdapter.getItems();
        int location = 0;
        if (add) {
            // 由于单选所以每次都只有一个在里面
            if (items.size() > 0) {
                items.set(0,item);
            } else {
                // 首次正常添加
                items.add(item);
            }
        }else{
            items.clear();
        }
        return location;
    }

    protected void updateConfirmButton() {
        mBtnSiftConfirm.setEnabled(choosedAdapter.getItems().size() > 0);
    }

    @OnClick(R.id.btn_sift_confirm)
    public void onClick() {
        // Precondition: the chosen list is non-empty; after each selection updateConfirmButton
        // disables the button while it is empty.
        onConfirm(choosedAdapter.getItems().get(0));
    }

    protected abstract void onConfirm(PopMenuItem newValue);
}
