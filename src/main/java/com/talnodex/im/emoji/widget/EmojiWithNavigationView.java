/*
 * Paged emoji picker with a row of dots showing the current page. It listens on the default
 * EventBus only while attached to a window. An ExpressionChangedEvent for the same uid reloads the
 * expression list from EmojiManager and rebuilds the pages, the adapter and the dots. setUid and
 * setInputEditView must be called before loadExpressions, because the page builder captures both
 * when it builds. No pages exist until loadExpressions runs or a matching event arrives.
 */
package com.talnodex.im.emoji.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talnodex.im.emoji.EmojiManager;
import com.talnodex.im.model.event.ExpressionChangedEvent;
import com.talnodex.im.view.adapter.EmojiPagerAdapter;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ListUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EmojiWithNavigationView extends FrameLayout {

    private ViewPager viewPager;
    private LinearLayout pointsLayout;
    private EditText inputEditView;

    private int currentPage = 0;
    private int pageCount;
    private Context context;

    private List<String> expressions = new ArrayList<>();
    /**
     * This default uid is used until setUid is called, and events carrying any other uid are
     * ignored.
     */
    private String uid = "base001";

    public EmojiWithNavigationView(Context context) {
        this(context, null);
    }

    public EmojiWithNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiWithNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated in the constructor, so the pager and dot container exist before
        // any load.
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with attach and detach, so events that arrive while the view is
        // detached do not reload it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * EventBus delivers this method on the main thread because of its onEventMainThread name.
     * TextUtils.equals treats two null uids as equal.
     */
    public void onEventMainThread(ExpressionChangedEvent event) {
        if (TextUtils.equals(event.getUid(), uid)) {
            loadExpressions();
        }
    }

    public void loadExpressions() {
        setExpressions(EmojiManager.getInstance(context).getExpressions(uid));
    }

    private void setExpressions(List<String> expressionGroupInfos) {
        // A null or empty list leaves expressions empty, but the adapter and dots are still
        // rebuilt.
        expressions.clear();
        if (!ListUtils.isEmpty(expressionGroupInfos)) {
            expressions.addAll(expressionGroupInfos);
        }
        setupAdapter();
    }

    public void setInputEditView(EditText inputEditView) {
        this.inputEditView = inputEditView;
    }

    private void initViews() {
        View.inflate(context, AppResources.LayoutRes2.view_emoji_with_navigation, this);
        pointsLayout = (LinearLayout) findViewById(AppResources.IdRes.layout_expression_points);
        viewPager = (ViewPager) findViewById(AppResources.IdRes.view_pager_expression);
    }

    private void setupAdapter() {
        // The builder reads inputEditView and uid at this moment, so changing either later takes
        // effect only on the next load.
        EmojiPageBuilder builder = new EmojiPageBuilder(context, inputEditView, expressions).setUid(uid).build();
        pageCount = builder.getPageCount();
        viewPager.setAdapter(new EmojiPagerAdapter(builder.getPages()));

        updatePoints();
        addPageListener();
    }

    private void addPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Assumes a dot exists for both the old and new page; currentPage is reset to 0
                // on each rebuild.
                pointsLayout.getChildAt(currentPage).setEnabled(false);
                pointsLayout.getChildAt(position).setEnabled(true);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Recreates one 7dp dot per page and enables the first one, as the pager then
     * jumps to page 0.
     */
    private void updatePoints() {
        if (pointsLayout != null) {
            pointsLayout.removeAllViews();
            // Each page gets one dot. A pageCount of 0 leaves the row empty, and the null check
            // below handles that.
            for (int i = 0; i < pageCount; i++) {
                View view = new View(getContext());
                view.setBackgroundResource(AppResources.DrawableIds.expression_bottom_point_background);
                // The 7dp size and right margin are converted to pixels for the current screen.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil2
                        .dip2px(context, 7f), DensityUtil2
                        .dip2px(context, 7f));
                layoutParams.rightMargin = DensityUtil2.dip2px(context, 7f);
                view.setLayoutParams(layoutParams);
                view.setEnabled(false);
                pointsLayout.addView(view);
            }
            currentPage = 0;
            View currentChild = pointsLayout.getChildAt(currentPage);
            if (currentChild != null) {
                currentChild.setEnabled(true);
            }
            // The pager returns to the first page so it matches the dot that was just enabled.
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Builds the 35 names "ee_1" through "ee_35" in order.
     */
    private List<String> getDefaultExpressionRes() {
        List<String> res = new ArrayList<>();
        for (int i = 1; i <= 35; i++) {
            res.add("ee_" + i);
        }

        return res;
    }

}
