package com.talnodex.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

/**
 * Binds the tvLabel view of the holder; the id is required in the item layout.
 */
public class LabelSelectRecyclerView$ViewHolder$$ViewBinder<T extends LabelSelectRecyclerView$ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
  }

  @Override public void unbind(T target) {
    target.tvLabel = null;
  }
}
