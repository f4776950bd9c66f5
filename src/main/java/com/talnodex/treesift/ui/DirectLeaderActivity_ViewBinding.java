/*
 * Wires a DirectLeaderActivity's four views into its fields and sends clicks on the top-left view
 * to onLeftClick, then undoes all of it in unbind. The constructor must run after the layout is
 * set, because each required lookup throws if its id is missing from source. unbind clears every
 * reference so the views no longer hold the finished activity.
 */
package com.talnodex.treesift.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class DirectLeaderActivity_ViewBinding<T extends DirectLeaderActivity> implements Unbinder {
  protected T target;

  /**
   * This is kept only so unbind can detach the click listener, since the top-left view has no
   * field on the target.
   */
  private View viewTopLeftText;

  @UiThread
  public DirectLeaderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.top_activity_name = Utils.findRequiredViewAsType(source, AppResources.id.top_activity_name, "field 'top_activity_name'", TextView.class);
    target.top_right_text = Utils.findRequiredViewAsType(source, AppResources.id.top_right_text, "field 'top_right_text'", TextView.class);
    target.rv_emplist = Utils.findRequiredViewAsType(source, AppResources.id.rv_emplist, "field 'rv_emplist'", RecyclerView.class);
    target.et_keyword = Utils.findRequiredViewAsType(source, AppResources.id.et_keyword, "field 'et_keyword'", EditText.class);
    view = Utils.findRequiredView(source, AppResources.id.top_left_text, "method 'onLeftClick'");
    viewTopLeftText = view;
    // The debouncing listener drops a click that comes too soon after another, so rapid taps call
    // onLeftClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.top_activity_name = null;
    target.top_right_text = null;
    target.rv_emplist = null;
    target.et_keyword = null;

    viewTopLeftText.setOnClickListener(null);
    viewTopLeftText = null;

    this.target = null;
  }
}
