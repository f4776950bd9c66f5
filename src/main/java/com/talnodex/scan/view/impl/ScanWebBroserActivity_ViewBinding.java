package com.talnodex.scan.view.impl;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

/**
 * ButterKnife binder: looks up the web view and attaches debounced click listeners for the two
 * onClick targets.
 */
public class ScanWebBroserActivity_ViewBinding<T extends com.talnodex.scan.view.impl.ScanWebBroserActivity> implements Unbinder {
  protected T target;


  public ScanWebBroserActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // findRequiredView throws if the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.wv_web, "field 'wvWeb'");
    target.wvWeb = Utils.castView(view, R.id.wv_web, "field 'wvWeb'", WebView.class);
    view = Utils.findRequiredView(source, 2131493232, "method 'onClick'");
    view.setOnClickListener(new ScanWebBackClickListener(this, target));
    view = Utils.findRequiredView(source, 2131495042, "method 'onClick'");
    view.setOnClickListener(new ScanWebMoreClickListener(this, target));
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the view field is cleared; the click listeners stay on their views.
    target.wvWeb = null;

    this.target = null;
  }
}
