/*
 * Binds the settings screen of ScanLoginSettingActivity: an image and two texts become activity
 * fields, and three clickable views forward their clicks. All three listeners call the same
 * target.onClick(v), so the activity chooses the action by the clicked view's id. Only the
 * notification toggle is both a field and clickable; the close and logout views are stored here
 * just so unbind can detach them. unbind must run once: it clears fields and listeners and then
 * nulls target, so a second call throws IllegalStateException.
 */
package com.talnodex.scan.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class ScanLoginSettingActivity_ViewBinding<T extends ScanLoginSettingActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can remove the listener; the activity holds the same view as
     * tvToggleNotification.
     */
    private View toggleNotificationView;
    private View closeView;
    private View pcLogoutView;

    @UiThread
    public ScanLoginSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.ivPcImage = Utils.findRequiredViewAsType(source, AppResources.IdRes.iv_pc_image, "field 'ivPcImage'", ImageView.class);
        target.tvNotificationStatus = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_notification_status, "field 'tvNotificationStatus'", TextView.class);
        // The description names both the field and the method because this one lookup serves both
        // bindings.
        View view = Utils.findRequiredView(source, AppResources.IdRes.tv_toggle_notification, "field \'tvToggleNotification\' and method \'onClick\'");
        // castView reuses the view that was already found instead of looking it up a second time.
        target.tvToggleNotification = Utils.castView(view, AppResources.IdRes.tv_toggle_notification, "field \'tvToggleNotification\'", TextView.class);
        this.toggleNotificationView = view;
        // Debouncing ignores a second click that arrives before the first has been handled, so one
        // tap triggers one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // No field is assigned for this view, so a missing id is reported only against onClick.
        view = Utils.findRequiredView(source, AppResources.IdRes.tv_close, "method \'onClick\'");
        this.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Like the close view, this one is reachable only through the listener, which forwards to
        // the shared onClick.
        view = Utils.findRequiredView(source, AppResources.IdRes.bt_pc_logout, "method \'onClick\'");
        this.pcLogoutView = view;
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
        // Reading into a local first lets the null check and the field clearing work on the same
        // reference.
        T t = target;
        if(t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.ivPcImage = null;
            t.tvNotificationStatus = null;
            t.tvToggleNotification = null;
            // Listeners hold target, so they are removed before target is dropped; otherwise the
            // views would keep the activity alive.
            this.toggleNotificationView.setOnClickListener(null);
            this.toggleNotificationView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            this.pcLogoutView.setOnClickListener(null);
            this.pcLogoutView = null;
            // Nulling target last makes a second unbind call fail the null check.
            this.target = null;
        }
    }
}
