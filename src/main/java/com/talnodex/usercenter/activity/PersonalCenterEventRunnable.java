package com.talnodex.usercenter.activity;

/**
 * Runs on a pool thread each time the fragment becomes visible: counts the unread cards and has
 * the menu badges updated, as an incoming card event does.
 */
class PersonalCenterEventRunnable implements Runnable {
    final PersonalCenterFragment fragment;

    PersonalCenterEventRunnable(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The event is not read by the counting, so none is passed.
        fragment.onEventBackgroundThread(null);
    }
}
