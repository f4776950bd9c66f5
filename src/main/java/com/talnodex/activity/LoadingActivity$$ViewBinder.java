package com.talnodex.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.talnodex.waiqin.R;

public class LoadingActivity$$ViewBinder<T extends LoadingActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when a layout lacks one of these ids, naming the field in the
    // message.
    view = finder.findRequiredView(source, R.id.faild_layout, "field 'mFailLinearLayout' and method 'onClick'");
    target.mFailLinearLayout = finder.castView(view, R.id.faild_layout, "field 'mFailLinearLayout'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap will not run logout or
    // retry twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progress_layout = finder.castView(finder.findRequiredView(source, R.id.progress_layout, "field 'progress_layout'"), R.id.progress_layout, "field 'progress_layout'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancelText' and method 'onClick'");
    target.cancelText = finder.castView(view, R.id.cancel, "field 'cancelText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // retryText is bound without a listener, since tryagain is not in @OnClick.
    target.retryText = finder.castView(finder.findRequiredView(source, R.id.tryagain, "field 'retryText'"), R.id.tryagain, "field 'retryText'");
    view = finder.findRequiredView(source, R.id.videoPlayer, "field 'videoPlayer' and method 'onClick'");
    target.videoPlayer = finder.castView(view, R.id.videoPlayer, "field 'videoPlayer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.arrow = finder.castView(finder.findRequiredView(source, R.id.arrow, "field 'arrow'"), R.id.arrow, "field 'arrow'");
    target.loadingbg = finder.castView(finder.findRequiredView(source, R.id.loadingbg, "field 'loadingbg'"), R.id.loadingbg, "field 'loadingbg'");
    target.percentagetext = finder.castView(finder.findRequiredView(source, R.id.percentagetext, "field 'percentagetext'"), R.id.percentagetext, "field 'percentagetext'");
    target.playimg = finder.castView(finder.findRequiredView(source, R.id.playimg, "field 'playimg'"), R.id.playimg, "field 'playimg'");
  }

  /**
   * Clears every bound field so the views are not held after unbind.
   */
  @Override public void unbind(T target) {
    target.mFailLinearLayout = null;
    target.progress_layout = null;
    target.cancelText = null;
    target.retryText = null;
    target.videoPlayer = null;
    target.arrow = null;
    target.loadingbg = null;
    target.percentagetext = null;
    target.playimg = null;
  }
}
