/*
 * Binds the loading layout, preview image and progress view of a VideoMessageDetailActivity, and
 * nulls them again when unbound.
 */
package com.talnodex.im.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.im.view.widget.RotateOutlineProgressView;
import com.talnodex.mgm.AppResources;

public class VideoMessageDetailActivity_ViewBinding<T extends VideoMessageDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoMessageDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // No type is checked here because the field is a plain View, so any view with this id fits.
    target.loadingLayout = Utils.findRequiredView(source, AppResources.IdRes.loading_layout, "field 'loadingLayout'");
    target.previewImage = Utils.findRequiredViewAsType(source, AppResources.IdRes.preview, "field 'previewImage'", ImageView.class);
    target.progressView = Utils.findRequiredViewAsType(source, AppResources.IdRes.progress, "field 'progressView'", RotateOutlineProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadingLayout = null;
    target.previewImage = null;
    target.progressView = null;

    this.target = null;
  }
}
