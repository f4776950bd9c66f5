/*
 * Binds the image pager selector's views to the activity's fields and routes their events to it.
 * Two checkboxes, a commit button and a back view get listeners, and each of these views is also
 * kept in a private field. unbind uses those fields to detach every listener set here. It also
 * nulls the five bound target fields and drops the target, so it can run only once.
 */
package com.talnodex.picselect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.mgm.R;

public class ImagePagerSelectorActivity_ViewBinding<T extends ImagePagerSelectorActivity> implements Unbinder {
  protected T target;

  private View originalView;

  private View commitView;

  private View topRightTextView;

  private View topLeftTextView;

  @UiThread
  public ImagePagerSelectorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is looked up once, stored on the target as a CheckBox, and reused as the host of
    // the checked listener.
    view = Utils.findRequiredView(source, R.id.original, "field 'mOriginal' and method 'onCheckedChanged'");
    target.mOriginal = Utils.castView(view, R.id.original, "field 'mOriginal'", CheckBox.class);
    originalView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // On every toggle, VdsAgent is told of the change before the activity's handler runs.
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // This checkbox calls the one-argument onCheckedChanged, while the top-right checkbox
        // below calls the two-argument overload that also passes the button.
        target.onCheckedChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "field 'mCommit' and method 'onClick'");
    target.mCommit = Utils.castView(view, R.id.commit, "field 'mCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // viewPager and mTitle get no listeners, so they are only assigned here and are not kept for
    // unbind.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.gridGallery, "field 'viewPager'", ViewPager.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.top_activity_name, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_right_text, "field 'mSelected' and method 'onCheckedChanged'");
    target.mSelected = Utils.castView(view, R.id.top_right_text, "field 'mSelected'", CheckBox.class);
    topRightTextView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The back view is not stored on the target; only this binding keeps it, so that unbind can
    // clear its click listener.
    view = Utils.findRequiredView(source, R.id.top_left_text, "method 'onBack'");
    topLeftTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are cleared first, then each kept view loses its listener before this binding
    // drops its reference.
    target.mOriginal = null;
    target.mCommit = null;
    target.viewPager = null;
    target.mTitle = null;
    target.mSelected = null;

    ((CompoundButton) originalView).setOnCheckedChangeListener(null);
    originalView = null;

    commitView.setOnClickListener(null);
    commitView = null;

    ((CompoundButton) topRightTextView).setOnCheckedChangeListener(null);
    topRightTextView = null;

    topLeftTextView.setOnClickListener(null);
    topLeftTextView = null;

    this.target = null;
  }
}
