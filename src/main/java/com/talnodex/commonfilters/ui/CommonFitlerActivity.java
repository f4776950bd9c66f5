/*
 * Shows a filter panel as its own activity and returns the choices to the caller through
 * `setResult`. `onCreate` reads a `FilterEntity` from the intent and builds one widget per
 * supported filter item. It places the panel off-screen to the right, then slides it in and
 * restores the saved scroll position. The complete button merges every widget's map and finishes
 * with result code 1. A backdrop tap or the back key saves, slides the panel out and leaves result
 * code 2. Both paths return the entity with its updated scroll offset.
 */
package com.talnodex.commonfilters.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.commonfilters.a.ActivityFilterItem;
import com.talnodex.commonfilters.a.ActivityFilterWidget;
import com.talnodex.commonfilters.a.AmountFilterItem;
import com.talnodex.commonfilters.a.AuthorityFilterItem;
import com.talnodex.commonfilters.a.DateFilterItem;
import com.talnodex.commonfilters.a.DateFilterItem2;
import com.talnodex.commonfilters.a.DateFilterWidget;
import com.talnodex.commonfilters.a.DateRangeFilterItem;
import com.talnodex.commonfilters.a.FilterEntity;
import com.talnodex.commonfilters.a.FilterItem;
import com.talnodex.commonfilters.a.FilterItem2;
import com.talnodex.commonfilters.a.RangeFilterWidget;
import com.talnodex.commonfilters.a.TreeFilterWidget;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.DateUtil2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Activity form of the filter panel. Unlike `CommonFilterFragment`, it also handles date-range and
 * authority items and keeps the scroll position across openings.
 */
public class CommonFitlerActivity extends UserTrackActivity {

    /**
     * Taken from `filterEntity` in `initFilters`.
     */
    private ArrayList<FilterItem> filterItems=new ArrayList<>();
    /**
     * One widget per supported item, in item order; reset, complete, save and result routing all
     * walk this list.
     */
    private ArrayList<FilterItem2> filterWidgets=new ArrayList<>();

    private View rootView;

    private ScrollView scrollView;
    /**
     * Horizontal offset, in pixels, that moves the panel off the right edge for the slide-in and
     * slide-out animations.
     */
    private float slideDistance;
    /**
     * Carries the items and the scroll offset in both directions: it is read from the intent and
     * written back into every result.
     */
    private FilterEntity filterEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = getLayoutInflater().inflate(AppResources.LayoutRes2.activity_common_filter_by_dialogfragment,null);
        setContentView(rootView);
        initFilters();

        int[] wh= DensityUtil2.getScreenSize(SOSApplication.getAppContext());
        // Screen width `wh[0]` minus `dip2px(40)`. For example, a width of 1080 minus 120 gives
        // 960, leaving a strip on the left uncovered by the panel.
        slideDistance= wh[0]- DateUtil2.dip2px(CommonFitlerActivity.this,40.0F);
        // Starting the panel at `slideDistance` keeps it off-screen until `animateIn` slides it to
        // 0.
        rootView.findViewById(AppResources.IdRes.fragment_container).setTranslationX(slideDistance);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateIn();
            }
        },10);
    }

    private void initFilters() {

        // The intent must carry a `FilterEntity` under "entity"; the next line calls into it
        // without a check.
        filterEntity=(FilterEntity)getIntent().getSerializableExtra("entity");

        filterItems=(ArrayList<FilterItem>)filterEntity.getFilterItems();

        // Branches are tried in order and the first `instanceof` match wins; items of any other
        // class get no widget.
        for(FilterItem filterItem:filterItems){
            if(filterItem instanceof DateFilterItem2){
                filterWidgets.add(new DateFilterWidget(CommonFitlerActivity.this,(DateFilterItem2)filterItem));
            }else if(filterItem instanceof ActivityFilterItem){
                // Null goes where `CommonFilterFragment` passes itself, so results for this widget
                // arrive through this activity's `onActivityResult`.
                filterWidgets.add(new ActivityFilterWidget(CommonFitlerActivity.this,null,(ActivityFilterItem)filterItem,((ActivityFilterItem)filterItem).getConfig()));
            }else if(filterItem instanceof AmountFilterItem){
                filterWidgets.add(new DateFilterItem(CommonFitlerActivity.this,(AmountFilterItem)filterItem));
            }else if(filterItem instanceof DateRangeFilterItem){
                filterWidgets.add(new TreeFilterWidget(CommonFitlerActivity.this,(DateRangeFilterItem)filterItem));
            }else if(filterItem instanceof AuthorityFilterItem){
                filterWidgets.add(new RangeFilterWidget(CommonFitlerActivity.this,(AuthorityFilterItem)filterItem));
            }
        }

        if(filterItems!=null){
            for(FilterItem2 filterWidget:filterWidgets){
                filterWidget.attachTo((LinearLayout)rootView.findViewById(AppResources.IdRes.container));
            }
        }

        rootView.findViewById(AppResources.IdRes.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                for(FilterItem2 filterWidget:filterWidgets){
                    filterWidget.reset();
                }
            }
        });

        rootView.findViewById(AppResources.IdRes.complete).setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Map map=new LinkedHashMap<>();
                // Later widgets overwrite earlier ones on duplicate keys. For example, {k=x} then
                // {k=y} leaves {k=y}.
                for(FilterItem2 filterWidget:filterWidgets){
                    Map map1=filterWidget.getFilterResult();
                    if(map1!=null){
                        map.putAll(map1);
                    }
                }

                finishWithResult(map);
            }
        });

        // Dismissing by tapping the backdrop calls `save()` on every widget first; the back key
        // skips that step.
        rootView.findViewById(AppResources.IdRes.bg_view).setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                for(FilterItem2 filterWidget:filterWidgets){
                    filterWidget.save();
                }

                animateOut();
                // `setResult` runs while the slide-out is still playing, before `finish` fires at
                // its end, so the caller receives code 2.
                saveResult();
            }
        });

        scrollView=(ScrollView)findViewById(AppResources.IdRes.scroll_view);

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scrolling is deferred by 10 ms like `animateIn`; the stored offset is truncated
                // to an int.
                scrollView.scrollTo(0, (int) filterEntity.getScrollY());
            }
        },10);
    }

    /**
     * The backdrop fades from alpha 0 to 170 over 500 ms, while the panel slides in over 300 ms,
     * so the dimming finishes after the slide.
     */
    private void animateIn() {
        //animate background
        rootView.findViewById(AppResources.IdRes.bg_view).setVisibility(View.VISIBLE);
        ValueAnimator va=new ValueAnimator();
        va.setDuration(500);
        va.setIntValues(0,170);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress=(Integer)animation.getAnimatedValue();
                rootView.findViewById(AppResources.IdRes.bg_view).setBackgroundColor(Color.argb(progress,0,0,0));
            }
        });
        va.start();

        ObjectAnimator animator=ObjectAnimator.ofFloat(rootView.findViewById(AppResources.IdRes.fragment_container),"translationX",slideDistance,0);
        animator.setDuration(300);
        animator.start();

    }

    /**
     * The slide-out and the backdrop fade both take 300 ms; the activity finishes only when the
     * slide ends.
     */
    public void animateOut() {

        ValueAnimator va=new ValueAnimator();
        va.setDuration(300);
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.setIntValues(170,0);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress=(Integer)animation.getAnimatedValue();
                rootView.findViewById(AppResources.IdRes.bg_view).setBackgroundColor(Color.argb(progress,0,0,0));
            }
        });
        va.start();

        ObjectAnimator animator=ObjectAnimator.ofFloat(rootView.findViewById(AppResources.IdRes.fragment_container),"translationX",0,slideDistance);
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                CommonFitlerActivity.this.finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();

    }

    private void finishWithResult(Map map) {
        Intent data=new Intent();
        // The merged map goes under "result" and must be `Serializable`; the `LinkedHashMap` built
        // by the complete button is.
        data.putExtra("result", (Serializable) map);

        // The scroll offset is saved back into the entity, so passing the returned entity to the
        // next launch reopens the panel at the same place.
        filterEntity.setScrollY(scrollView.getScrollY());
        data.putExtra("entity",filterEntity);
        // Result code 1 marks a completed filter; unlike code 2 it carries the "result" map.
        setResult(1,data);

        finish();
    }

    /**
     * Result code 2 returns only the entity and does not finish the activity; the caller also runs
     * `animateOut`, which finishes it.
     */
    private void saveResult(){
        Intent data=new Intent();
        filterEntity.setScrollY(scrollView.getScrollY());
        data.putExtra("entity",filterEntity);
        setResult(2,data);
    }

    @Override
    public void onBackPressed() {
        // Same as a backdrop tap except that the widgets are not saved.
        animateOut();
        saveResult();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(data==null){return;}

        // Routes the data to each `ActivityFilterWidget` or `RangeFilterWidget` whose request code
        // matches; other widgets are skipped.
        for(FilterItem2 filterWidget:filterWidgets){
            if(filterWidget instanceof ActivityFilterWidget){
                if(requestCode==((ActivityFilterWidget) filterWidget).getRequestCode()){
                    ((ActivityFilterWidget) filterWidget).handleResult(data);
                }
            }else if(filterWidget instanceof RangeFilterWidget){
                if(requestCode==((RangeFilterWidget)filterWidget).getRequestCode()){
                    ((RangeFilterWidget) filterWidget).handleResult(data);
                }
            }
        }
    }
}
