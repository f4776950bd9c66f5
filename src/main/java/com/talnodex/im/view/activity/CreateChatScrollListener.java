/*
 * Keeps a pinned letter header above the friend list in step with scrolling. On each scroll it
 * resets the header's offset and text when the first visible row changes. When the next row starts
 * a new section, it slides the header up so the incoming header appears to push it out.
 * selectedPosition holds the previous first visible row between calls.
 */
package com.talnodex.im.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.talnodex.im.model.dao.IMFriend;

class CreateChatScrollListener implements AbsListView.OnScrollListener {
    final CreateChatActivity activity;

    CreateChatScrollListener(CreateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Both the first visible row and the row after it are resolved to letter codes, so it can
        // tell whether a new section begins at the next row.
        int section = this.activity.getSectionForPosition(firstVisibleItem);
        int sectionForPosition = this.activity.getSectionForPosition(firstVisibleItem + 1);
        int positionForSection = this.activity.getPositionForSection(sectionForPosition);
        // Runs only when the first visible row has changed: the header is moved back to its normal
        // place and shows the letter of the first visible row's section.
        if (firstVisibleItem != this.activity.selectedPosition) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.activity.titleLayout.getLayoutParams();
            layoutParams.topMargin = 0;
            this.activity.titleLayout.setLayoutParams(layoutParams);
            // An empty list is skipped because there is no row to read a letter from.
            if (this.activity.friends.size() > 0) {
                this.activity.catalogText.setText(this.activity.friends.get(this.activity.getPositionForSection(section)).getSortLetter());
            }
        }
        // The next row opens a new section, so the header must make room for that section's own
        // header.
        if (positionForSection == firstVisibleItem + 1) {
            View childAt = absListView.getChildAt(0);
            if (childAt != null) {
                int height = this.activity.titleLayout.getHeight();
                int bottom = childAt.getBottom();
                ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) this.activity.titleLayout.getLayoutParams();
                // Example: a header 40px tall and a first child whose bottom is at 25px give a
                // margin of -15, lifting the header by the overlap. Once the bottom reaches 40 or
                // more, a nonzero margin is reset to 0.
                if (bottom < height) {
                    layoutParams2.topMargin = bottom - height;
                    this.activity.titleLayout.setLayoutParams(layoutParams2);
                } else if (layoutParams2.topMargin != 0) {
                    layoutParams2.topMargin = 0;
                    this.activity.titleLayout.setLayoutParams(layoutParams2);
                }
            }
        }
        // Stored for the comparison on the next scroll event.
        this.activity.selectedPosition = firstVisibleItem;
    }
}
