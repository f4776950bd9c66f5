package com.talnodex.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;
import com.talnodex.widget.MyVideoView;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.talnodex.waiqin.R;

public class LoadingActivity_ViewBinding<T extends LoadingActivity> implements Unbinder {
  protected T target;

  public LoadingActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // findRequiredView throws when a layout lacks one of these ids, naming the field in the
    // message.
    view = Utils.findRequiredView(source, R.id.faild_layout, "field 'mFailLinearLayout' and method 'onClick'");
    target.mFailLinearLayout = Utils.castView(view, R.id.faild_layout, "field 'mFailLinearLayout'", RelativeLayout.class);
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap will not run logout or
    // retry twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progress_layout = Utils.castView(Utils.findRequiredView(source, R.id.progress_layout, "field 'progress_layout'"), R.id.progress_layout, "field 'progress_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelText' and method 'onClick'");
    target.cancelText = Utils.castView(view, R.id.cancel, "field 'cancelText'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // retryText is bound without a listener, since tryagain is not in @OnClick.
    target.retryText = Utils.castView(Utils.findRequiredView(source, R.id.tryagain, "field 'retryText'"), R.id.tryagain, "field 'retryText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.videoPlayer, "field 'videoPlayer' and method 'onClick'");
    target.videoPlayer = Utils.castView(view, R.id.videoPlayer, "field 'videoPlayer'", MyVideoView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.arrow = Utils.castView(Utils.findRequiredView(source, R.id.arrow, "field 'arrow'"), R.id.arrow, "field 'arrow'", ImageView.class);
    target.loadingbg = Utils.castView(Utils.findRequiredView(source, R.id.loadingbg, "field 'loadingbg'"), R.id.loadingbg, "field 'loadingbg'", FrameLayout.class);
    target.percentagetext = Utils.castView(Utils.findRequiredView(source, R.id.percentagetext, "field 'percentagetext'"), R.id.percentagetext, "field 'percentagetext'", TextView.class);
    target.playimg = Utils.castView(Utils.findRequiredView(source, R.id.playimg, "field 'playimg'"), R.id.playimg, "field 'playimg'", ImageView.class);
  }

  /**
   * Clears every bound field so the views are not held after unbind.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mFailLinearLayout = null;
    target.progress_layout = null;
    target.cancelText = null;
    target.retryText = null;
    target.videoPlayer = null;
    target.arrow = null;
    target.loadingbg = null;
    target.percentagetext = null;
    target.playimg = null;

    this.target = null;
  }
}
