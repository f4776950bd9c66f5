/*
 * Binds the image selector grid screen's views to the activity and forwards commit, preview and
 * original-toggle events to it. The constructor fills six target fields. Three of those views also
 * get listeners and are kept here, so that unbind can remove them. back and mTitle get no
 * listener.
 */
package com.talnodex.picselect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.mgm.R;

public class ImageSelectorActivity_ViewBinding<T extends ImageSelectorActivity> implements Unbinder {
  protected T target;

  private View commitView;

  private View originalView;

  private View previewView;

  @UiThread
  public ImageSelectorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call; it is used for views that
    // need no listener.
    target.gridGallery = Utils.findRequiredViewAsType(source, R.id.gridGallery, "field 'gridGallery'", GridView.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'mCommit' and method 'onClick'");
    target.mCommit = Utils.castView(view, R.id.commit, "field 'mCommit'", Button.class);
    commitView = view;
    // Commit clicks pass the clicked view to target.onClick, and DebouncingOnClickListener filters
    // out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.original, "field 'mOriginal' and method 'onCheckedChanged'");
    target.mOriginal = Utils.castView(view, R.id.original, "field 'mOriginal'", CheckBox.class);
    originalView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // Only the new checked state reaches the activity; the button itself is not passed.
        target.onCheckedChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.preview, "field 'mPreview' and method 'onPerview'");
    target.mPreview = Utils.castView(view, R.id.preview, "field 'mPreview'", Button.class);
    previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Preview clicks go to onPerview along with the clicked view.
        target.onPerview(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.top_activity_name, "field 'mTitle'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.top_left_text, "field 'back'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again after it has finished throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridGallery = null;
    target.mCommit = null;
    target.mOriginal = null;
    target.mPreview = null;
    target.mTitle = null;
    target.back = null;

    // The listeners are removed so that these views no longer call into the released target.
    commitView.setOnClickListener(null);
    commitView = null;

    ((CompoundButton) originalView).setOnCheckedChangeListener(null);
    originalView = null;

    previewView.setOnClickListener(null);
    previewView = null;

    this.target = null;
  }
}
