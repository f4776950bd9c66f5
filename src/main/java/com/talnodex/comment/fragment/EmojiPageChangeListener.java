/*
 * Keeps the emoji pager's indicator dots in step with the selected page, using the input
 * fragment's dot container and its stored dot index. Only page selection is handled; scroll
 * callbacks do nothing.
 */
package com.talnodex.comment.fragment;

import android.support.v4.view.ViewPager;

class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {

    final InputFragment fragment;

    EmojiPageChangeListener(InputFragment parent) {
        fragment = parent;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The old dot is disabled before the index is updated. If position equals pointIndex, the
        // same dot is disabled and then re-enabled, so it ends enabled. Both indexes must be valid
        // children of mPointsLayout.
        fragment.mPointsLayout.getChildAt(fragment.pointIndex).setEnabled(false);
        fragment.mPointsLayout.getChildAt(position).setEnabled(true);
        fragment.pointIndex = position;
    }
}
