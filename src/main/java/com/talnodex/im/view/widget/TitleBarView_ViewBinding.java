/*
 * Wires a TitleBarView's child views and click handlers from a layout root, and undoes that wiring
 * in unbind. The constructor looks up each required view by id under source, stores the views into
 * the target's fields, and puts debouncing click listeners on the two containers that forward to
 * the target's onRightProcess and onLeftProcess. The containers are also kept here so that unbind
 * can take their listeners off. unbind works once, because it clears target at the end.
 */
package com.talnodex.im.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.R;

public class TitleBarView_ViewBinding<T extends TitleBarView> implements Unbinder {
  protected T target;

  /**
   * Held separately from the target's field so unbind can reach this view after the target's
   * fields are nulled.
   */
  private View viewRightContainer;

  /**
   * The left container has no target field, so this reference is the only way unbind can reach it.
   */
  private View viewLeftContainer;

  @UiThread
  public TitleBarView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception that ButterKnife throws when the id is absent
    // from source.
    view = Utils.findRequiredView(source, R.id.right_container, "field 'mRightContainerView' and method 'onRightProcess'");
    target.mRightContainerView = view;
    viewRightContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightProcess(v);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mRightTextView = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightTextView'", TextView.class);
    target.mRightImageView = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mRightImageView'", ImageView.class);
    // Only a click handler is bound here; the view itself is never stored on the target.
    view = Utils.findRequiredView(source, R.id.left_container, "method 'onLeftProcess'");
    viewLeftContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftProcess(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRightContainerView = null;
    target.mTitleView = null;
    target.mRightTextView = null;
    target.mRightImageView = null;

    // Detaching the listeners drops the anonymous classes' hold on the target.
    viewRightContainer.setOnClickListener(null);
    viewRightContainer = null;
    viewLeftContainer.setOnClickListener(null);
    viewLeftContainer = null;

    this.target = null;
  }
}
