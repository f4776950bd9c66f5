/*
 * Pages the log template dialog owned by LogTemplateDialog, in the same way as the approval pager:
 * one WorkTemplate list per page, each page a GridView with TemplateGridAdapter and a
 * TemplateGridItemClickListener over that list. Closing goes through owner.dialog, which the
 * cancel and item listeners reach through this adapter.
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

class LogTemplatePagerAdapter extends PagerAdapter {
    private Context context;

    private List<List<WorkTemplate>> pages;

    /**
     * The field is package-visible so TemplateCancelClickListener and
     * TemplateGridItemClickListener can reach the dialog and its activity.
     */
    final LogTemplateDialog owner;

    public LogTemplatePagerAdapter(LogTemplateDialog owner, Context context,
                                List pages) {
        this.owner = owner;
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page object is its GridView, so an identity check identifies it.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        List<WorkTemplate> items = pages.get(position);
        GridView gridView = (GridView) View.inflate(context,
                R.layout.dialog_viewpager_grid_item, null);
        container.addView(gridView);
        gridView.setAdapter(new TemplateGridAdapter(owner, context,
                items, R.layout.item_dialog_with_pic));
        gridView.setOnItemClickListener(new TemplateGridItemClickListener(this, items));
        // This is set again on each page creation, and the last listener set wins on the single
        // cancel button.
        owner.dialog.findViewById(R.id.cancel).setOnClickListener(new TemplateCancelClickListener(this));

        return gridView;
    }

}
