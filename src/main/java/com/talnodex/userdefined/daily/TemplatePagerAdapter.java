/*
 * Pages the template dialog of DailyActivity. Each page in templatePages becomes a GridView,
 * inflated when the pager asks for it, bound to its own TemplateGridAdapter and
 * TemplateItemClickListener, and removed when the pager drops it. The page view itself is the key
 * object, so isViewFromObject is a plain identity check.
 */
package com.talnodex.userdefined.daily;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.waiqin.R;

import java.util.List;

class TemplatePagerAdapter extends PagerAdapter
{

    private Context context;

    private List<List<WorkTemplate>> templatePages;
    final DailyActivity dailyActivity;

    public TemplatePagerAdapter(DailyActivity dailyActivity, Context context, List<List<WorkTemplate>> templatePages)
    {
        this.dailyActivity = dailyActivity;
        this.context = context;
        this.templatePages = templatePages;
    }

    @Override
    public int getCount()
    {
        return templatePages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        final List<WorkTemplate> list = templatePages.get(position);
        GridView gridView = (GridView) View.inflate(context, R.layout.dialog_viewpager_grid_item, null);
        // The view is attached here because the PagerAdapter contract expects instantiateItem to
        // add the view it returns.
        container.addView(gridView);
        TemplateGridAdapter adapter = new TemplateGridAdapter(dailyActivity, context, list, R.layout.item_dialog_with_pic);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new TemplateItemClickListener(this, list));

        // The cancel listener is set again for every page created; each new listener replaces the
        // last, with the same effect.
        View cancelView = dailyActivity.createDialog.findView(R.id.cancel);
        cancelView.setOnClickListener(new CancelClickListener(this));

        return gridView;
    }
}
