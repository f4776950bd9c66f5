/*
 * Builds a paged grid of work icons. Items are collected with addItem, then createView inflates
 * the layout, splits the items into pages of 8, and gives each page a grid with its own
 * WorkIconGridAdapter. The pages go into a ViewPager with a row of dot indicators. Pages are built
 * from the items present when createView runs. WorkPagerPageChangeListener shares currentPage and
 * pointLayout with this helper to move the enabled dot.
 */
package com.talnodex.customwidget.widget;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnodex.im.view.adapter.ExpressionPagerAdapter;
import com.talnodex.im.view.widget.ExpandGridView;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来布局工作项图标的分页视图，每页8项
 */
public class WorkPagerHelper {
    protected Activity activity;
    protected View rootView;
    protected ViewPager viewPager;//页卡内容
    protected LinearLayout pointLayout;//底部小点的图片
    protected List<ActionItem> items;
    private ViewGroup parent;
    protected WorkIconGridAdapter[] gridAdapters;

    //当前页面
    protected int currentPage = 0;

    public WorkPagerHelper(Activity activity, ViewGroup parent) {
        this.activity = activity;
        this.parent = parent;
        items = new ArrayList<ActionItem>();
        currentPage = 0;
    }


    public View createView() {
        // With a non-null root the layout is attached to parent, and the call returns parent
        // itself as rootView.
        rootView = View.inflate(activity, R.layout.work_view_layout, parent);
        findViews();

        ArrayList<View> pageViews = new ArrayList<View>();
        buildPages(pageViews);
        ExpressionPagerAdapter adapter = new ExpressionPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);

        // Keeps the dots and currentPage in step with swipes.
        viewPager.addOnPageChangeListener(new WorkPagerPageChangeListener(this));
        return rootView;
    }

    public void addItem(ActionItem item) {
        items.add(item);
    }

    private void findViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.vPager);
        pointLayout = (LinearLayout) rootView.findViewById(R.id.point_layout);
    }

    private void buildPages(List<View> pageViews) {
        // Rounds up: 17 items give 2 full pages plus 1 for the remainder, so 3 pages.
        int pageCount = items.size() / 8;
        if (items.size() % 8 > 0) pageCount += 1;

        //定义pageCount个Gridview作为ViewPager的各个pages
        gridAdapters = new WorkIconGridAdapter[pageCount];
        for (int i = 0; i < pageCount; i++) {
            View view = View.inflate(activity, R.layout.perform_work_item_layout, null);
            ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);

            //每一页对应一个适配器
            gridAdapters[i] = new WorkIconGridAdapter(this);
            // Each page gets a subList view over items. With 17 items, page 0 takes 0..8 and page
            // 2 takes 16..17, a single item.
            List<ActionItem> subItems;
            //得到子集
            if (((i + 1) * 8) < items.size())
                subItems = items.subList(i * 8, (i + 1) * 8);
            else
                subItems = items.subList(i * 8, items.size());


            gridAdapters[i].setItems(subItems);
            gv.setAdapter(gridAdapters[i]);
            pageViews.add(view);
        }

        //设置底部小点
        pointLayout.removeAllViews();
        // Dots appear only for more than one page; with one page the layout's visibility is left
        // as set in XML.
        if (pageCount > 1) {
            pointLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < pageCount; i++) {
                View pointView = new View(activity);
                pointView.setBackgroundResource(R.drawable.expression_bottom_point_background);
                // Each dot is a 7dp square with a 7dp right margin.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil2.dpToPx(activity, 7.0F), DensityUtil2.dpToPx(activity, 7.0F));
                layoutParams.rightMargin = DensityUtil2.dpToPx(activity, 7.0F);
                pointView.setLayoutParams(layoutParams);
                pointView.setEnabled(false);
                pointLayout.addView(pointView);
            }
            // Marks the current page's dot enabled; currentPage is 0 unless it was changed before
            // createView.
            pointLayout.getChildAt(currentPage).setEnabled(true);
        }
    }
}
