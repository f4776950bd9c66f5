/*
 * Builds and shows the "create approval" dialog: a paged grid of the "examine" templates with dot
 * indicators below it. `setupDialog` runs once, in the constructor. It loads the templates, cuts
 * them into pages of eight, builds one dot per page and hands the pages to
 * ExamineTemplatePagerAdapter. It also wires the cancel button and a page listener that calls
 * `highlightIndicator`. The listeners and adapters in this package read the package-visible
 * `dialog` and `activity` fields to dismiss the dialog or open URLs.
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
import java.util.List;

public class ExamineTemplateDialog {
    /**
     * Package-visible so that DialogCancelListener, PagerCancelListener and
     * TemplateItemClickListener can dismiss it; it is set once in `setupDialog`.
     */
    CustomDialog dialog;
    Activity activity;
    private LinearLayout indicatorContainer;

    public ExamineTemplateDialog(Activity activity) {
        this.activity = activity;

        setupDialog();
    }

    public void show() {
        dialog.show();
    }

    private void setupDialog() {
        // The views looked up below come from the dialog_create_approve layout, so they exist only
        // after this dialog is created.
        dialog = new CustomDialog(activity, R.layout.dialog_create_approve, true);
        //读取审批配置
        List<WorkTemplate> examineTemplates = TemplateManager.getInstance().listTemplates("examine");

        //初始化模块
        ViewPager viewPager = (ViewPager) dialog.findViewById(R.id.viewpager);
        // 将template八个一组拆分成多个列表以渲染到viewPager,以便翻页更方便记些
        List<List<WorkTemplate>> viewPagers = new ArrayList<List<WorkTemplate>>();
        // Pages are cut in steps of eight, and the last page is clipped to the list size. For
        // example, 19 templates give [0,8), [8,16) and [16,19), which is three pages. An empty
        // list gives no pages.
        for (int i = 0; i < examineTemplates.size(); i = i + 8) {
            int maxIndex = i + 8;
            // 更新最后一页的边界值
            maxIndex = i + 8 > examineTemplates.size() ? examineTemplates.size() : maxIndex;
            // subList returns views backed by examineTemplates, not copies.
            viewPagers.add(examineTemplates.subList(i, maxIndex));
        }
        // 初始化页签
        indicatorContainer = (LinearLayout) dialog.findViewById(R.id.indicator_container);
        // Dots must exist before the first highlight at the end of this method.
        updateIndicators(viewPagers);

        ExamineTemplatePagerAdapter adapter = new ExamineTemplatePagerAdapter(this, activity, viewPagers);
        viewPager.setAdapter(adapter);

        // ExamineTemplatePagerAdapter.instantiateItem later replaces this with a
        // PagerCancelListener; both dismiss the same dialog.
        dialog.findViewById(R.id.cancel).setOnClickListener(new DialogCancelListener(this));

        // 添加切换页签响应事件
        viewPager.setOnPageChangeListener(new IndicatorPageListener(this));

        // 初始化第一个页签
        if (indicatorContainer.getChildCount() > 1) {
            // With a single page there are no dots, so the first dot is highlighted only when
            // there are two or more.
            highlightIndicator(0);
        }
    }

    private void updateIndicators(List<List<WorkTemplate>> viewPagers) {
        indicatorContainer.removeAllViews();
        // Zero or one page hides the container, so a dot appears only when there is something to
        // swipe to.
        if (viewPagers.size() < 2) {
            indicatorContainer.setVisibility(View.GONE);
        } else {
            indicatorContainer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every dot shares one LayoutParams, with 5dp of margin on each side.
            params.leftMargin = DensityUtil2.dpToPx(activity, 5.0F);
            params.rightMargin = DensityUtil2.dpToPx(activity, 5.0F);
            for (@SuppressWarnings("unused") List<WorkTemplate> item : viewPagers) {
                ImageView dotImg = new ImageView(activity);
                dotImg.setImageResource(R.drawable.indicator_default);

                indicatorContainer.addView(dotImg, params);
            }
        }
    }

    /**
     * 高亮对应的页签
     */
    void highlightIndicator(int index) {
        // Each dot is reset on every call, so only the dot at `index` keeps the current image. An
        // out-of-range index leaves every dot in the default state.
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            if (index == i) {
                ((ImageView) indicatorContainer.getChildAt(i)).setImageResource(R.drawable.indicator_current);
            } else {
                ((ImageView) indicatorContainer.getChildAt(i)).setImageResource(R.drawable.indicator_default);
            }
        }
    }
}
