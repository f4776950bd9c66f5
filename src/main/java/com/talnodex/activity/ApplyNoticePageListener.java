package com.talnodex.activity;

/**
 * Only onPageSelected is used: it syncs the tab and currentItem with the page that was switched to. The
 * other callbacks do nothing.
 */
class ApplyNoticePageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    /**
     * 活动
     */
    final ApplyNoticeActivity activity;

    /**
     * 构造器
     *
     * @param activity 活动
     */
    ApplyNoticePageListener(ApplyNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        activity.selectTab(i);
        activity.currentItem = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
