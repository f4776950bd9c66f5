package com.talnodex.activity;

/**
 * Moves the guide to its next page unless the user is touching it, then schedules the next move.
 * Auto scrolling stops at the last page.
 */
class AutoScrollRunnable implements Runnable {

    final GuideMultiPagesActivity activity;

    AutoScrollRunnable(GuideMultiPagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.touching) {
            int next = activity.currentPage + 1;
            if (next < activity.guidePages.size()) {
                activity.viewPager.setCurrentItem(next);
            }
            if (next >= activity.guidePages.size() - 1) {
                activity.autoScroll = false;
            }
        }
        activity.scheduleAutoScroll();
    }
}
