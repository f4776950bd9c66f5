/*
 * Keeps the pinned section header above the friend list in step with scrolling. When the top row
 * changes, it resets the header's offset and shows the current section's letter. When the next row
 * starts a new section, it moves the header up by however far the top row's bottom has dropped
 * below the header's height. The previous top row is stored on the activity in selectedIndex.
 */
package com.talnodex.im.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * 滚动时顶部分类栏的逻辑
 */
class FriendListScrollListener implements AbsListView.OnScrollListener {
    final IMFriendSelectActivity activity;

    FriendListScrollListener(IMFriendSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int currentTitlePosition = activity.getSectionForPosition(firstVisibleItem);
        int nextTitlePosition = activity.getSectionForPosition(firstVisibleItem + 1);
        int position = activity.getPositionForSection(nextTitlePosition);


        // This runs only when the top row differs from the one seen last time, so the label is not
        // rewritten on every scroll callback within one row.
        if (firstVisibleItem != activity.selectedIndex) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) activity.titleLayout
                    .getLayoutParams();
            layoutParams.topMargin = 0;
            activity.titleLayout.setLayoutParams(layoutParams);

            if (activity.friendItems.size() > 0) {
                activity.titleCatalogText.setText(activity.friendItems.get(activity.getPositionForSection(currentTitlePosition)).getSortLetter());
            }
        }

        if (position == firstVisibleItem + 1) {
            View childView = view.getChildAt(0);
            if (childView != null) {
                int titleHeight = activity.titleLayout.getHeight();
                int bottom = childView.getBottom();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) activity.titleLayout
                        .getLayoutParams();
                // Example: with a header 60px tall and the top row's bottom at 45px, topMargin
                // becomes -15 and the header is pushed 15px up as the next section arrives.
                if (bottom < titleHeight) {
                    float pushedDistance = bottom - titleHeight;
                    layoutParams.topMargin = (int) pushedDistance;
                    activity.titleLayout.setLayoutParams(layoutParams);
                } else {
                    if (layoutParams.topMargin != 0) {
                        layoutParams.topMargin = 0;
                        activity.titleLayout.setLayoutParams(layoutParams);
                    }
                }
            }
        }

        activity.selectedIndex = firstVisibleItem;
    }
}
