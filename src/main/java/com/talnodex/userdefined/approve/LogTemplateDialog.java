/*
 * Builds a dialog of "log" templates laid out in a ViewPager as pages of eight, each page filled
 * by LogTemplatePagerAdapter. A row of dot indicators, one per page, appears only when there are
 * two or more pages. TemplatePageChangeListener calls selectIndicator on each page change to
 * highlight the current dot. All setup runs in the constructor, so show can be called right after
 * construction.
 */
package com.talnodex.userdefined.approve;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnodex.customwidget.dialog.CustomDialog;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LogTemplateDialog {

    /**
     * Used as the dialog's context and by TemplateGridAdapter to convert dp to pixels.
     */
    Activity  activity;
    /**
     * Package-visible so DialogCancelClickListener can dismiss it.
     */
    CustomDialog dialog;
    private LinearLayout indicatorContainer;

    public LogTemplateDialog(Activity activity) {
        this.activity = activity;
        init();
    }

    public void show() {
        dialog.show();
    }

    private void init() {
        dialog = new CustomDialog(activity, R.layout.dialog_create_daily, true);

        List<WorkTemplate> data = TemplateManager.getInstance().listTemplates("log");
        // Copying makes the page sublists views of this private list, not of the list the manager
        // returned.
        data = new ArrayList<WorkTemplate>(data);
        ViewPager viewPager = (ViewPager) dialog.findViewById(R.id.viewpager);

        // Split the templates into pages of eight
        List<List<WorkTemplate>> dataLists = new ArrayList<List<WorkTemplate>>();
        // For example, 17 templates give the ranges [0,8), [8,16) and [16,17): three pages and
        // three dots. No templates give no pages.
        for (int i = 0; i < data.size(); i += 8) {
            List<WorkTemplate> temp = data.subList(i, (i + 8) > data.size() ? data.size() : (i + 8));
            dataLists.add(temp);
        }

        indicatorContainer = (LinearLayout) dialog.findViewById(R.id.indicator_container);

        updateIndicators(dataLists);

        LogTemplatePagerAdapter pagerAdapter = new LogTemplatePagerAdapter(this, activity, dataLists);
        viewPager.setAdapter(pagerAdapter);

        dialog.findViewById(R.id.cancel).setOnClickListener(new DialogCancelClickListener(this));

        viewPager.setOnPageChangeListener(new TemplatePageChangeListener(this));

        // With one page or none the container has no dots, so nothing is highlighted.
        if (indicatorContainer.getChildCount() > 1) {
            selectIndicator(0);
        }
    }

    private void updateIndicators(List<List<WorkTemplate>> dataLists) {
        // Cleared first so that repeated calls replace the dots instead of adding to them.
        indicatorContainer.removeAllViews();

        if (dataLists.size() < 2) {
            indicatorContainer.setVisibility(View.GONE);
        } else {
            indicatorContainer.setVisibility(View.VISIBLE);
            Iterator<List<WorkTemplate>> iter = dataLists.iterator();
            // The shared layout params give every dot 5 dp of margin on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtil2.dp2px(activity, 5);
            params.rightMargin = DensityUtil2.dp2px(activity, 5);
            while (iter.hasNext()) {
                ImageView indicator = new ImageView(activity);
                indicator.setImageResource(R.drawable.indicator_default);
                indicatorContainer.addView(indicator, params);
                iter.next();
            }
        }
    }

    /**
     * A position outside the dot range leaves every dot with its default image.
     */
    void selectIndicator(int position) {
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            if (position == i) {
                ((ImageView) indicatorContainer.getChildAt(i)).setImageResource(R.drawable.indicator_current);
            } else {
                ((ImageView) indicatorContainer.getChildAt(i)).setImageResource(R.drawable.indicator_default);
            }
        }
    }

}
