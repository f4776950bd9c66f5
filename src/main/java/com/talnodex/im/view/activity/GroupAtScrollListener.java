/*
 * Keeps the pinned letter header of the @-mention list in step with scrolling. When the first
 * visible row changes, the header's offset is reset and it shows the first character of that row's
 * section letter. When the next row starts a new section, the header is slid up by the overlap.
 * lastFirstVisible carries the previous first visible row between scroll events.
 */
package com.talnodex.im.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class GroupAtScrollListener implements AbsListView.OnScrollListener {
    final GroupAtSelectActivity activity;

    GroupAtScrollListener(GroupAtSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The current and next rows are mapped to letter codes to detect a section boundary at the
        // next row.
        int section = this.activity.getSectionForPosition(firstVisibleItem);
        int sectionForPosition = this.activity.getSectionForPosition(firstVisibleItem + 1);
        int positionForSection = this.activity.getPositionForSection(sectionForPosition);
        if (firstVisibleItem != this.activity.lastFirstVisible) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.activity.headerLayout.getLayoutParams();
            layoutParams.topMargin = 0;
            this.activity.headerLayout.setLayoutParams(layoutParams);
            // An empty contact list is skipped because there is no row to read a letter from.
            if (this.activity.items.size() > 0) {
                // Only the first character is shown, e.g. a sort letter "AB" shows "A".
                this.activity.headerText.setText(this.activity.items.get(this.activity.getPositionForSection(section)).getSortLetter().substring(0, 1));
            }
        }
        // The next row begins a new section, so its header will reach the pinned one as the list
        // scrolls.
        if (positionForSection == firstVisibleItem + 1) {
            View childAt = absListView.getChildAt(0);
            if (childAt != null) {
                int height = this.activity.headerLayout.getHeight();
                int bottom = childAt.getBottom();
                ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) this.activity.headerLayout.getLayoutParams();
                // Example: header height 40 and first child bottom 30 give a margin of -10; at a
                // bottom of 40 or more, a nonzero margin is put back to 0.
                if (bottom < height) {
                    layoutParams2.topMargin = bottom - height;
                    this.activity.headerLayout.setLayoutParams(layoutParams2);
                } else if (layoutParams2.topMargin != 0) {
                    layoutParams2.topMargin = 0;
                    this.activity.headerLayout.setLayoutParams(layoutParams2);
                }
            }
        }
        // Stored for the comparison on the next scroll event.
        this.activity.lastFirstVisible = firstVisibleItem;
    }
}
