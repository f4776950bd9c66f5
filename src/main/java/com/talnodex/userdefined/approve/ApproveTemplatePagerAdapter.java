/*
 * Pages the approval template dialog, where pages holds one WorkTemplate list per page. Each
 * instantiated page inflates a GridView, binds it to ApproveTemplateGridAdapter, and attaches an
 * ApproveGridItemClickListener over the same list, so a grid position maps to that page's item.
 * The activity field is package-visible so the grid and click listeners can reach its
 * createDialog.
 */
package com.talnodex.userdefined.approve;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.waiqin.R;

import java.util.List;

class ApproveTemplatePagerAdapter extends PagerAdapter {
    private Context context;

    private List<List<WorkTemplate>> pages;

    final ApproveActivity activity;

    public ApproveTemplatePagerAdapter(ApproveActivity activity, Context context,
                                       List pages) {
        this.activity = activity;
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page object returned by instantiateItem is the GridView itself, so an identity
        // check is enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This removes the GridView added in instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        List<WorkTemplate> items = pages.get(position);
        GridView gridView = (GridView) View.inflate(context,
                R.layout.dialog_viewpager_grid_item, null);
        container.addView(gridView);
        gridView.setAdapter(new ApproveTemplateGridAdapter(activity, context,
                items, R.layout.item_dialog_with_pic));
        gridView.setOnItemClickListener(new ApproveGridItemClickListener(this, items));
        // The cancel listener is installed again on every page creation, and each call replaces
        // the previous listener on the same dialog button.
        activity.createDialog.findViewById(R.id.cancel).setOnClickListener(new ApproveCancelClickListener(this));
        return gridView;
    }

}
