package com.talnodex.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

/**
 * Binds the tvLabel view of the holder; the id is required in the item layout.
 */
public class LabelSelectRecyclerView$ViewHolder_ViewBinding<T extends LabelSelectRecyclerView$ViewHolder> implements Unbinder {
  protected T target;

  public LabelSelectRecyclerView$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = Utils.castView(view, R.id.tv_label, "field 'tvLabel'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvLabel = null;

    this.target = null;
  }
}
