/*
 * Shows the filter result by giving the activity's searchResults to its adapter once filtering has
 * finished.
 */
package com.talnodex.duang;

class ReviewFilterDoneTask implements Runnable {
    final ReviewFilterTask task;

    ReviewFilterDoneTask(ReviewFilterTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.adapter.setItems(task.activity.searchResults);
    }
}
