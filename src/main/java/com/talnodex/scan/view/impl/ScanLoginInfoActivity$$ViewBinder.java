/*
 * Binds ScanLoginInfoActivity's viewfinder, preview frame and scan-line views into its fields. It
 * attaches listeners to the top-left text for going back and the top-right text for picking a
 * picture; unbind clears only the three fields.
 */
package com.talnodex.scan.view.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;
import com.talnodex.zxing.ViewfinderView;

public class ScanLoginInfoActivity$$ViewBinder<T extends ScanLoginInfoActivity> implements ViewBinder<T> {

    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws if the layout has no view with that id, and the quoted text names the
        // field in the message.
        view = finder.findRequiredView(source, R.id.viewfinder_view, "field 'viewfinderView'");
        target.viewfinderView = finder.castView(view, R.id.viewfinder_view, "field 'viewfinderView'");
        view = finder.findRequiredView(source, R.id.fl_capture, "field 'fl_capture'");
        target.fl_capture = finder.castView(view, R.id.fl_capture, "field 'fl_capture'");
        view = finder.findRequiredView(source, R.id.capture_scan_line, "field 'scanLine'");
        target.scanLine = finder.castView(view, R.id.capture_scan_line, "field 'scanLine'");
        // The two top texts are looked up only to attach listeners; no field holds them, so unbind
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.top_left_text, "method 'backOnClick'");
        view.setOnClickListener(new ScanLoginBackClickListener(this, target));
        view = finder.findRequiredView(source, R.id.top_right_text, "method 'gotoChoosePic'");
        view.setOnClickListener(new ScanLoginPicClickListener(this, target));
    }

    public void unbind(T target) {
        target.viewfinderView = null;
        target.fl_capture = null;
        target.scanLine = null;
    }
}
