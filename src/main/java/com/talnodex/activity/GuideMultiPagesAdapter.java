/*
 * Supplies a ViewPager with one inflated guide page per GuidePage item, filling the title,
 * description and image from that item. The page's View is itself the key object that
 * instantiateItem returns. That is why isViewFromObject compares by identity and destroyItem casts
 * the object back to a View to remove it.
 */
package com.talnodex.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.waiqin.R;

import java.util.List;

class GuideMultiPagesAdapter extends PagerAdapter {
    private List<GuidePage> items;
    private Context context;

    final GuideMultiPagesActivity activity;

    public GuideMultiPagesAdapter(GuideMultiPagesActivity activity, Context context, List<GuidePage> items) {
        this.activity = activity;

        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The page count is the list's size at call time. The constructor keeps the caller's list
        // without copying, so changes to it appear once the pager is notified.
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
        GuidePage item = items.get(position);

        // The layout is inflated with no parent and then added to the container by hand, because
        // instantiateItem must add the page view itself before returning it.
        LinearLayout view = (LinearLayout) View.inflate(context, R.layout.activity_guide_multi_page_item, null);
        container.addView(view);

        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(item.getTitle());

        TextView contentView = (TextView) view.findViewById(R.id.content);
        contentView.setText(item.getDescription());

        ImageView imgView = (ImageView) view.findViewById(R.id.img);
        imgView.setImageResource(item.getImageRes());

        return view;
    }
}
