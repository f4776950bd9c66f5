/*
 * Copies the activity's receivers whose names match the keyword into its searchResults list, then
 * posts ReviewFilterDoneTask to the UI handler to show them.
 */
package com.talnodex.duang;

import com.talnodex.widget.popMenu.item.PopMenuItem;

class ReviewFilterTask implements Runnable {
    final ReviewReceiversActivity activity;
    final String keyword;

    ReviewFilterTask(ReviewReceiversActivity activity,
                      String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        for (PopMenuItem receiver : activity.receivers) {
            if (activity.matchesKeyword(receiver.getName(), keyword)) {
                // Appends only; anything already in searchResults stays in it.
                activity.searchResults.add(receiver);
            }
        }
        activity.uiHandler.post(new ReviewFilterDoneTask(this));
    }
}
