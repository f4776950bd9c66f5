/*
 * Connects VisitRouteDetailMapModeActivity to its layout for ButterKnife. The constructor looks up
 * each required view by id in source, casts it to the field's type and stores it on the activity.
 * It also routes the back button's clicks to the activity's onClick. A failed lookup throws with
 * the field or method named in the message. unbind clears the fields and the back button's
 * listener, and nulls target last, so a second unbind throws.
 */
package com.talnodex.visit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class VisitRouteDetailMapModeActivity_ViewBinding<T extends VisitRouteDetailMapModeActivity> implements Unbinder {

    protected T target;

    private View backView;

    @UiThread
    public VisitRouteDetailMapModeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_title, "field 'tvTitle'", TextView.class);
        target.flMapViewContainer = Utils.findRequiredViewAsType(source, AppResources.IdRes.fl_map_view_container, "field 'flMapViewContainer'", FrameLayout.class);
        target.vpCustomerPage = Utils.findRequiredViewAsType(source, AppResources.IdRes.vp_customer_card, "field 'vpCustomerPage'", ViewPager.class);
        target.tvNoLocationCustomersCount = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_no_location_customers_count, "field 'tvNoLocationCustomersCount'", TextView.class);

        View view;

        view = Utils.findRequiredView(source, AppResources.IdRes.tv_back, "method 'onClick'");
        backView = view;
        // DebouncingOnClickListener drops rapid repeated clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvTitle = null;
        target.flMapViewContainer = null;
        target.vpCustomerPage = null;
        target.tvNoLocationCustomersCount = null;

        // backView is kept only so its listener can be removed here.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
