/*
 * Connects the activity's view fields and its click method to the inflated layout for ButterKnife.
 * The constructor looks up wv_web and tv_title, and Utils throws if either is missing or of the
 * wrong type. It gives tv_back, tv_close and iv_more a DebouncingOnClickListener that forwards to
 * target.onClick. Those three views are kept so that unbind can remove their listeners, clear the
 * fields, and throw if it is called again.
 */
package com.talnodex.share.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class WebBrowserActivity_ViewBinding<T extends WebBrowserActivity> implements Unbinder {
  protected T target;

  private View tvBackView;

  private View tvCloseView;

  private View ivMoreView;

  @UiThread
  public WebBrowserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.wvWeb = Utils.findRequiredViewAsType(source, AppResources.IdRes.wv_web, "field 'wvWeb'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_back, "method 'onClick'");
    tvBackView = view;
    // The debouncing listener ignores further clicks until a reset it posts to the main thread has
    // run, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_close, "method 'onClick'");
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.iv_more, "method 'onClick'");
    ivMoreView = view;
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
    // target is set to null at the end of this method, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wvWeb = null;
    target.tvTitle = null;

    // Removing the listeners drops their references to the activity, along with the button views
    // kept for this.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;

    this.target = null;
  }
}
