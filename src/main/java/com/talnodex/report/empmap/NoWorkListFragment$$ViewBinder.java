/*
 * Binds the no-work list fragment's RecyclerView from the inflated layout and clears it again on
 * unbind.
 */
package com.talnodex.report.empmap;

import android.view.View;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

public class NoWorkListFragment$$ViewBinder<T extends NoWorkListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
