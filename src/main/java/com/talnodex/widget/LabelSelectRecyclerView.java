/*
 * Compound view that wraps a vertical RecyclerView, a header label, a side index bar with its
 * popup text, and an empty placeholder, all inflated from one layout. setAdapter attaches a
 * LabelSelectAdapter and makes this view its owner. updateLetters switches between the list and
 * the empty state and loads the index letters into the side bar. Touch events on the list are fed
 * to a gesture detector without being consumed, and the side-bar and scroll listeners are each
 * constructed with this view.
 */
package com.talnodex.widget;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

public class LabelSelectRecyclerView extends FrameLayout implements RecyclerView.OnItemTouchListener {

    @BindView(R.id.label_select_recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.tv_label) TextView mTitleTv;
    @BindView(R.id.label_select_dialog) TextView mDialogTv;
    @BindView(R.id.label_select_sidebar) SideBar mSidebar;
    @BindView(R.id.search_empty_container) View mEmptyView;

    LabelSelectAdapter adapter;
    LinearLayoutManager layoutManager;

    private GestureDetectorCompat gestureDetector;


    public LabelSelectRecyclerView(Context context) {
        this(context, null);
    }

    public LabelSelectRecyclerView(Context context, AttributeSet attrs) {
        // A defStyle of -1 is passed down to the three-argument constructor, which runs init.
        this(context, attrs, -1);
    }

    public LabelSelectRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflating into this FrameLayout has to come before ButterKnife.bind, which looks up the
        // five fields among the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.label_select_recyclerview, this, true);
        ButterKnife.bind(this);

        gestureDetector = new GestureDetectorCompat(context, new LabelSelectGestureListener(this));

        mSidebar.setTextView(mDialogTv);
        mSidebar.setOnTouchingLetterChangedListener(new LabelLetterSelectListener(this));

        // The placeholder starts hidden and is shown only when updateLetters receives an empty
        // array.
        mEmptyView.setVisibility(GONE);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnItemTouchListener(this);
        mRecyclerView.addOnScrollListener(new LabelScrollListener(this));
    }

    public void setAdapter(LabelSelectAdapter adapter) {
        this.adapter = adapter;
        mRecyclerView.setAdapter(this.adapter);
        // The owner link is set after the adapter is attached; passing null throws here.
        this.adapter.setOwner(this);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    OnRecyclerItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * 刷新视图
     */
    void updateLetters(String[] letters) {
        // letters must not be null because its length is read directly; an empty array shows the
        // placeholder and hides the list and the header.
        if (letters.length > 0) {
            mEmptyView.setVisibility(GONE);
            mRecyclerView.setVisibility(VISIBLE);
            // 设置默认选中第一个索引
            mTitleTv.setText(letters[0]);
            mTitleTv.setVisibility(VISIBLE);
            // 设置索引
            mSidebar.setB(letters);
            mSidebar.invalidate();
            layoutManager.scrollToPositionWithOffset(0, 0);
        } else {
            mEmptyView.setVisibility(VISIBLE);
            mRecyclerView.setVisibility(GONE);
            mTitleTv.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        // Returning false leaves the touch stream to the RecyclerView; the detector only observes
        // the events.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    public void setSideBarVisibility(int visibility){
        mSidebar.setVisibility(visibility);
    }

}
