package com.talnodex.scan.view.impl;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

/**
 * ButterKnife binder: looks up the web view and attaches debounced click listeners for the two
 * onClick targets.
 */
public class ScanWebBroserActivity$$ViewBinder<T extends com.talnodex.scan.view.impl.ScanWebBroserActivity> implements ViewBinder<T> {

  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the view is missing from the layout.
    view = finder.findRequiredView(source, R.id.wv_web, "field 'wvWeb'");
    target.wvWeb = finder.castView(view, R.id.wv_web, "field 'wvWeb'");
    view = finder.findRequiredView(source, 2131493232, "method 'onClick'");
    view.setOnClickListener(new ScanWebBackClickListener(this, target));
    view = finder.findRequiredView(source, 2131495042, "method 'onClick'");
    view.setOnClickListener(new ScanWebMoreClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only the view field is cleared; the click listeners stay on their views.
    target.wvWeb = null;
  }
}
