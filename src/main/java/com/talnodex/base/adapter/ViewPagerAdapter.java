/*
 * Supplies ViewPager pages from the subclass's createView and reuses the views of removed pages
 * through a pool. instantiateItem hands a pooled view, or null, to createView as convertView,
 * records the result by position and adds it to the container. destroyItem looks the view up by
 * position, pools it and detaches it.
 */
package com.talnodex.base.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.log.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewPagerAdapter extends PagerAdapter {
    private static final String TAG = ViewPagerAdapter.class.getSimpleName();
    protected abstract View createView(int position, View convertView, ViewGroup parent);
    private List<View> pool = new ArrayList<>();
    private SparseArray<View> views = new SparseArray<>();

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so notifyDataSetChanged rebuilds all pages.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View oldView = obtainPooledView();
        View v = createView(position, oldView, container);
        views.put(position, v);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view comes from the position map, not from the object argument.
        View v = views.get(position);
        recycleView(v);
        container.removeView(v);
    }

    private View obtainPooledView() {
        View view = null;
        // Takes the first pooled view; an empty pool yields null.
        for (View v : pool) {
            view = v;
            break;
        }
        if (view != null) {
            pool.remove(view);
        }
        return view;
    }

    private void recycleView(View view) {
        // The check keeps one view from being pooled twice.
        if (!pool.contains(view)) {
            pool.add(view);
        }
        Logger.debug(TAG, "viewPagerPool size=" + pool.size());
    }
}
