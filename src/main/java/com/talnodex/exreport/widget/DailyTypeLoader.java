package com.talnodex.exreport.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of the guide dialog: one inflated view per page, taken from the dialog helper.
 */
class DailyTypeLoader extends PagerAdapter {
    final DialogManager dialogManager;

    DailyTypeLoader(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public int getCount() {
        return dialogManager.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = dialogManager.pageViews.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
