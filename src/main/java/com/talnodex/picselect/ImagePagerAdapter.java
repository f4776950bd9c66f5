/*
 * Feeds a ViewPager with full-size pictures of a list of ImageItems, each loaded from its local
 * path through the application's shared ImageLoader. Seven ImageViews are inflated up front and
 * reused by position modulo 7. instantiateItem attaches a pooled view and destroyItem detaches it
 * again. getItemPosition returns POSITION_NONE, so every notifyDataSetChanged rebuilds all pages.
 * ImagePagerLoadingListener paints a plain color while each load runs.
 */
package com.talnodex.picselect;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnodex.application.SOSApplication;
import com.talnodex.waiqin.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选择图片 适配器
 */
class ImagePagerAdapter extends PagerAdapter {
    /**
     * 图片载入
     */
    private ImageLoader imageLoader;

    /**
     * Held by reference, so getCount and getItemAt always read the caller's current list.
     */
    private List<ImageItem> items;
    /**
     * 缓存7个view
     */
    private List<ImageView> views = new ArrayList<>(7);

    public ImagePagerAdapter(Context context, List<ImageItem> items) {
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < 7; i++) {
            // Inflated with no parent; each view is attached later in instantiateItem.
            views.add((ImageView) inflater.inflate(R.layout.pic_item, null));
        }
        imageLoader = SOSApplication.getInstance().getImageLoader();
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions seven apart share one ImageView: for example, pages 2 and 9 both get
        // views.get(2).
        ImageView view = views.get(position % 7);
        imageLoader.displayImage("file://" + items.get(position).path, view, new ImagePagerLoadingListener(this,view));
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // 禁用缓存
        return POSITION_NONE;
    }

    public ImageItem getItemAt(int position) {
        return items.get(position);
    }

}
