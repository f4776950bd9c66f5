/*
 * Binds the folder list screen's views to the activity's fields and wires the top-left view's
 * click to target.onClick(). The constructor looks up three required views for the target and
 * stores the clickable one here, so that unbind can detach its listener. unbind can run only once,
 * and afterwards the target's bound fields are null.
 */
package com.talnodex.picselect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.R;

public class ImageFolderListActivity_ViewBinding<T extends ImageFolderListActivity> implements Unbinder {
  protected T target;

  private View topLeftTextView;

  @UiThread
  public ImageFolderListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.topActivityName = Utils.findRequiredViewAsType(source, R.id.top_activity_name, "field 'topActivityName'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    target.topRightText = Utils.findRequiredViewAsType(source, R.id.top_right_text, "field 'topRightText'", TextView.class);
    // Kept in a field because its listener holds the target and has to be cleared in unbind.
    view = Utils.findRequiredView(source, R.id.top_left_text, "method 'onClick'");
    topLeftTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topActivityName = null;
    target.listView = null;
    target.topRightText = null;

    topLeftTextView.setOnClickListener(null);
    topLeftTextView = null;

    this.target = null;
  }
}
