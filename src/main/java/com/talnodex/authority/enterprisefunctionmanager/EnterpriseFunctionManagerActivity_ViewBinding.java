/*
 * Binds the activity's tabs, pager and empty view to its fields and routes clicks on the back,
 * title and save views to its onClick; unbind undoes all of it. The constructor needs the content
 * view already set, since every lookup requires its view to exist.
 */
package com.talnodex.authority.enterprisefunctionmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class EnterpriseFunctionManagerActivity_ViewBinding<T extends EnterpriseFunctionManagerActivity>
        implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which marks the binding as
     * cleared.
     */
    protected T target;

    private View titleView;

    /**
     * The three click views are kept so that unbind can remove their listeners.
     */
    private View backView;

    private View saveView;

    @UiThread
    public EnterpriseFunctionManagerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted member name if the id is missing or the view has
        // another type.
        target.tlModuleGroupTabs = Utils.findRequiredViewAsType(source,
                AppResources.IdRes.tl_module_group_tabs, "field 'tlModuleGroupTabs'", TabLayout.class);
        target.vpModuleGroupPages = Utils.findRequiredViewAsType(source,
                AppResources.IdRes.vp_module_group_pages, "field 'vpModuleGroupPages'", ViewPager.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source,
                AppResources.IdRes.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
        view = Utils.findRequiredView(source, AppResources.IdRes.tv_back, "method 'onClick'");
        backView = view;
        // The debouncing listener drops rapid repeat clicks before it forwards the click to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.IdRes.tv_title, "method 'onClick'");
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.IdRes.tv_save, "method 'onClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tlModuleGroupTabs = null;
        target.vpModuleGroupPages = null;
        target.llEmptyView = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        backView.setOnClickListener(null);
        backView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        saveView.setOnClickListener(null);
        saveView = null;

        this.target = null;
    }
}
