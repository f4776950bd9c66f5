/*
 * Gets MainFragmentActivity's unread total through runInBackground and, after the base class's own
 * finishing step, hands the Integer to showUnReadLabel.
 */
package com.talnodex.activity;

import com.talnodex.im.utils.AsyncTaskBase;

class MainFragmentCountTask extends AsyncTaskBase<Void, Void, Integer> {
    final MainFragmentActivity activity;

    MainFragmentCountTask(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer runInBackground(Void... params) {
        return activity.getUnreadTotal();
    }

    @Override
    protected void onRunFinished(Integer result) {
        super.onRunFinished(result);
        activity.showUnReadLabel(result);
    }
}
