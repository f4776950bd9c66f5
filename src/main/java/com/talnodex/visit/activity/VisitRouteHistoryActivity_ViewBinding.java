/*
 * Connects VisitRouteHistoryActivity's list view and pull-to-refresh container to its fields by
 * id, and sends back-button clicks, debounced, to the activity's onClick. A missing view throws
 * during lookup. unbind clears both fields and the back listener, and throws if target has already
 * been cleared.
 */
package com.talnodex.visit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;

public class VisitRouteHistoryActivity_ViewBinding<T extends VisitRouteHistoryActivity> implements Unbinder {

    protected T target;

    private View backView;

    @UiThread
    public VisitRouteHistoryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.lvVisitHistory = Utils.findRequiredViewAsType(source, AppResources.IdRes.lv_visit_history, "field 'lvVisitHistory'", ClassicLoadMoreListView.class);
        target.flPullToRefreshContainer = Utils.findRequiredViewAsType(source, AppResources.IdRes.fl_pull_to_refresh_container, "field 'flPullToRefreshContainer'", PtrClassicDefaultFrameLayout.class);

        View view;

        view = Utils.findRequiredView(source, AppResources.IdRes.tv_back, "method 'onClick'");
        backView = view;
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

        target.lvVisitHistory = null;
        target.flPullToRefreshContainer = null;

        // backView is kept only so the listener can be detached on unbind.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
