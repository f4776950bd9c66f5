package com.talnodex.userdefined.notice;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Two fixed pages: unread receivers at index 0 and read receivers at index 1.
 */
class NoticePagerAdapter extends FragmentPagerAdapter {

    final NoticeConfrimActivity activity;

    public NoticePagerAdapter(NoticeConfrimActivity activity, FragmentManager fm) {
        super(fm);

        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns null, which matches getCount of 2.
        return position == 0 ? NoticeConfirmFragment.newInstance(activity.unreadReceivers) :
                position == 1 ? NoticeConfirmFragment.newInstance(activity.readReceivers) : null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
