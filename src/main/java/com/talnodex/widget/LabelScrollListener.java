/*
 * Keeps the label list's floating title in step with scrolling. It shows the group of the item at
 * the top, and it pushes the title up as the next group's first item reaches it.
 */
package com.talnodex.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class LabelScrollListener extends RecyclerView.OnScrollListener {

    final LabelSelectRecyclerView owner;

    LabelScrollListener(LabelSelectRecyclerView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //找到最顶部的item的View
        View topView = recyclerView.findChildViewUnder(owner.mTitleTv.getMeasuredWidth() / 2, 5);
        //切换分组
        if (topView != null && topView.getContentDescription() != null) {
            owner.mTitleTv.setText(String.valueOf(topView.getContentDescription()));
        }

        //找到在标题下边的itemView,通过itemView的tag，来判断是否需要更换itemView的位置，还是是否需要切换分组
        View itemView = recyclerView.findChildViewUnder(owner.mTitleTv.getMeasuredWidth() / 2, owner.mTitleTv.getMeasuredHeight() + 1);
        //改变标题的位置
        if (itemView != null && itemView.getTag() != null) {
            // Tags come from LabelSelectAdapter.bindHolder: 1 is the first item, 2 is the first
            // item of a later group and 3 is an item inside a group. For tag 2 the title shifts up
            // by the overlap; for example, a title height of 40 and an item top of 25 give a shift
            // of -15.
            int tag = (int) itemView.getTag();
            int dealtY = itemView.getTop() - owner.mTitleTv.getMeasuredHeight();
            if (tag == 2) {
                if (itemView.getTop() > 0) {
                    owner.mTitleTv.setTranslationY(dealtY);
                } else {
                    owner.mTitleTv.setTranslationY(0);
                }
            } else if (tag == 3 || tag == 1) {
                owner.mTitleTv.setTranslationY(0);
            }
        }
    }
}
