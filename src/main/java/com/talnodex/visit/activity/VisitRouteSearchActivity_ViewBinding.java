/*
 * Connects VisitRouteSearchActivity's annotated fields and its onClick handler to views in a given
 * view tree. The constructor looks up each required view, assigns it to the target, and sends
 * clicks on the delete, back and search views to target.onClick through debouncing listeners.
 * unbind reverses this by nulling the fields and detaching those listeners.
 */
package com.talnodex.visit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;

public class VisitRouteSearchActivity_ViewBinding<T extends VisitRouteSearchActivity> implements Unbinder {

    /**
     * Cleared by unbind; a null target means the binding was already released.
     */
    protected T target;
    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View deleteView;
    private View backView;
    private View searchView;

    @UiThread
    public VisitRouteSearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The required-view lookups throw when an id is missing from source, so the layout and the
        // ids must match.
        target.etKeyword = Utils.findRequiredViewAsType(source, AppResources.IdRes.et_keyword, "field 'etKeyword'", EditText.class);
        View view;
        // The delete view is both a field and a click source, so it is looked up once and then
        // cast for the field.
        view = Utils.findRequiredView(source, AppResources.IdRes.iv_delete, "field 'ivDelete' and method 'onClick'");
        target.ivDelete = Utils.castView(view, AppResources.IdRes.iv_delete, "field 'ivDelete'", ImageView.class);
        deleteView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.listview_ptr = Utils.findRequiredViewAsType(source, AppResources.IdRes.fl_result_container, "field 'listview_ptr'", PtrClassicDefaultFrameLayout.class);
        target.lvSearchResults = Utils.findRequiredViewAsType(source, AppResources.IdRes.lv_search_results, "field 'lvSearchResults'", ClassicLoadMoreListView.class);
        target.llStartLayout = Utils.findRequiredViewAsType(source, AppResources.IdRes.ll_start_layout, "field 'llStartLayout'", LinearLayout.class);
        target.flEmptyView = Utils.findRequiredViewAsType(source, AppResources.IdRes.fl_empty_view, "field 'flEmptyView'", FrameLayout.class);
        view = Utils.findRequiredView(source, AppResources.IdRes.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, AppResources.IdRes.tv_search, "method 'onClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etKeyword = null;
        target.ivDelete = null;
        target.listview_ptr = null;
        target.lvSearchResults = null;
        target.llStartLayout = null;
        target.flEmptyView = null;

        // Detaching the listeners leaves the views holding no reference to the target.
        deleteView.setOnClickListener(null);
        deleteView = null;
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;

        this.target = null;
    }
}
