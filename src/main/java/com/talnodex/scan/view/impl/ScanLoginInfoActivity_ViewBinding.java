/*
 * Connects an activity's scan screen views to a ScanLoginInfoActivity and sends its two top-bar
 * clicks to that activity's methods. Three views are looked up by id and cast straight into the
 * activity's fields. The top-left and top-right texts get no field; they are kept here only for
 * their listeners, which call backOnClick and gotoChoosePic. unbind nulls the fields, detaches
 * both listeners and clears target, and it throws if it is called again.
 */
package com.talnodex.scan.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;
import com.talnodex.zxing.ViewfinderView;

public class ScanLoginInfoActivity_ViewBinding<T extends ScanLoginInfoActivity> implements Unbinder {
    /**
     * Non-null only between the constructor and unbind; unbind uses null to detect a repeated
     * call.
     */
    protected T target;
    private View topLeftView;
    private View topRightView;

    @UiThread
    public ScanLoginInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with the quoted field name if the id is absent or the view
        // has a different type.
        target.viewfinderView = Utils.findRequiredViewAsType(source, AppResources.IdRes.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
        target.fl_capture = Utils.findRequiredViewAsType(source, AppResources.IdRes.fl_capture, "field 'fl_capture'", FrameLayout.class);
        target.scanLine = Utils.findRequiredViewAsType(source, AppResources.IdRes.capture_scan_line, "field 'scanLine'", ImageView.class);
        // Only the click is bound for this view, so the description names just the method.
        View view = Utils.findRequiredView(source, AppResources.IdRes.top_left_text, "method \'backOnClick\'");
        this.topLeftView = view;
        // Debouncing drops a repeat click that comes before the first one has been processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the no-argument handler, so the clicked view is not passed on.
                target.backOnClick();
            }
        });
        view = Utils.findRequiredView(source, AppResources.IdRes.top_right_text, "method \'gotoChoosePic\'");
        this.topRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoChoosePic();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        if(t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.viewfinderView = null;
            t.fl_capture = null;
            t.scanLine = null;
            // Each listener captures target; clearing it releases the activity when the views
            // outlive the binding.
            this.topLeftView.setOnClickListener(null);
            this.topLeftView = null;
            this.topRightView.setOnClickListener(null);
            this.topRightView = null;
            this.target = null;
        }
    }
}
