/*
 * Builds a panel of filter widgets from a serialized list of filter items, shows it inside a host
 * activity, and hands the merged filter values back through a listener. `newInstance` stores the
 * list as an argument. `onCreateView` turns each item into a widget and attaches it to the
 * container layout. The reset and complete buttons then act on every widget in `filterWidgets`.
 * `wrapInContainer` places an activity's own layout beside this fragment and makes the activity
 * the listener. The static `showWithAnimation` and `hideWithAnimation` methods fade the dimmed
 * backdrop and slide the fragment area in or out. `onActivityResult` forwards returned data to the
 * widget whose request code matches.
 */
package com.talnodex.commonfilters.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.commonfilters.a.ActivityFilterItem;
import com.talnodex.commonfilters.a.ActivityFilterWidget;
import com.talnodex.commonfilters.a.AmountFilterItem;
import com.talnodex.commonfilters.a.DateFilterItem;
import com.talnodex.commonfilters.a.DateFilterItem2;
import com.talnodex.commonfilters.a.DateFilterWidget;
import com.talnodex.commonfilters.a.FilterItem;
import com.talnodex.commonfilters.a.FilterItem2;
import com.talnodex.commonfilters.b.FilterPresenter;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.mgm.AppResources;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fragment form of the filter panel; it reports results to a `FilterActionListener` instead of
 * finishing with an activity result.
 */
@Deprecated
public class CommonFilterFragment extends BaseFragment implements FilterPresenter.FilterCallback {

    /**
     * Replaced in `loadFilters` by the list read from the arguments, so the initial empty list is
     * only used until then.
     */
    private ArrayList<FilterItem> filterItems=new ArrayList<>();
    /**
     * Widgets built from `filterItems`, in the same order; reset, complete and result routing all
     * iterate this list.
     */
    private ArrayList<FilterItem2> filterWidgets=new ArrayList<>();
    private FilterPresenter presenter;

    private View rootView;
    private RecyclerView recyclerView;

    /**
     * Receives the merged map from the complete button; stays null unless `setListener` is called,
     * for example by `wrapInContainer`.
     */
    private FilterActionListener listener;

    public void setListener(FilterActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The presenter gets this fragment as its `FilterCallback`.
        presenter=new FilterPresenter(this);
        // Inflated with no parent, so the returned view is attached by the fragment manager rather
        // than here.
        rootView = inflater.inflate(AppResources.LayoutRes2.activity_common_filter,null);
        recyclerView = (RecyclerView) rootView.findViewById(AppResources.IdRes.recycler_view);
        loadFilters();

        return rootView;
    }

    private void loadFilters() {

        // Expects the list under the "list" key that `newInstance` writes; the loop below
        // dereferences it directly.
        filterItems= (ArrayList<FilterItem> )getArguments().getSerializable("list");

        // The first matching `instanceof` branch picks the widget type; an item matching none of
        // these classes gets no widget and is left out of the panel.
        for(FilterItem filterItem:filterItems){
            if(filterItem instanceof DateFilterItem2){
                filterWidgets.add(new DateFilterWidget(activity,(DateFilterItem2)filterItem));
            }else if(filterItem instanceof ActivityFilterItem){
                // This passes the fragment itself as the second argument, where
                // `CommonFitlerActivity` passes null.
                filterWidgets.add(new ActivityFilterWidget(activity,this,(ActivityFilterItem)filterItem,((ActivityFilterItem)filterItem).getConfig()));
            }else if(filterItem instanceof AmountFilterItem){
                filterWidgets.add(new DateFilterItem(activity,(AmountFilterItem)filterItem));
            }
        }

        if(filterItems!=null){
            for(FilterItem2 filterWidget:filterWidgets){
                // Widgets are attached to the container `LinearLayout` in list order, so the item
                // order sets the on-screen order.
                filterWidget.attachTo((LinearLayout)rootView.findViewById(AppResources.IdRes.container));
            }
        }

        rootView.findViewById(AppResources.IdRes.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(filterItems!=null){
                    for(FilterItem2 filterWidget:filterWidgets){
                        // Each widget restores its own default; the fragment keeps no filter state
                        // of its own.
                        filterWidget.reset();
                    }
                }
            }
        });

        rootView.findViewById(AppResources.IdRes.complete).setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Merges every widget's map in order; a key returned by two widgets keeps the
                // later widget's value. For example, {a=1} then {a=2, b=3} gives {a=2, b=3}, still
                // in first-insertion key order.
                Map map=new LinkedHashMap<>();
                if(filterItems!=null){
                    for(FilterItem2 filterWidget:filterWidgets){
                        Map map1=filterWidget.getFilterResult();
                        if(map1!=null){
                            map.putAll(map1);
                        }
                    }
                }

                // With no listener set, the merged map is built and then dropped.
                if(listener!=null){
                    listener.onFilterComplete(map);
                }
            }
        });
    }

    /**
     * Stores the list in the arguments `Bundle` so `loadFilters` can read it back, including when
     * the fragment is recreated from saved state.
     */
    public static CommonFilterFragment newInstance(ArrayList<FilterItem> list) {
        Bundle args = new Bundle();
        args.putSerializable("list", list);
        CommonFilterFragment fragment = new CommonFilterFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Makes the activity's layout `resId` the content of a shared container, reuses any
     * `CommonFilterFragment` already in `fragment_container`, and returns the container for use
     * with `showWithAnimation` and `hideWithAnimation`. The activity must implement
     * `FilterActionListener`, because of the cast in `setListener`.
     */
    public static View wrapInContainer(final FragmentActivity activity,int resId,ArrayList<FilterItem> list) {

        View content=View.inflate(activity,resId,null);
        final View container=View.inflate(activity,AppResources.LayoutRes2.common_filter_container,null);
        ((RelativeLayout)container.findViewById(AppResources.IdRes.custom_view)).addView(content);
        CommonFilterFragment fragment=(CommonFilterFragment)activity.getSupportFragmentManager().findFragmentById(AppResources.IdRes.fragment_container);
        if (fragment == null) {
            fragment = CommonFilterFragment.newInstance(list);
        }

        if(!fragment.isAdded()){
            // The transaction is scheduled, not run at once, so `fragment_container` is already
            // part of the content view set below when it executes; `commitAllowingStateLoss` lets
            // it proceed even after the activity has saved its state.
            activity.getSupportFragmentManager().beginTransaction().add(AppResources.IdRes.fragment_container, fragment).commitAllowingStateLoss();
        }

        activity.setContentView(container);
        fragment.setListener((FilterActionListener) activity);
        // Tapping the dimmed backdrop closes the panel.
        container.findViewById(AppResources.IdRes.bg_view).setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                hideWithAnimation(activity,container);
            }
        });

        return container;
    }

    /**
     * Fades the backdrop alpha from 0 to 170 (of 255) over 200 ms while the fragment area plays
     * the `dialog_right_in` animation.
     */
    public static void showWithAnimation(Context context,final View v) {

        //animate background
        v.findViewById(AppResources.IdRes.bg_view).setVisibility(View.VISIBLE);
        ValueAnimator va=new ValueAnimator();
        va.setDuration(200);
        va.setIntValues(0,170);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress=(Integer)animation.getAnimatedValue();
                // Only alpha changes, so the backdrop stays black and its opacity tracks the
                // animated value.
                v.findViewById(AppResources.IdRes.bg_view).setBackgroundColor(Color.argb(progress,0,0,0));
            }
        });
        va.start();

        //animate dialog
        Animation dialogInAnim=AnimationUtils.loadAnimation(context,AppResources.AnimIds.dialog_right_in);
        dialogInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fragment area is marked visible only once the slide-in has finished.
                v.findViewById(AppResources.IdRes.fragment_container).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.findViewById(AppResources.IdRes.fragment_container).startAnimation(dialogInAnim);
    }

    /**
     * Reverses `showWithAnimation`: alpha goes from 170 back to 0 over 200 ms, and
     * `dialog_right_out` plays on the fragment area.
     */
    public static void hideWithAnimation(Context context,final View v) {

        ValueAnimator va=new ValueAnimator();
        va.setDuration(200);
        va.setIntValues(170,0);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress=(Integer)animation.getAnimatedValue();
                v.findViewById(AppResources.IdRes.bg_view).setBackgroundColor(Color.argb(progress,0,0,0));
            }
        });
        va.start();
        //animate dialog
        Animation dialogOutAnim=AnimationUtils.loadAnimation(context,AppResources.AnimIds.dialog_right_out);
        dialogOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fragment area becomes `INVISIBLE`, so it keeps its layout space. The
                // backdrop becomes `GONE`, so it no longer takes touches.
                v.findViewById(AppResources.IdRes.fragment_container).setVisibility(View.INVISIBLE);
                v.findViewById(AppResources.IdRes.bg_view).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.findViewById(AppResources.IdRes.fragment_container).startAnimation(dialogOutAnim);
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result that comes back with no `Intent` is ignored whatever its codes are.
        if(data==null){return;}

        // Every `ActivityFilterWidget` whose request code equals `requestCode` gets the data;
        // other widget types never receive results here.
        for(FilterItem2 filterWidget:filterWidgets){
            if(filterWidget instanceof ActivityFilterWidget){
                if(requestCode==((ActivityFilterWidget) filterWidget).getRequestCode()){
                    ((ActivityFilterWidget) filterWidget).handleResult(data);
                }
            }
        }
    }

}
