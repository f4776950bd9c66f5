/*
 * Connects HomePageSettingActivity to its layout. It fills the three recycler view fields from the
 * source view, failing if any of them is absent, and hooks the back and save views to
 * onViewClicked. unbind reverses this once, clearing the fields, the listeners and the stored
 * views.
 */
package com.talnodex.homepage.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.homepage.widget.recyclerview.WrapRecyclerView;
import com.talnodex.mgm.AppResources;

public class HomePageSettingActivity_ViewBinding<T extends HomePageSettingActivity> implements Unbinder {
    protected T target;

    /**
     * Both fields keep the clicked views so that unbind can remove their listeners.
     */
    private View view2131493384;
    private View view2131493094;

    @UiThread
    public HomePageSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.rvReport = Utils.findRequiredViewAsType(source, AppResources.IdRes.rv_report, "field 'rvReport'", WrapRecyclerView.class);
        target.rvModule = Utils.findRequiredViewAsType(source, AppResources.IdRes.rv_module, "field 'rvModule'", WrapRecyclerView.class);
        target.rvCard = Utils.findRequiredViewAsType(source, AppResources.IdRes.rv_card, "field 'rvCard'", WrapRecyclerView.class);
        view = Utils.findRequiredView(source, AppResources.IdRes.tv_back, "method 'onViewClicked'");
        view2131493384 = view;
        // DebouncingOnClickListener hands each accepted click to doClick, which forwards the
        // clicked view so onViewClicked can tell back from save by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, AppResources.IdRes.tv_save, "method 'onViewClicked'");
        view2131493094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so the bindings can be cleared only
        // once.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvReport = null;
        target.rvModule = null;
        target.rvCard = null;

        view2131493384.setOnClickListener(null);
        view2131493384 = null;
        view2131493094.setOnClickListener(null);
        view2131493094 = null;

        this.target = null;
    }
}
