/*
 * Binds ScanLoginSettingActivity's image and two status texts into its fields. It attaches click
 * listeners, each built with this binder and the target, to the toggle text, the close text and
 * the logout button; unbind clears only the three fields.
 */
package com.talnodex.scan.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

public class ScanLoginSettingActivity$$ViewBinder<T extends ScanLoginSettingActivity> implements ViewBinder<T> {

    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws when the layout lacks the id, and the quoted text names the field or
        // method in that error.
        view = finder.findRequiredView(source, R.id.iv_pc_image, "field 'ivPcImage'");
        target.ivPcImage = finder.castView(view, R.id.iv_pc_image, "field 'ivPcImage'");
        view = finder.findRequiredView(source, R.id.tv_notification_status, "field 'tvNotificationStatus'");
        target.tvNotificationStatus = finder.castView(view, R.id.tv_notification_status, "field 'tvNotificationStatus'");
        view = finder.findRequiredView(source, R.id.tv_toggle_notification, "field 'tvToggleNotification' and method 'onClick'");
        target.tvToggleNotification = finder.castView(view, R.id.tv_toggle_notification, "field 'tvToggleNotification'");
        view.setOnClickListener(new ScanLoginSettingToggleNotificationClickListener(this, target));
        // The close text and logout button are looked up only to attach listeners, so no field or
        // unbind step exists for them.
        view = finder.findRequiredView(source, R.id.tv_close, "method 'onClick'");
        view.setOnClickListener(new ScanLoginSettingCloseClickListener(this, target));
        view = finder.findRequiredView(source, R.id.bt_pc_logout, "method 'onClick'");
        view.setOnClickListener(new ScanLoginSettingLogoutClickListener(this, target));
    }

    public void unbind(T target) {
        target.ivPcImage = null;
        target.tvNotificationStatus = null;
        target.tvToggleNotification = null;
    }
}
